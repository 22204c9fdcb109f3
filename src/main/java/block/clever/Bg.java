package block.clever;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * The game's background, in the theme's colour.
 */
public class Bg extends View {

    public Bg(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(App.instance.darkTheme ? 0xFF1E1E1E : 0xFF3D6F9E);
    }
}
