package tv.chengxing.cxchatclient;

/**
 * Result of connectWithServerList, called on the client's thread.
 */
public interface IConnectCallback {
    /** A server is reached; session is the id it gave this connection. */
    void onConnectSuccess(String session);

    /** No server of the list could be reached. */
    void onConnectFailed();
}
