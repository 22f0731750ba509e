/*
 * Stand-in for the Weibo SDK's AuthInfo (com.sina.weibo.sdk.auth; not served with this API): the
 * app key, redirect URL and scope of an authorisation, which the stand-in sign-in does not need.
 */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
