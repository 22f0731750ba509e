/*
 * Binds the pay screen's five views into PayActivity's package-private fields and clears them
 * again. inject looks up each view by id in source and casts it to the field's type. reset nulls
 * the same fields so the activity stops holding those views. ButterKnife.inject(this) in
 * PayActivity.onCreate runs inject, so the fields can be used only after that call.
 */
package com.pridenix.yangba.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;

public class PayActivity$$ViewInjector<T extends PayActivity> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found, so every id listed here must exist in
        // activity_pay.
        view = finder.findRequiredView(source, R.id.ic_back, "field 'icBack'");
        target.icBack = finder.castView(view, R.id.ic_back, "field 'icBack'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.wealth, "field 'wealth'");
        target.wealth = finder.castView(view, R.id.wealth, "field 'wealth'");
        view = finder.findRequiredView(source, R.id.ic_pay, "field 'icPay'");
        target.icPay = finder.castView(view, R.id.ic_pay, "field 'icPay'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
    }

    @Override
    public void reset(T target) {
        target.icBack = null;
        target.title = null;
        target.wealth = null;
        target.icPay = null;
        target.recyclerView = null;
    }
}
