/*
 * Final step of GiftView setup, run after the bag request ends or is skipped. It sets the
 * container's selected-tab background and gives the TabIndicator the tab frame and the headers.
 */
package tv.cylenor.cxchatroom.views;

import tv.cylenor.cxchatroom.R;

class InitCompleteCallback implements GiftView.OnComplete {
    final GiftView giftView;

    InitCompleteCallback(GiftView giftView) {
        this.giftView = giftView;
    }

    @Override
    public final void onComplete() {
        this.giftView.container.setBackgroundColor(this.giftView.getResources().getColor(R.color.gift_tab_bg_selected));
        this.giftView.tabindicator.setViewAnimator(this.giftView.tabFrame);
        this.giftView.tabindicator.setTabViewsList(this.giftView.itemViews);
    }
}
