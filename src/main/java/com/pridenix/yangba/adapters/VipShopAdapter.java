/*
 * Feeds a list of VipShopInfo perks into a ListView, inflating vip_shop_list_item only when no
 * view is recycled and filling its icon, title and description.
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
import com.pridenix.yangba.data.VipShopInfo;

import java.util.List;

/**
 * One row per perk: icon, title and description.
 */
public class VipShopAdapter extends BaseAdapter {

	private Context context;
	private List<VipShopInfo> infos;

	public VipShopAdapter(Context context, List<VipShopInfo> infos) {
		this.context = context;
		this.infos = infos;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is then never asked for one.
		return infos != null ? infos.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vip_shop_list_item, null);
		}
		// All three views are set on each call, so reused rows never show a previous perk; the
		// icon is a drawable resource id.
		VipShopInfo info = infos.get(position);
		((ImageView) convertView.findViewById(R.id.vip_shop_icon)).setImageResource(info.getIcon());
		((TextView) convertView.findViewById(R.id.vip_shop_title)).setText(info.getTitle());
		((TextView) convertView.findViewById(R.id.vip_shop_desc)).setText(info.getDesc());
		return convertView;
	}
}
