/*
 * Stand-in for UnionPay's UPPayAssistEx (com.unionpay; no registry serves it). There is no UnionPay
 * plugin here, so every payment fails: startPay returns 0 (plugin present) and the payment screen's
 * result, pay_result "fail", comes back to the activity's onActivityResult as the plugin's would.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {

    public static int startPay(final Context context, String spId, String sysProvider, String orderInfo, String mode) {
        if (context instanceof Activity) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                        onActivityResult.setAccessible(true);
                        onActivityResult.invoke(context, 10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
            });
        }
        return 0;
    }

    public static void installUPPayPlugin(Context context) {
    }
}
