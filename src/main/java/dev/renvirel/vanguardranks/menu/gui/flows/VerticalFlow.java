/*
 * Collects the flat positions of a character column by column, left to right, and top to bottom
 * within each column.
 */
package dev.renvirel.vanguardranks.menu.gui.flows;

import dev.renvirel.vanguardranks.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class VerticalFlow {
    public static List<Integer> apply(String[] structure, Character c) {
        List<Integer> indexes = new ArrayList<>();
        String flatStructure = String.join("", structure);

        // The column count is fixed at 9 whatever the row strings hold. Rows are visited once per
        // column, so each column's matches come out before the next column's.
        for (int x = 0; x < 9; x++) {
            for (int y = 0; y < structure.length; y++) {
                int index = Utils.getGridIndex(y, x);
                char ingredient = flatStructure.charAt(index);
                if (ingredient == c) {
                    indexes.add(index);
                }
            }
        }

        return indexes;
    }
}
