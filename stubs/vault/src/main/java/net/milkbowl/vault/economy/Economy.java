// Stand-in for Vault's economy API: what DucoConnect's hook implements.
package net.milkbowl.vault.economy;

import org.bukkit.OfflinePlayer;

/**
 * Declares only ten methods; Vault's real Economy also has bank methods and name-keyed overloads.
 */
public interface Economy {
    boolean isEnabled();
    String getName();
    String format(double amount);
    String currencyNamePlural();
    String currencyNameSingular();
    boolean hasAccount(OfflinePlayer player);
    double getBalance(OfflinePlayer player);
    boolean has(OfflinePlayer player, double amount);
    EconomyResponse withdrawPlayer(OfflinePlayer player, double amount);
    EconomyResponse depositPlayer(OfflinePlayer player, double amount);
}
