package com.pridenix.yangba.activities;

import com.pridenix.yangba.adapters.OnItemClickListener;
import com.pridenix.yangba.data.OrderVo;
import com.pridenix.yangba.http.HttpApi;

/**
 * Row-click handler that requests a recharge order for the tapped rule.
 */
class PayActivity$1 implements OnItemClickListener {
    final PayActivity activity;

    PayActivity$1(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int position) {
        // Skipped when no channel came in the intent. position indexes payRules, which the adapter
        // also uses for its size.
        if(activity.channelId != 0) {
            activity.showLoadingDialog();
            HttpApi.getRechargeOrder(activity, activity.channelId, activity.payRules.get(position).getRuleId(), new PayActivity$3(activity, OrderVo.class));
        }
    }
}
