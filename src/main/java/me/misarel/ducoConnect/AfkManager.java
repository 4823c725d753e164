/*
 * Tracks when each player was last active and marks them AFK once they have been idle longer than
 * a configured timeout. A repeating asynchronous timer scans online players every second and flags
 * idle ones. updateActivity, called by activity listeners, refreshes the timestamp and clears the
 * flag. Each transition broadcasts a chat message and fires a custom event, and both are scheduled
 * onto the main thread first. The two concurrent maps are shared between the timer thread and the
 * callers of updateActivity and isAFK.
 */
package me.misarel.ducoConnect;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import me.misarel.ducoConnect.events.PlayerAFKEvent;
import me.misarel.ducoConnect.events.PlayerBackFromAFKEvent;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class AfkManager {

    private final JavaPlugin plugin;
    /**
     * Held in milliseconds so it can be compared directly with differences of
     * System.currentTimeMillis; for example, 300 seconds becomes 300000.
     */
    private final long afkTimeoutMillis;

    private final Map<UUID, Long> lastActivity = new ConcurrentHashMap<>();
    private final Map<UUID, Boolean> isAfk = new ConcurrentHashMap<>();

    public AfkManager(JavaPlugin plugin, long afkTimeoutSeconds) {
        this.plugin = plugin;
        this.afkTimeoutMillis = afkTimeoutSeconds * 1000L;

        // Schedule AFK checker every second
        new BukkitRunnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                for (Player player : Bukkit.getOnlinePlayers()) {
                    UUID uuid = player.getUniqueId();
                    // A player with no recorded activity defaults to now, so the idle gap is zero.
                    // Such a player cannot turn AFK until updateActivity has run for them at least
                    // once.
                    long last = lastActivity.getOrDefault(uuid, now);
                    boolean afk = isAfk.getOrDefault(uuid, false);
                    // The comparison is strictly greater than: with a 300000 ms timeout, a gap of
                    // exactly 300000 ms does not yet count as AFK.
                    if (!afk && now - last > afkTimeoutMillis) {
                        isAfk.put(uuid, true);
                        // Broadcast AFK message
                        Bukkit.getScheduler().runTask(plugin, () -> {
                                Bukkit.broadcastMessage(player.getName() + " is now AFK");
                                Bukkit.getPluginManager().callEvent(new PlayerAFKEvent(player));
                        });
                    }
                }
            }
        }.runTaskTimerAsynchronously(plugin, 20L, 20L); // check every second
    }

    public void updateActivity(Player player) {
        UUID uuid = player.getUniqueId();
        lastActivity.put(uuid, System.currentTimeMillis());
        // Only a player who is flagged AFK triggers the return message; ordinary activity just
        // refreshes the timestamp.
        if (isAfk.getOrDefault(uuid, false)) {
            isAfk.put(uuid, false);

            // Broadcast return message
            Bukkit.getScheduler().runTask(plugin, () -> {
                    Bukkit.broadcastMessage(player.getName() + " is no longer AFK");
                    Bukkit.getPluginManager().callEvent(new PlayerBackFromAFKEvent(player));
            });
        }
    }

    public boolean isAFK(Player player) {
        return isAfk.getOrDefault(player.getUniqueId(), false);
    }
}
