package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Handler for "/rank set"; args[0] is the target's name and args[1] the rank name, and any further
 * arguments are ignored.
 */
public class SetCommand {
    public static void execute(CommandSender player, String[] args) {
        // Check if the player has enough arguments
        if (args.length < 2) {
            player.sendMessage(Messages.withPrefix("&7Usage: /rank set <player> <rank>"));
            return;
        }

        // Check if the player has the permission to set the rank of another player
        if (player instanceof Player && !PermissionAbility.canSet(player)) {
            player.sendMessage(Messages.withPrefix(Messages.setOtherPerm));
            return;
        }

        // Get player by name
        var server = VanguardRanks.getInstance().getServer();
        // getPlayer resolves online players only, so an offline target is reported as not found
        // here.
        var targetPlayer = server.getPlayer(args[0]);

        // Check if the player exists
        if (targetPlayer == null) {
            player.sendMessage(Messages.withPrefix(Messages.playerNotFound));
            return;
        }

        // Get rank by name
        var rankManager = VanguardRanks.getInstance().rankManager;
        Rank rank = rankManager.getRank(args[1]);

        // Check if the rank exists
        if (rank == null) {
            player.sendMessage(Messages.withPrefix(Messages.rankNotFound));
            return;
        }

        // Set player rank
        var rankPlayerManager = VanguardRanks.getInstance().rankPlayerManager;
        // The rank is set directly with no requirement check, so this can also move a player down
        // or skip ranks.
        rankPlayerManager.setPlayerRank(targetPlayer, rank, true);

        // Send success message
        var message = Messages.withPrefix(targetPlayer, rank, Messages.setSuccess);
        player.sendMessage(message);
    }
}
