// Stand-in for the tool that made the game's board files; the server stand-in makes its puzzles with it too.
package gameserver;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

public class BoardMaker {
    static final int[] DX = {1, -1, 0, 0}, DY = {0, 0, 1, -1};

    /** Splits the w x h rectangle into pieces 1..n, each outlined by one simple loop. */
    public static int[] make(int w, int h, int pieces, Random rnd) {
        int n = w * h;
        int[] g = new int[n];
        while (true) {
            Arrays.fill(g, 0);
            for (int k = 0; k < pieces; ) {
                int i = rnd.nextInt(n);
                if (g[i] == 0) g[i] = ++k;
            }
            // Grow: a random empty cell joins the piece of a random neighbour.
            for (int left = n - pieces; left > 0; ) {
                int i = rnd.nextInt(n), d = rnd.nextInt(4);
                int x = i % w + DX[d], y = i / w + DY[d];
                if (g[i] == 0 && x >= 0 && y >= 0 && x < w && y < h && g[y * w + x] != 0) {
                    g[i] = g[y * w + x];
                    left--;
                }
            }
            if (simple(g, w, h, pieces)) {
                int[] level = new int[n + 2];
                level[0] = w;
                level[1] = h;
                System.arraycopy(g, 0, level, 2, n);
                return level;
            }
        }
    }

    /**
     * Each piece is connected by construction. Its outline is one simple loop when no vertex is a
     * pinch and its convex corners outnumber its concave ones by exactly 4 (each hole takes 4 off).
     */
    static boolean simple(int[] g, int w, int h, int pieces) {
        int[] size = new int[pieces + 1], turn = new int[pieces + 1];
        for (int v : g) size[v]++;
        for (int y = 0; y <= h; y++) {
            for (int x = 0; x <= w; x++) {
                // The 4 cells around vertex (x, y), clockwise.
                int[] q = {at(g, w, h, x - 1, y - 1), at(g, w, h, x, y - 1),
                    at(g, w, h, x, y), at(g, w, h, x - 1, y)};
                for (int i = 0; i < 4; i++) {
                    int k = q[i], c = 0, first = i;
                    for (int j = 3; j >= 0; j--) {
                        if (q[j] == k) {
                            c++;
                            first = j;
                        }
                    }
                    if (k == 0 || first < i) continue;
                    if (c == 2 && i < 2 && q[i + 2] == k) return false; // pinch
                    turn[k] += c == 1 ? 1 : c == 3 ? -1 : 0;
                }
            }
        }
        for (int k = 1; k <= pieces; k++) {
            if (size[k] < 2 || turn[k] != 4) return false;
        }
        return true;
    }

    static int at(int[] g, int w, int h, int x, int y) {
        return x < 0 || y < 0 || x >= w || y >= h ? 0 : g[y * w + x];
    }

    /** Appends one JSON int[][] of count levels; piece counts are minPieces + 0..spread-1. */
    static void levels(StringBuilder sb, int count, int size, int minPieces, int spread,
            Random rnd) {
        sb.append('[');
        for (int i = 0; i < count; i++) {
            if (i > 0) sb.append(',');
            int[] level = make(size, size, minPieces + rnd.nextInt(spread), rnd);
            sb.append(Arrays.toString(level).replace(" ", ""));
        }
        sb.append("]\n");
    }

    public static void main(String[] args) throws IOException {
        File dir = new File(args[0]);
        dir.mkdirs();
        for (int m = 0; m <= 8; m++) {
            StringBuilder sb = new StringBuilder();
            levels(sb, 200, 4 + m / 2, 3 + m, 1, new Random(m));
            Files.writeString(new File(dir, "mode" + m + ".txt").toPath(), sb);
        }
        String[] names = {"easy", "medium", "hard"};
        for (int d = 0; d < 3; d++) {
            StringBuilder sb = new StringBuilder();
            Random rnd = new Random(100 + d);
            for (int run = 0; run < 999; run++) levels(sb, 30, 4 + d, 3 + d, 2, rnd);
            Files.writeString(new File(dir, names[d] + ".txt").toPath(), sb);
        }
    }
}
