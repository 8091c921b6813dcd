/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.inventory.meta;

import java.util.List;

public interface ItemMeta extends Cloneable {
    /**
     * Empty text when no name is set.
     */
    String getDisplayName();

    void setDisplayName(String name);

    /**
     * A copy the caller may change, or null when no lore is set.
     */
    List<String> getLore();

    void setLore(List<String> lore);

    void setCustomModelData(Integer data);

    ItemMeta clone();
}
