/*
 * Handles "/rank players [page]", listing up to ten players per page with their ranks, taken from
 * the rank player manager's map of UUID strings to ranks. Paging and clamping work as in the rank
 * list.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class PlayersCommand {
    public static void execute(CommandSender sender, String[] args) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        if (sender instanceof Player && !PermissionAbility.canPlayers(sender)) {
            sender.sendMessage(withPrefix(playersPerm));
        } else {
            HashMap<String, String> playerRanks = plugin.rankPlayerManager.getPlayerRanks();
            List<String> playersRank = new ArrayList<>();

            long page;
            try {
                page = args.length > 0 ? Long.parseLong(args[0]) : 1;
            } catch (NumberFormatException e) {
                sender.sendMessage(withPrefix("&7Usage: /rank players [page]"));
                return;
            }
            page = page < 1 ? 1 : page;
            // With an empty map the upper bound is 0, so the page drops to 0 after the lower clamp
            // and the header shows page 0.
            page = page > Math.ceil(playerRanks.size() / 10.0) ? (long) Math.ceil(playerRanks.size() / 10.0) : page;

            Rank rank;

            // %total% is the number of players in the map, not the number of pages.
            playersRank.add(playersHeader.replace("%page%", String.valueOf(page)).replace("%total%", String.valueOf(playerRanks.size())));
            // HashMap keys have no fixed order, so which players land on a given page can shift as
            // entries are added or removed.
            for (String playerUUID : playerRanks.keySet().stream().skip(Math.max(0, (page - 1) * 10)).limit(10).toArray(String[]::new)) {
                // UUID.fromString throws IllegalArgumentException for a key that is not in UUID
                // form, so the map keys must keep that format. Looking players up by UUID lets
                // offline players be listed.
                OfflinePlayer player = plugin.getServer().getOfflinePlayer(UUID.fromString(playerUUID));
                rank = plugin.rankPlayerManager.getPlayerRank(player);
                playersRank.add(applyPlaceholders(player, rank, playersFormat));
            }

            sender.sendMessage(withPrefix(String.join("\n", playersRank)));
        }
    }
}
