/*
 * Handles /duco balance, which shows the balance of a named online player, or the sender's own
 * balance when no name is given; from the console it works only with a name.
 */
package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class BalanceCommand extends DucoCommand {

    public BalanceCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // args[0] is the subcommand itself, so a name sits at args[1]; whichever helper returns
        // null has already messaged the sender.
        Player target = args.length > 1 ? onlinePlayer(sender, args[1]) : player(sender);
        if (target == null) return true;
        sender.sendMessage(ChatColor.GREEN + target.getName() + "'s balance: " + format(userDataManager.getBalance(target)));
        return true;
    }
}
