package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends DucoCommand {

    public ReloadCommand() {
        super(DucoConnect.getInstance().userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("duco.admin")) return error(sender, "You don't have permission to use /duco reload.");
        String what = args.length > 1 ? args[1].toLowerCase() : "config and userdata";
        if (!what.equals("userdata")) {
            if (!what.startsWith("config")) return error(sender, "Usage: /duco reload [config|userdata]");
            plugin.reloadConfig();
        }
        if (!what.equals("config")) userDataManager.reload();
        sender.sendMessage(ChatColor.GREEN + "Reloaded " + what + ".");
        return true;
    }
}
