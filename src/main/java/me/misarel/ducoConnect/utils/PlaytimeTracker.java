/*
 * Rewards active playtime: a repeating task started in the constructor adds one second per run for
 * each online player who is not AFK. Once the count reaches the interval, it pays the configured
 * amount. Counts are kept in a map keyed by UUID and cleared by resetPlayer, which the quit
 * listener calls.
 */
package me.misarel.ducoConnect.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.misarel.ducoConnect.AfkManager;
import me.misarel.ducoConnect.DucoConnect;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class PlaytimeTracker {
    private final Map<UUID, Integer> activeSeconds = new HashMap<>();
    private final DucoConnect plugin = DucoConnect.getInstance();
    private final Integer interval = plugin.getConfig().getInt("rewards.playtime.interval", 900);
    private final String symbol = plugin.getConfig().getString("currency", "mDuco");
    private final double rewardAmount = plugin.getConfig().getDouble("rewards.playtime.amount", 1);

    public PlaytimeTracker(AfkManager afkManager) {
        // Starts after 20 ticks and repeats every 20, which is one second at the normal tick rate,
        // so the counter approximates seconds.
        Bukkit.getScheduler().runTaskTimer(plugin, () -> {
            for (Player player : Bukkit.getOnlinePlayers()) {
                // An AFK player's count is frozen, not reset, and resumes when they are active
                // again.
                if (afkManager.isAFK(player)) continue;

                UUID uuid = player.getUniqueId();
                int seconds = activeSeconds.getOrDefault(uuid, 0) + 1;

                // The enabled flag is reread on each run; while it is off, counts keep rising, so
                // the first run after re-enabling pays.
                if (seconds >= interval && plugin.getConfig().getBoolean("rewards.playtime.enabled", true)) {
                    // Number and unit both come from the interval: minutes below an hour, hours
                    // from an hour on, so 900 gives 15 minutes.
                    boolean isHour = interval >= 3600;
                    plugin.userDataManager.addBalance(player, rewardAmount);
                    player.sendMessage(ChatColor.GREEN + "You've earned " + ChatColor.GOLD + rewardAmount +
                            symbol + ChatColor.GREEN + " for " + (isHour ? interval/3600 + " hours" : interval/60 + " minutes") + " of active playtime!");
                    seconds = 0;
                }

                activeSeconds.put(uuid, seconds);
            }
        }, 20L, 20L);
    }

    public void resetPlayer(UUID uuid) {
        activeSeconds.remove(uuid);
    }
}
