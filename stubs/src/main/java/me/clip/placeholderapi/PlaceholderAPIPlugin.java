/* Stand-in for PlaceholderAPI (not served by Maven Central): expansions by identifier, nothing built in. */
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plug-in named PlaceholderAPI; it holds the registered expansions by identifier.
 */
public final class PlaceholderAPIPlugin extends JavaPlugin {
    private static PlaceholderAPIPlugin instance;
    final Map<String, PlaceholderExpansion> expansions = new HashMap<>();

    public PlaceholderAPIPlugin() {
        instance = this;
    }

    public static PlaceholderAPIPlugin getInstance() {
        return instance;
    }

    /**
     * False while the plug-in is not enabled.
     */
    public boolean register(PlaceholderExpansion expansion) {
        if (!isEnabled()) {
            return false;
        }
        expansions.put(expansion.getIdentifier().toLowerCase(), expansion);
        return true;
    }
}
