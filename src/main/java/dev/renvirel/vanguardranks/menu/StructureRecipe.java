/*
 * Builds menu items from a configuration section. Each key's first character becomes the
 * ingredient letter, and its value is read either as a sub-section (icon, amount, model data,
 * name, lore, function) or as a bare material name. The constructor loads every non-null key into
 * items in key order. The lookup methods filter that list by function: the single-item getters
 * return the first match and throw IllegalStateException when there is none.
 */
package dev.renvirel.vanguardranks.menu;

import dev.renvirel.vanguardranks.utils.ItemStackBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.Getter;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;

public class StructureRecipe {
    /**
     * Filled once by the constructor, in the order the section returns its keys; the single-item
     * getters below rely on that order to pick the first match.
     */
    @Getter
    private List<StructureItem> items = new ArrayList<>();


    public StructureRecipe(ConfigurationSection section) {
        for (String key : section.getKeys(false)) {

            if (section.get(key) == null) {
                continue;
            }

            // An empty key is passed on as "." so that charAt(0) in loadStack has a character to
            // read; for other keys only the first character is kept, so keys "b" and "border" both
            // give ingredient 'b'.
            items.add(loadSection(section, key.isEmpty() ? "." : key));

        }

    }

    /**
     * Missing fields fall back to icon AIR, amount 1, model data 0 and function DECORATIVE; a
     * missing display name stays null and a missing lore list comes back empty from getStringList.
     */
    private StructureItem loadStack(ConfigurationSection subSection, String ingredient) {

        // load the item plus its function
        String material = subSection.getString("icon", "AIR");
        Integer amount = subSection.getInt("icon_amount", 1);
        Integer modelData = subSection.getInt("icon_model_data", 0);
        String displayName = subSection.getString("display_name");
        List<String> lore = subSection.getStringList("lore");
        StructureFunction function = StructureFunction.fromString(subSection.getString("function", "DECORATIVE"));

        ItemStack itemStack = ItemStackBuilder.valueOf(material, amount, modelData, displayName, lore);

        StructureItem structureItem = new StructureItem();
        structureItem.setIngredient(ingredient.charAt(0));
        structureItem.setItemStack(itemStack);
        structureItem.setFunction(function);

        return structureItem;
    }

    /**
     * Handles entries whose value is just a material name, giving a single item with no model
     * data, name or lore.
     */
    private StructureItem loadStack(String material, String ingredient) {

        // a plain material entry is always decorative
        StructureFunction function = StructureFunction.DECORATIVE;

        ItemStack itemStack = ItemStackBuilder.valueOf(material, 1, null, null, null);

        StructureItem structureItem = new StructureItem();
        structureItem.setIngredient(ingredient.charAt(0));
        structureItem.setItemStack(itemStack);
        structureItem.setFunction(function);

        return structureItem;
    }

    private StructureItem loadSection(ConfigurationSection section, String subSection) {
        // getConfigurationSection returns null when the value is not a section, so the first
        // loadStack throws NullPointerException; the catch then reads the same value as a material
        // name, defaulting to AIR.
        try {
            return loadStack(section.getConfigurationSection(subSection), subSection);
        } catch (NullPointerException e) {
            return loadStack(section.getString(subSection, "AIR"), subSection);
        }
    }

    /**
     * Compares the enum by identity and adds item.clone() for each match rather than the stored
     * item.
     */
    private List<StructureItem> findByFunction(StructureFunction function) {
        List<StructureItem> items = new ArrayList<>();
        for (StructureItem item : this.items) {
            if (item.getFunction() == function) {
                items.add(item.clone());
            }
        }
        return items;
    }

    public List<StructureItem> getDecorativeItems() {
        return findByFunction(StructureFunction.DECORATIVE);
    }

    /**
     * Takes the first RANK entry in key order; Structure.bake calls this to fill flow slots that a
     * page leaves empty.
     */
    public StructureItem getRankItem () {
        return findByFunction(StructureFunction.RANK)
                .stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No rank item found in the structure recipe."));
    }

    public StructureItem getPlayerItem () {
        return findByFunction(StructureFunction.PLAYER)
                .stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No player item found in the structure recipe."));
    }

    public StructureItem getBackItem () {
        return findByFunction(StructureFunction.BACK)
                .stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No back item found in the structure recipe."));
    }

    public StructureItem getCloseItem () {
        return findByFunction(StructureFunction.CLOSE)
                .stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No close item found in the structure recipe."));
    }

    public StructureItem getForwardItem () {
        return findByFunction(StructureFunction.FORWARD)
                .stream().findFirst()
                .orElseThrow(() -> new IllegalStateException("No forward item found in the structure recipe."));
    }

    /**
     * Unlike findByFunction, this returns the stored items themselves, and it keeps every function
     * except RANK, including the navigation items.
     */
    public List<StructureItem> getStructuralItems() {
        return this.items.stream()
                .filter(item -> item.getFunction() != StructureFunction.RANK)
                .collect(Collectors.toList());
    }

}
