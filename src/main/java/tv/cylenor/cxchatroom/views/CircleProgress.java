package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Countdown arc on the free-gift button. The progress is the number of seconds left; it drops by
 * one each second while running, and at 0 the countdown stops and the finish callback runs.
 */
public class CircleProgress extends View {

    private int max = 1;
    private int progress;
    private boolean running;
    private Runnable finishCallBack;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            progress--;
            invalidate();
            if (progress > 0) {
                handler.postDelayed(this, 1000);
            } else {
                progress = 0;
                running = false;
                if (finishCallBack != null) {
                    finishCallBack.run();
                }
            }
        }
    };

    public CircleProgress(Context context) {
        super(context);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Restarts the countdown from the given number of seconds.
     */
    public void setProgress(int progress) {
        stop();
        this.progress = progress;
        start();
    }

    public void setFinishCallBack(Runnable finishCallBack) {
        this.finishCallBack = finishCallBack;
    }

    /**
     * Runs the countdown on from where it stands; a finished one starts again from max.
     */
    public void start() {
        if (running) {
            return;
        }
        if (progress <= 0) {
            progress = max;
        }
        running = true;
        invalidate();
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = getWidth() / 12f;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.parseColor("#FF6B8B"));
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        canvas.drawArc(oval, -90, 360f * (max - progress) / max, false, paint);
    }
}
