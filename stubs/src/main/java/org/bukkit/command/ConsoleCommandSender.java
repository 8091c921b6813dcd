/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.command;

/**
 * The server's console: it holds every permission and is an operator.
 */
public interface ConsoleCommandSender extends CommandSender {
}
