/*
 * Custom Bukkit event for a player who has become AFK. It keeps the static HandlerList that Bukkit
 * expects, returned by both getHandlers and the static getHandlerList.
 */
package me.misarel.ducoConnect.events;

import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.player.PlayerEvent;

public class PlayerAFKEvent extends PlayerEvent {
    private static final HandlerList HANDLERS = new HandlerList();

    public PlayerAFKEvent(Player player) {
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
