package com.pridenix.yangba.activities;

import android.view.View;

/**
 * The position is captured at bind time. A null listener makes the click do nothing.
 */
class PayActivity$PayAdapter$1 implements View.OnClickListener {
    final PayActivity$PayAdapter adapter;
    final int position;

    PayActivity$PayAdapter$1(PayActivity$PayAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemClick(position);
        }
    }
}
