// Stand-in for the Bukkit API.
package org.bukkit.event.player;

public class PlayerJoinEvent extends PlayerEvent {
    public PlayerJoinEvent(org.bukkit.entity.Player player) { super(player); }
}
