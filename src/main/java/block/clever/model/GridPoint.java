/*
 * An immutable integer pair compared by value, so equal points match as HashMap keys and in
 * List.contains.
 */
package block.clever.model;

import java.io.Serializable;

/**
 * A lattice point or cell of the grid.
 */
public class GridPoint implements Serializable {
    public final int x, y;

    public GridPoint(int x, int y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GridPoint && ((GridPoint) o).x == x && ((GridPoint) o).y == y;
    }

    @Override
    public int hashCode() {
        return x * 31 + y;
    }
}
