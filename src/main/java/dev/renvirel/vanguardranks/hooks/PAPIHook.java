package dev.renvirel.vanguardranks.hooks;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.rank.RankManager;
import dev.renvirel.vanguardranks.rank.RankPlayerManager;
import dev.renvirel.vanguardranks.rank.RankStatus;

import java.util.HashMap;

import me.clip.placeholderapi.expansion.PlaceholderExpansion;

import org.bukkit.OfflinePlayer;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Serves PlaceholderAPI placeholders under the vanguardranks identifier that report a player's
 * current rank and its neighbours. onRequest asks RankPlayerManager for the rank and RankManager
 * for the next and previous ranks, then picks the field named by the parameter.
 */
public class PAPIHook extends PlaceholderExpansion {
    @NotNull
    @Override
    public String getIdentifier() {
        return "vanguardranks";
    }

    @NotNull
    @Override
    public String getAuthor() {
        return "vanguarddev";
    }

    @NotNull
    @Override
    public String getVersion() {
        var plugin = VanguardRanks.getInstance();
        return plugin.getDescription().getVersion();
    }

    /**
     * Returning true keeps the expansion registered when PlaceholderAPI reloads.
     */
    @Override
    public boolean persist() {
        return true;
    }

    @Override
    public @Nullable String onRequest(OfflinePlayer player, @NotNull String params) {
        var rankPlayerManager = RankPlayerManager.getInstance();
        var rankManager = RankManager.getInstance();
        var rank = rankPlayerManager.getPlayerRank(player);

        // If player has no rank
        if (rank == null) {
            // A player with no rank gets an empty string for every parameter, known or not.
            return "";
        }

        // Get next rank and previous rank
        var nextRank = rankManager.getNextRank(rank);
        var previousRank = rankManager.getPreviousRank(rank);

        return switch (params) {
            case "prefix" -> rank.getPrefix();
            case "next_prefix" -> nextRank != null ? nextRank.getPrefix() : "";
            case "previous_prefix" -> previousRank != null ? previousRank.getPrefix() : "";
            case "display_name" -> rank.getDisplayName();
            case "next_display_name" -> nextRank != null ? nextRank.getDisplayName() : "";
            case "previous_display_name" -> previousRank != null ? previousRank.getDisplayName() : "";
            case "name" -> rank.getName();
            case "next_name" -> nextRank != null ? nextRank.getName() : "";
            case "previous_name" -> previousRank != null ? previousRank.getName() : "";
            case "order" -> rank.getOrder().toString();
            case "next_order" -> nextRank != null ? nextRank.getOrder().toString() : "";
            case "previous_order" -> previousRank != null ? previousRank.getOrder().toString() : "";
            case "status" -> {
                // The status map is keyed by rank order; the entry for the player's current order
                // is returned as its enum constant name.
                HashMap<Integer, RankStatus> rankStatus = rankPlayerManager.getRankStatus(player);
                yield rankStatus.get(rank.getOrder()).name();
            }
            // Null tells PlaceholderAPI the parameter is unknown.
            default -> null;
        };
    }
}
