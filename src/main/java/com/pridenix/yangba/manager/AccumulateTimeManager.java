/*
 * Fetches the current user's accumulated time from the server and caches it in two places: the
 * settings store and the static EnvironmentBridge.accumulateTime field. Later code can read either
 * copy. The request is keyed by the uid stored through UserInfoManager.
 */
package com.pridenix.yangba.manager;

import com.loopj.android.http.TextHttpResponseHandler;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.utils.sp.SettingUtil;

import org.apache.http.Header;
import org.json.JSONObject;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;

public class AccumulateTimeManager {

    public static void requestAccumulateTime() {
        // The uid comes from stored preferences, so when no uid has been saved getUid returns 0
        // and 0 is sent.
        HttpApi.getAccumulateTime(UserInfoManager.getUid(), new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                try {
                    JSONObject object = new JSONObject(responseString);
                    // Only a body whose "code" is 200 changes anything, and optInt yields 0 when
                    // the key is absent. A missing "data" or "time" throws, which leaves both
                    // cached copies as they were.
                    if (object.optInt("code") == 200) {
                        JSONObject data = object.getJSONObject("data");
                        int time = data.getInt("time");
                        SettingUtil.saveAccumulateTime(time);
                        // The value is written here after the save, so both copies hold the same
                        // number.
                        EnvironmentBridge.accumulateTime = time;
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }
}
