/*
 * Handles "/rank save", writing the in-memory player ranks through savePlayerRanks before
 * confirming; player senders need the save permission, and console always may save.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class SaveCommand {
    public static void execute(CommandSender player) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        if (player instanceof Player && !PermissionAbility.canSave(player)) {
            player.sendMessage(withPrefix(savePerm));
        } else {
            // This is the same save that runs on disable, so ranks can be persisted without
            // stopping the server.
            plugin.rankPlayerManager.savePlayerRanks();
            player.sendMessage(withPrefix(saveSuccess));
        }
    }
}
