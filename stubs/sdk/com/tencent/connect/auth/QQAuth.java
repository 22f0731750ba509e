/*
 * Stand-in for the QQ connect SDK's QQAuth (com.tencent.connect.auth; no registry serves it, and
 * there is no QQ here): login authorises a local stand-in QQ account at once and gives the
 * listener its openid, access_token and expires_in (seconds), as QQ does.
 */
package com.tencent.connect.auth;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

public class QQAuth {

    static final String STAND_IN_OPENID = "qq-stand-in-openid";
    static final String STAND_IN_TOKEN = "qq-stand-in-token";
    static final long STAND_IN_EXPIRES_IN = 7776000;

    public static QQAuth createInstance(String appId, Context context) {
        return new QQAuth();
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", STAND_IN_OPENID);
            response.put("access_token", STAND_IN_TOKEN);
            response.put("expires_in", STAND_IN_EXPIRES_IN);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }
}
