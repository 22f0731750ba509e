/*
 * Base Weibo auth callback that hands a successful result Bundle to the subclass's onAuthResult
 * and reports SDK exceptions and cancellation as toasts, so subclasses only handle success.
 */
package com.pridenix.yangba.share.social.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;
import com.pridenix.yangba.utils.AppUtil;

/**
 * 微博授权回调
 */
public abstract class AbstractWeiboAuthListener implements WeiboAuthListener {

	/**
	 * Must be an Activity: onWeiboException and onCancel cast it, and any other Context throws
	 * ClassCastException there.
	 */
	Context context;

	public AbstractWeiboAuthListener(Context context) {
		this.context = context;
	}

	protected abstract void onAuthResult(Bundle values);

	@Override
	public void onComplete(Bundle values) {
		onAuthResult(values);
	}

	@Override
	public void onWeiboException(WeiboException e) {
		AppUtil.showToast(((Activity) context), "Auth exception : " + e.getMessage());
	}

	@Override
	public void onCancel() {
		AppUtil.showToast((Activity) context, "Auth cancel");
	}
}
