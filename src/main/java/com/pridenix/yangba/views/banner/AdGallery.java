/*
 * Advances itself with a task posted on its own message queue. startAutoSwitch starts the task,
 * each run selects the next position and reposts itself, and detaching from the window removes it.
 * Taps are folded back to a banner index using the count given to startAutoSwitch.
 */
package com.pridenix.yangba.views.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

/**
 * Banner gallery: turns to the next banner every switchTime ms while shown, and reports taps by
 * banner index.
 */
public class AdGallery extends Gallery implements AdapterView.OnItemClickListener {

	public interface OnAdItemClickListener {
		void setItemClick(int position);
	}

	private OnAdItemClickListener adOnItemClickListener;
	/**
	 * Starts at 1 so the modulo in onItemClick cannot divide by zero before startAutoSwitch runs.
	 */
	private int bannerCount = 1;
	private long switchTime;

	private final Runnable switchTask = new Runnable() {
		@Override
		public void run() {
			setSelection(getSelectedItemPosition() + 1, true);
			postDelayed(this, switchTime);
		}
	};

	public AdGallery(Context context) {
		super(context);
		setOnItemClickListener(this);
	}

	public AdGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnItemClickListener(this);
	}

	public void setAdOnItemClickListener(OnAdItemClickListener listener) {
		adOnItemClickListener = listener;
	}

	void startAutoSwitch(int bannerCount, long switchTime) {
		this.bannerCount = bannerCount;
		this.switchTime = switchTime;
		// Removing first keeps a repeated call from running two timers.
		removeCallbacks(switchTask);
		postDelayed(switchTask, switchTime);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (adOnItemClickListener != null) {
			// Example: with 3 banners, a tap at position 1073741823 reports index 0.
			adOnItemClickListener.setItemClick(position % bannerCount);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		removeCallbacks(switchTask);
		super.onDetachedFromWindow();
	}
}
