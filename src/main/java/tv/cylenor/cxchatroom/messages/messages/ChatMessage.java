/*
 * Renders one public or private chat line into a recycled single-text holder: an optional level
 * icon, the sender's clickable nickname, an optional "对" plus the target's clickable nickname,
 * then the content with smiley images. The fields arrive from the room message JSON through the
 * setters, and ChatAction or PrivateChatAction then calls with() to attach the Context and
 * ResourceMap. Both must be set before fillHolder runs, since the icon and nickname spans
 * dereference them.
 */
package tv.cylenor.cxchatroom.messages.messages;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.EnterUserPop;
import tv.cylenor.cxchatroom.utils.NickNameSpan;
import tv.cylenor.cxchatroom.utils.SmileyParser;
import tv.cylenor.cxchatroom.views.SingleTextViewHolder;
import tv.cylenor.cxresources.ResourceMap;

/**
 * =====聊天消息=====（公聊与私聊）
 * JSON: {"from_uid":1,"from_nickname":"..","from_level":3,"to_uid":0,"to_nickname":"","content":".."}
 * to_nickname 为空表示对所有人说。
 */
public class ChatMessage implements FillHolderMessage {
    private int from_uid;
    private String from_nickname;
    private int from_level;
    private int to_uid;
    private String to_nickname;
    private String content;
    private Context mContext;
    private ResourceMap resourceMap;

    /**
     * 解析后由 ChatAction / PrivateChatAction 交给它显示所需的 Context 与等级图标表。
     */
    public ChatMessage with(Context context, ResourceMap resourceMap) {
        // Returns this so the parse, attach and post steps chain in one expression; calling
        // fillHolder without this step throws a NullPointerException.
        this.mContext = context;
        this.resourceMap = resourceMap;
        return this;
    }

    /**
     * Builds a placeholder word covered by an ImageSpan of the sender's level icon, 16dp tall and
     * scaled to keep the drawable's aspect ratio; for example an intrinsic 40x20 icon at density 2
     * gives h = 32 px and w = 32 * 40 / 20 = 64 px.
     */
    private SpannableString getLevelSpan() {
        SpannableString levelSpan = new SpannableString("levelIcon");
        Drawable levelDrawable = mContext.getResources().getDrawable(resourceMap.getUserLevelIconRes(from_level));
        // When no drawable comes back, the span has no image and the placeholder word shows as
        // plain text.
        if (levelDrawable != null) {
            float h = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, mContext.getResources().getDisplayMetrics());
            float w = h * levelDrawable.getIntrinsicWidth() / levelDrawable.getIntrinsicHeight();
            levelDrawable.setBounds(0, 0, (int) w, (int) h);
            levelSpan.setSpan(new ImageSpan(levelDrawable), 0, levelSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return levelSpan;
    }

    /**
     * Wraps a nickname in a clickable span that opens the user popup for that uid in the current
     * program.
     */
    private SpannableString getNickNameSpan(final String nickName, final int userId) {
        SpannableString span = new SpannableString(nickName);
        span.setSpan(new NickNameSpan(mContext) {
            @Override
            public void onClick(View widget) {
                // After opening the popup, the highlight is made transparent so the tapped
                // nickname is not left tinted.
                new EnterUserPop().enterUserPop(mContext, userId, ChatRoomInfo.getProgramId());
                ((TextView) widget).setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
            }
        }, 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    @Override
    public void fillHolder(RecyclerView.ViewHolder holder) {
        // The cast holds only because getHolderType returns 1, which builds a
        // SingleTextViewHolder.
        SingleTextViewHolder mHolder = (SingleTextViewHolder) holder;
        // Holders are reused, so the text is cleared first; without this the appends below would
        // stack onto the previous message.
        mHolder.textView.setText("");
        // Clickable nickname spans only react to taps when the TextView uses LinkMovementMethod.
        mHolder.textView.setMovementMethod(LinkMovementMethod.getInstance());
        // A uid of 0 shows no level icon, only the nickname.
        if (from_uid != 0) {
            mHolder.textView.append(getLevelSpan());
        }
        mHolder.textView.append(getNickNameSpan(from_nickname, from_uid));
        // A null or empty target nickname means the line goes to everyone, so the "对 target" part
        // is left out.
        if (to_nickname != null && !to_nickname.isEmpty()) {
            mHolder.textView.append("对");
            mHolder.textView.append(getNickNameSpan(to_nickname, to_uid));
        }
        mHolder.textView.append("：");
        SmileyParser smileyParser = SmileyParser.getInstance();
        // If no SmileyParser instance exists yet, the raw content is appended without smiley
        // images.
        mHolder.textView.append(smileyParser == null ? content : smileyParser.addSmileySpans(content));
    }

    @Override
    public int getHolderType() {
        // Type 1 selects SingleTextViewHolder, matching the cast in fillHolder.
        return 1;
    }

    /**
     * Returns the raw content, before smiley spans are added.
     */
    public String getContentString() {
        return content;
    }

    public int getFrom_uid() {
        return from_uid;
    }

    public void setFrom_uid(int from_uid) {
        this.from_uid = from_uid;
    }

    public String getFrom_nickname() {
        return from_nickname;
    }

    public void setFrom_nickname(String from_nickname) {
        this.from_nickname = from_nickname;
    }

    public int getFrom_level() {
        return from_level;
    }

    public void setFrom_level(int from_level) {
        this.from_level = from_level;
    }

    public int getTo_uid() {
        return to_uid;
    }

    public void setTo_uid(int to_uid) {
        this.to_uid = to_uid;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public void setTo_nickname(String to_nickname) {
        this.to_nickname = to_nickname;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
