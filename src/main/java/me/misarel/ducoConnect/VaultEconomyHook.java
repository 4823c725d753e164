/*
 * Exposes the plugin's player balances to other plugins through the Vault Economy interface, and
 * registers itself as that service as soon as it is built. Balance reads and writes go straight to
 * the plugin's userDataManager, so Vault callers and the /duco commands see the same numbers.
 * Withdrawals and deposits refuse negative amounts, and each result comes back as an
 * EconomyResponse that carries the balance after the attempt.
 */
package me.misarel.ducoConnect;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.EconomyResponse;
import net.milkbowl.vault.economy.EconomyResponse.ResponseType;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.ServicePriority;

public class VaultEconomyHook implements Economy {

    private final DucoConnect plugin;

    public VaultEconomyHook(DucoConnect plugin) {
        this.plugin = plugin;
        // Registering in the constructor lets Vault consumers find this hook through
        // ServicesManager.load(Economy.class) once the object exists; Normal priority lets a
        // provider with a higher priority win.
        plugin.getServer().getServicesManager().register(Economy.class, this, plugin, ServicePriority.Normal);
    }

    @Override
    public boolean isEnabled() {
        return plugin.isEnabled();
    }

    @Override
    public String getName() {
        return plugin.getName();
    }

    @Override
    public String format(double amount) {
        // No space is inserted, so format(25.0) gives "25.0mDuco" with the default currency name.
        return amount + currencyNamePlural();
    }

    @Override
    public String currencyNamePlural() {
        return plugin.getConfig().getString("currency", "mDuco");
    }

    @Override
    public String currencyNameSingular() {
        return currencyNamePlural();
    }

    @Override
    public boolean hasAccount(OfflinePlayer player) {
        // Every player counts as having an account, and getBalance returns whatever
        // userDataManager reports for that player.
        return true;
    }

    @Override
    public double getBalance(OfflinePlayer player) {
        return plugin.userDataManager.getBalance(player);
    }

    @Override
    public boolean has(OfflinePlayer player, double amount) {
        return getBalance(player) >= amount;
    }

    @Override
    public EconomyResponse withdrawPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) return failure(player, "Cannot withdraw a negative amount");
        // When subtractBalance returns false, the response reports amount 0 and "Insufficient
        // funds"; Bob at 25 asking for 26 gets this.
        if (!plugin.userDataManager.subtractBalance(player, amount)) return failure(player, "Insufficient funds");
        return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
    }

    @Override
    public EconomyResponse depositPlayer(OfflinePlayer player, double amount) {
        if (amount < 0) return failure(player, "Cannot deposit a negative amount");
        plugin.userDataManager.addBalance(player, amount);
        return new EconomyResponse(amount, getBalance(player), ResponseType.SUCCESS, null);
    }

    private EconomyResponse failure(OfflinePlayer player, String message) {
        return new EconomyResponse(0, getBalance(player), ResponseType.FAILURE, message);
    }
}
