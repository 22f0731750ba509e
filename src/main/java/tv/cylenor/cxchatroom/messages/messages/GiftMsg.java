/*
 * Renders a gift event as one line of text in a recycled SingleTextViewHolder. fillHolder clears
 * the holder's text, then appends these pieces in order: the sender name, a fixed linking word,
 * the receiver name, the gift picture span given at construction, and a colored count. Each name
 * is a clickable span that opens a user popup for its uid.
 */
package tv.cylenor.cxchatroom.messages.messages;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.EnterUserPop;
import tv.cylenor.cxchatroom.utils.NickNameSpan;
import tv.cylenor.cxchatroom.views.SingleTextViewHolder;

/**
 * =====礼物消息=====
 */
public class GiftMsg implements FillHolderMessage {
    Context context;
    private SingleTextViewHolder mHolder;
    int fromUid;
    String fromNickName;
    int fromLevel;
    int toUid;
    String toNickName;
    int toLevel;
    String giftName;
    String giftUrl;
    int giftCount;
    SpannableString giftPicSpan;

    public GiftMsg(int fromUid, String fromNickName, int toUid, String toNickName, int fromLevel, int toLevel, String giftName, String giftUrl, int giftCount, Context context, SpannableString gifPicSpan) {
        this.context = context;
        this.fromUid = fromUid;
        this.fromNickName = fromNickName;
        this.toUid = toUid;
        this.toNickName = toNickName;
        this.giftName = giftName;
        this.giftUrl = giftUrl;
        this.giftCount = giftCount;
        this.giftPicSpan = gifPicSpan;
    }

    /**
     * Builds "×" plus the count, colored over its whole length, so a giftCount of 3 gives "×3".
     */
    private SpannableString getGiftCountSpan() {
        String str = "×" +giftCount;
        SpannableString tmpSpan = new SpannableString(str);
        tmpSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.chat_gift_count_red)),0,tmpSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tmpSpan;
    }

    /**
     * If userId equals the room owner's anchor id, the label 主播 replaces the nickname, but a click
     * still uses userId. With no program detail, anchorId is -1, so only a userId of -1 would
     * match.
     */
    private SpannableString getNickNameSpan(final String nickName, final int userId){
        SpannableString span;
        int anchorId = (ChatRoomInfo.getProgramDetail()!=null)?ChatRoomInfo.getProgramDetail().getData().getOwnerAnchor().getAnchorId():-1;
        if (anchorId==userId){
            span = new SpannableString("主播");
        }else{
            span  = new SpannableString(nickName);
        }
        // On click, opens the popup for this user in the current program and makes the view's
        // highlight color transparent.
        span.setSpan(new NickNameSpan(context) {
            @Override
            public void onClick(View widget) {
                Log.i("clickSpan","点击了 "+nickName+"--"+userId);
                new EnterUserPop().enterUserPop(context,userId,ChatRoomInfo.getProgramId());
                ((TextView)widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            }
        },0,span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public void fillHolder(RecyclerView.ViewHolder holder) {
        mHolder = (SingleTextViewHolder) holder;
        // Clears text left by the message previously bound to this recycled holder.
        mHolder.textView.setText("");
        // LinkMovementMethod dispatches taps to the clickable spans in the text.
        mHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        mHolder.textView.append(getNickNameSpan(fromNickName,fromUid));
        mHolder.textView.append("送");
        mHolder.textView.append(getNickNameSpan(toNickName,toUid));
        mHolder.textView.append(giftPicSpan);
        mHolder.textView.append(getGiftCountSpan());

    }

    @Override
    public int getHolderType() {
        // fillHolder casts to SingleTextViewHolder, so type 1 must be paired with that holder
        // class.
        return 1;
    }
}
