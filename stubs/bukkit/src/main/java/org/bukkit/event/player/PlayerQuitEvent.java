// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerQuitEvent extends PlayerEvent {
    public PlayerQuitEvent(org.bukkit.entity.Player player) { super(player); }
}
