/*
 * Reports each chat message to the AFK manager passed in at construction, so chatting counts as
 * player activity.
 */
package me.misarel.ducoConnect.listeners;

import me.misarel.ducoConnect.AfkManager;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class PlayerChatListener implements Listener {

    private final AfkManager afkManager;

    public PlayerChatListener(AfkManager afkManager) {
        this.afkManager = afkManager;
    }

    /**
     * This chat event may fire off the main server thread.
     */
    @EventHandler
    public void onPlayerChat(AsyncPlayerChatEvent event) {
        afkManager.updateActivity(event.getPlayer());
    }
}
