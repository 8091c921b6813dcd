/*
 * Fills requirement tokens in a message for a player. %status% comes from the requirement's check,
 * %required% from its configured value, and %current% from the player's value of its
 * PlaceholderAPI placeholder. Blank values become 0 or false for number and boolean types. It then
 * substitutes {required} and {current} inside a %...% span and runs PlaceholderAPI over the
 * result, so those two can build nested placeholders.
 */
package dev.renvirel.vanguardranks.messages;

import dev.renvirel.vanguardranks.rank.Requirement;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

public class RequirementPlaceholder implements Placeholder {
    public static String setPlaceholders(String message, Requirement requirement, OfflinePlayer player) {
        HashMap<String, String> placeholders = new HashMap<>();
        boolean check = requirement.check(player.getPlayer());
        String pValue = PlaceholderAPI.setPlaceholders(player, requirement.getPlaceholder());
        String value = requirement.getValue().toString();
        String regex;
        Pattern pattern;
        Matcher matcher;

        switch (requirement.getType()) {
            case NUMBER:
                // Blank defaults keep the shown values readable as numbers or booleans. For
                // example, an unset number shows 0.
                pValue = pValue.isBlank() ? "0" : pValue;
                value = value.isBlank() ? "0" : value;
                break;
            case BOOLEAN:
                pValue = pValue.isBlank() ? "false" : pValue;
                value = value.isBlank() ? "false" : value;
                break;
            default:
        }

        // The status text comes from the shared Messages strings, so it can differ from the raw
        // check value.
        placeholders.put("%status%", check ? Messages.statusTrue : Messages.statusFalse);
        placeholders.put("%required%", value);
        placeholders.put("%current%", pValue);

        for (String placeholder : placeholders.keySet()) {
            message = message.replace(placeholder, placeholders.get(placeholder));
        }

        // The greedy .* makes a match span from the first % to the last %. It only checks that
        // {required} sits inside such a span; replace then swaps every {required} in the message.
        regex = "%.*(\\{required\\}).*%";
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(message);
        if (matcher.find()) {
            message = message.replace(matcher.group(1), value);
        }

        // {current} follows the same rule as {required} above and takes the player's resolved
        // value.
        regex = "%.*(\\{current\\}).*%";
        pattern = Pattern.compile(regex);
        matcher = pattern.matcher(message);
        if (matcher.find()) {
            message = message.replace(matcher.group(1), pValue);
        }

        // The final pass expands any placeholder built above. For example, %stat_{required}%
        // becomes %stat_10% and is then resolved.
        return PlaceholderAPI.setPlaceholders(player, message);
    }
}
