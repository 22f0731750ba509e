/*
 * An ImageView that reports a tap as one OnClickPerform callback and a held press as a stream of
 * them. A press schedules the repeating runnable; sliding past the slop cancels it and marks the
 * gesture as moved, and release or cancel removes it. Handler, runnable and isMoved are shared
 * between the touch dispatch and the runnable, so both run on the handler's thread.
 */
package tv.cylenor.cxchatroom.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

public class LongPressImageView extends ImageView {
    /**
     * Milliseconds between repeated clicks once repeating has begun; the first repeat waits 500 ms
     * instead.
     */
    private static final int DELAY = 100;
    /**
     * Pixel distance per axis that the finger must strictly exceed before the press counts as a
     * move.
     */
    private static final int TOUCH_SLOP = 20;
    private static final String TAG = "LongPressImageView";
    /**
     * Down position of the current gesture in view coordinates, truncated to int.
     */
    private int mLastMotionX, mLastMotionY;
    /**
     * Set once the press slides past TOUCH_SLOP; it suppresses the click on release and is reset
     * only by the next ACTION_DOWN.
     */
    private boolean isMoved;
    Handler timerHandler;
    Runnable mLongPressRunnable;
    LongPressImageView.OnClickPerform onClickPerform;

    public LongPressImageView(Context context) {
        super(context);
        init(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LongPressImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LongPressImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        // A Handler built with no looper binds to the constructing thread's looper, so the
        // runnable runs on that thread.
        timerHandler = new Handler();
        // Repeats the click every DELAY ms for as long as the view stays pressed
        mLongPressRunnable = new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "run performClick");
                if (onClickPerform != null)
                    onClickPerform.onClick();
                // Reschedules itself, so the repeat continues until removeCallbacks runs on
                // ACTION_UP, on ACTION_CANCEL or on a move past TOUCH_SLOP.
                timerHandler.postDelayed(mLongPressRunnable, DELAY);
            }
        };
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // Multi-touch actions carry pointer bits and reach the default case untouched.
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                Log.d(TAG, "onTouch ACTION_DOWN");
                mLastMotionX = x;
                mLastMotionY = y;
                isMoved = false;
                // Held still for 800 ms, clicks fire at 500, 600 and 700 ms, then once more on
                // release because isMoved stays false.
                timerHandler.postDelayed(mLongPressRunnable, 500);
                break;
            case MotionEvent.ACTION_MOVE:
                // From a down at (100,100), a move to (121,100) gives 21 > 20 and cancels;
                // (120,100) does not.
                if ( !isMoved &&( Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math.abs(mLastMotionY - y) > TOUCH_SLOP ) ) {
                    isMoved = true;
                    timerHandler.removeCallbacks(mLongPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                Log.d(TAG, "onTouch ACTION_UP");
                if (!isMoved && onClickPerform != null)
                    onClickPerform.onClick();
                timerHandler.removeCallbacks(mLongPressRunnable);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A parent took the press over: repeats stop and no click is given.
                timerHandler.removeCallbacks(mLongPressRunnable);
                break;
            default:
                break;
        }
        // super is never called and every event is consumed, so only OnClickPerform sees presses;
        // setOnClickListener and touch listeners get nothing.
        return true;
    }

    /**
     * Passing null clears the callback; both callers check for null.
     */
    public void setOnClickPerform(OnClickPerform onClickPerform) {
        this.onClickPerform = onClickPerform;
    }

    public interface OnClickPerform {
        void onClick();
    }

}
