/*
 * Describes a chest layout as rows of nine characters and turns it into one ItemProvider per slot
 * for a given page. Each character is bound to a fixed ItemStack, an ItemProvider or a Flow. The
 * first two fill every slot holding that character, while a Flow marks slots that take a
 * page-sized slice of contents in the slot order its Flow class produces. bake looks up the
 * plugin's structure recipe so that flow slots a page leaves unfilled show the rank item.
 */
package dev.renvirel.vanguardranks.menu.gui;

import dev.renvirel.vanguardranks.VanguardRanks;
import dev.renvirel.vanguardranks.menu.StructureRecipe;
import dev.renvirel.vanguardranks.menu.gui.flows.Flow;
import dev.renvirel.vanguardranks.menu.gui.flows.HorizontalFlow;
import dev.renvirel.vanguardranks.menu.gui.flows.SnakeFlow;
import dev.renvirel.vanguardranks.menu.gui.flows.VerticalFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import lombok.Setter;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.jetbrains.annotations.NotNull;

public class Structure {

    /**
     * Holds an ItemStack, ItemProvider or Flow per character; bake tells them apart with
     * instanceof.
     */
    private final HashMap<Character, Object> ingredients = new HashMap<>();
    private final HashMap<Character, List<Integer>> indexes = new HashMap<>();
    private final String[] structure;


    /**
     * Slot count of the most recently added flow ingredient, used by getContentPages as the page
     * size.
     */
    private int availableSlots = 0;
    @Setter
    private List<ItemProvider> contents = new ArrayList<>();

    public Structure(String... structure) {
        // Rows may be passed separately or joined with newlines, and spaces are removed first, so
        // "x x x x x x x x x" counts as nine slots.
        structure = String.join("\n", structure)
                .replaceAll(" ", "")
                .split("\n");

        for (String s : structure) {
            if (s.length() != 9)
                throw new IllegalArgumentException("Structure width must contain 9 slots");
        }

        this.structure = structure;
    }

    // index of the last page, counted from 0
    public int getContentPages() {
        // 20 contents with 9 flow slots gives ceil(20 / 9) - 1 = 2; no contents gives max(0, -1) =
        // 0.
        return Math.max(0, (int) Math.ceil((double) contents.size() / availableSlots) - 1);
    }

    public int size() {
        return this.structure.length * 9;
    }

    private List<Integer> createFlowIndexes(char c, Flow flow) {
        switch (flow) {
            case SNAKE:
                return SnakeFlow.apply(this.structure, c);
            case VERTICAL:
                return VerticalFlow.apply(this.structure, c);
            default:
                return HorizontalFlow.apply(this.structure, c);
        }
    }

    public Structure addIngredient(@NotNull Character character, @NotNull Flow flow) {
        if (ingredients.containsKey(character))
            throw new IllegalArgumentException("Character '" + character + "' is already used");


        // Each character can be bound only once, and this flow's slot list also replaces
        // availableSlots.
        List<Integer> flowIndexes = createFlowIndexes(character, flow);
        this.availableSlots = flowIndexes.size();
        indexes.put(character, flowIndexes);
        ingredients.put(character, flow);

        return this;
    }

    public List<Integer> findIndexes( char c) {
        ArrayList<Integer> indexes = new ArrayList<>();
        // The slot index is row * 9 + column, so a character in the second row and third column
        // gives 11.
        String flatStructure = String.join("", this.structure);
        for (int i = 0; i < flatStructure.length(); i++) {
            if(flatStructure.charAt(i) == c) {
                indexes.add(i);
            }
        }
        return indexes;
    }

    public Structure addIngredient(@NotNull Character character, @NotNull ItemStack itemStack) {
        if (ingredients.containsKey(character))
            throw new IllegalArgumentException("Character '" + character + "' is already used");

        ingredients.put(character, itemStack);
        indexes.put(character, findIndexes(character));

        return this;
    }

    public Structure addIngredient(@NotNull Character character, @NotNull ItemProvider itemProvider) {
        if (ingredients.containsKey(character))
            throw new IllegalArgumentException("Character '" + character + "' is already used");

        ingredients.put(character, itemProvider);
        indexes.put(character, findIndexes(character));

        return this;
    }
    public List<ItemProvider> bake(Integer page) {

        VanguardRanks plugin = VanguardRanks.getInstance();
        StructureRecipe structureRecipe = plugin.configManager.getMenuManager().getStructureRecipe();

        // Every slot starts as the same AIR wrapper instance and is replaced only where an
        // ingredient character appears.
        List<ItemProvider> bakedIngredients = new ArrayList<>(Collections.nCopies(size(), new ItemWrapper(new ItemStack(Material.AIR))));
         for (Character c : ingredients.keySet()) {
             Object ingredient = ingredients.get(c);

             if (ingredient instanceof ItemStack) {
                 for(int index: indexes.get(c)) {
                     // A new wrapper for each slot, all around the same ItemStack.
                     bakedIngredients.set(index, new ItemWrapper((ItemStack) ingredient));
                 }
             }

             if (ingredient instanceof ItemProvider) {
                 for (int index : indexes.get(c)) {
                     bakedIngredients.set(index, (ItemProvider) ingredient);
                 }
             }

             if (ingredient instanceof Flow) {
                List<Integer> contentIndexes = indexes.get(c);

                // With n flow slots, page p takes contents from n * p up to n * (p + 1) or the end
                // of the list; for 20 items, 9 slots and page 2 that is items 18 and 19, leaving
                // seven slots for the placeholder.
                List<ItemProvider> paginatedContent = contents.subList(
                        contentIndexes.size() * page, Math.min(contentIndexes.size() * (page + 1), contents.size())
                );
                Iterator<ItemProvider> iterator = paginatedContent.iterator();

                // slots past the page's content get the rank placeholder item
                for(int index: contentIndexes) {
                    // getRankItem is reached only once the slice is used up, and it throws
                    // IllegalStateException if the recipe has no RANK item.
                    ItemProvider content = iterator.hasNext() ? iterator.next() : new ItemWrapper(structureRecipe.getRankItem().getItemStack());
                    bakedIngredients.set(index, content);
                }
             }

         }

        return bakedIngredients;

    }
}
