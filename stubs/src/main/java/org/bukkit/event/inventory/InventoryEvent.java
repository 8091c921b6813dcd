/* Stand-in for the Bukkit API (not served by Maven Central): only what the plug-in and bStats call. */
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * An event in the inventory a player has open; a plug-in may cancel it.
 */
public abstract class InventoryEvent extends Event {
    private final Inventory inventory;
    private boolean cancelled;

    protected InventoryEvent(Inventory inventory) {
        this.inventory = inventory;
    }

    public Inventory getInventory() {
        return inventory;
    }

    /**
     * Nothing reads this flag, so cancelling has no effect here, unlike on Bukkit.
     */
    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
