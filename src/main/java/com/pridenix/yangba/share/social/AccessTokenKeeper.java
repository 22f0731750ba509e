/*
 * Writes the Weibo login (uid, access token, expiry) and a user name into one shared preferences
 * file. Each write is committed before the method returns, so a read right after sees it.
 */
package com.pridenix.yangba.share.social;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo token and user name, as QQAccessTokenKeeper keeps the QQ token.
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	public static void writeAccessToken(Context context, Oauth2AccessToken token) {
		// A null context or token returns without touching what is stored.
		if (null == context || null == token) {
			return;
		}
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();
		editor.putString("uid", token.getUid());
		editor.putString("access_token", token.getToken());
		// Whatever getExpiresTime returns is stored under the key expires_in.
		editor.putLong("expires_in", token.getExpiresTime());
		editor.commit();
	}

	public static void writeUserName(Context context, String userName) {
		SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_APPEND);
		pref.edit().putString("userName", userName).commit();
	}
}
