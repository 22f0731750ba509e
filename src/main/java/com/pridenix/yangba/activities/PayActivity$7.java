package com.pridenix.yangba.activities;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

/**
 * Runs the blocking Alipay PayTask off the main thread and hands its result string to the
 * activity's handler.
 */
class PayActivity$7 implements Runnable {
    final PayActivity activity;
    final String payInfo;

    PayActivity$7(PayActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        Message msg = new Message();
        msg.what = PayActivity.SDK_PAY_FLAG;
        msg.obj = result;
        activity.handler.sendMessage(msg);
    }
}
