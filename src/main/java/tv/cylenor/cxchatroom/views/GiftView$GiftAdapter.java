package tv.cylenor.cxchatroom.views;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

/**
 * Grid adapter for one tab's gifts. Clicks create a send view for the chosen gift.
 */
class GiftView$GiftAdapter extends RecyclerView.Adapter {
    private List<GiftDetailVo.GiftVo> gifts;
    private GiftView$OnItemClickListener itemClickListener;
    final GiftView giftView;

    public GiftView$GiftAdapter(GiftView giftView, List gifts) {
        this.giftView = giftView;
        this.gifts = gifts;
    }

    public final void setOnItemClickListener(GiftView$OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return this.gifts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        GiftView$GiftViewHolder holder = (GiftView$GiftViewHolder)viewHolder;
        final GiftDetailVo.GiftVo giftVo = this.gifts.get(position);
        String imgUrl = giftVo.getPic();
        // No image request is made when the gift has no picture URL; a reused holder's earlier
        // picture and its pending request are cleared instead.
        if(!TextUtils.isEmpty(imgUrl)) {
            Picasso.with(this.giftView.mContext).load(imgUrl).into(holder.giftImage);
        } else {
            Picasso.with(this.giftView.mContext).cancelRequest(holder.giftImage);
            holder.giftImage.setImageDrawable(null);
        }

        // Bag items show "X count". Others show rent with the coin suffix, so a bag item's rent of
        // -1 never appears.
        if(!TextUtils.isEmpty(giftVo.getFeeType()) && TextUtils.equals(giftVo.getFeeType(), "bag")) {
            holder.priceText.setText("X " + giftVo.getCount());
        } else {
            holder.priceText.setText(giftVo.getRent() + "氧币");
        }

        String tagName = giftVo.getTagName();
        // Visibility is set on both branches because holders are reused for other positions.
        if(TextUtils.isEmpty(tagName)) {
            holder.tagText.setVisibility(View.GONE);
        } else {
            holder.tagText.setVisibility(View.VISIBLE);
            holder.tagText.setText(tagName);
        }

        // A new listener on each bind keeps the click tied to the gift now shown in this holder.
        holder.itemLayout.setOnClickListener(new GiftItemOnClickListener(this, giftVo, position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(this.giftView.mContext);
        View v = inflater.inflate(R.layout.item_gift_view, viewGroup, false);
        return new GiftView$GiftViewHolder(this.giftView, v);
    }
}
