package dev.renvirel.vanguardranks.messages;

import org.bukkit.OfflinePlayer;

public class PlayerPlaceholder implements Placeholder {
    /**
     * Fills the player's name; a null player, or one whose name is unknown, returns the message
     * unchanged.
     */
    public static String setPlaceholders(OfflinePlayer player, String message) {
        if (player == null || player.getName() == null) return message;
        // Replaces every occurrence; a message without %player% comes back unchanged.
        return message.replace("%player%", player.getName());
    }
}
