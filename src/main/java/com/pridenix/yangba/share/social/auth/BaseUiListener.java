/*
 * Base QQ SDK UI callback: a completed result is logged and handed to the subclass's onUiResult,
 * while errors and cancellation only show long toasts.
 */
package com.pridenix.yangba.share.social.auth;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public abstract class BaseUiListener implements IUiListener {
	Context context;

	public BaseUiListener(Context context) {
		this.context = context;
	}

	protected abstract void onUiResult(Object values);

	@Override
	public void onComplete(Object value) {
		// Calling toString here means a null result would throw before onUiResult is reached.
		Log.d("yangba", "QQ_STR request:" + value.toString());
		onUiResult(value);
	}

	@Override
	public void onError(UiError e) {
		// Only the numeric error code is shown, not the error's message.
		Toast.makeText(context, "QQ登录授权错误:code:" + e.errorCode, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onCancel() {
		Toast.makeText(context, "取消授权登录", Toast.LENGTH_LONG).show();
	}
}
