package com.pridenix.yangba.utils;

import android.app.Activity;
import android.widget.Toast;

/**
 * Holds the target activity and text for showToast.
 */
final class AppUtil$1 implements Runnable {
	final Activity activity;
	final String message;

	AppUtil$1(Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		// Must run on the UI thread.
		Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
	}
}
