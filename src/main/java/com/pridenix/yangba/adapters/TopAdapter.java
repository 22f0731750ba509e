/*
 * Adapts a mixed list of TopGiftData rows: type 0 rows are gift headers with a name and picture,
 * and any other type is a user row drawn by TopPeopleAdapter.bindUser. Two view types keep
 * recycling apart, so a header view is only reused for a header and a user row for a user.
 */
package com.pridenix.yangba.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.data.TopGiftData;
import com.squareup.picasso.Picasso;

import java.util.List;

import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;

/**
 * Gift rankings: type 0 rows head a gift's group, type 1 rows are its users, ranked by their
 * position within the group.
 */
public class TopAdapter extends BaseAdapter {

	private Context context;
	private List<TopGiftData> gifts;

	public TopAdapter(Context context, List<TopGiftData> gifts) {
		this.context = context;
		this.gifts = gifts;
	}

	@Override
	public int getCount() {
		return gifts != null ? gifts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return gifts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		// Any non-zero type maps to view type 1, matching the count of 2.
		return gifts.get(position).getType() == 0 ? 0 : 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopGiftData data = gifts.get(position);
		if (data.getType() != 0) {
			// Rank comes from the user's own position field, not the list position, because
			// headers sit between users; e.g. the first user under the second header can still
			// show rank 1.
			return TopPeopleAdapter.bindUser(context, convertView, data.getTopUser(), data.getTopUser().getPosition());
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.top_gift_header_item, null);
		}
		GiftDetailVo.GiftVo gift = data.getRankTargetData();
		TextView name = (TextView) convertView.findViewById(R.id.top_gift_name);
		ImageView pic = (ImageView) convertView.findViewById(R.id.top_gift_pic);
		// A header without gift data shows an empty name and, through the else branch, no picture.
		name.setText(gift != null ? gift.getGoodsName() : "");
		if (gift != null && gift.getPic() != null && !gift.getPic().isEmpty()) {
			Picasso.with(context).load(gift.getPic()).into(pic);
		} else {
			// A recycled header drops the earlier gift's image and its pending load.
			Picasso.with(context).cancelRequest(pic);
			pic.setImageDrawable(null);
		}
		return convertView;
	}
}
