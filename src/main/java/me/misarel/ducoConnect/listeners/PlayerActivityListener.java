/*
 * Feeds player activity into the AfkManager: each move event and each join counts as activity for
 * that player through updateActivity.
 */
package me.misarel.ducoConnect.listeners;

import me.misarel.ducoConnect.AfkManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerActivityListener implements Listener {

    private final AfkManager afkManager;

    public PlayerActivityListener(AfkManager afkManager) {
        this.afkManager = afkManager;
    }

    @EventHandler
    public void onPlayerMove(PlayerMoveEvent event) {
        // This runs for every PlayerMoveEvent, including those from head turns, so updateActivity
        // sits on a very frequent path.
        afkManager.updateActivity(event.getPlayer());
    }

    /** Starts the idle clock of a player who never moves. */
    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        afkManager.updateActivity(event.getPlayer());
    }
}
