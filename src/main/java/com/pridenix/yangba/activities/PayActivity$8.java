package com.pridenix.yangba.activities;

import android.content.DialogInterface;

/**
 * OK button of the payment-result dialog. It only dismisses the dialog and leaves the activity
 * open.
 */
class PayActivity$8 implements android.content.DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$8(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
