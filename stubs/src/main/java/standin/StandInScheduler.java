/* Stand-in server (not Minecraft): hosts Bukkit plug-ins on the stand-in API, driven by console lines. */
package standin;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;

/**
 * Tasks fall due on a tick counter that only the server's "tick" line advances.
 */
public class StandInScheduler implements BukkitScheduler {
    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    @Override
    public BukkitTask runTask(Plugin plugin, Runnable runnable) {
        return schedule(plugin, runnable, 1, 0);
    }

    @Override
    public BukkitTask runTaskTimer(Plugin plugin, Runnable runnable, long delay, long period) {
        return schedule(plugin, runnable, delay, Math.max(1, period));
    }

    private synchronized Task schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(plugin, runnable, currentTick + Math.max(1, delay), period);
        tasks.add(task);
        return task;
    }

    /**
     * Runs, tick by tick, every task that falls due; a task without a period runs once.
     */
    public void advance(long ticks) {
        // Due tasks run on whichever thread calls advance, with no wall-clock time between ticks.
        // A Bukkit server runs them on its main thread at 20 ticks a second.
        for (long i = 0; i < ticks; i++) {
            List<Task> due = new ArrayList<>();
            synchronized (this) {
                currentTick++;
                tasks.removeIf(task -> task.cancelled);
                tasks.stream().filter(task -> task.nextRun <= currentTick).forEach(due::add);
            }
            for (Task task : due) {
                if (task.cancelled) {
                    continue;
                }
                task.nextRun += task.period;
                task.cancelled = task.period == 0;
                try {
                    task.runnable.run();
                } catch (RuntimeException e) {
                    task.plugin.getLogger().log(Level.WARNING, "A task generated an exception", e);
                }
            }
        }
    }

    public synchronized void cancelTasks(Plugin plugin) {
        tasks.stream().filter(task -> task.plugin == plugin).forEach(Task::cancel);
    }

    private static class Task implements BukkitTask {
        private final Plugin plugin;
        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private volatile boolean cancelled;

        Task(Plugin plugin, Runnable runnable, long nextRun, long period) {
            this.plugin = plugin;
            this.runnable = runnable;
            this.nextRun = nextRun;
            this.period = period;
        }

        @Override
        public void cancel() {
            cancelled = true;
        }
    }
}
