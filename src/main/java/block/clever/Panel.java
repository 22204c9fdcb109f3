package block.clever;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import block.clever.model.Board;
import block.clever.model.Piece;

/**
 * Draws the board's target and pieces, and lets the player drag pieces onto the grid.
 */
public class Panel extends View {
    public Board board;
    public BoardRenderer renderer;
    public Main main;
    public boolean vibration, sound;
    public String theme = "light";
    private final Paint cellPaint = new Paint();
    private Piece dragged;
    private float grabX, grabY, dragX, dragY;

    public Panel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (board == null || renderer == null || renderer.tileSize == 0) return;
        int t = renderer.tileSize;
        float margin = 6 * App.instance.density;
        cellPaint.setColor(theme.equals("dark") ? 0x44FFFFFF : 0x55000000);
        for (int i = 0; i < board.level.cells.length; i++) {
            if (board.level.cells[i] == 0) continue;
            int x = (board.targetX + i % board.level.w) * t, y = (board.targetY + i / board.level.w) * t;
            canvas.drawRect(x + 1, y + 1, x + t - 1, y + t - 1, cellPaint);
        }
        for (Piece p : board.pieces) {
            if (p != dragged) canvas.drawBitmap(renderer.drawPiece(p), p.x * t - margin, p.y * t - margin, null);
        }
        if (dragged != null) {
            canvas.drawBitmap(renderer.drawPiece(dragged), dragX - margin, dragY - margin, null);
            canvas.drawBitmap(renderer.drawHighlight(dragged), dragX - margin, dragY - margin, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (board == null || renderer == null || renderer.tileSize == 0) return false;
        int t = renderer.tileSize;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int cx = (int) (event.getX() / t), cy = (int) (event.getY() / t);
                dragged = null;
                for (Piece p : board.pieces) {
                    // The last piece drawn under the finger is on top.
                    if (p.contains(cx - p.x + p.minX, cy - p.y + p.minY)) dragged = p;
                }
                if (dragged == null) return false;
                grabX = event.getX() - dragged.x * t;
                grabY = event.getY() - dragged.y * t;
                // fall through: the piece follows the finger from the first touch
            case MotionEvent.ACTION_MOVE:
                if (dragged == null) return false;
                dragX = event.getX() - grabX;
                dragY = event.getY() - grabY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged == null) return false;
                int x = Math.round((event.getX() - grabX) / t), y = Math.round((event.getY() - grabY) / t);
                x = Math.max(0, Math.min(Board.columns - 1 - (dragged.maxX - dragged.minX), x));
                y = Math.max(0, Math.min(Board.rows - 1 - (dragged.maxY - dragged.minY), y));
                boolean wasFinished = board.finished;
                board.move(dragged, x, y);
                dragged = null;
                if (sound) playSoundEffect(SoundEffectConstants.CLICK);
                invalidate();
                if (board.finished && !wasFinished) onFinished();
                return true;
        }
        return false;
    }

    private void onFinished() {
        if (vibration) ((Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        if (main.screenState == 2) {
            IntGrid grid = IntGrid.get(getContext(), main.diffMode);
            grid.setSolved(board.level.index);
            IntGrid.save(getContext(), grid);
            main.updateLabels();
        } else if (main.screenState == 4) {
            main.nextLevel();
        } else if (main.screenState == 3) {
            main.countUpTimer.stop();
        }
    }
}
