// Stand-in for the Bukkit API.
package org.bukkit.event.block;

public class BlockPlaceEvent extends BlockEvent {
    public BlockPlaceEvent(org.bukkit.block.Block block, org.bukkit.entity.Player player) { super(block, player); }
}
