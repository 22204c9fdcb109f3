package block.clever;

import android.graphics.Path;

/**
 * A Path that starts at the given point.
 */
class PathBuilder {
    final Path path = new Path();

    PathBuilder(float x, float y) {
        path.moveTo(x, y);
    }

    void lineTo(float x, float y) {
        path.lineTo(x, y);
    }
}
