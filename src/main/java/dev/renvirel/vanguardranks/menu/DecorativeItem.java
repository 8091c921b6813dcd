/*
 * Filler item whose name is blanked and whose clicks are cancelled, so it cannot be taken out of
 * the menu.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.menu.gui.ItemProvider;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class DecorativeItem implements ItemProvider {

    ItemStack itemStack;

    public DecorativeItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    @Override
    public ItemStack getItemStack() {
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta == null) return itemStack;

        // §r is the formatting reset code; on its own it shows as an empty name instead of the
        // material's default name.
        itemMeta.setDisplayName("§r");

        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event) {
        // Cancelling keeps the filler in its slot.
        event.setCancelled(true);
    }
}
