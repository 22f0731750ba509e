package com.pridenix.yangba.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

/**
 * Holds one recharge row's views. Injection happens in the constructor, so the fields are set
 * before any bind.
 */
class PayActivity$PayAdapter$ViewHolder extends RecyclerView.ViewHolder {
    final PayActivity.PayAdapter adapter;

    TextView payCount;
    TextView chengCoin;
    TextView unit;
    RelativeLayout container;

    PayActivity$PayAdapter$ViewHolder(PayActivity.PayAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        ButterKnife.inject(this, view);
    }
}
