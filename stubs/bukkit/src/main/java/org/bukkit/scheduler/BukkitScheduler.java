// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

import java.util.*;
import java.util.concurrent.ConcurrentLinkedQueue;
import org.bukkit.plugin.Plugin;

/** All tasks, async ones too, run on the main loop; tasks from any thread are queued. */
public class BukkitScheduler {
    private final Queue<BukkitTask> added = new ConcurrentLinkedQueue<>();
    private final List<BukkitTask> tasks = new ArrayList<>();

    public BukkitTask runTask(Plugin plugin, Runnable task) { return runTaskTimer(plugin, task, 0, 0); }
    public BukkitTask runTaskTimerAsynchronously(Plugin plugin, Runnable task, long delay, long period) { return runTaskTimer(plugin, task, delay, period); }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, delay, period);
        added.add(scheduled);
        return scheduled;
    }

    public void tick() {
        for (BukkitTask task; (task = added.poll()) != null; ) tasks.add(task);
        tasks.removeIf(BukkitTask::tick);
    }
}
