package com.pridenix.yangba.activities;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.OnItemClickListener;
import com.pridenix.yangba.data.PayRuleVo;
import com.pridenix.yangba.utils.AppUtil;

/**
 * Lists the rules in activity.payRules and forwards row taps to the listener.
 */
class PayActivity$PayAdapter extends RecyclerView.Adapter {
    final PayActivity activity;

    OnItemClickListener listener;

    public PayActivity$PayAdapter(PayActivity activity, OnItemClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Reads payRules directly, so reassigning it in the activity requires
        // notifyDataSetChanged.
        return activity.payRules.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        PayActivity$PayAdapter$ViewHolder viewHolder = (PayActivity$PayAdapter$ViewHolder) holder;
        // With no rule groups or no rules, the row is left unbound.
        if (activity.payRuleLists != null && !activity.payRuleLists.isEmpty()) {
            String unit;
            // The unit follows the first group's name: 美元 shows 美元, and anything else shows 元.
            unit = TextUtils.equals(activity.payRuleLists.get(0).getName(), "美元") ? "美元" : "元";
            if (activity.payRules != null && !activity.payRules.isEmpty()) {
                PayRuleVo vo = activity.payRules.get(position);
                viewHolder.chengCoin.setText(AppUtil.formatNumber(Double.valueOf(vo.getChengCount())) + "氧币");
                // Amounts are stored in hundredths. For example, 600 shows as "6.0" and 1999 shows
                // as "19.99".
                viewHolder.payCount.setText(vo.getRechargeCount() / 100f + "");
                viewHolder.unit.setText(unit);
                // A new listener is set on each bind, so a recycled row reports its current
                // position.
                viewHolder.container.setOnClickListener(new PayActivity$PayAdapter$1(this, position));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_pay, parent, false);
        return new PayActivity$PayAdapter$ViewHolder(this, view);
    }
}
