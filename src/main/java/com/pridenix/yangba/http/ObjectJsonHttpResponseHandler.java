/*
 * Turns a text answer into one of three callbacks: onLogicSuccess with data bound to T,
 * onLogicFail for a non-200 code, or the four-argument onFailure for answers that do not parse and
 * for transport failures. The library's onFailure is forwarded to that overload, so subclasses
 * handle every failure in one place. The constructor takes T's class because generics are erased
 * and fastjson needs a concrete class to build.
 */
package com.pridenix.yangba.http;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

/**
 * Reads the server's envelope {"code":200,"msg":..,"data":{..}}: code 200 parses data into T,
 * any other code is a logic failure (code as text, the raw answer, and msg to show the user).
 */
public abstract class ObjectJsonHttpResponseHandler<T> extends TextHttpResponseHandler {
    /**
     * Class token for getObject, since T is erased at run time.
     */
    private Class<T> clazz;

    public ObjectJsonHttpResponseHandler(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void onLogicSuccess(String responseString, T data);

    public abstract void onLogicFail(int statusCode, String errorCode, String responseString, String displayMessage);

    /**
     * Overload, not override: throwable and responseString trade places compared with the library
     * method.
     */
    public abstract void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString);

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        JSONObject json;
        try {
            json = JSON.parseObject(responseString);
            // Null or empty text parses to null; throwing here joins that case to the other parse
            // errors.
            if (json == null) {
                throw new JSONException("empty answer");
            }
        } catch (RuntimeException e) {
            onFailure(statusCode, headers, e, responseString);
            return;
        }
        // An answer without a code key reads as 0 and goes to onLogicFail with errorCode null.
        if (json.getIntValue("code") == 200) {
            // getObject gives null when data is absent or JSON null, so onLogicSuccess may receive
            // null data even with code 200.
            onLogicSuccess(responseString, json.getObject("data", clazz));
        } else {
            onLogicFail(statusCode, json.getString("code"), responseString, json.getString("msg"));
        }
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        // Transport errors and non-2xx replies arrive here and go on with the last two arguments
        // swapped.
        onFailure(statusCode, headers, throwable, responseString);
    }
}
