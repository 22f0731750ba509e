/*
 * Fills one pay-rule row's holder with the four views of list_item_pay and can null them again.
 * The ViewHolder constructor calls ButterKnife.inject(this, view), which runs inject with the
 * inflated row as source. Because each lookup is required, a row layout lacking any of these ids
 * fails when the holder is created rather than later in onBindViewHolder.
 */
package com.pridenix.yangba.activities;

import android.view.View;

import butterknife.ButterKnife;

import com.pridenix.yangba.R;

public class PayActivity$PayAdapter$ViewHolder$$ViewInjector<T extends PayActivity.PayAdapter.ViewHolder> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pay_count, "field 'payCount'");
        target.payCount = finder.castView(view, R.id.pay_count, "field 'payCount'");
        view = finder.findRequiredView(source, R.id.cheng_coin, "field 'chengCoin'");
        target.chengCoin = finder.castView(view, R.id.cheng_coin, "field 'chengCoin'");
        view = finder.findRequiredView(source, R.id.unit, "field 'unit'");
        target.unit = finder.castView(view, R.id.unit, "field 'unit'");
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override
    public void reset(T target) {
        target.payCount = null;
        target.chengCoin = null;
        target.unit = null;
        target.container = null;
    }
}
