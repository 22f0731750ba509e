/*
 * Fills up to three fixed tiles with live show entries and opens a show's chat room when its tile
 * is tapped. onFinishInflate looks up each tile's cover, nickname, badge and viewer-count views
 * and registers this class as the click listener. setLivesData writes list entries into the tiles
 * and stores each entry as its tile's tag. onClick reads that tag back and asks EnterRoomHelper to
 * enter the room by program id, starting the chat activity on success.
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
import com.pridenix.yangba.utils.AppUtil;

import java.util.List;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class LiveListLayout extends LinearLayout implements View.OnClickListener {
	Context context;

	public LiveListLayout(Context context) {
		super(context);
		this.context = context;
	}

	public LiveListLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public LiveListLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// All three tiles share one path; the tag set by setLivesData decides which show is
		// entered.
		case R.id.item1:
		case R.id.item2:
		case R.id.item3:
			ShowInfo info = (ShowInfo) v.getTag();
			// A tile that has no tag yet, for example before any data is set, does nothing when
			// tapped.
			if(info!=null){
				EnterRoomHelper enterHelper = new EnterRoomHelper();
				enterHelper.enterRoom(info.getProgramId(), null, new EnterRoomCallback() {
					@Override
					public void onSuccess() {
						Intent intent = new Intent(context, CxChatRoomActivity.class);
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
	/**
	 * Views for the three tiles, filled in onFinishInflate; suffix n of each group belongs to tile
	 * n.
	 */
	private RelativeLayout item1, item2, item3;
	private RelativeLayout liveBadge1, liveBadge2, liveBadge3;
	private ImageView coverImage1, coverImage2, coverImage3;
	private TextView nickname1, onlineNum1, nickname2, onlineNum2, nickname3,
			onlineNum3;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The layout must contain all fifteen of these ids, because the listeners below are set
		// without null checks.
		item1 = (RelativeLayout) findViewById(R.id.item1);
		coverImage1 = (ImageView) findViewById(R.id.live_list_cover1);
		nickname1 = (TextView) findViewById(R.id.live_list_nickname1);
		liveBadge1 = (RelativeLayout) findViewById(R.id.live_badge1);
		onlineNum1 = (TextView) findViewById(R.id.live_list_online_users1);
		item2 = (RelativeLayout) findViewById(R.id.item2);
		coverImage2 =  (ImageView) findViewById(R.id.live_list_cover2);
		nickname2 = (TextView) findViewById(R.id.live_list_nickname2);
		liveBadge2 = (RelativeLayout) findViewById(R.id.live_badge2);
		onlineNum2 = (TextView) findViewById(R.id.live_list_online_users2);
		item3 = (RelativeLayout) findViewById(R.id.item3);
		coverImage3 =(ImageView) findViewById(R.id.live_list_cover3);
		nickname3 = (TextView) findViewById(R.id.live_list_nickname3);
		liveBadge3 = (RelativeLayout) findViewById(R.id.live_badge3);
		onlineNum3 = (TextView) findViewById(R.id.live_list_online_users3);
		
		item1.setOnClickListener(this);
		item2.setOnClickListener(this);
		item3.setOnClickListener(this);
	}

	/**
	 * A null or empty list hides the whole layout and returns. Otherwise the switch handles only
	 * sizes 1 to 3, one entry per tile, and a larger list matches no case and changes no tile.
	 */
	public void setLivesData(List<ShowInfo> list) {
		if(list==null||list.isEmpty()){
			setVisibility(View.GONE);
			return;
		}
		setVisibility(View.VISIBLE);
		
		switch(list.size()){
		case 3:
			item1.setVisibility(View.VISIBLE);
			// The cover is faded out first, then Picasso loads the new image and shows
			// default_avatar if the load fails.
			AppUtil.fadeOut(coverImage1);
			Picasso.with(context).load(list.get(0).getCover()).error(R.drawable.default_avatar)
			.into(coverImage1);
			
			nickname1.setText(list.get(0).getNickname());
			
			item1.setTag(list.get(0));
			// Status 1 shows the live badge with the viewer count. Any other status hides the
			// badge and leaves the count text as it was.
			if (list.get(0).getStatus() == 1) {
				liveBadge1.setVisibility(View.VISIBLE);
				onlineNum1.setText(list.get(0).getOnlineNum() + "");
			} else {
				liveBadge1.setVisibility(View.GONE);
			}
			
			item2.setVisibility(View.VISIBLE);
			AppUtil.fadeOut(coverImage2);
			Picasso.with(context).load(list.get(1).getCover()).error(R.drawable.default_avatar)
			.into(coverImage2);
			
			nickname2.setText(list.get(1).getNickname());
			
			item2.setTag(list.get(1));
			if (list.get(1).getStatus() == 1) {
				liveBadge2.setVisibility(View.VISIBLE);
				onlineNum2.setText(list.get(1).getOnlineNum() + "");
			} else {
				liveBadge2.setVisibility(View.GONE);
			}
			
			item3.setVisibility(View.VISIBLE);
			AppUtil.fadeOut(coverImage3);
			Picasso.with(context).load(list.get(2).getCover()).error(R.drawable.default_avatar)
			.into(coverImage3);
			
			nickname3.setText(list.get(2).getNickname());
			
			item3.setTag(list.get(2));
			if (list.get(2).getStatus() == 1) {
				liveBadge3.setVisibility(View.VISIBLE);
				onlineNum3.setText(list.get(2).getOnlineNum() + "");
			} else {
				liveBadge3.setVisibility(View.GONE);
			}
			break;
		case 2:
			item2.setVisibility(View.VISIBLE);
			AppUtil.fadeOut(coverImage1);
			Picasso.with(context).load(list.get(0).getCover()).error(R.drawable.default_avatar)
			.into(coverImage1);
			
			nickname1.setText(list.get(0).getNickname());
			
			item1.setTag(list.get(0));
			if (list.get(0).getStatus() == 1) {
				liveBadge1.setVisibility(View.VISIBLE);
				onlineNum1.setText(list.get(0).getOnlineNum() + "");
			} else {
				liveBadge1.setVisibility(View.GONE);
			}
			
			item2.setVisibility(View.VISIBLE);
			AppUtil.fadeOut(coverImage2);
			Picasso.with(context).load(list.get(1).getCover()).error(R.drawable.default_avatar)
			.into(coverImage2);
			
			nickname2.setText(list.get(1).getNickname());
			
			item2.setTag(list.get(1));
			if (list.get(1).getStatus() == 1) {
				liveBadge2.setVisibility(View.VISIBLE);
				onlineNum2.setText(list.get(1).getOnlineNum() + "");
			} else {
				liveBadge2.setVisibility(View.GONE);
			}
			
			item3.setVisibility(View.INVISIBLE);
			// The unused tile is made invisible, so it still keeps its space and the other tiles
			// stay in place. Its tag is reset so it no longer points at an older show.
			item3.setTag("");
			break;
		case 1:
			item1.setVisibility(View.VISIBLE);
			AppUtil.fadeOut(coverImage1);
			Picasso.with(context).load(list.get(0).getCover()).error(R.drawable.default_avatar)
			.into(coverImage1);
			
			nickname1.setText(list.get(0).getNickname());
			
			item1.setTag(list.get(0));
			if (list.get(0).getStatus() == 1) {
				liveBadge1.setVisibility(View.VISIBLE);
				onlineNum1.setText(list.get(0).getOnlineNum() + "");
			} else {
				liveBadge1.setVisibility(View.GONE);
			}
			
			// With a single entry, the second and third tiles are both blanked in the same way.
			item2.setVisibility(View.INVISIBLE);
			item2.setTag("");
			
			item3.setVisibility(View.INVISIBLE);
			item3.setTag("");
			break;
		}
	}
	
}
