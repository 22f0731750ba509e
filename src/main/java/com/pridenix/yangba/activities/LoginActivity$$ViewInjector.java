/*
 * Binds seven views of a LoginActivity into its package-visible fields, and clears them again,
 * through ButterKnife's Injector contract. inject finds each view by its resource id with
 * findRequiredView and then casts it to the field's declared type with castView. reset nulls the
 * same seven fields.
 */
package com.pridenix.yangba.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class LoginActivity$$ViewInjector<T extends com.pridenix.yangba.activities.LoginActivity> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each find and cast pair uses the same id and the same description string, so a missing view
    // or a wrong type reports which field failed.
    view = finder.findRequiredView(source, 2131493049, "field 'btnLogin'");
    target.btnLogin = finder.castView(view, 2131493049, "field 'btnLogin'");
    view = finder.findRequiredView(source, 2131493047, "field 'txtAccount'");
    target.txtAccount = finder.castView(view, 2131493047, "field 'txtAccount'");
    view = finder.findRequiredView(source, 2131493048, "field 'txtPassword'");
    target.txtPassword = finder.castView(view, 2131493048, "field 'txtPassword'");
    view = finder.findRequiredView(source, 2131493024, "field 'back'");
    target.back = finder.castView(view, 2131493024, "field 'back'");
    view = finder.findRequiredView(source, 2131493396, "field 'weibo'");
    target.weibo = finder.castView(view, 2131493396, "field 'weibo'");
    view = finder.findRequiredView(source, 2131493395, "field 'qq'");
    target.qq = finder.castView(view, 2131493395, "field 'qq'");
    view = finder.findRequiredView(source, 2131493045, "field 'btnRegist'");
    target.btnRegist = finder.castView(view, 2131493045, "field 'btnRegist'");
  }

  /**
   * Nulls exactly the fields that inject assigned, in the same order.
   */
  @Override public void reset(T target) {
    target.btnLogin = null;
    target.txtAccount = null;
    target.txtPassword = null;
    target.back = null;
    target.weibo = null;
    target.qq = null;
    target.btnRegist = null;
  }
}
