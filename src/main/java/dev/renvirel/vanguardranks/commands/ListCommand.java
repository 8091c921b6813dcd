/*
 * Handles "/rank list [page]", printing a header and up to ten ranks per page in the rank
 * manager's order.
 */
package dev.renvirel.vanguardranks.commands;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.permissions.PermissionAbility;
import dev.renvirel.vanguardranks.rank.Rank;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import static dev.renvirel.vanguardranks.messages.Messages.*;

public class ListCommand {
    public static void execute(CommandSender player, String[] args) {
        VanguardRanks plugin = VanguardRanks.getInstance();

        if (player instanceof Player && !PermissionAbility.canList(player)) {
            player.sendMessage(withPrefix(listPerm));
        } else {
            List<Rank> ranks = plugin.rankManager.getRanks();
            List<String> ranksName = new ArrayList<>();

            long page;
            try {
                // No argument means page 1, and a non-numeric page shows the usage text and stops.
                page = args.length > 0 ? Long.parseLong(args[0]) : 1;
            } catch (NumberFormatException e) {
                player.sendMessage(withPrefix("&7Usage: /rank list [page]"));
                return;
            }
            // The page is clamped to 1..ceil(ranks/10). With 23 ranks, a request for page 5
            // becomes 3, which skips 20 ranks and shows the last 3. With no ranks the upper bound
            // is 0, so the page becomes 0 and the max below keeps the skip at 0.
            page = page < 1 ? 1 : page;
            page = page > Math.ceil(ranks.size() / 10.0) ? (long) Math.ceil(ranks.size() / 10.0) : page;

            // list up to ten ranks for the requested page
            ranksName.add(listHeader.replace("%page%", String.valueOf(page)).replace("%total%", String.valueOf(ranks.size())));
            for (Rank rank : ranks.stream().skip(Math.max(0, (page - 1) * 10)).limit(10).toArray(Rank[]::new)) {
                ranksName.add(applyPlaceholders(rank, listFormat));
            }

            player.sendMessage(withPrefix(String.join("\n", ranksName)));
        }
    }
}
