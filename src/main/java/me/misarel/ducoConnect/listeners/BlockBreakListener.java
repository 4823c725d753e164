/*
 * Pays mining rewards: each break of a non-air block with no "place" entry in its CoreProtect
 * history adds one to a per-player tally. Reaching the configured count credits the balance
 * through the user data manager and clears the tally. Config values are read once, when the
 * listener is built, except the enabled flag, which is reread on every break.
 */
package me.misarel.ducoConnect.listeners;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import me.misarel.ducoConnect.DucoConnect;
import me.misarel.ducoConnect.utils.Helper;

import net.coreprotect.CoreProtectAPI;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreakListener implements Listener {

    /**
     * The plugin instance must exist before this listener is built, since the fields below read
     * its config at that moment.
     */
    private final DucoConnect plugin = DucoConnect.getInstance();
    private final Integer block_count = plugin.getConfig().getInt("reward.mining.block_count", 100);
    private final String symbol = plugin.getConfig().getString("currency", "mDuco");
    private final double rewardAmount = plugin.getConfig().getDouble("reward.mining.amount", 1);

    /**
     * Counted natural breaks per player.
     */
    private final Map<UUID, Integer> counts = new HashMap<>();

    @EventHandler
    public void onBlockBreak(BlockBreakEvent event) {
        Player player = event.getPlayer();
        Block block = event.getBlock();

        if (block.getType() == Material.AIR || block.getType() == Material.CAVE_AIR) return;

        CoreProtectAPI api = Helper.getCoreProtectAPI();
        // Without CoreProtect nothing is counted, because placed and natural blocks cannot be told
        // apart.
        if (api == null) return;

        List<String[]> history = api.blockLookup(block, 0);
        boolean isPlayerPlaced = history.stream().anyMatch(row -> api.parseResult(row).getActionString().equalsIgnoreCase("place"));

        if (!isPlayerPlaced && plugin.getConfig().getBoolean("reward.mining.enabled", true)){
            // The block_count-th counted break pays and resets the player's count.
            int count = counts.merge(player.getUniqueId(), 1, Integer::sum);
            // With block_count 100 the hundredth counted break pays; a value of 1 or less pays on
            // every counted break.
            if (count >= block_count) {
                plugin.userDataManager.addBalance(player, rewardAmount);
                player.sendMessage(ChatColor.GREEN + "You've earned " + ChatColor.GOLD + rewardAmount + symbol +
                        ChatColor.GREEN + " for mining " + ChatColor.GOLD + block_count + " blocks!");
                counts.remove(player.getUniqueId());
            }
        }
    }

}
