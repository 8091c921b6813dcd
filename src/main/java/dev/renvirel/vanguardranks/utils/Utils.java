package dev.renvirel.vanguardranks.utils;

public class Utils {

    // Grids are 9 columns wide; returns -1 for a column outside the grid
    public static int getGridIndex(int row, int col) {
        // Only the column is checked; a negative or oversized row still yields an index.
        if(col < 0 || col>= 9) {
            return -1;
        }
        return row * 9 + col;
    }

    // Converts a slot index back to (row, column)
    public static Point2D getGridPoint(int index) {
        // Negative indexes give a negative column, since Java division truncates toward zero.
        return new Point2D(index / 9, index % 9);
    }

}
