/*
 * Persists a QQ login's access token, open id and expiry in one SharedPreferences file, and reads
 * them back into a QQOauth2AccessToken. saveToken turns the relative expiresIn seconds into an
 * epoch-millisecond deadline, and loadToken returns that stored deadline unchanged.
 */
package com.pridenix.yangba.share.social;

import android.content.Context;
import android.content.SharedPreferences;

public class QQAccessTokenKeeper {

	public static QQOauth2AccessToken loadToken(Context context) {
		QQOauth2AccessToken qqOauth2AccessToken = new QQOauth2AccessToken();
		SharedPreferences pref = context.getSharedPreferences(
				"com_tencent_sdk_android", Context.MODE_APPEND);

		// Missing keys fall back to an empty token and open id and an expiry of 0, so a store that
		// was never written still yields a token object rather than null.
		qqOauth2AccessToken.setAccessToken((pref.getString("token", "")));
		qqOauth2AccessToken.setExpiresTime(pref.getLong("expiresTime", 0));
		qqOauth2AccessToken.setOpenId(pref.getString("openId", ""));
		return qqOauth2AccessToken;
	}

	public static void saveToken(Context context, String accessToken,
			String openId, String expiresIn) {
		SharedPreferences pref = context.getSharedPreferences(
				"com_tencent_sdk_android", Context.MODE_APPEND);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString("token", accessToken);
		// expiresIn counts seconds from now, so "7200" adds 7,200,000 ms to the current time. A
		// null or non-numeric value makes Long.parseLong throw before anything is committed.
		editor.putLong("expiresTime", System.currentTimeMillis()
				+ (Long.parseLong(expiresIn) * 1000L));
		editor.putString("openId", openId);
		// commit writes synchronously and returns whether it succeeded; that result is ignored
		// here.
		editor.commit();
	}
}
