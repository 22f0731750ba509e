package com.pridenix.yangba.activities;

import android.content.DialogInterface;

import com.unionpay.UPPayAssistEx;

/**
 * Dialog button that starts the UnionPay plugin installation and then closes the dialog.
 */
class PayActivity$4 implements android.content.DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$4(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UPPayAssistEx.installUPPayPlugin(activity);
        dialog.dismiss();
    }
}
