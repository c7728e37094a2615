/* Stand-in (stubs/) for the Bukkit/Spigot API, written from the plug-in's calls; not the real server. */
package org.bukkit.scheduler;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks on the server's ticks; a delay of 0 means the next tick. */
public class BukkitScheduler {
    private final PrintStream log;
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;
    private int nextId = 1;

    public BukkitScheduler(PrintStream log) {
        this.log = log;
    }

    public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) {
        return runTaskTimer(plugin, task, delay, -1);
    }

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(nextId++, plugin, task, currentTick + Math.max(1, delay), period);
        tasks.add(t);
        return t;
    }

    public void cancelTasks(Plugin plugin) {
        for (Task t : tasks) {
            if (t.plugin == plugin)
                t.cancelled = true;
        }
    }

    /** One server tick: every due task runs once. */
    public void tick() {
        currentTick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.cancelled || t.nextRun > currentTick)
                continue;
            try {
                t.runnable.run();
            } catch (Throwable e) {
                log.println("Task #" + t.id + " for " + t.plugin.getName() + " generated an exception");
                e.printStackTrace(log);
            }
            // A period of 0 or less makes the task run only once in this stub, whereas the Bukkit
            // server treats a period of 0 as 1 and repeats the task every tick.
            if (t.period > 0)
                t.nextRun = currentTick + t.period;
            else
                t.cancelled = true;
        }
        tasks.removeIf(t -> t.cancelled);
    }

    private static final class Task implements BukkitTask {
        private final int id;
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        Task(int id, Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.id = id;
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        public void cancel() {
            cancelled = true;
        }
    }
}
