/*
 * Caches the six views of one StickListAdapter row together with the adapter that created it.
 */
package com.pridenix.yangba.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StickListViewHolder {
	final StickListAdapter adapter;
	ImageView cover;// 封面
	TextView nickname;// 昵称
	TextView onlineNum;// 在线人数
	TextView showTime;// 开播时间
	LinearLayout onlineBox;// 在线框布局
	ImageView levelIcon;// 主播等级

	StickListViewHolder(StickListAdapter adapter) {
		this.adapter = adapter;
	}
}
