/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit;

/**
 * The materials that the bundled configuration names, AIR among them.
 */
public enum Material {
    AIR, STONE, PLAYER_HEAD, ARROW, BARRIER, COAL, IRON_INGOT, GOLD_INGOT, DIAMOND, EMERALD,
    BLACK_STAINED_GLASS_PANE, GRAY_STAINED_GLASS_PANE, RED_STAINED_GLASS_PANE, YELLOW_STAINED_GLASS_PANE,
    LIME_STAINED_GLASS_PANE;

    /**
     * Null for a name that is no material; case and a "minecraft:" prefix do not matter.
     */
    public static Material matchMaterial(String name) {
        try {
            return valueOf(name.trim().toUpperCase().replaceFirst("^MINECRAFT:", "").replace(' ', '_'));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
