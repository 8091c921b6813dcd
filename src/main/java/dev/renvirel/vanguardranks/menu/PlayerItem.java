/*
 * Player-head menu item whose name and lore are templates filled in for one player and rank.
 * hydrate points the skull at the player, runs each line through Messages.format and then
 * PlaceholderAPI, and writes the result back into the wrapped stack. The three-argument
 * constructor hydrates at once, while the one-argument form leaves the templates as they are until
 * hydrate is called. Clicking only closes the menu.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.menu.gui.ItemProvider;
import dev.renvirel.vanguardranks.messages.Messages;
import dev.renvirel.vanguardranks.rank.Rank;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;
import org.jetbrains.annotations.NotNull;

public class PlayerItem implements ItemProvider {

    @Getter
    private ItemStack itemStack;

    public PlayerItem(ItemStack itemStack) {
        this.itemStack = itemStack;
    }

    public PlayerItem(ItemStack itemStack, OfflinePlayer player, Rank playerRank) {
        this.itemStack = itemStack;
        hydrate(player, playerRank);
    }

    @Override
    public void handleClick(@NotNull Player player, @NotNull InventoryClickEvent event) {
        player.closeInventory();
    }

    @Override
    public void hydrate(@NotNull OfflinePlayer player, Rank playerRank) {
        // The cast below needs the meta to be SkullMeta, so the wrapped stack must be a player
        // head.
        if (itemStack.getItemMeta() == null) return;

        SkullMeta skullMeta = (SkullMeta) itemStack.getItemMeta();
        skullMeta.setOwningPlayer(player);

        // Name and lore are read from fresh meta copies; skullMeta differs from them only in its
        // owner at this point.
        String displayName = itemStack.getItemMeta().getDisplayName();
        displayName = PlaceholderAPI.setPlaceholders(player, Messages.format(player, playerRank, displayName));

        List<String> playerStackLores = new ArrayList<>();

        // A stack without lore gets an empty lore list.
        if (itemStack.getItemMeta().getLore() != null) {
            playerStackLores = itemStack.getItemMeta().getLore();
            playerStackLores.replaceAll(s -> PlaceholderAPI.setPlaceholders(player, Messages.format(player, playerRank, s)));
        }

        skullMeta.setDisplayName(displayName);
        skullMeta.setLore(playerStackLores);

        // The filled text replaces the templates, so a second hydrate works on the already filled
        // lines.
        itemStack.setItemMeta(skullMeta);
    }
}
