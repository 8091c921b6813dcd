package dev.renvirel.vanguardranks.utils;

import dev.renvirel.vanguardranks.messages.Messages;

import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStackBuilder {
    /**
     * An unknown material gives AIR; an amount or model data of 0 or null counts as unset, and the
     * name and lore are set only where given.
     */
    public static ItemStack valueOf(String material, Integer amount, Integer modelData, String displayName, List<String> lore) {
        // matchMaterial ignores case and accepts a "minecraft:" prefix, so "gold_ingot" gives
        // GOLD_INGOT.
        Material type = material == null ? null : Material.matchMaterial(material);
        // Only null or 0 becomes 1; any other amount is passed through unchecked.
        ItemStack itemStack = new ItemStack(type == null ? Material.AIR : type, amount == null || amount == 0 ? 1 : amount);

        // AIR has no meta to carry a name, lore or model data.
        ItemMeta itemMeta = itemStack.getItemMeta();
        if (itemMeta == null) return itemStack;

        if (modelData != null && modelData != 0) {
            itemMeta.setCustomModelData(modelData);
        }

        if (displayName != null) {
            itemMeta.setDisplayName(Messages.format(displayName));
        }

        if (lore != null && !lore.isEmpty()) {
            // Each lore line is colour-formatted separately; an empty list leaves the lore unset.
            itemMeta.setLore(lore.stream().map(Messages::format).toList());
        }

        // getItemMeta returns a copy, so none of the changes above take effect until it is set
        // back.
        itemStack.setItemMeta(itemMeta);
        return itemStack;
    }
}
