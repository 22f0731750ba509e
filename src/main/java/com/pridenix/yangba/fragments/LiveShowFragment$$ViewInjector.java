/*
 * Binds the liveShowListView view from the inflated layout into LiveShowFragment.listView, and
 * sets that field back to null on reset.
 */
package com.pridenix.yangba.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.pridenix.yangba.R;

public class LiveShowFragment$$ViewInjector<T extends com.pridenix.yangba.fragments.LiveShowFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks this id, so the fragment's layout must contain
    // it.
    view = finder.findRequiredView(source, R.id.liveShowListView, "field 'listView'");
    target.listView = finder.castView(view, R.id.liveShowListView, "field 'listView'");
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
