/*
 * Item click listener set on each gift-type grid, holding its GiftView.
 */
package tv.cylenor.cxchatroom.views;

class GiftItemClickListener implements GiftView.OnItemClickListener {
    final GiftView giftView;

    GiftItemClickListener(GiftView giftView) {
        this.giftView = giftView;
    }

}
