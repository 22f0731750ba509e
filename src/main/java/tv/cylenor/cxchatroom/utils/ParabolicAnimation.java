package tv.cylenor.cxchatroom.utils;

import android.graphics.PointF;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view from start to end on a parabola: evenly across, ever faster along y.
 */
public class ParabolicAnimation extends Animation {
    private final PointF start;
    private final PointF end;

    public ParabolicAnimation(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float x = start.x + (end.x - start.x) * interpolatedTime;
        float y = start.y + (end.y - start.y) * interpolatedTime * interpolatedTime;
        t.getMatrix().setTranslate(x, y);
    }
}
