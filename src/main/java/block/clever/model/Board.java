package block.clever.model;

import block.clever.App;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The play area of columns x rows cells: the level's target at the top, centred, and its pieces,
 * which start in the tray below it. The pieces' places are kept in the level.
 */
public class Board implements Serializable {
    public static int columns, rows;
    public final Level level;
    public final List<Piece> pieces = new ArrayList<Piece>();
    public final int targetX, targetY = 0;
    public int placedCount;
    public boolean finished;

    public Board(Level level) {
        this.level = level;
        columns = App.instance.columns;
        rows = App.instance.rows;
        targetX = (columns - level.w) / 2;
        for (int k = 1; k <= level.pieceCount(); k++) pieces.add(new Piece(k));
        for (int i = 0; i < level.cells.length; i++) {
            if (level.cells[i] > 0) pieces.get(level.cells[i] - 1).add(i % level.w, i / level.w);
        }
        if (level.pieceX == null || level.pieceX.length != pieces.size()) reset();
        refresh();
    }

    /**
     * Puts every piece back in the tray: each at the first place where it covers neither the
     * target nor another piece, scanning the rows below the target first, then those beside it.
     * Where none is free, it goes to the tray's first row over what lies there.
     */
    public void reset() {
        boolean[][] used = new boolean[columns][rows];
        for (int i = 0; i < level.cells.length; i++) {
            if (level.cells[i] > 0) used[targetX + i % level.w][targetY + i / level.w] = true;
        }
        int top = targetY + level.h + 1;
        level.pieceX = new int[pieces.size()];
        level.pieceY = new int[pieces.size()];
        for (Piece p : pieces) {
            int x = 0, y = Math.min(top, rows - 1 - (p.maxY - p.minY));
            search:
            for (int i = 0; i < rows; i++) {
                for (int fx = 0; fx + p.maxX - p.minX < columns; fx++) {
                    if (fits(p, fx, (top + i) % rows, used)) {
                        x = fx;
                        y = (top + i) % rows;
                        break search;
                    }
                }
            }
            for (GridPoint c : p.cells) used[x + c.x - p.minX][y + c.y - p.minY] = true;
            level.pieceX[p.id - 1] = x;
            level.pieceY[p.id - 1] = y;
        }
    }

    private boolean fits(Piece p, int x, int y, boolean[][] used) {
        for (GridPoint c : p.cells) {
            int by = y + c.y - p.minY;
            if (by >= rows || used[x + c.x - p.minX][by]) return false;
        }
        return true;
    }

    /** Reads the pieces' places from the level and counts those that lie on the target. */
    public void refresh() {
        int[] cover = new int[level.cells.length];
        placedCount = 0;
        finished = true;
        for (Piece p : pieces) {
            p.x = level.pieceX[p.id - 1];
            p.y = level.pieceY[p.id - 1];
            boolean inside = true;
            for (GridPoint c : p.cells) {
                int tx = p.x + c.x - p.minX - targetX, ty = p.y + c.y - p.minY - targetY;
                if (tx < 0 || ty < 0 || tx >= level.w || ty >= level.h || level.cells[ty * level.w + tx] == 0) {
                    inside = false;
                } else if (++cover[ty * level.w + tx] > 1) {
                    finished = false;
                }
            }
            if (inside) placedCount++;
        }
        finished &= placedCount == pieces.size();
    }

    public void move(Piece p, int x, int y) {
        level.pieceX[p.id - 1] = x;
        level.pieceY[p.id - 1] = y;
        refresh();
    }

    private boolean atSolution(Piece p) {
        return p.x == targetX + p.minX && p.y == targetY + p.minY;
    }

    /** Puts the first piece that is not where the solution has it there; false when none is left. */
    public boolean showHint() {
        for (Piece p : pieces) {
            if (!atSolution(p)) {
                move(p, targetX + p.minX, targetY + p.minY);
                return true;
            }
        }
        return false;
    }

    /** Puts the first count pieces where the solution has them. */
    public void applyHints(int count) {
        for (int i = 0; i < count && i < pieces.size(); i++) {
            Piece p = pieces.get(i);
            move(p, targetX + p.minX, targetY + p.minY);
        }
    }
}
