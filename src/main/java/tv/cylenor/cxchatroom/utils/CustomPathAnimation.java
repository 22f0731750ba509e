/*
 * Maps animation time to a distance along a measured Path and moves the view to that point on each
 * frame.
 */
package tv.cylenor.cxchatroom.utils;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view along a path.
 */
public class CustomPathAnimation extends Animation {
    private final PathMeasure pathMeasure;
    private final float[] point = new float[2];

    public CustomPathAnimation(Path path) {
        pathMeasure = new PathMeasure(path, false);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At time 0.25 on a path 200 long, the point 50 along is read; passing null skips the
        // tangent.
        pathMeasure.getPosTan(pathMeasure.getLength() * interpolatedTime, point, null);
        t.getMatrix().setTranslate(point[0], point[1]);
    }
}
