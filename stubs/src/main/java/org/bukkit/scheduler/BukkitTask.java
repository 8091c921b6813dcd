/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.scheduler;

public interface BukkitTask {
    void cancel();
}
