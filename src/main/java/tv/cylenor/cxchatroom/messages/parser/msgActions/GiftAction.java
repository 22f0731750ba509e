/*
 * Turns a gift event into a chat line plus a gift animation once the gift image request ends. The
 * image is fetched over Volley, and both its success and error callbacks go to showGift, with the
 * loaded icon or null. showGift always posts the chat line, then either a star animation, skipped
 * for the user's own stars, or a normal fly-in carrying the count.
 */
package tv.cylenor.cxchatroom.messages.parser.msgActions;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.util.TypedValue;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;

import de.greenrobot.event.EventBus;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.events.NormalGiftEvent;
import tv.cylenor.cxchatroom.messages.events.StarGiftEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.messages.GiftMsg;
import tv.cylenor.cxchatroom.messages.parser.ICxJsonParse;
import tv.cylenor.cxchatroom.messages.parser.messageJson.GiftJson;
import tv.cylenor.cxchatroom.utils.GiftPicUrlUtil;
import tv.cylenor.cxchatroom.utils.httpapi.VolleySingleton;

/**
 * 送礼消息：公聊里加一条礼物消息，并播放礼物动画（免费的“星星”飘星星，其他礼物飞入）。
 * 自己送出的星星已由 synGiftEvent 在本地播放，这里不再重复。
 */
public class GiftAction implements Actions {

    @Override
    public void performAction(String msgStr, ICxJsonParse parse, final Context mContext) {
        GiftJson giftJson = parse.fromJson(msgStr, GiftJson.class);
        // Parse failures or a missing context end here, with no request and no post.
        if (giftJson == null || giftJson.getContext() == null) return;
        final GiftJson.ContextEntity gift = giftJson.getContext();
        // The same address is used to load the image and is also passed into GiftMsg.
        final String url = GiftPicUrlUtil.getJpgUrl(gift.getGoodsPicId());
        // 礼物图片取到后再显示，取不到时以礼物名代替图片
        ImageRequest request = new ImageRequest(url, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                showGift(gift, url, new BitmapDrawable(mContext.getResources(), bitmap), mContext);
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the icon is null, so the gift name shows as text and the animation
                // events carry a null icon.
                showGift(gift, url, null, mContext);
            }
        });
        // The request is queued and returns at once; all posts happen later, in the callbacks.
        VolleySingleton.getInstance(mContext).request(request);
    }

    private void showGift(GiftJson.ContextEntity gift, String url, Drawable icon, Context mContext) {
        // The gift name is the span text, so it stays visible when no image is set over it.
        SpannableString picSpan = new SpannableString(gift.getGoodsName());
        if (icon != null) {
            // The icon is drawn as a 20dp square whatever the bitmap's own size.
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mContext.getResources().getDisplayMetrics());
            icon.setBounds(0, 0, size, size);
            picSpan.setSpan(new ImageSpan(icon), 0, picSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // The chat line is posted in both the success and the failure case.
        EventBus.getDefault().post(new UpdatePubChatEvent(new GiftMsg(gift.getUserId(), gift.getNickname(),
                gift.getToUserId(), gift.getToNickname(), gift.getLevel(), gift.getToLevel(), gift.getGoodsName(),
                url, gift.getCount(), mContext, picSpan)));
        // Only the exact name "星星" takes the star path; every other gift flies in.
        if ("星星".equals(gift.getGoodsName())) {
            // Stars sent by the logged-in user are skipped here; stars from other users animate.
            if (gift.getUserId() != EnvironmentBridge.getUserInfoBridge().getUserId()) {
                EventBus.getDefault().post(new StarGiftEvent(icon, false));
            }
        } else {
            // The count goes with the icon to the fly-in animation.
            EventBus.getDefault().post(new NormalGiftEvent(gift.getCount(), icon));
        }
    }
}
