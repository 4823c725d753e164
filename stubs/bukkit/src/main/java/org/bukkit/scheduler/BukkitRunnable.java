// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public abstract class BukkitRunnable implements Runnable {
    public BukkitTask runTaskTimerAsynchronously(org.bukkit.plugin.Plugin plugin, long delay, long period) {
        // Schedules again without the already-scheduled check that Bukkit's BukkitRunnable makes.
        return org.bukkit.Bukkit.getScheduler().runTaskTimerAsynchronously(plugin, this, delay, period);
    }
}
