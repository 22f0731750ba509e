/*
 * Volley request that passes the response body bytes unchanged to one listener; errors go to the
 * error listener through Request.
 */
package tv.cylenor.cxchatroom.utils.httpapi;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A request whose answer is the raw body (animation files).
 */
public class BinaryRequest extends Request<byte[]> {

    private final Response.Listener<byte[]> listener;

    public BinaryRequest(int method, String url, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
        // Runs off the main thread. The answer's cache headers become the cache entry, and the
        // bytes are passed on as they are.
        return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(byte[] response) {
        listener.onResponse(response);
    }
}
