package tv.chengxing.cxchatclient;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Makes the TCP connection to one chat server. Connecting and waiting for the server's session
 * each give up after TIMEOUT_MILLIS, so that the client can go on to the next server.
 */
public class CxSocketFactory {
    static final int TIMEOUT_MILLIS = 10000;

    public Socket createSocket(ServerAddr addr) throws IOException {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(addr.getDomain(), addr.getPort()), TIMEOUT_MILLIS);
            socket.setSoTimeout(TIMEOUT_MILLIS);
            socket.setTcpNoDelay(true);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
        return socket;
    }
}
