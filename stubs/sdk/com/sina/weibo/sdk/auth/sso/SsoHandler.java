/*
 * Stand-in for the Weibo SDK's SsoHandler (com.sina.weibo.sdk.auth.sso; not served with this API,
 * and there is no Weibo client here): authorize authorises a local stand-in Weibo account at once
 * and gives the listener its uid, access_token, expires_in (seconds) and userName, as Weibo does.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public class SsoHandler {

    static final String STAND_IN_UID = "weibo-stand-in-uid";
    static final String STAND_IN_TOKEN = "weibo-stand-in-token";
    static final String STAND_IN_EXPIRES_IN = "7776000";
    static final String STAND_IN_USER_NAME = "weibo-stand-in";

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    public void authorize(final WeiboAuthListener listener) {
        final Bundle values = new Bundle();
        values.putString("uid", STAND_IN_UID);
        values.putString("access_token", STAND_IN_TOKEN);
        values.putString("expires_in", STAND_IN_EXPIRES_IN);
        values.putString("userName", STAND_IN_USER_NAME);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(values);
            }
        });
    }

    /** The stand-in authorises without a Weibo activity, so no result comes back to hand on. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
