// Stand-in for the Bukkit API.
package org.bukkit.event.block;

public class BlockBreakEvent extends BlockEvent {
    public BlockBreakEvent(org.bukkit.block.Block block, org.bukkit.entity.Player player) { super(block, player); }
}
