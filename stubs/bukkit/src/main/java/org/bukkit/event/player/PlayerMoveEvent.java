// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerMoveEvent extends PlayerEvent {
    public PlayerMoveEvent(org.bukkit.entity.Player player) { super(player); }
}
