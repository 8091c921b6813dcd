/*
 * Fills rank placeholders in a message from a rank and from its neighbours in RankManager's order.
 * Each of five fields (name, prefix, order, display name, and display name again under %rank%)
 * gets a plain token, a next_ token and a previous_ token. A missing neighbour gives an empty
 * string.
 */
package dev.renvirel.vanguardranks.messages;

import dev.renvirel.vanguardranks.rank.Rank;
import dev.renvirel.vanguardranks.rank.RankManager;

import java.util.HashMap;

public class RankPlaceholder implements Placeholder {
    public static String setPlaceholders(Rank rank, String message) {
        // A null rank returns the message untouched.
        if (rank == null) return message;
        HashMap<String, String> placeholders = new HashMap<>();
        RankManager rankManager = RankManager.getInstance();
        Rank nextRank = rankManager.getNextRank(rank);
        Rank previousRank = rankManager.getPreviousRank(rank);

        placeholders.put("%name%", rank.getName());
        placeholders.put("%next_name%", nextRank != null ? nextRank.getName() : "");
        placeholders.put("%previous_name%", previousRank != null ? previousRank.getName() : "");

        placeholders.put("%prefix%", rank.getPrefix());
        placeholders.put("%next_prefix%", nextRank != null ? nextRank.getPrefix() : "");
        placeholders.put("%previous_prefix%", previousRank != null ? previousRank.getPrefix() : "");

        // Order is the rank's zero-based position in the rank file. For example, the third rank
        // prints 2 and its next_order is 3.
        placeholders.put("%order%", String.valueOf(rank.getOrder()));
        placeholders.put("%next_order%", nextRank != null ? String.valueOf(nextRank.getOrder()) : "");
        placeholders.put("%previous_order%", previousRank != null ? String.valueOf(previousRank.getOrder()) : "");

        placeholders.put("%rank%", rank.getDisplayName());
        placeholders.put("%next_rank%", nextRank != null ? nextRank.getDisplayName() : "");
        placeholders.put("%previous_rank%", previousRank != null ? previousRank.getDisplayName() : "");

        placeholders.put("%display_name%", rank.getDisplayName());
        placeholders.put("%next_display_name%", nextRank != null ? nextRank.getDisplayName() : "");
        placeholders.put("%previous_display_name%", previousRank != null ? previousRank.getDisplayName() : "");

        // HashMap iteration order is unspecified. No token appears inside another, so order only
        // matters when a substituted value itself contains one of these tokens.
        for (String placeholder : placeholders.keySet()) {
            message = message.replace(placeholder, placeholders.get(placeholder));
        }

        return message;
    }
}
