package tv.chengxing.cxchatclient;

/**
 * Called on the client's thread when an established connection breaks.
 */
public interface ErrorCallback {
    void onError();
}
