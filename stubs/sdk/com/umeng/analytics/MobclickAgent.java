/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics; not served with this API):
 * onPause(Context) when a screen pauses, onResume(Context) when it resumes. Nothing is recorded
 * or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void onPause(Context context) {
    }

    public static void onResume(Context context) {
    }
}
