/*
 * Handles the admin /duco give <player> <amount> and serves as the template that TakeCommand
 * reuses through change(). It checks permission, usage, an online target and a positive amount, in
 * that order. Then change() applies the amount, the sender sees the new balance and the action is
 * logged.
 */
package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class GiveCommand extends DucoCommand {

    public GiveCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // The subcommand name is reused in messages and in the log, so a take command reports
        // itself as take.
        String sub = args[0].toLowerCase();
        if (!sender.hasPermission("duco.admin")) return error(sender, "You don't have permission to use /duco " + sub + ".");
        if (args.length < 3) return error(sender, "Usage: /duco " + sub + " <player> <amount>");
        Player target = onlinePlayer(sender, args[1]);
        if (target == null) return true;
        Double amount = amount(sender, args[2]);
        if (amount == null) return true;
        if (!change(target, amount)) return error(sender, target.getName() + " doesn't have enough " + symbol + ".");
        sender.sendMessage(ChatColor.GREEN + target.getName() + "'s balance is now " + format(userDataManager.getBalance(target)));
        plugin.logger.log(sender.getName() + " used " + sub + " " + amount + symbol + " on " + target.getName());
        return true;
    }

    /**
     * Adding cannot fail here, so this always returns true; a subclass returns false to trigger
     * the "doesn't have enough" error.
     */
    protected boolean change(Player target, double amount) {
        userDataManager.addBalance(target, amount);
        return true;
    }
}
