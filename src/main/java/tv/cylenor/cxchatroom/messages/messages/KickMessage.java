/*
 * Shows a moderation notice such as a kick, as one grey line made of the user's name followed by
 * the action text. The two-argument constructor fills in the kick wording, and the three-argument
 * one takes other wording.
 */
package tv.cylenor.cxchatroom.messages.messages;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import tv.cylenor.cxchatroom.views.SingleTextViewHolder;

/**
 * =====管理操作消息=====：“某某被踢出直播间”（禁言、解禁同样）
 */
public class KickMessage implements FillHolderMessage {
    private String inboxUser;
    private String what;
    Context mContext;

    public KickMessage(String inboxUser, Context context) {
        // Defaults the action text to the kick wording.
        this(inboxUser, "被踢出直播间", context);
    }

    public KickMessage(String inboxUser, String what, Context context) {
        this.inboxUser = inboxUser;
        this.what = what;
        this.mContext = context;
    }

    @Override
    public void fillHolder(RecyclerView.ViewHolder holder) {
        SingleTextViewHolder mHolder = (SingleTextViewHolder) holder;
        // Name and action are joined with no separator, so any spacing must be part of the what
        // text.
        SpannableString span = new SpannableString(inboxUser + what);
        // The whole line is greyed so moderation notices stand apart from chat.
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHolder.textView.setText(span);
    }

    @Override
    public int getHolderType() {
        // Type 1 builds a SingleTextViewHolder, which the cast in fillHolder needs.
        return 1;
    }
}
