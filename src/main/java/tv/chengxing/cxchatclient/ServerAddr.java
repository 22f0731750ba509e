package tv.chengxing.cxchatclient;

/**
 * One chat server: the domain and the data port from the room's server list.
 */
public class ServerAddr {
    private final String domain;
    private final int port;

    public ServerAddr(String domain, int port) {
        this.domain = domain;
        this.port = port;
    }

    public String getDomain() {
        return domain;
    }

    public int getPort() {
        return port;
    }
}
