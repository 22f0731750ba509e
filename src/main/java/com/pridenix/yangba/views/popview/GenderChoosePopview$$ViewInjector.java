/*
 * Binds the man, women and cancel buttons of the gender-choice layout to GenderChoosePopview's
 * fields, and reset nulls them again. GenderChoosePopview injects before attaching listeners, so
 * all three ids must exist in the layout. A missing id makes ButterKnife throw, naming the field
 * by its quoted text.
 */
package com.pridenix.yangba.views.popview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.pridenix.yangba.R;

public class GenderChoosePopview$$ViewInjector<T extends GenderChoosePopview> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.man, "field 'man'");
        target.manButton = finder.castView(view, R.id.man, "field 'man'");
        view = finder.findRequiredView(source, R.id.women, "field 'women'");
        target.womenButton = finder.castView(view, R.id.women, "field 'women'");
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
        target.cancelButton = finder.castView(view, R.id.cancel, "field 'cancel'");
    }

    @Override public void reset(T target) {
        target.manButton = null;
        target.womenButton = null;
        target.cancelButton = null;
    }
}
