// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.*;

public abstract class PlayerEvent extends Event {
    /**
     * One list is shared by every subclass here, while in Bukkit each event class holds its own
     * HandlerList.
     */
    private static final HandlerList HANDLERS = new HandlerList();
    private final Player player;
    public PlayerEvent(Player player) { this.player = player; }
    public Player getPlayer() { return player; }
    @Override public HandlerList getHandlers() { return HANDLERS; }
}
