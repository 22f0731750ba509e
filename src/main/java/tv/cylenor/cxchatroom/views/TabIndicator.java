/*
 * Lays out the given tab views in a row and ties each tab's click to select(i). select marks tab i
 * selected, clears the rest and shows the ViewAnimator child at i. setViewAnimator must come
 * before setTabViewsList for the first tab's page to be shown at once.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewAnimator;

import java.util.List;

/**
 * Tab strip of the gift panel: tab i shows page i of the ViewAnimator.
 */
public class TabIndicator extends LinearLayout {

    private ViewAnimator viewAnimator;
    private List<View> tabViews;

    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewAnimator(ViewAnimator viewAnimator) {
        this.viewAnimator = viewAnimator;
    }

    public void setTabViewsList(List<View> tabViews) {
        this.tabViews = tabViews;
        removeAllViews();
        for (int i = 0; i < tabViews.size(); i++) {
            final int index = i;
            View tab = tabViews.get(i);
            // A View can have only one parent, so a tab still attached elsewhere is detached
            // first; addView would otherwise throw.
            if (tab.getParent() != null) {
                ((ViewGroup) tab.getParent()).removeView(tab);
            }
            addView(tab, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
        }
        if (!tabViews.isEmpty()) {
            select(0);
        }
    }

    private void select(int index) {
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == index);
        }
        // With three tabs and two pages, tapping the third tab marks it selected but leaves the
        // page unchanged.
        if (viewAnimator != null && index < viewAnimator.getChildCount()) {
            viewAnimator.setDisplayedChild(index);
        }
    }
}
