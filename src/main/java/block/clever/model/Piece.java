package block.clever.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One polyomino. cells are in the target's coordinates (where the piece belongs); x and y are the
 * board cell where the piece's bounding box (minX, minY) currently lies.
 */
public class Piece implements Serializable {
    public final int id;
    public final int tileIndex;
    public final List<GridPoint> cells = new ArrayList<GridPoint>();
    public int minX = Integer.MAX_VALUE, maxX = Integer.MIN_VALUE, minY = Integer.MAX_VALUE, maxY = Integer.MIN_VALUE;
    public int x, y;
    public List corners = new ArrayList();
    public Map nextCorners = new HashMap();
    public Map prevCorners = new HashMap();

    public Piece(int id) {
        this.id = id;
        tileIndex = (id - 1) % 12 + 1;
    }

    void add(int cx, int cy) {
        cells.add(new GridPoint(cx, cy));
        minX = Math.min(minX, cx);
        maxX = Math.max(maxX, cx);
        minY = Math.min(minY, cy);
        maxY = Math.max(maxY, cy);
    }

    public boolean contains(int cx, int cy) {
        return cells.contains(new GridPoint(cx, cy));
    }

    /**
     * Links the outline's lattice corners clockwise (interior on the right, y down) into one loop
     * that starts at the top-left corner.
     */
    public void computeOutline() {
        nextCorners.clear();
        prevCorners.clear();
        corners.clear();
        GridPoint start = null;
        for (GridPoint c : cells) {
            int[][] sides = {{0, -1, 0, 0, 1, 0}, {1, 0, 1, 0, 1, 1}, {0, 1, 1, 1, 0, 1}, {-1, 0, 0, 1, 0, 0}};
            for (int[] s : sides) {
                if (!contains(c.x + s[0], c.y + s[1])) {
                    GridPoint from = new GridPoint(c.x + s[2], c.y + s[3]);
                    GridPoint to = new GridPoint(c.x + s[4], c.y + s[5]);
                    nextCorners.put(from, to);
                    prevCorners.put(to, from);
                    if (start == null || from.y < start.y || (from.y == start.y && from.x < start.x)) start = from;
                }
            }
        }
        GridPoint p = start;
        do {
            corners.add(p);
            p = (GridPoint) nextCorners.get(p);
        } while (!p.equals(start));
    }
}
