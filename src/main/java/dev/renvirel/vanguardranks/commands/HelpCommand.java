/*
 * Sends the configured help lines joined by newlines and formatted without the prefix. Only player
 * senders need the help permission; console always receives them.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.permissions.PermissionAbility;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class HelpCommand {
    public static void execute(CommandSender player) {
        if (player instanceof Player && !PermissionAbility.canHelp(player)) {
            player.sendMessage(withPrefix(helpPerm));
            return;
        }

        player.sendMessage(format(String.join("\n", helpMessages)));
    }
}
