/*
 * Holds how a rank button looks under one rank status. This covers the name template, the lore
 * placed before and after the rank's own lore, whether that rank lore is shown at all, and the
 * icon spec. All fields are final, and Lombok generates the getters.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.rank.RankStatus;
import dev.renvirel.vanguardranks.utils.ItemStackBuilder;

import java.util.List;

import lombok.Getter;

import org.bukkit.inventory.ItemStack;

@Getter
public class MenuStatus {

    private final RankStatus status;
    private final String displayName;
    private final List<String> appendLore;
    private final List<String> prependLore;
    private final boolean displayLore;
    private final String icon;
    private final Integer iconAmount;
    private final Integer iconModelData;
    /**
     * The Boolean flag is unboxed into a primitive field, so passing null throws; Lombok names its
     * getter isDisplayLore.
     */
    public MenuStatus(RankStatus status, String displayName, List<String> appendLore, List<String> prependLore, String icon, Integer iconAmount, Integer iconModelData, Boolean displayLore) {
        this.status = status;
        this.displayName = displayName;
        this.appendLore = appendLore;
        this.prependLore = prependLore;
        this.icon = icon;
        this.iconAmount = iconAmount;
        this.iconModelData = iconModelData;
        this.displayLore = displayLore;
    }

    /**
     * Builds a new stack from the icon name, amount and model data on every call.
     */
    public ItemStack getIconStack() {
        return ItemStackBuilder.valueOf(icon, iconAmount, iconModelData, null, null);
    }
}
