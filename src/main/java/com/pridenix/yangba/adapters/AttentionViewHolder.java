/*
 * Holds the six views of one attention row; the constructor fills them through ButterKnife.inject,
 * which uses the matching view injector.
 */
package com.pridenix.yangba.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

class AttentionViewHolder {
	ImageView avatar;
	ImageView levelIcon;
	TextView nickname;
	TextView showTime;
	TextView onlineNum;
	LinearLayout onlineBox;

	AttentionViewHolder(View view) {
		ButterKnife.inject(this, view);
	}
}
