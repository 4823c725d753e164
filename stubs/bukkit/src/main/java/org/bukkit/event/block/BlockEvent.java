// Stand-in for the Bukkit API.
package org.bukkit.event.block;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;

/**
 * Extends PlayerEvent in this stub, unlike Bukkit, whose BlockEvent carries no player.
 */
public abstract class BlockEvent extends org.bukkit.event.player.PlayerEvent {
    private final Block block;
    public BlockEvent(Block block, Player player) { super(player); this.block = block; }
    public Block getBlock() { return block; }
}
