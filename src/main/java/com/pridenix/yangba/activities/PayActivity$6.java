package com.pridenix.yangba.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.pridenix.yangba.alipay.PayResult;

/**
 * Receives payment results posted from the Alipay worker thread and shows them as toasts on the UI
 * thread.
 */
class PayActivity$6 extends Handler {
    final PayActivity activity;

    PayActivity$6(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case PayActivity.SDK_PAY_FLAG: {
                // msg.obj is the raw string returned by PayTask.pay.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    Toast.makeText(activity, "支付成功", Toast.LENGTH_SHORT).show();
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    // “8000”代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();

                    } else {
                        // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            }
            case PayActivity.SDK_CHECK_FLAG: {
                // Shows msg.obj as it is, whatever its type.
                Toast.makeText(activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                break;
            }
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
