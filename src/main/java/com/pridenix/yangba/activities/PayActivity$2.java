package com.pridenix.yangba.activities;

import android.util.Log;

import com.pridenix.yangba.data.PayRuleListVo;
import com.pridenix.yangba.http.ListJsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

/**
 * Handles the rule-list response. Every outcome dismisses the loading dialog.
 */
class PayActivity$2 extends ListJsonHttpResponseHandler<PayRuleListVo> {
    final PayActivity activity;

    PayActivity$2(PayActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header headers[], Throwable throwable, String responseString) {
        Log.d("getRuleList", (new StringBuilder("getRuleList onFailure")).append("     statusCode:").append(statusCode).append("  ").append(responseString).toString());
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLogicFail(int status, String error, String errorDetail, String description) {
        Log.d("getRuleList", (new StringBuilder("getRuleList onLogicFail")).append("   status:").append(status).append("  ").append(description).toString());
        activity.dismissLoadingDialog();
    }

    @Override
    public void onLogicSuccess(String message, List<PayRuleListVo> list) {
        Log.d("getRuleList", (new StringBuilder("getRuleList onSuccess")).append("   ").append(message).toString());
        // Assigned even when null or empty, and the adapter checks for both before binding.
        activity.payRuleLists = list;
        if(activity.payRuleLists != null && !activity.payRuleLists.isEmpty())
        {
            // Only the first rule group is listed. payRules is replaced, not appended to, so
            // notifyDataSetChanged redraws every row.
            activity.payRules = activity.payRuleLists.get(0).getRuleList();
            activity.adapter.notifyDataSetChanged();
        }
        activity.dismissLoadingDialog();
    }
}
