package block.clever;

import android.content.Context;
import android.widget.Button;

/**
 * An unlimited-mode size: dims are width, height and pieces.
 */
class SizeButton extends Button {
    final float[] dims;

    SizeButton(Context context, float[] dims) {
        super(context);
        this.dims = dims;
        setText((int) dims[0] + "x" + (int) dims[1] + "x" + (int) dims[2]);
    }
}
