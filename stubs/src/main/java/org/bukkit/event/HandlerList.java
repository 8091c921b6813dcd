/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.event;

/**
 * Each event type keeps one; the stand-in's plugin manager finds the handlers by event type itself.
 */
public class HandlerList {
}
