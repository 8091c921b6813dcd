/*
 * Menu button that closes the clicking player's inventory. Each call to getItemStack renames the
 * wrapped stack to the configured close text and returns that same stack.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.menu.gui.ItemProvider;
import dev.renvirel.vanguardranks.messages.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class CloseItem implements ItemProvider {
    ItemStack itemStack;

    public CloseItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    @Override
    public ItemStack getItemStack() {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Stacks without meta, such as air, come back without the close name.
        if (itemMeta == null) return itemStack;

        itemMeta.setDisplayName(Messages.format(Messages.guiClose));

        // The edited meta is a copy and must be written back to show up on the stack.
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event) {
        player.closeInventory();
    }
}
