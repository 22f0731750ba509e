package tv.cylenor.cxchatroom.utils.httpapi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;

/**
 * Parses the whole answer into T. errno 0 is success; any other errno is a logic failure with the
 * answer's code and msg; no answer, or one that does not parse, is a failure. Called on the UI
 * thread.
 */
public abstract class RespHandler<T extends BaseResponse> implements Response.Listener<String>, Response.ErrorListener {

    private final Class<T> dataType;

    public RespHandler(Class<T> dataType) {
        this.dataType = dataType;
    }

    public abstract void onSuccess(T response);

    public abstract void onFailed();

    public abstract void onLogicFailed(String code, String msg);

    @Override
    public void onResponse(String response) {
        T data;
        try {
            data = JSON.parseObject(response, dataType);
        } catch (RuntimeException e) {
            Log.e("RespHandler", "unreadable answer: " + response, e);
            data = null;
        }
        if (data == null) {
            onFailed();
        } else if (data.getErrno() != 0) {
            onLogicFailed(data.getCode(), data.getMsg());
        } else {
            onSuccess(data);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("RespHandler", "request failed", error);
        onFailed();
    }
}
