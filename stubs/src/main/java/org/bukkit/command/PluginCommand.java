/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.command;

import org.bukkit.plugin.Plugin;

/**
 * A command declared in a plug-in's plugin.yml, run by the executor the plug-in sets.
 */
public final class PluginCommand extends Command {
    private final Plugin plugin;
    private CommandExecutor executor;

    public PluginCommand(String name, Plugin plugin) {
        super(name);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        // A disabled plugin gives false here, whereas Bukkit throws CommandException.
        return plugin.isEnabled() && executor != null && executor.onCommand(sender, this, label, args);
    }
}
