/*
 * Gives FragmentActivity subclasses shared helpers: short toasts, a cancelable full-screen loading
 * dialog, soft-keyboard focus and a display-width count. onCreate caches the InputMethodManager
 * that requestFocus needs, so subclasses must call super.onCreate before requestFocus. onPause and
 * onResume forward each transition to MobclickAgent and JPushInterface after the framework call.
 */
package com.pridenix.yangba.activities;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.yangba.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
	/**
	 * Holds the most recent dialog from showLoadingDialog; each call replaces this reference.
	 */
	protected Dialog loadingDialog;
	InputMethodManager inputMethodManager;

	// Counts characters above 0xFF as two units, all others as one
	public static int getDisplayWidth(String s) {
		// Null or empty input returns 0; for example "ab中" gives 1 + 1 + 2 = 4.
		int length = 0;
		if (s != null && s.length() != 0) {
			char[] cs = s.toCharArray();

			for (int i = 0; i < cs.length; ++i) {
				char c = cs[i];
				if (c > 255) {
					length += 2;
				} else {
					length += 1;
				}
			}
		}
		return length;
	}

	public final void showToast(int strRes) {
		Toast.makeText(this, strRes, Toast.LENGTH_SHORT).show();
	}

	public final void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public final void showLoadingDialog() {
		View loadingView = LayoutInflater.from(this).inflate(
				R.layout.dialog_loading, null);
		Dialog loadingDialog = new Dialog(this, R.style.customDialog);// 创建自定义样式dialog
		// Cancelable, so the back key can close it without dismissLoadingDialog being called.
		loadingDialog.setCancelable(true);
		loadingDialog.setContentView(loadingView, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));// 设置布局
		this.loadingDialog = loadingDialog;

		loadingDialog.show();
	}

	public final void dismissLoadingDialog() {
		// Does nothing when no dialog was created or it is no longer showing, for example after
		// the user canceled it.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		JPushInterface.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		JPushInterface.onResume(this);
	}

	/**
	 * Focus is requested first so that the keyboard opens for the focused view.
	 */
	public void requestFocus(View view) {
		view.requestFocus();
		inputMethodManager.showSoftInput(view, 0);
	}

}
