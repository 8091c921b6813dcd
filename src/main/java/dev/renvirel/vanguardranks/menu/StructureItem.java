/*
 * Pairs a layout character with its item and slot role. Lombok supplies getters, setters, equals,
 * hashCode and both constructors.
 */
package dev.renvirel.vanguardranks.menu;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.bukkit.inventory.ItemStack;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class StructureItem {
    private Character ingredient;
    private ItemStack itemStack;
    private StructureFunction function;

    @SuppressWarnings("MethodDoesntCallSuperMethod")
    @Override
    public StructureItem clone() {
        // The stack is cloned so the copy can be changed without touching the original; a null
        // stack throws here.
        return new StructureItem(ingredient, itemStack.clone(), function);
    }
}
