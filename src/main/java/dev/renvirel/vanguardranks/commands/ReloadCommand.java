/*
 * Handles "/rank reload". Player senders need the reload permission, and console always may
 * reload. The success message is sent only after plugin.reload returns, so an exception during the
 * reload leaves it unsent.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class ReloadCommand {
    public static void execute(CommandSender player) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        if (player instanceof Player && !PermissionAbility.canReload(player)) {
            player.sendMessage(withPrefix(reloadPerm));
        } else {
            plugin.reload();
            player.sendMessage(withPrefix(reloadSuccess));
        }
    }
}
