/*
 * Default Volley error listener, which ChatRoomHttpApi attaches when a handler does not handle
 * errors itself.
 */
package tv.cylenor.cxchatroom.utils.httpapi;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Logs a failed request; subclasses may add their own handling.
 */
public class BaseVolleyErrorListener implements Response.ErrorListener {

    /**
     * Not read in this class; subclasses can use it, for example to show a message.
     */
    protected final Context mContext;

    public BaseVolleyErrorListener(Context context) {
        this.mContext = context;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e("VolleyError", "request failed", error);
    }
}
