/*
 * Describes one rank condition: a PlaceholderAPI placeholder is resolved for a player, parsed by
 * type, and compared with a configured value. valueOf parses the configured value once at
 * construction and the placeholder result on each check, so EQUAL and NOT_EQUAL compare objects of
 * the same class.
 */
package dev.renvirel.vanguardranks.rank;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.messages.Messages;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;

@Getter
public class Requirement {
    private final String placeholder;
    private final RequirementType type;
    private final RequirementEval eval;
    private final Object value;
    private final String guiMessage;
    private final String denyMessage;

    public Requirement(String placeholder, RequirementType type, RequirementEval eval, Object value, String guiMessage, String denyMessage) {
        this.placeholder = placeholder;
        this.type = type;
        this.eval = eval;
        // value must not be null, because toString is called on it; for NUMBER, text that is not a
        // number throws NumberFormatException here.
        this.value = this.valueOf(value.toString());
        this.guiMessage = guiMessage;
        this.denyMessage = denyMessage;
    }

    private Object valueOf(String value) {
        if (this.type == RequirementType.NUMBER) {
            // Blank input counts as 0.0 for NUMBER and false for BOOLEAN; Boolean.valueOf gives
            // true only for "true" in any case, so "yes" gives false.
            return Double.valueOf(value.isBlank() ? "0.0" : value);
        }

        if (this.type == RequirementType.BOOLEAN) {
            return Boolean.valueOf(value.isBlank() ? "false" : value);
        }

        return value;
    }

    public boolean check(OfflinePlayer sender) {
        String placeholderStrValue = PlaceholderAPI.setPlaceholders(sender, placeholder);
        Pattern pattern = Pattern.compile("%[^%]+%");
        Matcher matcher = pattern.matcher(placeholderStrValue);

        // Text that still matches %...% after resolution is treated as an unresolved placeholder,
        // and the requirement fails with a warning.
        if (matcher.find()) {
            VanguardRanks.getInstance().getLogger().warning(Messages.withPrefix("Invalid placeholder: " + placeholder + "\nConsider checking your placeholder expansions."));
            return false;
        }

        Object placeholderValue;
        try {
            placeholderValue = this.valueOf(placeholderStrValue);
        } catch (NumberFormatException e) {
            // Text that is no number, such as "1,234", does not meet a NUMBER requirement.
            return false;
        }
        return switch (this.eval) {
            case EQUAL -> placeholderValue.equals(this.value);
            // Ordering comparisons cast both sides to Number, so they need a NUMBER requirement.
            // For example, a result of "12" against a value of 10 gives 12.0 > 10.0, which is
            // true.
            case GREATER -> ((Number) placeholderValue).doubleValue() > ((Number) this.value).doubleValue();
            case LESSER -> ((Number) placeholderValue).doubleValue() < ((Number) this.value).doubleValue();
            case GREATER_EQUAL -> ((Number) placeholderValue).doubleValue() >= ((Number) this.value).doubleValue();
            case LESSER_EQUAL -> ((Number) placeholderValue).doubleValue() <= ((Number) this.value).doubleValue();
            case NOT_EQUAL -> !placeholderValue.equals(this.value);
            default -> false;
        };
    }
}
