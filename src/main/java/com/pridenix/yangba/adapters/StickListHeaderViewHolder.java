/*
 * Caches the four views of one sticky header together with the adapter that created it.
 */
package com.pridenix.yangba.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

class StickListHeaderViewHolder {
	final StickListAdapter adapter;
	ImageView statusIcon;// 状态图标
	ImageView headerBackground;// 头部背景
	TextView statusText;// 状态文字描述
	LinearLayout container;// 容器布局

	StickListHeaderViewHolder(StickListAdapter adapter) {
		this.adapter = adapter;
	}
}
