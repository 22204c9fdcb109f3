package block.clever.model;

import java.io.Serializable;

/**
 * A target shape as in the level format [w, h, c0 .. c(w*h-1)], where k >= 1 is a cell of piece k
 * and 0 is outside the target, plus where the pieces lie and the time spent on it.
 */
public class Level implements Serializable {
    public int w, h;
    public int[] cells;
    public int index;
    public boolean hasTime;
    public long time;
    public int[] pieceX, pieceY;

    public void load(int[] data) {
        w = data[0];
        h = data[1];
        cells = new int[w * h];
        System.arraycopy(data, 2, cells, 0, w * h);
    }

    public int pieceCount() {
        int n = 0;
        for (int c : cells) n = Math.max(n, c);
        return n;
    }
}
