/* Stand-in for PlaceholderAPI (not served by Maven Central): expansions by identifier, nothing built in. */
package me.clip.placeholderapi.expansion;

import me.clip.placeholderapi.PlaceholderAPIPlugin;

import org.bukkit.OfflinePlayer;

public abstract class PlaceholderExpansion {
    public abstract String getIdentifier();

    public abstract String getAuthor();

    public abstract String getVersion();

    public boolean persist() {
        return false;
    }

    /**
     * The value of %identifier_params%, or null to leave it as it is.
     */
    public String onRequest(OfflinePlayer player, String params) {
        // Unlike PlaceholderAPI, this never forwards to onPlaceholderRequest.
        return null;
    }

    public boolean register() {
        PlaceholderAPIPlugin plugin = PlaceholderAPIPlugin.getInstance();
        return plugin != null && plugin.register(this);
    }
}
