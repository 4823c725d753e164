/*
 * Handles /duco withdraw <amount> <ducoUsername>. The player is first debited in game, then the
 * DUCO API is asked to send the same amount from the server wallet (duco.username and
 * duco.password) to the given DUCO user. If the API call fails in any way, the debit is undone and
 * the player is told why.
 */
package me.misarel.ducoConnect.commands;

import me.misarel.ducoConnect.UserDataManager;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class WithdrawCommand extends DucoCommand {

    public WithdrawCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = player(sender);
        if (player == null) return true;
        if (args.length < 3) return error(sender, "Usage: /duco withdraw <amount> <ducoUsername>");
        Double amount = amount(sender, args[1]);
        if (amount == null) return true;
        // Debiting before the request means a short balance never reaches the API.
        if (!userDataManager.subtractBalance(player, amount)) return error(sender, "You don't have enough " + symbol + ".");
        try {
            String result = ducoApi("/transaction?username=" + encode(plugin.getConfig().getString("duco.username"))
                    + "&password=" + encode(plugin.getConfig().getString("duco.password")) + "&recipient=" + encode(args[2])
                    + "&amount=" + amount + "&memo=" + encode("withdraw by " + player.getName())).get("result").getAsString();
            // The hash is the text after the last comma of the result; with no comma, lastIndexOf
            // gives -1 and the whole result is used.
            String hash = result.substring(result.lastIndexOf(',') + 1);
            player.sendMessage(ChatColor.GREEN + "Sent " + format(amount) + " to " + args[2] + ". Hash: " + ChatColor.GOLD + hash);
            plugin.logger.log(player.getName() + " withdrew " + amount + symbol + " to " + args[2] + " (" + hash + ")");
        } catch (Exception e) {
            // The refund covers every exception, including a recipient that the API rejects.
            userDataManager.addBalance(player, amount);
            error(sender, "Withdraw failed, your " + symbol + " was given back: " + e.getMessage());
        }
        return true;
    }
}
