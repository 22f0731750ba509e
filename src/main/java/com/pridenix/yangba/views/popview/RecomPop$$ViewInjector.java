/*
 * Binds the close area, confirm button, outer layout and ID input of the referrer popup to
 * RecomPop's fields, and reset nulls all four. RecomPop's constructor calls inject right after
 * inflating, before it touches idEditText or sets listeners, so each id must be present.
 * ButterKnife throws on a missing id, naming the field by its quoted text.
 */
package com.pridenix.yangba.views.popview;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.pridenix.yangba.R;

public class RecomPop$$ViewInjector<T extends RecomPop> implements ButterKnife.Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.close, "field 'close'");
        target.closeLayout = finder.castView(view, R.id.close, "field 'close'");
        view = finder.findRequiredView(source, R.id.but, "field 'but'");
        target.confirmButton = finder.castView(view, R.id.but, "field 'but'");
        view = finder.findRequiredView(source, R.id.poplayout, "field 'poplayout'");
        target.popLayout = finder.castView(view, R.id.poplayout, "field 'poplayout'");
        view = finder.findRequiredView(source, R.id.editText, "field 'editText'");
        target.idEditText = finder.castView(view, R.id.editText, "field 'editText'");
    }

    @Override public void reset(T target) {
        target.closeLayout = null;
        target.confirmButton = null;
        target.popLayout = null;
        target.idEditText = null;
    }
}
