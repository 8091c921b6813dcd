/*
 * Keeps the repeating Bukkit tasks the plugin starts, at most one RankChecker timer. registerTasks
 * cancels whatever is already listed before scheduling, so calling it again on reload does not
 * leave the old timer running. cancelTasks stops and forgets them all.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.rank.RankChecker;

import java.util.LinkedList;
import java.util.List;

import org.bukkit.scheduler.BukkitTask;

public class TaskManager {
    private List<BukkitTask> tasks = new LinkedList<>();

    public void registerTasks() {
        if (!tasks.isEmpty()) {
            cancelTasks();
        }

        VanguardRanks plugin = VanguardRanks.getInstance();
        ConfigManager configManager = plugin.configManager;

        if (configManager.getRankCheckInterval() >= 0) {
            // The interval is in seconds and Bukkit timers count ticks at 20 per second, so a
            // value of 30 gives a 600-tick first delay and period; the 20L literal makes the
            // product a long.
            tasks.add(new RankChecker().runTaskTimer(plugin, configManager.getRankCheckInterval() * 20L, configManager.getRankCheckInterval() * 20L));
        }
    }

    public void cancelTasks() {
        for (BukkitTask task : tasks) {
            task.cancel();
        }

        // Emptying the list lets the next registerTasks start from nothing.
        tasks.clear();
    }
}
