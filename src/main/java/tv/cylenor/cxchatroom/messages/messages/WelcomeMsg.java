/*
 * Renders a plain welcome line for an entering user in a SingleTextViewHolder. After clearing the
 * text, fillHolder appends a grey fixed greeting, a level icon, the clickable nickname and a grey
 * fixed closing phrase. It shares holder type 1 with the gift message, so both fill the same
 * holder class.
 */
package tv.cylenor.cxchatroom.messages.messages;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.EnterUserPop;
import tv.cylenor.cxchatroom.utils.NickNameSpan;
import tv.cylenor.cxchatroom.views.SingleTextViewHolder;
import tv.cylenor.cxresources.ResourceMap;

/**
 * =====进房消息=====
 */
public class WelcomeMsg implements FillHolderMessage {
    /**
     * Maps a user level to its icon drawable resource id.
     */
    ResourceMap resourceMap = new ResourceMap();
    String nickName;
    int uid;
    int userLevel;
    SingleTextViewHolder mholder;
    Context mContext;
    public WelcomeMsg(String nickName, int userLevel, int uid,  Context context) {
        this.nickName = nickName;
        this.uid = uid;
        this.mContext = context;
        this.userLevel = userLevel;
    }

    /**
     * Covers the placeholder "levelIcon" with an ImageSpan 16dp high that keeps the icon's aspect
     * ratio. A 30×15 icon at density 3.0 becomes 96×48px. A null drawable leaves the placeholder
     * text as it is.
     */
    private SpannableString getLevelSpan(int level){
        SpannableString levelSpan = new SpannableString("levelIcon");
        Drawable levelDrawable = mContext.getResources().getDrawable(resourceMap.getUserLevelIconRes(level));
        if (levelDrawable!=null){
            float w = (float)levelDrawable.getIntrinsicWidth()/ (float)levelDrawable.getIntrinsicHeight();
            float h=16;
            h= TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,h,mContext.getResources().getDisplayMetrics());
            float nW = w*h;
            levelDrawable.setBounds(0,0,(int)nW,(int)h);
            levelSpan.setSpan(new ImageSpan(levelDrawable),0,levelSpan.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return levelSpan;
    }

    /**
     * Colors the whole string a fixed grey for the greeting parts.
     */
    private SpannableString getLightStr(String str){
        SpannableString tmpSpn = new SpannableString(str);
        tmpSpn.setSpan(new ForegroundColorSpan(Color.parseColor("#bbbbbb")),0,tmpSpn.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return tmpSpn;
    }

    /**
     * On click, opens the popup for userId in the current program and makes the view's highlight
     * color transparent.
     */
    private SpannableString getNickNameSpan(final String nickName, final int userId){
        SpannableString span  = new SpannableString(nickName);
        span.setSpan(new NickNameSpan(mContext) {
            @Override
            public void onClick(View widget) {
                Log.i("clickSpan","点击了 "+nickName+"--"+userId);
                new EnterUserPop().enterUserPop(mContext,userId, ChatRoomInfo.getProgramId());
                ((TextView)widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        },0,span.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }


    @Override
    public void fillHolder(RecyclerView.ViewHolder holder) {
        mholder = (SingleTextViewHolder) holder;
        // The recycled text is cleared before any append.
        mholder.textView.setText("");
        mholder.textView.append(getLightStr("欢迎"));
        // A uid of 0 skips the level icon, but the nickname is still appended and stays clickable
        // with uid 0.
        if (uid!=0){
            mholder.textView.append(getLevelSpan(userLevel));
        }
        mholder.textView.append(getNickNameSpan(nickName,uid));
        mholder.textView.append(getLightStr("进入直播间"));
    }

    @Override
    public int getHolderType() {
        // fillHolder casts to SingleTextViewHolder, so type 1 must be paired with that holder
        // class.
        return 1;
    }
}
