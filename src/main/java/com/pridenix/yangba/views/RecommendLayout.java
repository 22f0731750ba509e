/*
 * Shows up to three recommended live shows in fixed cover slots and opens a show's chat room when
 * its cover is tapped. onFinishInflate looks up each slot's cover, nickname, badge and
 * viewer-count views and makes this class the click listener of the three covers. setRecommedData
 * fills the slots from the list and tags each cover with its ShowInfo. onClick reads that tag and
 * enters the room by program id, starting the chat activity on success.
 */
package com.pridenix.yangba.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.ShowInfo;

import java.util.List;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class RecommendLayout extends LinearLayout implements View.OnClickListener {
	Context context;

	public RecommendLayout(Context context) {
		super(context);
		this.context = context;
	}

	public RecommendLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RecommendLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private ImageView cover1, cover2, cover3;
	private TextView nickname1, onlineNum1, nickname2, onlineNum2, nickname3,
			onlineNum3;
	private RelativeLayout liveBadge1, liveBadge2, liveBadge3;
	/**
	 * Holds the last non-empty list given to setRecommedData; a null or empty list leaves it
	 * unchanged.
	 */
	private List<ShowInfo> shows;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		cover1 = (ImageView) findViewById(R.id.live_cover1);
		nickname1 = (TextView) findViewById(R.id.live_nickname1);
		liveBadge1 = (RelativeLayout) findViewById(R.id.live_badge1);
		onlineNum1 = (TextView) findViewById(R.id.online_users1);
		cover1.setOnClickListener(this);
		cover2 = (ImageView) findViewById(R.id.live_cover2);
		nickname2 = (TextView) findViewById(R.id.live_nickname2);
		liveBadge2 = (RelativeLayout) findViewById(R.id.live_badge2);
		onlineNum2 = (TextView) findViewById(R.id.online_users2);

		cover2.setOnClickListener(this);

		cover3 = (ImageView) findViewById(R.id.live_cover3);
		nickname3 = (TextView) findViewById(R.id.live_nickname3);
		liveBadge3 = (RelativeLayout) findViewById(R.id.live_badge3);
		onlineNum3 = (TextView) findViewById(R.id.online_users3);
		cover3.setOnClickListener(this);
	}

	/**
	 * Slots are filled in order for indexes below the list size, and entries past index 2 are
	 * ignored. Slots with no matching entry keep their previous image, text and tag, so a null or
	 * empty list changes nothing on screen.
	 */
	public void setRecommedData(List<ShowInfo> list) {
		if (list != null && !list.isEmpty()) {
			this.shows = list;
		}
		// Size is 0 for null, so none of the checks below touch a null list.
		int size = list == null ? 0 : list.size();
		if (size > 0) {
			// Picasso loads the cover and shows default_avatar if loading fails; no fade-out is
			// applied here.
			Picasso.with(context).load(list.get(0).getCover()).error(R.drawable.default_avatar)
			.into(cover1);
			
			nickname1.setText("" + list.get(0).getNickname());

			cover1.setTag(list.get(0));
			// Status 1 shows the badge and the viewer count; any other value hides the badge.
			if (list.get(0).getStatus() == 1) {
				liveBadge1.setVisibility(View.VISIBLE);
				onlineNum1.setText(list.get(0).getOnlineNum() + "");
			} else {
				liveBadge1.setVisibility(View.GONE);
			}
		}
		if (size > 1) {
			Picasso.with(context).load(list.get(1).getCover()).error(R.drawable.default_avatar)
			.into(cover2);
			
			nickname2.setText(list.get(1).getNickname() + "");

			cover2.setTag(list.get(1));
			if (list.get(1).getStatus() == 1) {
				liveBadge2.setVisibility(View.VISIBLE);
				onlineNum2.setText(list.get(1).getOnlineNum() + "");
			} else {
				liveBadge2.setVisibility(View.GONE);
			}
		}
		if (size > 2) {
			Picasso.with(context).load(list.get(2).getCover()).error(R.drawable.default_avatar)
			.into(cover3);
			
			nickname3.setText(list.get(2).getNickname() + "");

			cover3.setTag(list.get(2));
			if (list.get(2).getStatus() == 1) {
				liveBadge3.setVisibility(View.VISIBLE);
				onlineNum3.setText(list.get(2).getOnlineNum() + "");
			} else {
				liveBadge3.setVisibility(View.GONE);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.live_cover1:
		case R.id.live_cover2:
		case R.id.live_cover3:
			// The tag is the ShowInfo stored by setRecommedData. A cover that was never filled has
			// no tag, so tapping it does nothing.
			ShowInfo info = (ShowInfo) v.getTag();
			if(info!=null){
				EnterRoomHelper enterHelper = new EnterRoomHelper();
				enterHelper.enterRoom(info.getProgramId(), null, new EnterRoomCallback() {
					@Override
					public void onSuccess() {
						Intent intent = new Intent(context, CxChatRoomActivity.class);
						// Only a successful room entry starts the chat activity; onFailed does
						// nothing.
						context.startActivity(intent);
					}
					@Override
					public void onFailed() {
						
					}
				}, context);
			}
			
			break;
		}
	}
}
