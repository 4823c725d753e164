/*
 * Drops a leaving player's active-playtime counter, so after rejoining they start again from zero
 * toward the next reward.
 */
package me.misarel.ducoConnect.listeners;

import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
    private final DucoConnect plugin = DucoConnect.getInstance();

    @EventHandler
    public void onPlayerQuit(PlayerQuitEvent event) {
        plugin.playtimeTracker.resetPlayer(event.getPlayer().getUniqueId());
    }
}
