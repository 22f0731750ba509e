/*
 * Builds a row of round anchor avatars from a list of shows and opens a show's chat room when its
 * avatar is tapped. Each setrecommendData call clears the container found in onFinishInflate and
 * inflates one item per non-null entry. Each avatar is sized to a sixth of the container width,
 * and its click handler captures its own entry.
 */
package com.pridenix.yangba.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;
import com.pridenix.yangba.R;
import com.pridenix.yangba.data.ShowInfo;
import com.pridenix.yangba.utils.AppUtil;
import tv.cylenor.cxchatroom.views.CircleTransform;

import java.util.List;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class RecommendAnchorLayout extends LinearLayout {
	Context context;

	public RecommendAnchorLayout(Context context) {
		super(context);
		this.context = context;
	}

	public RecommendAnchorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public RecommendAnchorLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private LinearLayout container;
	private LayoutInflater inflater;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		inflater = LayoutInflater.from(context);
		container = (LinearLayout) findViewById(R.id.recommened_anchors_container);

	}

	public void setrecommendData(List<ShowInfo> list) {
		// Cleared before the empty check, so a null or empty list also removes the previous
		// avatars before the layout is hidden.
		container.removeAllViews();
		if (list == null || list.isEmpty()) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			int size = list.size();
			// Read once per call; for example, a 720 px wide container gives avatars 120 px wide.
			int width = container.getWidth();
			for(int i=0;i<size;i++){
				final ShowInfo info = list.get(i);
				// Null entries are skipped without leaving a gap.
				if(info!=null){
					View view = inflater.inflate(R.layout.item_recommend_anchor, null);
					LinearLayout layout = (LinearLayout) view.findViewById(R.id.container);
					// Each item root gets a fresh id, so repeated inflations of the same layout do
					// not share one id.
					layout.setId(AppUtil.nextId());
					
					ImageView img = (ImageView) layout.findViewById(R.id.anchor_avatar);
					LayoutParams params = (LayoutParams) img.getLayoutParams();
					params.width = width/6;
					img.setLayoutParams(params);
					
					AppUtil.fadeOut(img);
					// CircleTransform crops the cover to a circle; no error drawable is given.
					Picasso.with(context).load(info.getCover())
					.transform(new CircleTransform()).into(img);
					
					AppUtil.addViewSafely(container, layout);
					
					// The listener is attached to the avatar rather than the item root, so only
					// the image is tappable. The final info variable gives each listener its own
					// entry.
					img.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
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
					});
				}
			}
		}
	}
}
