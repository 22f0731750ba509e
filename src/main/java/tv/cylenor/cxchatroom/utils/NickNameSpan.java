package tv.cylenor.cxchatroom.utils;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import tv.cylenor.cxchatroom.R;

/**
 * A tappable nickname in a chat line; callers say what a tap does.
 */
public abstract class NickNameSpan extends ClickableSpan {
    private final Context context;

    public NickNameSpan(Context context) {
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(context.getResources().getColor(R.color.gift_tab_bg_selected));
        ds.setUnderlineText(false);
    }
}
