/*
 * Supplies the stack shown in one GUI slot and reacts to clicks on it; Gui routes each click to
 * the provider in the clicked slot.
 */
package dev.renvirel.vanguardranks.menu.gui;

import dev.renvirel.vanguardranks.rank.Rank;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public interface ItemProvider {

    ItemStack getItemStack();

    /**
     * Both hydrate overloads do nothing by default, so an implementation overrides only the one it
     * needs.
     */
    default void hydrate(@NotNull OfflinePlayer player) {

    }

    default void hydrate(@NotNull OfflinePlayer player, Rank rank) {

    }

    void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event);
}
