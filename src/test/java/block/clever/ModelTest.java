/*
 * Builds boards from raw level arrays and checks the model: a piece's outline loop, tray
 * placement, the exact-cover rule with hints and reset, and level unlocking in IntGrid.
 */
package block.clever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import block.clever.model.Board;
import block.clever.model.GridPoint;
import block.clever.model.Level;
import block.clever.model.Piece;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    /**
     * Board reads columns and rows from App.instance in its constructor, so they are set first: 6
     * by 8 here.
     */
    static Board board(int... data) {
        App.instance.columns = 6;
        App.instance.rows = 8;
        Level level = new Level();
        level.load(data);
        return new Board(level);
    }

    @Test
    public void anOutlineIsOneClosedClockwiseLoopFromTheTopLeft() {
        // an L: a column of three cells with a foot to the right
        Piece piece = board(2, 3, 1, 0, 1, 0, 1, 1).pieces.get(0);
        piece.computeOutline();
        assertEquals(new GridPoint(0, 0), piece.corners.get(0));
        assertEquals(new GridPoint(1, 0), piece.nextCorners.get(new GridPoint(0, 0)));
        // The L's perimeter has ten unit edges, so the loop holds ten corners; walking next ten
        // times must return to the start, with prev undoing each step.
        assertEquals(10, piece.corners.size());
        GridPoint p = (GridPoint) piece.corners.get(0);
        for (int i = 0; i < 10; i++) {
            GridPoint next = (GridPoint) piece.nextCorners.get(p);
            assertEquals(p, piece.prevCorners.get(next));
            p = next;
        }
        assertEquals(piece.corners.get(0), p);
    }

    @Test
    public void theTrayKeepsPiecesOffTheTargetAndApart() {
        // A 3x2 target with pieces 1, 2 and 3; on 6 columns targetX is (6 - 3) / 2 = 1, and the
        // tray starts at row 3.
        Board board = board(3, 2, 1, 1, 2, 3, 3, 2);
        assertEquals(0, board.placedCount);
        boolean[][] used = new boolean[Board.columns][Board.rows];
        for (Piece p : board.pieces) {
            for (GridPoint c : p.cells) {
                int x = p.x + c.x - p.minX, y = p.y + c.y - p.minY;
                assertFalse(used[x][y]);
                assertTrue(y >= board.targetY + 2);
                used[x][y] = true;
            }
        }
    }

    @Test
    public void onlyAnExactCoverFinishesTheBoard() {
        // Piece 1 fills the top row, piece 2 the bottom row, whose minY is 1.
        Board board = board(2, 2, 1, 1, 2, 2);
        Piece top = board.pieces.get(0), bottom = board.pieces.get(1);
        // Both at (targetX, 0) lie inside the target but overlap on the top row, so both count as
        // placed yet the board is not finished.
        board.move(bottom, board.targetX, 0);
        board.move(top, board.targetX, 0);
        assertEquals(2, board.placedCount);
        assertFalse(board.finished);
        // One column right, the bottom piece's right cell leaves the target, so it no longer
        // counts.
        board.move(bottom, board.targetX + 1, 1);
        assertEquals(1, board.placedCount);
        assertFalse(board.finished);
        // The top piece is already at its solution, so the hint moves the bottom piece, completing
        // an exact cover; a second hint finds nothing to do.
        assertTrue(board.showHint());
        assertTrue(board.finished);
        assertFalse(board.showHint());
        board.reset();
        // reset only rewrites the level's places, so refresh is needed before placedCount reflects
        // them.
        board.refresh();
        assertEquals(0, board.placedCount);
    }

    @Test
    public void aSolvedLevelUnlocksTheNextAndStaysSolved() {
        // By its assertions, level 0 starts unlocked and level 1 locked; solving 0 and 1 unlocks
        // 2, and solving 1 twice leaves it solved while 2 stays unsolved.
        IntGrid grid = new IntGrid(new int[][]{{1, 1, 1}, {1, 1, 1}, {1, 1, 1}});
        assertTrue(grid.isUnlocked(0));
        assertFalse(grid.isUnlocked(1));
        grid.setSolved(0);
        grid.setSolved(1);
        assertTrue(grid.isUnlocked(2));
        grid.setSolved(1);
        assertTrue(grid.isSolved(1));
        assertFalse(grid.isSolved(2));
    }
}
