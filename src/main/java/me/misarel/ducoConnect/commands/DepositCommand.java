/*
 * Handles /duco deposit <amount> <hash>, crediting a player for a transfer they already made on
 * the DUCO side. The DUCO API must confirm that the transaction with that hash sent exactly that
 * amount to the duco.username wallet. Each accepted hash is recorded in HashStore, so the same
 * transfer cannot be credited twice.
 */
package me.misarel.ducoConnect.commands;

import com.google.gson.JsonObject;

import me.misarel.ducoConnect.UserDataManager;
import me.misarel.ducoConnect.utils.HashStore;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class DepositCommand extends DucoCommand {

    public DepositCommand(UserDataManager userDataManager) {
        super(userDataManager);
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Player player = player(sender);
        if (player == null) return true;
        if (args.length < 3) return error(sender, "Usage: /duco deposit <amount> <hash>");
        Double amount = amount(sender, args[1]);
        if (amount == null) return true;
        String hash = args[2];
        // The used-hash check runs before the network call, so a repeated hash is refused without
        // contacting the API.
        if (HashStore.isUsed(hash)) return error(sender, "This transaction has already been deposited.");
        String wallet = plugin.getConfig().getString("duco.username");
        try {
            JsonObject transaction = ducoApi("/transactions/" + encode(hash)).getAsJsonObject("result");
            // The doubles must be exactly equal, so typing 8 for a transfer of 7 is refused.
            if (!transaction.get("recipient").getAsString().equals(wallet) || transaction.get("amount").getAsDouble() != amount) {
                return error(sender, "This transaction is not a transfer of " + amount + " to " + wallet + ".");
            }
        } catch (Exception e) {
            return error(sender, "Deposit failed: " + e.getMessage());
        }
        // The hash is marked only after verification has passed, and before the balance is
        // credited.
        HashStore.markAsUsed(hash);
        userDataManager.addBalance(player, amount);
        player.sendMessage(ChatColor.GREEN + "Deposited " + format(amount) + ".");
        plugin.logger.log(player.getName() + " deposited " + amount + symbol + " (" + hash + ")");
        return true;
    }
}
