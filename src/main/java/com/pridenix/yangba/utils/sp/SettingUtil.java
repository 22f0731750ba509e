/*
 * Gives access to one private settings file through the Application instance and wraps a few keys.
 * Every setter commits on its own, so the value is on disk when the call returns.
 */
package com.pridenix.yangba.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridenix.yangba.ChengXingApplication;

/**
 * The app's settings file. It reads the Application instance, so it serves only after
 * ChengXingApplication.onCreate has run.
 */
public class SettingUtil {

    private static final String SETTING_NAME = "yangba_setting";

    public static SharedPreferences getPreferences() {
        return ChengXingApplication.getInstance().getSharedPreferences(SETTING_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor() {
        // Each call makes a new editor, and edits on it are lost unless commit or apply is called
        // on that same editor.
        return getPreferences().edit();
    }

    public static void removeKey(String key) {
        getEditor().remove(key).commit();
    }

    public static void setAppRunning(boolean running) {
        getEditor().putBoolean("app_running", running).commit();
    }

    public static boolean isAppRunning() {
        // False when the key was never written.
        return getPreferences().getBoolean("app_running", false);
    }

    public static void saveAccumulateTime(int time) {
        getEditor().putInt("accumulate_time", time).commit();
    }
}
