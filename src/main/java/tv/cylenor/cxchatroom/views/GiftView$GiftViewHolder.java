package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;

/**
 * One cell of the gift grid (item_gift_view).
 */
class GiftView$GiftViewHolder extends RecyclerView.ViewHolder {
    final GiftView giftView;
    ImageView giftImage;
    TextView priceText;
    TextView tagText;
    View itemLayout;

    GiftView$GiftViewHolder(GiftView giftView, View itemView) {
        super(itemView);
        this.giftView = giftView;
        itemLayout = itemView.findViewById(R.id.img_box);
        giftImage = (ImageView) itemView.findViewById(R.id.gift_img);
        priceText = (TextView) itemView.findViewById(R.id.cost);
        tagText = (TextView) itemView.findViewById(R.id.label_activity);
    }
}
