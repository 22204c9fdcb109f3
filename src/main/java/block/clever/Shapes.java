package block.clever;

/**
 * Point sets for drawing.
 */
class Shapes {
    /** count points evenly spaced on a circle of the given radius around 0,0. */
    static float[][] circlePoints(float radius, int count) {
        float[][] points = new float[count][2];
        for (int i = 0; i < count; i++) {
            double a = 2 * Math.PI * i / count;
            points[i][0] = (float) (radius * Math.cos(a));
            points[i][1] = (float) (radius * Math.sin(a));
        }
        return points;
    }
}
