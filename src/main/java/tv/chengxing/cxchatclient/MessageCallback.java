package tv.chengxing.cxchatclient;

/**
 * Receives each frame from the server, on the client's thread.
 */
public interface MessageCallback {
    void onGetMessage(byte[] body, short cmd);
}
