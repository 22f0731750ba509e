/*
 * Pairs the icon drawable for the star animation with the myself flag, both fixed at construction.
 * The drawable reference is kept as given.
 */
package tv.cylenor.cxchatroom.messages.events;

import android.graphics.drawable.Drawable;

/**
 *  星星礼物动画，myself 为当前用户自己送出
 */
public class StarGiftEvent {

    private Drawable giftIcon;
    private boolean myself;

    public StarGiftEvent(Drawable giftIcon, boolean myself) {
        this.giftIcon = giftIcon;
        this.myself = myself;
    }

    public Drawable getGiftIcon() {
        return giftIcon;
    }

    public boolean isMyself() {
        return myself;
    }
}
