// Stand-in for the Bukkit API.
package org.bukkit.scheduler;

public class BukkitTask {
    private final Runnable task;
    private final long period;
    private long delay;
    private volatile boolean cancelled;
    BukkitTask(Runnable task, long delay, long period) { this.task = task; this.delay = delay; this.period = period; }
    public void cancel() { cancelled = true; }

    /** Runs the task when it is due; true once it is done. */
    boolean tick() {
        if (cancelled) return true;
        if (--delay > 0) return false;
        task.run();
        delay = period;
        return period <= 0;
    }
}
