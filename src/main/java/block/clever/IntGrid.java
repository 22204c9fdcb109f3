package block.clever;

import android.content.Context;

import block.clever.model.Board;
import block.clever.model.Level;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * A level set: its rows are level arrays. For modes 0..8 it also keeps which levels are solved:
 * level 0 is unlocked, a solved level unlocks the next, and solved stays solved.
 */
public class IntGrid {
    static final IntGrid[] grids = new IntGrid[9];
    final int[][] rows;
    final Level[] levels;
    final boolean[] solved;
    int mode = -1;

    public IntGrid(int[][] rows) {
        this.rows = rows;
        levels = new Level[rows.length];
        solved = new boolean[rows.length];
    }

    /** The level set of a mode, read from its asset once, with the stored progress. */
    public static synchronized IntGrid get(Context context, int mode) {
        if (grids[mode] == null) {
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("mode" + mode + ".txt")));
                IntGrid grid = new IntGrid(new Gson().fromJson(reader, int[][].class));
                reader.close();
                grid.mode = mode;
                String flags = context.getSharedPreferences("progress", Context.MODE_PRIVATE).getString("solved" + mode, "");
                for (int i = 0; i < flags.length() && i < grid.solved.length; i++) grid.solved[i] = flags.charAt(i) == '1';
                grids[mode] = grid;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return grids[mode];
    }

    public static void save(Context context, IntGrid grid) {
        StringBuilder flags = new StringBuilder();
        for (boolean s : grid.solved) flags.append(s ? '1' : '0');
        context.getSharedPreferences("progress", Context.MODE_PRIVATE).edit().putString("solved" + grid.mode, flags.toString()).commit();
    }

    public static int solvedCount(int mode) {
        int n = 0;
        if (grids[mode] != null) {
            for (boolean s : grids[mode].solved) if (s) n++;
        }
        return n;
    }

    public int size() {
        return rows.length;
    }

    /** The level, kept while the app runs so its pieces stay where they were left. */
    public Level getLevel(int i) {
        if (levels[i] == null) levels[i] = getTimeAttackLevel(i);
        return levels[i];
    }

    public Level getTimeAttackLevel(int i) {
        Level level = new Level();
        level.load(rows[i]);
        level.index = i;
        return level;
    }

    public boolean isSolved(int i) {
        return solved[i];
    }

    public boolean isUnlocked(int i) {
        return i == 0 || solved[i] || solved[i - 1];
    }

    public void setSolved(int i) {
        solved[i] = true;
    }

    public void update(Level level) {
        levels[level.index] = level;
    }

    /** Lays the level's pieces out as its solution on a board of the given size. */
    public void loadSolution(Context context, Level level, int columns, int rows) {
        Board board = new Board(level);
        board.applyHints(board.pieces.size());
    }
}
