/*
 * Binds AttentionFragment's sticky list and pull-to-refresh frame from the inflated layout by id,
 * and nulls both on reset. AttentionFragment drives it by calling ButterKnife.inject in
 * onCreateView and ButterKnife.reset in onDestroyView.
 */
package com.pridenix.yangba.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.pridenix.yangba.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AttentionFragment$$ViewInjector<T extends AttentionFragment> implements Injector<T> {
  /**
   * Both views are looked up as required, so a layout lacking stickListView or listViewFrame fails
   * here rather than leaving a null field.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    target.listView = (StickyListHeadersListView) finder.castView((View) finder.findRequiredView(source, R.id.stickListView, "field 'stickListView'"), R.id.stickListView, "field 'stickListView'");
    target.refreshLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.listViewFrame, "field 'listViewFrame'"), R.id.listViewFrame, "field 'listViewFrame'");
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.refreshLayout = null;
  }
}
