/*
 * Fills an AttentionViewHolder's six view fields from a row: inject finds each required view by
 * its resource id in source and casts it to the field's type, and reset nulls the same six fields.
 * The description passed with each id names the field in the finder's error when that view is
 * absent.
 */
package com.pridenix.yangba.adapters;

import android.view.View;

import butterknife.ButterKnife;

public class AttentionViewHolder$$ViewInjector<T extends AttentionViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493032, "field 'avatar'");
    target.avatar = finder.castView(view, 2131493032, "field 'avatar'");
    view = finder.findRequiredView(source, 2131493224, "field 'leve'");
    target.levelIcon = finder.castView(view, 2131493224, "field 'leve'");
    view = finder.findRequiredView(source, 2131493103, "field 'name'");
    target.nickname = finder.castView(view, 2131493103, "field 'name'");
    view = finder.findRequiredView(source, 2131493299, "field 'showTime'");
    target.showTime = finder.castView(view, 2131493299, "field 'showTime'");
    view = finder.findRequiredView(source, 2131493007, "field 'num'");
    target.onlineNum = finder.castView(view, 2131493007, "field 'num'");
    view = finder.findRequiredView(source, 2131493300, "field 'onlineBox'");
    target.onlineBox = finder.castView(view, 2131493300, "field 'onlineBox'");
  }

  @Override public void reset(T target) {
    target.avatar = null;
    target.levelIcon = null;
    target.nickname = null;
    target.showTime = null;
    target.onlineNum = null;
    target.onlineBox = null;
  }
}
