/*
 * Custom Bukkit event for a player who returns from AFK, using the same static HandlerList pattern
 * that Bukkit requires of each event class.
 */
package me.misarel.ducoConnect.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerBackFromAFKEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerBackFromAFKEvent(Player player) {
        super(player);
    }

    @Override
    public HandlerList getHandlers() {
        return HANDLERS;
    }

    public static HandlerList getHandlerList() {
        return HANDLERS;
    }
}
