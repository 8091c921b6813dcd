package dev.renvirel.vanguardranks.hooks;

import java.util.concurrent.Callable;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics; the shaded jar holds bStats relocated under the plugin's package.
 */
public class Metrics extends org.bstats.bukkit.Metrics {
    public Metrics(JavaPlugin plugin, int serviceId) {
        super(plugin, serviceId);
    }

    /**
     * Subclassed here so callers create the chart through this class; it adds nothing to the
     * bStats SimplePie.
     */
    public static class SimplePie extends org.bstats.charts.SimplePie {
        public SimplePie(String chartId, Callable<String> callable) {
            super(chartId, callable);
        }
    }
}
