package tv.cylenor.cxchatroom.utils.httpapi;

import com.android.volley.Response;

import tv.cylenor.cxchatroom.utils.GiftConfigVo;

/**
 * Hands the downloaded bytes on together with the url and the config entry they belong to.
 */
public abstract class BaseVolleyBinaryRequestListener implements Response.Listener<byte[]> {

    private final String url;
    private final GiftConfigVo vo;

    public BaseVolleyBinaryRequestListener(String url, GiftConfigVo vo) {
        this.url = url;
        this.vo = vo;
    }

    public abstract void success(byte[] data, String url, GiftConfigVo vo);

    @Override
    public void onResponse(byte[] response) {
        success(response, url, vo);
    }
}
