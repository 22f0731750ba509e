/*
 * Stand-in for the QQ connect SDK's Tencent (com.tencent.tauth; no registry serves it): hands an
 * authorisation result that came back to an activity (the JSON in extra "key_response") to the
 * listener; a result without one is a cancel.
 */
package com.tencent.tauth;

import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    public static boolean handleResultData(Intent data, IUiListener listener) {
        String response = data.getStringExtra("key_response");
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            UiError error = new UiError();
            error.errorCode = -4;
            listener.onError(error);
        }
        return true;
    }
}
