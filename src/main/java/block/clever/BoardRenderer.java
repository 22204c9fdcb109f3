/*
 * Cuts a tile strip into per-texture bitmaps and paints each piece as a textured, outlined
 * polygon, plus a separate highlight outline, caching both per piece id. Drawing needs tiles and
 * tileSize, which only rebuildTiles fills, and it is reached through setState. rebuildTiles picks
 * columns and rows from the board-size preference and derives tileSize from the screen. drawPiece
 * creates the cache entry that drawHighlight requires. buildPath and buildInsetPath trace a
 * piece's outline corners into a Path shifted by a 6-density-unit margin.
 */
package block.clever;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import block.clever.model.GridPoint;
import block.clever.model.Piece;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Singleton that cuts tile bitmaps and draws cached piece bitmaps at the current tileSize. A
 * change of style, compact layout or theme discards the cache, and tiles are recut when style or
 * compact changes.
 */
public class BoardRenderer {
    /**
     * Created once by getInstance and shared by every caller.
     */
    private static BoardRenderer instance = null;
    /**
     * Filled by rebuildTiles from Shapes.circlePoints with radius tileSize / 2 and 16.
     */
    public float[][] gridPoints;
    /**
     * Edge length in pixels of one board cell, 0 until rebuildTiles runs; every piece bitmap and
     * path coordinate scales with it.
     */
    public int tileSize;
    private int style = -1;
    public static final int[] palette = new int[]{-12303292, -15929875, -5855578, -26802, -1420822, -15076475, -372057, -16769203, -15794099, -12779443, -11730898};
    public static final int[] paletteAlt = new int[]{-1579033, -15929875, -5855578, -26802, -1420822, -15076475, -372057, -45233, -9429, -4392447, -12668929, -10662145};
    public static final int[][] gradientColors = new int[][]{
            {-8584326, -6812002, -4188476, -1356051, -1211660},
            {-12105402, -10921128, -9276560, -6315618, -5920860, -4210242},
            {-7404800, -7143424, -4784128, -1638400, -1034952, -45235, -30840},
            {-10794470, -9282529, -8494555, -7375573, -3561921, -2967454},
            {-7536058, -5240486, -4384914, -2097037, -1368958, -307287, -161595},
            {-16776982, -15859312, -15793470, -14876492, -14278684, -10400514, -7239937},
            {-7259133, -4961536, -3713790, -1810685, -83580, -27062},
            {-11506426, -11440896, -9992448, -8148224, -6698237, -4724971, -4261374, -3473897},
            {-16756343, -16751447, -16744227, -15427863, -12734721, -8993537},
            {-16741817, -16486852, -16273831, -15273083, -14825106, -13240932},
            {-8295424, -6125568, -4810495, -3298560, -1982692, -140502, -7592},
            {-16750743, -16727615, -16716048, -16604251, -15695744, -13437712}
    };

    /**
     * Set only by setState for the "light" and "dark" themes, and used for the outline stroke.
     */
    private int lineColor;
    private int alpha;

    /**
     * Starts empty, so the first setState with any non-empty theme counts as a change.
     */
    public String theme = "";

    /**
     * Set true by rebuildTiles on wide screens and never reset to false here.
     */
    private boolean largeLayout = false;

    private boolean compact = false;

    public boolean isLarge() {
        return largeLayout;
    }

    // piece id -> {piece bitmap, highlight bitmap}
    private WeakHashMap pieceCache = new WeakHashMap();

    /**
     * Slots 1 to 12 hold the cut textures; rebuildTiles never fills slot 0, so piece.tileIndex
     * must fall in 1..12.
     */
    public Bitmap[] tiles = new Bitmap[12 + 1];

    /**
     * Fixed at the first getInstance call and used by rebuildTiles to size cells.
     */
    public int width, height;

    private BoardRenderer(int w, int h) {

        width = w;
        height = h;

    }

    /**
     * Later calls return the existing instance and ignore w and h; context is not read.
     */
    public static synchronized BoardRenderer getInstance(Context context, int w, int h) {
        if (instance == null) {
            instance = new BoardRenderer(w, h);
        }

        return instance;
    }


    /**
     * Recycled bitmaps can no longer be drawn, so callers must not keep bitmaps from drawPiece or
     * drawHighlight across a cache clear.
     */
    public void clearCache() {
        Iterator it = pieceCache.values().iterator();
        while (it.hasNext()) {
            Bitmap[] pair = (Bitmap[]) it.next();
            if (pair[0] != null) pair[0].recycle();
            if (pair[1] != null) pair[1].recycle();
        }
        pieceCache = new WeakHashMap();
    }

