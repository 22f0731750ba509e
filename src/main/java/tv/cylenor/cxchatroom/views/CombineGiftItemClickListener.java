/*
 * Item click listener set on the bag grid's adapter, holding the handler that built it.
 */
package tv.cylenor.cxchatroom.views;

class CombineGiftItemClickListener implements GiftView.OnItemClickListener {
    final CombineGiftHandler handler;

    CombineGiftItemClickListener(CombineGiftHandler handler) {
        this.handler = handler;
    }
}
