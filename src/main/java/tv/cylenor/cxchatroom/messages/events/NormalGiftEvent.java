/*
 * Pairs a gift count with the icon drawable, both fixed at construction. The drawable reference is
 * kept as given, so every listener gets the same object.
 */
package tv.cylenor.cxchatroom.messages.events;

import android.graphics.drawable.Drawable;

/**
 *  普通礼物飞入动画
 */
public class NormalGiftEvent {

    private int giftNum;
    private Drawable giftIcon;

    public NormalGiftEvent(int giftNum, Drawable giftIcon) {
        this.giftNum = giftNum;
        this.giftIcon = giftIcon;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public Drawable getGiftIcon() {
        return giftIcon;
    }
}
