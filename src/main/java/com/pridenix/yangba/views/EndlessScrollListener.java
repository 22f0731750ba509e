/*
 * Calls onLoadMore once when the list comes to rest with its last item visible, then stays silent
 * until the owner calls resetLoading; setPaused suspends the check entirely.
 */
package com.pridenix.yangba.views;

import android.widget.AbsListView;

public abstract class EndlessScrollListener  implements AbsListView.OnScrollListener{
	private boolean loading =false;
	private boolean paused=false;
	private int threshold=0;

	public EndlessScrollListener(int threshold) {
		this.threshold=threshold;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if(paused)return ;
		int totalItem=view.getCount();
		int lastItem=view.getLastVisiblePosition();
		// Request more items once scrolling stops on the last item
		if(!loading && !paused && scrollState==AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				 && lastItem==totalItem-1){
			// Set before the callback, so later idle events at the bottom do nothing until
			// resetLoading clears it.
			loading = true;
			onLoadMore();
		}
	}
	
	public abstract void onLoadMore();
	
	public final void setPaused(boolean paused){
		this.paused = paused;
	}
	
	public final void resetLoading() {
		this.loading = false;
	}
}
