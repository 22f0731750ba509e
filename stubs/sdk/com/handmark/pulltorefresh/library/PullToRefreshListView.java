/*
 * Stand-in for the Android-PullToRefresh library's PullToRefreshListView (no registry serves it):
 * a ListView that can be pulled down at its top and up at its bottom.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list gets only the context, so XML attributes do not reach it, unlike the library,
        // which builds its list with those attributes.
        return new ListView(context);
    }

    @Override
    boolean isReadyForPullStart() {
        ListView list = refreshableView;
        return list.getCount() == 0 || list.getFirstVisiblePosition() == 0
                && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop());
    }

    @Override
    boolean isReadyForPullEnd() {
        ListView list = refreshableView;
        View last = list.getChildAt(list.getChildCount() - 1);
        return list.getCount() == 0 || list.getLastVisiblePosition() == list.getCount() - 1
                && (last == null || last.getBottom() <= list.getHeight() - list.getPaddingBottom());
    }

    public void addHeaderView(View view) {
        refreshableView.addHeaderView(view);
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }
}
