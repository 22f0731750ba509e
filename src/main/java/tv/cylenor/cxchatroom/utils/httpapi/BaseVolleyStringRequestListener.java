package tv.cylenor.cxchatroom.utils.httpapi;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

/**
 * Parses the whole answer into T and hands it on as it is: the caller reads errno and msg itself.
 * An answer that does not parse is only logged.
 */
public abstract class BaseVolleyStringRequestListener<T> implements Response.Listener<String> {

    private final Class<T> dataType;

    public BaseVolleyStringRequestListener(Class<T> dataType) {
        this.dataType = dataType;
    }

    public abstract void success(T data);

    @Override
    public void onResponse(String response) {
        T data = null;
        try {
            data = JSON.parseObject(response, dataType);
        } catch (RuntimeException e) {
            Log.e("VolleyListener", "unreadable answer: " + response, e);
        }
        if (data != null) {
            success(data);
        }
    }
}
