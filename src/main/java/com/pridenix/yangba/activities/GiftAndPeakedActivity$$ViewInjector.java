/*
 * Binds the activity's view fields to the views in its layout through ButterKnife's Finder and
 * Injector, and clears them again. inject looks up each required view by resource id and casts it
 * to the field's declared type. reset sets the same fields back to null.
 */
package com.pridenix.yangba.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

public class GiftAndPeakedActivity$$ViewInjector<T extends com.pridenix.yangba.activities.GiftAndPeakedActivity> implements Injector<T> {
  /**
   * Each field takes two calls. findRequiredView fetches the view by id from source and fails,
   * naming the field in the description string, if it is absent. castView then converts it to the
   * field's type, so every id must match the kind of widget its field declares.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    View view;
    // The description strings only label errors; the ids are what select the views, so a changed
    // layout id must be changed in both calls of its pair.
    view = finder.findRequiredView(source, 2131493024, "field 'back'");
    target.back = finder.castView(view, 2131493024, "field 'back'");
    view = finder.findRequiredView(source, 2131492948, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, 2131492948, "field 'txtTitle'");
    view = finder.findRequiredView(source, 2131493428, "field 'hotMan'");
    target.hotMan = finder.castView(view, 2131493428, "field 'hotMan'");
    view = finder.findRequiredView(source, 2131493429, "field 'daMan'");
    target.daMan = finder.castView(view, 2131493429, "field 'daMan'");
    view = finder.findRequiredView(source, 2131493418, "field 'jangliTitle'");
    target.jangliTitle = finder.castView(view, 2131493418, "field 'jangliTitle'");
    view = finder.findRequiredView(source, 2131493419, "field 'jiangliIntroduce'");
    target.jiangliIntroduce = finder.castView(view, 2131493419, "field 'jiangliIntroduce'");
    view = finder.findRequiredView(source, 2131493420, "field 'jltImage1'");
    target.jltImage1 = finder.castView(view, 2131493420, "field 'jltImage1'");
    view = finder.findRequiredView(source, 2131493421, "field 'jltTv1'");
    target.jltTv1 = finder.castView(view, 2131493421, "field 'jltTv1'");
    view = finder.findRequiredView(source, 2131493422, "field 'jltImage2'");
    target.jltImage2 = finder.castView(view, 2131493422, "field 'jltImage2'");
    view = finder.findRequiredView(source, 2131493423, "field 'jltTv2'");
    target.jltTv2 = finder.castView(view, 2131493423, "field 'jltTv2'");
    view = finder.findRequiredView(source, 2131493411, "field 'more'");
    target.more = finder.castView(view, 2131493411, "field 'more'");
    view = finder.findRequiredView(source, 2131493412, "field 'pick'");
    target.pick = finder.castView(view, 2131493412, "field 'pick'");
    view = finder.findRequiredView(source, 2131493426, "field 'pickView'");
    target.pickView = finder.castView(view, 2131493426, "field 'pickView'");
    view = finder.findRequiredView(source, 2131493401, "field 'pick0'");
    target.pick0 = finder.castView(view, 2131493401, "field 'pick0'");
    view = finder.findRequiredView(source, 2131493402, "field 'pick1'");
    target.pick1 = finder.castView(view, 2131493402, "field 'pick1'");
    view = finder.findRequiredView(source, 2131493403, "field 'pick2'");
    target.pick2 = finder.castView(view, 2131493403, "field 'pick2'");
    view = finder.findRequiredView(source, 2131493404, "field 'pick3'");
    target.pick3 = finder.castView(view, 2131493404, "field 'pick3'");
    view = finder.findRequiredView(source, 2131493010, "field 'viewpager'");
    target.viewpager = finder.castView(view, 2131493010, "field 'viewpager'");
  }

  /**
   * Nulls the same eighteen fields that inject assigns, so the target holds no views after reset;
   * a field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.back = null;
    target.txtTitle = null;
    target.hotMan = null;
    target.daMan = null;
    target.jangliTitle = null;
    target.jiangliIntroduce = null;
    target.jltImage1 = null;
    target.jltTv1 = null;
    target.jltImage2 = null;
    target.jltTv2 = null;
    target.more = null;
    target.pick = null;
    target.pickView = null;
    target.pick0 = null;
    target.pick1 = null;
    target.pick2 = null;
    target.pick3 = null;
    target.viewpager = null;
  }
}
