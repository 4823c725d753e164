/*
 * Makes sure a player's data exists, but only on their first join; players the server has seen
 * before are skipped.
 */
package me.misarel.ducoConnect.listeners;

import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
    private final DucoConnect plugin = DucoConnect.getInstance();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        if (!event.getPlayer().hasPlayedBefore()) {
            plugin.userDataManager.ensurePlayerData(event.getPlayer());
        }
    }

}
