/*
 * Shows a Structure as a paged chest inventory, acting as both the inventory's holder and its
 * click listener. The constructor registers the instance for events and fixes the last page index
 * from the structure, so the structure's contents should be set first. setTitle must come before
 * open, which creates the inventory with that title. open and the page methods call bake, which
 * fetches the current page's providers from the structure, copies their stacks into the slots, and
 * keeps the list so each click reaches the provider in the clicked slot.
 */
package dev.renvirel.vanguardranks.menu.gui;

import java.util.List;
import java.util.Objects;

import lombok.Setter;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.plugin.Plugin;
import org.jetbrains.annotations.NotNull;

public class Gui implements Listener, InventoryHolder {

    private final Structure structure;
    /**
     * Index of the last page: 20 contents over 9 flow slots gives 2, so valid pages are 0 to 2; it
     * is not recomputed if the contents change later.
     */
    private final int maxPage;
    private Inventory inventory;


    private List<ItemProvider> contents;

    private Player player;
    private int page = 0;

    @Setter
    private String title;

    public Gui(Structure structure, Plugin plugin) {
        this.structure = structure;
        this.maxPage = structure.getContentPages();
        plugin.getServer().getPluginManager().registerEvents(this, plugin);
    }

    public void bake() {

        this.contents = structure.bake(page);

        for (int i = 0; i < contents.size(); i++) {
            inventory.setItem(i, contents.get(i).getItemStack());
        }
    }

    private boolean isLastPage() {
        return page == maxPage;
    }

    private boolean isFirstPage() {
        return page == 0;
    }

    private boolean hasNextPage() {
        return page < maxPage;
    }

    private boolean hasPreviousPage() {
        return page > 0;
    }

    /**
     * Stays on the last page rather than moving past maxPage; updateInventory pushes the re-baked
     * slots to the viewer.
     */
    public void nextPage() {
        if (!hasNextPage()) {
            return;
        }
        page++;
        bake();
        player.updateInventory();
    }

    public void previousPage() {
        if (!hasPreviousPage()) {
            return;
        }
        page--;
        bake();
        player.updateInventory();
    }

    public void open(Player player, int page) {
        this.player = player;
        this.inventory = Bukkit.createInventory(this, structure.size(), title);

        this.page = page;
        bake();

        player.openInventory(inventory);

    }

    public void open(Player player) {
        this.player = player;
        this.inventory = Bukkit.createInventory(this, structure.size(), title);
        bake();
        player.openInventory(inventory);
    }

    public void close () {
        player.closeInventory();
    }

    @EventHandler
    public void onInventoryClick(InventoryClickEvent event) {
        // Every click inside this inventory is cancelled so items cannot be taken out. Clicks with
        // a negative slot and shift-clicks stop there; the rest go to the provider at the same
        // index that bake filled.
        if (!Objects.equals(event.getClickedInventory(), inventory)) return;

        event.setCancelled(true);

        if (event.getSlot() < 0) return;
        if (event.isShiftClick()) return;
        Player player = (Player) event.getWhoClicked();

        ItemProvider itemProvider = contents.get(event.getSlot());
        if (itemProvider != null) {
            itemProvider.handleClick(player, event);
        }
    }

    @EventHandler
    public void onInventoryDrag(InventoryDragEvent e) {
        if (e.getInventory().equals(inventory)) {
            e.setCancelled(true);
            return;
        }

    }

    @NotNull
    @Override
    public Inventory getInventory() {
        return inventory;
    }
}
