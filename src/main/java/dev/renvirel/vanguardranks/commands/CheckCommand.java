/*
 * Handles "/rank check [player]", reporting the stored rank of the sender or of a named player.
 * Without a name, only a player sender can check itself, and console gets usage text instead.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class CheckCommand {
    public static void execute(CommandSender player, String[] args) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        OfflinePlayer target;
        if (args.length == 0 && player instanceof Player) {
            target = (Player) player;
        } else if (args.length == 0) {
            player.sendMessage(withPrefix("&7Usage: /rank check <player>"));
            return;
        } else {
            // The lookup goes through getOfflinePlayer, so players who are not online can be
            // checked; hasPlayedBefore below filters out names that never joined.
            target = plugin.getServer().getOfflinePlayer(args[0]);
        }

        // Console skips the permission check. For players it runs after argument parsing, so it
        // also applies when they check themselves.
        if (player instanceof Player && !PermissionAbility.canCheck(player)) {
            player.sendMessage(withPrefix(checkPerm));
        } else if (target == null || !target.hasPlayedBefore()) {
            player.sendMessage(withPrefix(playerNotFound));
        } else {
            Rank rank = plugin.rankPlayerManager.getPlayerRank(target);
            // A null rank means the target has no assigned rank and gets the checkNoRank message.
            if (rank == null) {
                player.sendMessage(withPrefix(target, checkNoRank));
            } else {
                player.sendMessage(withPrefix(target, rank, checkSuccess));
            }
        }
    }
}
