/*
 * Gives a joining player the first configured rank when rank-on-join is enabled and no rank is
 * stored for them yet. LOWEST priority makes this handler run before the other join handlers.
 */
package dev.renvirel.vanguardranks.listeners;

import dev.renvirel.vanguardranks.VanguardRanks;

import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class OnJoin implements Listener {

    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent playerJoinEvent) {

        VanguardRanks plugin = VanguardRanks.getInstance();

        if (!plugin.configManager.getRankOnJoin()) return;

        // Stored ranks are keyed by the UUID's string form, so the lookup converts the UUID, while
        // setPlayerRank is given the UUID itself.
        if (!plugin.rankPlayerManager.getPlayerRanks().containsKey(playerJoinEvent.getPlayer().getUniqueId().toString())) {
            plugin.rankPlayerManager.setPlayerRank(playerJoinEvent.getPlayer().getUniqueId(), plugin.rankManager.getFirstRank(), true);
        }
    }
}
