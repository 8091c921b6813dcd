package dev.renvirel.vanguardranks.utils;

import lombok.Getter;

/**
 * An immutable grid point: y is the row and x the column.
 */
@Getter
public class Point2D {
    private final int y;
    private final int x;

    public Point2D(int y, int x) {
        this.y = y;
        this.x = x;
    }

    /**
     * Each step returns a new point and checks no bounds, so up() from row 0 gives row -1.
     */
    public Point2D up() {
        return new Point2D(y - 1, x);
    }

    public Point2D down() {
        return new Point2D(y + 1, x);
    }

    public Point2D left() {
        return new Point2D(y, x - 1);
    }

    public Point2D right() {
        return new Point2D(y, x + 1);
    }
}
