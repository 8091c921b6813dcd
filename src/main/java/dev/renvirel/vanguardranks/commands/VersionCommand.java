/*
 * Replies to the sender with the plugin's version, authors and website, all read from the plugin
 * description, after refusing players who lack the version permission; non-player senders such as
 * the console skip that check.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class VersionCommand {
    public static void execute(CommandSender player) {
        var plugin = VanguardRanks.getInstance();

        // Check if the player has the permission to view the version
        if (player instanceof Player && !PermissionAbility.canVersion(player)) {
            var message = Messages.withPrefix(Messages.versionPerm);
            player.sendMessage(message);
            return;
        }

        // Authors is a list, so concatenation prints its list form, for example "[A, B]"; the
        // lines are joined by newlines and prefixed once as a single message.
        var lines = new String[]{
            "&7About",
            "&7Version: &6" + plugin.getDescription().getVersion(),
            "&7Authors: &6" + plugin.getDescription().getAuthors(),
            "&7Website: &6" + plugin.getDescription().getWebsite(),
        };

        // Send the version
        String message = Messages.withPrefix(String.join("\n", lines));
        player.sendMessage(message);
    }
}
