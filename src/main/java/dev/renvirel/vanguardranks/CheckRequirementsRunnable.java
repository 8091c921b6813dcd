/*
 * Timer task body that, while the plugin is enabled, looks up the stored rank of each online
 * player by UUID and tests it with the rank player manager's requirement check. It reaches shared
 * state only through the plugin and manager singletons, so both must exist before the first run.
 */
package dev.renvirel.vanguardranks;

import dev.renvirel.vanguardranks.rank.Rank;
import dev.renvirel.vanguardranks.rank.RankPlayerManager;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class CheckRequirementsRunnable extends BukkitRunnable {
    @Override
    public void run() {
        // Returns before touching any manager when the plugin reports itself disabled.
        if (!VanguardRanks.getInstance().isEnabled()) {
            return;
        }

        // check whether each online player meets the requirements of their rank
        RankPlayerManager rankPlayerManager = RankPlayerManager.getInstance();
        // Copies the online players into a list so the loop walks a snapshot rather than the live
        // collection, which changes as players join or leave.
        List<Player> onlinePlayers = new ArrayList<>(Bukkit.getOnlinePlayers());
        for (Player player : onlinePlayers) {
            Rank rank = rankPlayerManager.getPlayerRank(player.getUniqueId());
            if (!rankPlayerManager.meetsRequirements(player, rank)) {
            }
        }
    }
}
