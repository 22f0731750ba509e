/*
 * Shows a banner strip built from a list of BannerInfo and routes taps on it. setBannerData hides
 * the view for a null or empty list. Otherwise it rebuilds the gallery inside the inflated
 * container and registers this view as the gallery's item click listener. setItemClick then looks
 * up the tapped entry in the same stored list and, depending on the entry's type, either enters a
 * chat room or opens a web page.
 */
package com.pridenix.yangba.views;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.pridenix.yangba.R;
import com.pridenix.yangba.activities.WebLoadActivity;
import com.pridenix.yangba.data.BannerInfo;
import com.pridenix.yangba.views.banner.AdGallery;
import com.pridenix.yangba.views.banner.AdGallery.OnAdItemClickListener;
import com.pridenix.yangba.views.banner.AdGalleryHelper;

import java.util.List;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;

public class BannerLayout extends RelativeLayout implements OnAdItemClickListener{
	Context context;
	private AdGallery gallery;
	private AdGalleryHelper galleryHelper;
	/**
	 * Kept so setItemClick can map a gallery position back to its entry; it is replaced on every
	 * setBannerData call.
	 */
	private List<BannerInfo> bannerList;
	private RelativeLayout container;
	
	public BannerLayout(Context context) {
		super(context);
		this.context = context;
	}
	
	public BannerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The container comes from the inflated layout, so setBannerData must only run after
		// inflation has finished.
		container = (RelativeLayout) findViewById(R.id.banner_container);
	}
	
	public void setBannerData(List<BannerInfo> bannerList){
		this.bannerList = bannerList;
		if(bannerList==null || bannerList.isEmpty()){
			setVisibility(View.GONE);
		}else{
			setVisibility(View.VISIBLE);
			// Cleared first so that repeated calls replace the old gallery instead of stacking a
			// second one beside it.
			container.removeAllViews();
			// One entry gets setupSingle with a false flag, and two or more get setupMultiple with
			// true; the other constructor arguments are the same in both branches.
			if(bannerList.size() == 1){
				galleryHelper = new AdGalleryHelper(context, bannerList, 8000L, false, 0.3f);
				galleryHelper.setupSingle();
			}else{
				galleryHelper = new AdGalleryHelper(context, bannerList, 8000L, true, 0.3f);
				galleryHelper.setupMultiple();
			}
			container.addView(galleryHelper.getLayout());
			gallery = galleryHelper.getGallery();
			gallery.setAdOnItemClickListener(this);
		}
	}

	@Override
	public void setItemClick(int position) {
		BannerInfo info = bannerList.get(position);
		Log.d("test", "" + info.getType());
		// Types other than room and web match neither branch and the tap does nothing.
		if("room".equals(info.getType())){
			EnterRoomHelper enterHelper = new EnterRoomHelper();
			enterHelper.enterRoom(info.getTargetId(), null, new EnterRoomCallback() {
				
				@Override
				public void onSuccess() {
					Intent intent = new Intent(context, CxChatRoomActivity.class);
					context.startActivity(intent);
				}
				
				@Override
				public void onFailed() {
					
				}
			}, context);
		}else if("web".equals(info.getType())){
			info.setUrl(info.getUrl());
			Intent intent = new Intent(context, WebLoadActivity.class);
			intent.putExtra("webInfo_tag", info);
			context.startActivity(intent);
		}
		
	}
	
	
}
