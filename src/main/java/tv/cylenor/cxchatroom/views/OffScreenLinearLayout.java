/*
 * A LinearLayout that ignores the size limits its parent passes and measures itself at its
 * content's natural size.
 */
package tv.cylenor.cxchatroom.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class OffScreenLinearLayout extends LinearLayout {
    public OffScreenLinearLayout(Context context) {
        super(context);
    }

    public OffScreenLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public OffScreenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public OffScreenLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec of 0 decodes as MeasureSpec.UNSPECIFIED with size 0, so width and height may grow
        // past the parent's bounds.
        super.onMeasure(0, 0);
    }
}
