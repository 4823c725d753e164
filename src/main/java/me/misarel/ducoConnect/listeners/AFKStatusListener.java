/*
 * Tells a player in chat when they go AFK or come back, reacting to the plugin's own AFK events;
 * it keeps no state of its own.
 */
package me.misarel.ducoConnect.listeners;

import me.misarel.ducoConnect.events.PlayerAFKEvent;
import me.misarel.ducoConnect.events.PlayerBackFromAFKEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

public class AFKStatusListener implements Listener {

    @EventHandler
    public void onPlayerAFK(PlayerAFKEvent event) {
        event.getPlayer().sendMessage("You are now AFK.");
    }

    @EventHandler
    public void onPlayerBack(PlayerBackFromAFKEvent event) {
        event.getPlayer().sendMessage("Welcome back!");
    }
}
