/*
 * Renders a welcome line and a car image for an entering user in a GuizuWelComeHolder. Each
 * constructor fixes where the car image comes from: one takes guizuLevel and leaves carPic null,
 * the other takes a ready Bitmap and leaves guizuLevel at 0. fillHolder clears the name text and
 * appends a fixed greeting, a level icon, a clickable nickname and a fixed closing phrase, then
 * sets the car image.
 */
package tv.cylenor.cxchatroom.messages.messages;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.EnterUserPop;
import tv.cylenor.cxchatroom.utils.NickNameSpan;
import tv.cylenor.cxchatroom.views.GuizuWelComeHolder;
import tv.cylenor.cxresources.ResourceMap;

public class GuizuWelComeMessage implements FillHolderMessage {
    Context mContext;
    private Bitmap carPic;
    private int guizuLevel;
    private String nickName;
    private int level;
    private GuizuWelComeHolder mHolder;
    private ResourceMap resourceMap;
    private int uid;



    public GuizuWelComeMessage(String nickName, int guizuLevel, int level, Context context, int uid) {
        this.nickName = nickName;
        this.guizuLevel = guizuLevel;
        this.level = level;
        mContext = context;
        resourceMap = new ResourceMap();
        this.uid = uid;

    }

    public GuizuWelComeMessage(String nickName, Bitmap carPic, int level, Context context, int uid) {
        this.nickName = nickName;
        this.level = level;
        mContext = context;
        resourceMap = new ResourceMap();
        this.carPic = carPic;
        this.uid = uid;
    }

    /**
     * The placeholder text "levelIcon" is covered by an ImageSpan scaled to 16dp high, keeping the
     * icon's aspect ratio. For example, a 40×20 intrinsic icon gives a ratio of 2.0; at density
     * 2.0, h is 32px and the width is 64px. If the drawable is null, the plain placeholder text is
     * returned.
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
     * Clicking opens the user popup for userId in the current program and clears the view's
     * highlight color.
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


    /**
     * Uses the level-mapped car resource when no Bitmap was given, otherwise the Bitmap. It reads
     * mHolder, so it is only valid after fillHolder has stored the holder.
     */
    private void setCarPic(){
        if (carPic==null){
            mHolder.carImageView.setImageResource(resourceMap.getCarLevelIconRes(guizuLevel));
        }else{
            mHolder.carImageView.setImageBitmap(carPic);
        }

    }

    @Override
    public void fillHolder(RecyclerView.ViewHolder holder) {
        mHolder = (GuizuWelComeHolder) holder;
        // Resets the recycled text before the appends that follow.
        mHolder.nickTextView.setText("");
        mHolder.nickTextView.append("欢迎");
        mHolder.nickTextView.append(getLevelSpan(level));
        mHolder.nickTextView.append(getNickNameSpan(nickName,uid));
        mHolder.nickTextView.append("进入直播间");
        setCarPic();
    }

    @Override
    public int getHolderType() {
        // fillHolder casts to GuizuWelComeHolder, so type 2 must be paired with that holder class.
        return 2;
    }
}
