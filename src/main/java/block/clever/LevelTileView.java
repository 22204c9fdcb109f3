/*
 * Paints one level tile as a rounded rectangle whose color marks the level as locked, unlocked but
 * unsolved, or solved, with the 1-based level number centered in white. It draws through the
 * Levels activity's shared tilePaint, so the color, text size and antialias settings left behind
 * carry over to the next tile and to anything else using that paint.
 */
package block.clever;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.view.View;

import block.clever.model.Level;

class LevelTileView extends View {
    /**
     * Set by LevelTileAdapter before drawing; onDraw reads level.index without a null check.
     */
    public Level level;
    final Levels levels;

    public LevelTileView(Levels levels, Context context) {
        super(context);
        this.levels = levels;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Locked is tested first, so only unlocked levels reach the solved check.
        if (!levels.progress.isUnlocked(level.index)) {

            levels.tilePaint.setColor(-872076452);
            levels.tilePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 100, 100, levels.tilePaint);

        } else if (!levels.progress.isSolved(level.index)) {

            levels.tilePaint.setColor(-858765565);
            levels.tilePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 100, 100, levels.tilePaint);

        } else {

            levels.tilePaint.setColor(-871774225);
            levels.tilePaint.setAntiAlias(true);
            canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), 100, 100, levels.tilePaint);

        }


        levels.tilePaint.setColor(-4201501);

        levels.tilePaint.setTextSize(12 * App.instance.density);
        levels.tilePaint.setTextScaleX(1.0f);
        levels.tilePaint.setAntiAlias(true);

        // index is 0-based, so level 0 shows "1".
        String text = Integer.toString(level.index + 1);
        TextPaint paint = new TextPaint();
        paint.setTextSize(30);
        paint.setColor(0xFFFFFFFF);
        paint.setTextAlign(Paint.Align.CENTER);

        int xPos = (canvas.getWidth() / 2);
        // ascent is negative, so subtracting half of descent + ascent moves the baseline down and
        // centers the glyphs. Example: ascent -28, descent 7 adds 10.5, so a 200-pixel tile gets
        // yPos 110.
        int yPos = (int) ((canvas.getHeight() / 2) - ((paint.descent() + paint.ascent()) / 2));

        canvas.drawText(text, xPos, yPos, paint);

        // Left off at the end, so the next user of tilePaint starts without antialiasing.
        levels.tilePaint.setAntiAlias(false);

    }
}
