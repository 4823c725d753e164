/*
 * Tags each block a player places with "playerPlaced" metadata set to true and owned by the plugin
 * instance, so other code can recognise player-built blocks.
 */
package me.misarel.ducoConnect.listeners;

import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.block.Block;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.metadata.FixedMetadataValue;

public class BlockPlaceListener implements Listener {

    @EventHandler
    public void onBlockPlace(BlockPlaceEvent event) {
        Block block = event.getBlock();
        block.setMetadata("playerPlaced", new FixedMetadataValue(DucoConnect.getInstance(), true));
    }
}
