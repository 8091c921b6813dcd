/*
 * Wraps a fixed ItemStack as a slot with a blank name whose clicks are simply cancelled.
 */
package dev.renvirel.vanguardranks.menu.gui;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ItemWrapper implements ItemProvider {

    private final ItemStack itemStack;

    public ItemWrapper(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    @Override
    public ItemStack getItemStack() {


        // Each call sets the display name to a single space on the wrapped stack itself; a stack
        // without meta, such as AIR, is returned unchanged.
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta == null) return itemStack;
        itemMeta.setDisplayName(" ");


        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }

    @Override
    public void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event) {
        event.setCancelled(true);
    }
}
