/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {
    public static final char COLOR_CHAR = '\u00A7';

    private ChatColor() {
    }

    /**
     * Turns each altColorChar that is followed by a colour or format code into the section sign.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        return Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-orxA-FK-ORX])")
                .matcher(textToTranslate).replaceAll(Matcher.quoteReplacement(String.valueOf(COLOR_CHAR)) + "$1");
    }
}
