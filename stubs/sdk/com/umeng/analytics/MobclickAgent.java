/*
 * Stand-in for Umeng analytics' MobclickAgent (com.umeng.analytics; not served with this API),
 * under the names the callers use: a(Context) when a screen pauses, b(Context) when it resumes.
 * Nothing is recorded or sent.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