    private void rebuildTiles() {

        // Cached pieces were drawn at the old tileSize and textures, so they are dropped before
        // either changes.
        clearCache();

        // Preference 2 gives 15 columns, 1 gives 12, and anything else 10. rows starts at 12 only
        // for the tileSize calculation below.
        switch (Pref.getBoardSize(App.instance)) {

            case 2:
                App.instance.columns = 15;
                App.instance.rows = 12;
                break;

            case 1:
                App.instance.columns = 12;
                App.instance.rows = 12;
                break;

            default:
                App.instance.columns = 10;
                App.instance.rows = 12;
                break;
        }

        // Example: width 1080, height 1920, density 3, 10 columns gives 1080 / 10 = 108 and (1920
        // - 228) / 12 = 141, so tileSize is 108.
        tileSize = (int) Math.min(width / App.instance.columns, (height - 76 * App.instance.density) / App.instance.rows);

        int vPadding = 50;

        // The second test overrides the first, so a screen of 728 density units or more ends with
        // vPadding 90.
        if (App.instance.screenWidth >= 468 * App.instance.density) {
            vPadding = 60;
            largeLayout = true;
        }

        if (App.instance.screenWidth >= 728 * App.instance.density) {
            vPadding = 90;
            largeLayout = true;
        }

        // rows is recomputed from the real tileSize to fill the remaining height, and compact
        // leaves out vPadding. Example: height 1920, density 3, vPadding 50, tileSize 108 gives
        // (1920 - 228) / 108 = 15 rows; compact gives (1920 - 78) / 108 = 17.
        if (compact) {
            App.instance.rows = (int) ((height - (26) * App.instance.density) / tileSize);
        } else {
            App.instance.rows = (int) ((height - (vPadding + 26) * App.instance.density) / tileSize);
        }


        gridPoints = Shapes.circlePoints(tileSize / 2.0f, 16);


        // The drawable is rendered into a strip twelve tiles wide and one tile high, so slice i
        // spans x from i * tileSize to (i + 1) * tileSize.
        Drawable d = App.instance.getResources().getDrawable(R.drawable.imgs5);
        d.setBounds(0, 0, tileSize * 12, tileSize);
        Bitmap icons = Bitmap.createBitmap(tileSize * 12, tileSize, Bitmap.Config.ARGB_8888);
        Canvas tilesCanvas = new Canvas(icons);
        d.draw(tilesCanvas);
        // remap is a permutation of 0..11, so the loop fills slots 1 to 12 exactly once each;
        // slice 1, for example, lands in tiles[9].
        byte[] remap = new byte[]{0, 8, 4, 2, 6, 1, 7, 3, 5, 9, 10, 11};

        for (int i = 0; i < tiles.length - 1; i++) {

            tiles[remap[i] + 1] = Bitmap.createBitmap(tileSize, tileSize, Bitmap.Config.ARGB_8888);

            Canvas c2 = new Canvas(tiles[remap[i] + 1]);

            c2.drawBitmap(icons, new Rect(tileSize * (i), 0, tileSize * (i + 1), tileSize), new Rect(0, 0, tileSize, tileSize), null);
        }

    }


