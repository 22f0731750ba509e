/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app; not served with this API). There is no
 * Alipay here, so every payment fails: pay answers Alipay's result string with status 4000
 * (order payment failed).
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={stand-in: no Alipay, nothing paid};result={}";
    }
}
