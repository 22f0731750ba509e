package com.pridenix.yangba.activities;

import android.content.DialogInterface;

/**
 * Dialog button that only closes the plugin prompt, without installing anything.
 */
class PayActivity$5 implements android.content.DialogInterface.OnClickListener {
    final PayActivity activity;

    PayActivity$5(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
