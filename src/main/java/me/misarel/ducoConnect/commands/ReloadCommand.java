/*
 * Handles the admin /duco reload [config|userdata], which reloads the configuration, the user
 * data, or both when no argument is given.
 */
package me.misarel.ducoConnect.commands;

import java.util.List;

import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends DucoCommand {

    public ReloadCommand() {
        // The UserDataManager comes from the plugin instance, so this command must be built after
        // the plugin has one.
        super(DucoConnect.getInstance().userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (!sender.hasPermission("duco.admin")) return error(sender, "You don't have permission to use /duco reload.");
        // The default text doubles as the success message and, through its prefix and suffix,
        // selects the reloads below.
        String what = args.length > 1 ? args[1].toLowerCase() : "config and userdata";
        if (!List.of("config", "userdata", "config and userdata").contains(what)) {
            return error(sender, "Usage: /duco reload [config|userdata]");
        }
        // "config and userdata" starts with config and ends with userdata, so both branches run
        // for it.
        if (what.startsWith("config")) plugin.reloadConfig();
        if (what.endsWith("userdata")) userDataManager.reload();
        sender.sendMessage(ChatColor.GREEN + "Reloaded " + what + ".");
        return true;
    }
}
