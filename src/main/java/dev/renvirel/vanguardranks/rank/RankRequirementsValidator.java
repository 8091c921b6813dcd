/*
 * Checks a player against every requirement of a rank, records whether all of them pass, and
 * collects the deny messages of those that fail.
 */
package dev.renvirel.vanguardranks.rank;

import dev.renvirel.vanguardranks.messages.RequirementPlaceholder;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import org.bukkit.OfflinePlayer;

@Getter
public class RankRequirementsValidator {
    List<String> denyMessages = new ArrayList<>();
    Boolean canRankUp = true;
    public RankRequirementsValidator(OfflinePlayer player, Rank rank) {
        validate(player, rank);
    }
    public RankRequirementsValidator() {}
    /**
     * Resets both fields first, so one instance can be reused. A failing requirement with an empty
     * deny message still blocks the rank-up but adds no text.
     */
    public void validate(OfflinePlayer player, Rank rank) {
        canRankUp = true;
        denyMessages = new ArrayList<>();

        List<Requirement> requirements = rank.getRequirements();

        StringBuilder denyMessage = new StringBuilder();
        for (Requirement requirement : requirements) {
            if (!requirement.check(player)) {
                canRankUp = false;

                if (requirement.getDenyMessage().isEmpty()) {
                    continue;
                }

                denyMessage.append("\n")
                        .append(RequirementPlaceholder.setPlaceholders(
                                requirement.getDenyMessage(),
                                requirement,
                                player));
            }
        }

        // Adds exactly one string: each shown failure starts with a newline, so two failures give
        // "\nA\nB", and no failures give an empty string.
        denyMessages.add(denyMessage.toString());
    }
}
