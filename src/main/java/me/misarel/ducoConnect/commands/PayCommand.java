/*
 * Handles /duco pay <player> <amount>, which moves money from the sending player to another online
 * player. The sender is debited through subtractBalance, and the target is credited only if that
 * succeeds. Both players get a message and the transfer is logged.
 */
package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class PayCommand extends DucoCommand {

    public PayCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = player(sender);
        if (player == null) return true;
        if (args.length < 3) return error(sender, "Usage: /duco pay <player> <amount>");
        Player target = onlinePlayer(sender, args[1]);
        if (target == null) return true;
        // This is checked before the amount is parsed, so paying yourself is refused whatever
        // amount was typed.
        if (target == player) return error(sender, "You can't pay yourself.");
        Double amount = amount(sender, args[2]);
        if (amount == null) return true;
        // The debit comes before the credit, so when funds are short nothing is added to the
        // target.
        if (!userDataManager.subtractBalance(player, amount)) return error(sender, "You don't have enough " + symbol + ".");
        userDataManager.addBalance(target, amount);
        player.sendMessage(ChatColor.GREEN + "You paid " + format(amount) + " to " + target.getName() + ".");
        target.sendMessage(ChatColor.GREEN + "You received " + format(amount) + " from " + player.getName() + ".");
        plugin.logger.log(player.getName() + " paid " + amount + symbol + " to " + target.getName());
        return true;
    }
}
