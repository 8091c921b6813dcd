/*
 * Menu button that moves the open Gui forward one page. getItemStack renames the wrapped stack to
 * the configured next-page text. A click reads the Gui from the clicked inventory's holder and
 * calls nextPage on it.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.menu.gui.Gui;
import dev.renvirel.vanguardranks.menu.gui.ItemProvider;
import dev.renvirel.vanguardranks.messages.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.jetbrains.annotations.NotNull;

public class ForwardItem implements ItemProvider {

    ItemStack itemStack;

    public ForwardItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    @Override
    public ItemStack getItemStack() {
        ItemMeta itemMeta = itemStack.getItemMeta();
        // Stacks without meta, such as air, are returned without the name.
        if (itemMeta == null) return itemStack;

        itemMeta.setDisplayName(Messages.format(Messages.guiNext));

        // getItemMeta hands back a copy, so the rename only takes effect once it is written back;
        // the wrapped stack itself changes on each call.
        itemStack.setItemMeta(itemMeta);

        return itemStack;
    }

    @Override
    public void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event) {
        // The cast needs the inventory holder to be a Gui; any other holder throws
        // ClassCastException.
        Gui gui = (Gui) event.getInventory().getHolder();
        gui.nextPage();
    }
}
