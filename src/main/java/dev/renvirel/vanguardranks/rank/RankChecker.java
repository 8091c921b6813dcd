/*
 * Promotes online players by at most one rank per pass, either as a scheduled task or through the
 * static routine. For each online player with a rank, it looks up the next rank by order. If the
 * player meets that rank's requirements, it sets the rank through RankPlayerManager. The sender
 * receives a start message, then the counts of checked and promoted players.
 */
package dev.renvirel.vanguardranks.rank;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class RankChecker extends BukkitRunnable {
    @Override
    public void run() {
        // Returns early once the plugin is disabled, so a still-scheduled run does nothing.
        if (!VanguardRanks.getInstance().isEnabled()) return;
        ConsoleCommandSender sender = Bukkit.getConsoleSender();
        checkAll(sender);
    }

    public static void checkAll(CommandSender sender) {
        RankPlayerManager rankPlayerManager = RankPlayerManager.getInstance();
        RankManager rankManager = RankManager.getInstance();
        // Copied into a list so the loop walks a fixed snapshot of online players.
        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
        int checkedPlayers = 0;
        int promotedPlayers = 0;

        sender.sendMessage(Messages.withPrefix(Messages.checkAllStart));

        for (Player p : onlinePlayers) {
            // Counted before the skip checks, so players with no rank, or no next rank, still
            // count as checked.
            checkedPlayers++;
            Rank currentRank = rankPlayerManager.getPlayerRank(p.getUniqueId());
            if (currentRank == null) {
                continue;
            }

            // Only the immediate next rank is tested; a player who qualifies for several ranks
            // climbs one per call.
            Rank nextRank = rankManager.getNextRank(currentRank);
            if (nextRank == null || !rankPlayerManager.meetsRequirements(p, nextRank)) {
                continue;
            }

            // The true flag is passed through to setPlayerRank; its effect is defined in
            // RankPlayerManager.
            rankPlayerManager.setPlayerRank(p, nextRank, true);
            promotedPlayers++;
        }

        sender.sendMessage(Messages.withPrefix(Messages.checkAllChecked.replace("%checked%", String.valueOf(checkedPlayers))));
        sender.sendMessage(Messages.withPrefix(Messages.checkAllPromoted.replace("%promoted%", String.valueOf(promotedPlayers))));
    }
}