    public Bitmap drawPiece(Piece piece) {

        // A WeakHashMap entry can vanish once its key is no longer strongly reachable; a miss here
        // just redraws the piece.
        Bitmap[] pair = (Bitmap[]) pieceCache.get(piece.id);

        if (pair == null) {
            pair = new Bitmap[]{null, null};

            // Each side is the bounding box in cells times tileSize plus 12 density units, which
            // leaves a 6-unit margin for the stroke. Example: 3 cells wide, tileSize 100, density
            // 2 gives 300 + 24 = 324 px.
            pair[0] = Bitmap.createBitmap(Math.abs(piece.maxX - piece.minX + 1) * tileSize + (int) (12 * App.instance.density), Math.abs(piece.maxY - piece.minY + 1) * tileSize + (int) (12 * App.instance.density), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(pair[0]);

            Paint paint1 = new Paint();
            paint1.setStrokeCap(Paint.Cap.ROUND);
            paint1.setStrokeJoin(Paint.Join.ROUND);
            paint1.setColor(0xFFFFFFFF);
            paint1.setDither(true);
            paint1.setAlpha(alpha);
            paint1.setAntiAlias(true);
            paint1.setStyle(Paint.Style.FILL);
            // REPEAT tiles the texture across the piece. The translation by the 6-unit margin
            // lines the texture up with the cells, since the path is shifted by the same margin.
            BitmapShader shader = new BitmapShader(tiles[piece.tileIndex], Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            Matrix matrix = new Matrix();
            matrix.setTranslate(6 * App.instance.density, 6 * App.instance.density);
            shader.setLocalMatrix(matrix);

            paint1.setShader(shader);

            Paint paint0 = new Paint();
            paint0.setStrokeCap(Paint.Cap.ROUND);
            paint0.setStrokeJoin(Paint.Join.ROUND);
            paint0.setStyle(Paint.Style.STROKE);
            paint0.setColor(lineColor);
            paint0.setDither(true);
            paint0.setStrokeWidth(3 * App.instance.density);
            paint0.setAntiAlias(true);


            Path path = buildPath(piece);

            // In the dark theme the fill alpha is 202, so the black underlay makes the translucent
            // texture blend over black rather than over transparency.
            if(theme.equals("dark")) {
                Paint borderFillPaint = new Paint();
                borderFillPaint.setColor(0xFF000000);
                borderFillPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(path, borderFillPaint);
            }

            // The fill comes before the stroke, so the outline sits on top of the texture.
            canvas.drawPath(path, paint1);
            canvas.drawPath(path, paint0);

            // Only pair[0] is set here; pair[1] stays null until drawHighlight fills it.
            pieceCache.put(piece.id, pair);
        }


        return pair[0];

    }

    /**
     * Themes other than "light" and "dark" clear the cache but keep the previous line color and
     * alpha. style starts at -1, so the first call always cuts tiles.
     */
    public void setState(int style, boolean compact, String theme) {

        if (!this.theme.equals(theme)) {
            clearCache();
            this.theme = theme;

            if (theme.equals("light")) {
                lineColor = 0xFFFFFFFF;
                alpha = 255;
            } else if (theme.equals("dark")) {
                lineColor = 0xFFEEEEEE;
                alpha = 202;
            }
        }

        // rebuildTiles also clears the cache, so a style or compact change on its own forces every
        // piece to redraw.
        if (style != this.style || this.compact != compact) {
            this.style = style;
            this.compact = compact;
            rebuildTiles();
        }
    }

    public Bitmap drawHighlight(Piece piece) {
        // Precondition: drawPiece must already have cached this piece, otherwise a bare
        // RuntimeException is thrown.
        Bitmap[] pair = (Bitmap[]) pieceCache.get(piece.id);

        if (pair == null) {
            throw new RuntimeException();
        }

        if (pair[1] == null) {
            // It has the same size as the piece bitmap, so both can be drawn at one position.
            // ARGB_4444 takes half the memory of ARGB_8888.
            pair[1] = Bitmap.createBitmap(Math.abs(piece.maxX - piece.minX + 1) * tileSize + (int) (12 * App.instance.density), Math.abs(piece.maxY - piece.minY + 1) * tileSize + (int) (12 * App.instance.density), Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(pair[1]);

            Paint paint0 = new Paint();
            paint0.setStrokeCap(Paint.Cap.ROUND);
            paint0.setStrokeJoin(Paint.Join.ROUND);
            paint0.setStyle(Paint.Style.STROKE);
            paint0.setColor(0xFF0000FF);
            paint0.setDither(true);
            paint0.setStrokeWidth(3 * App.instance.density);
            paint0.setAntiAlias(true);
            paint0.setAlpha(alpha);

            // The highlight is only a blue stroke along the inset outline, with no fill.
            canvas.drawPath(buildInsetPath(piece), paint0);

        }
        return pair[1];
    }

    public Path buildPath(Piece piece) {
        // computeOutline fills corners, nextCorners and prevCorners, which the walk below reads.
        piece.computeOutline();

        GridPoint top_left = (GridPoint) piece.corners.get(0);

        GridPoint p = new GridPoint(top_left.x, top_left.y);

        // A grid corner maps to pixels as (x - minX) * tileSize + 6 * density. Example: x 4, minX
        // 2, tileSize 100, density 2 gives 212. The 0 * density terms add nothing.
        PathBuilder builder = new PathBuilder(p.x * tileSize + 0 * App.instance.density - piece.minX * tileSize + (int) (6 * App.instance.density), p.y * tileSize + 0 * App.instance.density - piece.minY * tileSize + (int) (6 * App.instance.density));

        builder.lineTo(p.x * tileSize + 0 * App.instance.density - piece.minX * tileSize + (int) (6 * App.instance.density), p.y * tileSize + 0 * App.instance.density - piece.minY * tileSize + (int) (6 * App.instance.density));

        GridPoint first_p = p;

        // walk the outline corner by corner until it returns to the start
        do {

            // p3 and p4 are the corners before and after p2, and the signs of their difference dx,
            // dy classify the turn at p2. The walk needs nextCorners to form a closed cycle
            // through the start corner, or it never reaches first_p.
            GridPoint p2 = (GridPoint) piece.nextCorners.get(p);
            GridPoint p3 = (GridPoint) piece.prevCorners.get(p2);
            GridPoint p4 = (GridPoint) piece.nextCorners.get(p2);

            // Both offsets start at 1 density unit. Diagonal cases reset both to 0, and each axis
            // case resets only one, so dx = dy = 0 keeps both at 1 unit.
            float x_offset = 1 * App.instance.density, y_offset = App.instance.density * 1;

            int dx = p3.x - p4.x;
            int dy = p3.y - p4.y;

            if (dx > 0 && (dy > 0)) {
                x_offset = (int) (0 * App.instance.density);
                y_offset = (int) (-0 * App.instance.density);
            }

            if (dx > 0 && (dy < 0)) {
                x_offset = (int) (-0 * App.instance.density);
                y_offset = (int) (-0 * App.instance.density);
            }

            if (dx < 0 && (dy < 0)) {
                x_offset = (int) (-0 * App.instance.density);
                y_offset = (int) (0 * App.instance.density);
            }

            if (dx < 0 && (dy > 0)) {
                x_offset = (int) (0 * App.instance.density);
                y_offset = (int) (0 * App.instance.density);
            }


            if (dx < 0 && (dy) == 0) {
                y_offset = (int) (0 * App.instance.density);
            }
            if (dx > 0 && (dy) == 0) {
                y_offset = (int) (-0 * App.instance.density);
            }
            if (dx == 0 && (dy) < 0) {
                x_offset = (int) (-0 * App.instance.density);
            }
            if (dx == 0 && (dy) > 0) {
                x_offset = (int) (0 * App.instance.density);
            }


            builder.lineTo(x_offset + p2.x * tileSize - (piece.minX) * tileSize + (int) (6 * App.instance.density), y_offset + p2.y * tileSize - (piece.minY) * tileSize + (int) (6 * App.instance.density));

            p = p2;

            // The final lineTo already lands on the first corner; close() then marks the contour
            // closed.
            if (p.equals(first_p)) {

                break;

            }

        } while (true);

        Path path = builder.path;
        builder.path.close();

        return path;
    }

    public Path buildInsetPath(Piece piece) {
        piece.computeOutline();

        GridPoint top_left = (GridPoint) piece.corners.get(0);

        GridPoint p = new GridPoint(top_left.x, top_left.y);

        // Offsets below use inset * density; with density 2 that is 6 * 2 = 12 pixels.
        float inset = 3.0f * App.instance.density;

        PathBuilder builder = new PathBuilder(p.x * tileSize + inset * App.instance.density - piece.minX * tileSize + (int) (6 * App.instance.density), p.y * tileSize + inset * App.instance.density - piece.minY * tileSize + (int) (6 * App.instance.density));

        builder.lineTo(p.x * tileSize + inset * App.instance.density - piece.minX * tileSize + (int) (6 * App.instance.density), p.y * tileSize + inset * App.instance.density - piece.minY * tileSize + (int) (6 * App.instance.density));

        GridPoint first_p = p;

        // walk the outline corner by corner until it returns to the start
        do {

            GridPoint p2 = (GridPoint) piece.nextCorners.get(p);
            GridPoint p3 = (GridPoint) piece.prevCorners.get(p2);
            GridPoint p4 = (GridPoint) piece.nextCorners.get(p2);


            // Diagonal cases shift the corner on both axes, with signs chosen by dx and dy; axis
            // cases shift one coordinate. The (int) casts truncate, and dx = dy = 0 leaves the
            // corner unshifted.
            int x_offset = 0, y_offset = 0;

            int dx = p3.x - p4.x;
            int dy = p3.y - p4.y;

            if (dx > 0 && (dy > 0)) {
                x_offset = (int) (inset * App.instance.density);
                y_offset = (int) (-inset * App.instance.density);
            }

            if (dx > 0 && (dy < 0)) {
                x_offset = (int) (-inset * App.instance.density);
                y_offset = (int) (-inset * App.instance.density);
            }

            if (dx < 0 && (dy < 0)) {
                x_offset = (int) (-inset * App.instance.density);
                y_offset = (int) (inset * App.instance.density);
            }

            if (dx < 0 && (dy > 0)) {
                x_offset = (int) (inset * App.instance.density);
                y_offset = (int) (inset * App.instance.density);
            }


            if (dx < 0 && (dy) == 0) {
                y_offset = (int) (inset * App.instance.density);
            }
            if (dx > 0 && (dy) == 0) {
                y_offset = (int) (-inset * App.instance.density);
            }
            if (dx == 0 && (dy) < 0) {
                x_offset = (int) (-inset * App.instance.density);
            }
            if (dx == 0 && (dy) > 0) {
                x_offset = (int) (inset * App.instance.density);
            }


            builder.lineTo(x_offset + p2.x * tileSize - (piece.minX) * tileSize + (int) (6 * App.instance.density), y_offset + p2.y * tileSize - (piece.minY) * tileSize + (int) (6 * App.instance.density));

            p = p2;

            if (p.equals(first_p)) {

                break;

            }

        } while (true);

        Path path = builder.path;
        builder.path.close();

        return path;
    }
}
