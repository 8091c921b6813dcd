/*
 * Walks a connected path of cells that hold a character. The walk starts at the character's first
 * occurrence in the joined layout and steps to an adjacent, unvisited, matching cell each time.
 * Neighbours are tried in the order up, right, left, down. The walk ends at the first cell that
 * has no such neighbour, so matching cells off the path are not collected.
 */
package dev.renvirel.vanguardranks.menu.gui.flows;

import dev.renvirel.vanguardranks.utils.Point2D;
import dev.renvirel.vanguardranks.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SnakeFlow {
    public static List<Integer> apply(String[] structure, Character c) {
        List<Integer> indexes = new ArrayList<>();
        String flatStructure = String.join("", structure);
        // When nothing matches, the result is an empty list.
        int index = flatStructure.indexOf(c);
        if (index < 0) {
            return indexes;
        }

        Point2D currentPoint = Utils.getGridPoint(index);
        boolean stop = false;
        indexes.add(index);

        while (!stop) {
            ArrayList<Point2D> points = new ArrayList<>(List.of(
                    currentPoint.up(),
                    currentPoint.right(),
                    currentPoint.left(),
                    currentPoint.down()
            ));

            boolean found = false;

            for (Point2D point : points) {
                index = Utils.getGridIndex(point.getY(), point.getX());
                // A neighbour whose index falls outside the joined layout is skipped.
                if (index < 0 || index >= flatStructure.length()) {
                    continue;
                }

                char ingredient = flatStructure.charAt(index);
                // Visited cells are never revisited, which keeps the walk finite.
                if (ingredient == c && !indexes.contains(index)) {
                    indexes.add(index);
                    currentPoint = point;
                    found = true;
                    // The walk takes the first matching neighbour in priority order, so the path
                    // is greedy and never backtracks.
                    break;
                }
            }

            if (!found) {
                stop = true;
            }
        }

        return indexes;
    }
}
