/*
 * Shows a stack exactly as given, with no renaming, and cancels clicks so the item stays in place.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.menu.gui.ItemProvider;

import lombok.Getter;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class DisplayItem implements ItemProvider {
    /**
     * Lombok's getter supplies the getItemStack the interface requires.
     */
    @Getter
    ItemStack itemStack;

    public DisplayItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    @Override
    public void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event) {
        event.setCancelled(true);
    }
}
