package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;
import dev.renvirel.vanguardranks.rank.RankRequirementsValidator;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class UpCommand {
    /**
     * The sender acts as the target itself when no argument is given, and another player's name
     * may be passed as args[0].
     */
    public static void execute(CommandSender player, String[] args) {
        var plugin = VanguardRanks.getInstance();
        var targetName = player.getName();
        OfflinePlayer targetPlayer;

        // Without arguments the sender ranks up itself, otherwise the named player
        if (args.length == 0) {
            // A non-player such as the console must name the player.
            if (!(player instanceof Player)) {
                player.sendMessage(Messages.withPrefix("&7Usage: /rank up <player>"));
                return;
            }
            targetPlayer = (Player) player;
        } else {
            // getOfflinePlayer returns a player object for any name; one that never joined is
            // not found below.
            targetPlayer = plugin.getServer().getOfflinePlayer(args[0]);
            targetName = args[0];
        }

        // Check if the command sender has the permission to rank up
        if (player instanceof Player && player.getName().equals(targetName) && !PermissionAbility.canUp(player)) {
            var message = Messages.withPrefix(Messages.upPerm);
            player.sendMessage(message);
            return;
        }

        // Check if the command sender has the permission to rank up another player
        if (player instanceof Player && !player.getName().equals(targetName) && !PermissionAbility.canUpOther(player)) {
            var message = Messages.withPrefix(Messages.upOtherPerm);
            player.sendMessage(message);
            return;
        }

        // Check if the target player is null or never joined
        if (targetPlayer == null || !targetPlayer.hasPlayedBefore()) {
            var message = Messages.withPrefix(Messages.playerNotFound);
            player.sendMessage(message);
            return;
        }

        // Get the current rank of the target player
        var rankPlayerManager = plugin.rankPlayerManager;
        Rank rank = rankPlayerManager.getPlayerRank(targetPlayer);

        // A player with no rank yet is started at the first rank instead of being advanced.
        if (rank == null) {
            rank = plugin.rankManager.getFirstRank();
        } else {
            rank = plugin.rankManager.getNextRank(rank);

            // A null next rank means the target already holds the last rank.
            if (rank == null) {
                var message = Messages.withPrefix(targetPlayer, Messages.upStagnated);
                player.sendMessage(message);
                return;
            }
        }

        // Validate the rank up
        var rankRequirementsValidator = new RankRequirementsValidator(targetPlayer, rank);
        // Deny messages are appended straight after the header with no separator, so any spacing
        // must come from the messages themselves.
        var rankRequirementsMessages = new StringBuilder(Messages.rankRequirements);
        for (var message : rankRequirementsValidator.getDenyMessages()) {
            rankRequirementsMessages.append(message);
        }

        // Re-rank the player if the player is op or if the requirements are met
        if (rankRequirementsValidator.getCanRankUp() || player.isOp()) {
            rankPlayerManager.setPlayerRank(targetPlayer, rank, true);
            var message = Messages.withPrefix(targetPlayer, rank, Messages.upSuccess);
            player.sendMessage(message);
            return;
        }

        // Send the deny messages
        String message = Messages.withPrefix(targetPlayer, rank, rankRequirementsMessages.toString());
        player.sendMessage(message);
    }
}
