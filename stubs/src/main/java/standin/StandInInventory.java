/* Stand-in server (not Minecraft): hosts Bukkit plug-ins on the stand-in API, driven by console lines. */
package standin;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class StandInInventory implements Inventory {
    private final InventoryHolder holder;
    private final String title;
    private final ItemStack[] items;

    /**
     * Any size is accepted here; Bukkit's createInventory needs a multiple of 9 from 9 to 54.
     */
    public StandInInventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.title = title;
        this.items = new ItemStack[size];
    }

    @Override
    public int getSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int index) {
        return items[index];
    }

    @Override
    public void setItem(int index, ItemStack item) {
        items[index] = item == null ? null : item.clone();
    }

    @Override
    public InventoryHolder getHolder() {
        return holder;
    }

    /**
     * The title, then a line for each slot that is not empty: index, material, amount, name, lore.
     */
    public String describe() {
        StringBuilder text = new StringBuilder("open: " + title);
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].getType() != Material.AIR) {
                ItemMeta meta = items[i].getItemMeta();
                text.append("\nslot ").append(i).append(": ").append(items[i].getType()).append(" x").append(items[i].getAmount())
                        .append(meta == null ? "" : " | " + meta);
            }
        }
        return text.toString();
    }
}
