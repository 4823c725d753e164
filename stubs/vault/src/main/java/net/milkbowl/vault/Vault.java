// Stand-in for the Vault plug-in: plays another plug-in's part with the console command
// eco NAME [give|take AMOUNT] on the registered Economy.
package net.milkbowl.vault;

import net.milkbowl.vault.economy.*;
import org.bukkit.*;
import org.bukkit.command.*;

/**
 * Looks up the Economy anew on every command; with under three arguments it shows the balance, and
 * any action but give withdraws.
 */
public class Vault extends org.bukkit.plugin.java.JavaPlugin implements CommandExecutor {
    @Override public void onEnable() { getCommand("eco").setExecutor(this); }

    @Override public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Economy economy = getServer().getServicesManager().load(Economy.class);
        OfflinePlayer player = Bukkit.getOfflinePlayer(args[0]);
        if (args.length < 3) {
            sender.sendMessage(economy.getName() + ": " + player.getName() + " has " + economy.format(economy.getBalance(player)));
            return true;
        }
        double amount = Double.parseDouble(args[2]);
        EconomyResponse r = args[1].equals("give") ? economy.depositPlayer(player, amount) : economy.withdrawPlayer(player, amount);
        sender.sendMessage(r.transactionSuccess() ? "Balance now " + economy.format(r.balance) : "Failed: " + r.errorMessage);
        return true;
    }
}
