/*
 * Turns taps on two image buttons into a start of SocialLoginActivity, passing a loginType extra
 * that tells the activity which button was used.
 */
package com.pridenix.yangba.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pridenix.yangba.R;
import com.pridenix.yangba.activities.SocialLoginActivity;

public class SocialLayout extends LinearLayout implements View.OnClickListener {
	private Context context;

	public SocialLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public SocialLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	/**
	 * Found in onFinishInflate, so the layout must contain both button ids before any click can be
	 * handled.
	 */
	private ImageView loginButton1, loginButton2;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		loginButton1 = (ImageView) findViewById(R.id.qq_login_button);
		loginButton2 = (ImageView) findViewById(R.id.sina_login_button);

		loginButton1.setOnClickListener(this);
		loginButton2.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// One intent is built per click; ids other than the two buttons fall through to default
		// and start nothing.
		Intent intent = new Intent(context, SocialLoginActivity.class);
		switch (v.getId()) {
		case R.id.qq_login_button:
			// The first button sends loginType 1 and the second sends 2; the key and these values
			// must match what SocialLoginActivity expects.
			intent.putExtra("loginType", 1);
			context.startActivity(intent);
			break;
		case R.id.sina_login_button:
			intent.putExtra("loginType", 2);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

}
