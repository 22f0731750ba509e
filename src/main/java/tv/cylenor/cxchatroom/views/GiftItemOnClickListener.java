/*
 * Click handler bound to one gift cell. On click it empties the GiftView's parent and puts a
 * SendGiftView for that gift in its place, passing on the GiftView's current target id and name.
 * It needs the GiftView to be attached to a ViewGroup when clicked.
 */
package tv.cylenor.cxchatroom.views;

import android.view.View;
import android.view.ViewGroup;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

class GiftItemOnClickListener implements View.OnClickListener{
    final GiftView.GiftAdapter adapter;
    private final GiftDetailVo.GiftVo giftVo;
    private final int position;

    GiftItemOnClickListener(GiftView.GiftAdapter adapter, GiftDetailVo.GiftVo giftVo, int position) {
        this.adapter = adapter;
        this.giftVo = giftVo;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // replace the gift list with the send view for the clicked gift
        ViewGroup parent = (ViewGroup)adapter.giftView.getParent();
        // Removes the GiftView itself and every sibling, so the send view alone fills the parent.
        parent.removeAllViews();
        SendGiftView sendGiftView = new SendGiftView(adapter.giftView.mContext, this.giftVo);
        sendGiftView.setTargetId(adapter.giftView.getTargetId());
        sendGiftView.setTargetName(adapter.giftView.getTargetName());
        parent.addView(sendGiftView);
    }
}
