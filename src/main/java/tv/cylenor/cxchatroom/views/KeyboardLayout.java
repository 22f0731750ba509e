package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Room root layout. The window shrinks while the soft keyboard is up; when it grows back by more
 * than a quarter, the keyboard has closed.
 */
public class KeyboardLayout extends RelativeLayout {

    private IKeyBoardHideListener keyBoardHideListener;

    public KeyboardLayout(Context context) {
        super(context);
    }

    public KeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setKeyBoardHideListener(IKeyBoardHideListener listener) {
        this.keyBoardHideListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (keyBoardHideListener != null && oldh != 0 && w == oldw && h - oldh > h / 4) {
            keyBoardHideListener.onSoftKeyboardHide();
        }
    }

    public interface IKeyBoardHideListener {
        void onSoftKeyboardHide();
    }
}
