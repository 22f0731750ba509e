/*
 * Lazily builds one Volley RequestQueue on the first getInstance call and adds every request
 * passed to request() to that queue.
 */
package tv.cylenor.cxchatroom.utils.httpapi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The chat room's one Volley queue.
 */
public class VolleySingleton {

    private static VolleySingleton instance;

    private final RequestQueue requestQueue;

    private VolleySingleton(Context context) {
        // The application context is kept in place of the caller's, so the static instance does
        // not hold an Activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }

    public void request(Request<?> request) {
        requestQueue.add(request);
    }
}
