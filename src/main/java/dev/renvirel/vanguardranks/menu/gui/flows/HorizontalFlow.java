/*
 * Collects the flat positions of every occurrence of a character in a grid layout, reading rows
 * top to bottom and each row left to right.
 */
package dev.renvirel.vanguardranks.menu.gui.flows;

import java.util.ArrayList;
import java.util.List;

public class HorizontalFlow {
    public static List<Integer> apply(String[] structure, Character c) {
        List<Integer> indexes = new ArrayList<>();
        // Joining the rows makes positions count on across rows. For example, with two 9-character
        // rows, row two's first slot is 9.
        String flatStructure = String.join("", structure);

        for (int index = 0; index < flatStructure.length(); index++) {
            char ingredient = flatStructure.charAt(index);
            // The Character argument is unboxed for this comparison, so it must not be null.
            if (ingredient == c) {
                indexes.add(index);
            }
        }

        return indexes;
    }
}
