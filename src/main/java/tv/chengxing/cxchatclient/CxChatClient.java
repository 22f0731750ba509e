/*
 * Runs on three kinds of thread: the connecting thread, which becomes the reader once a server
 * answers; the single writer executor behind send; and whichever thread calls closeSocket. These
 * threads share socket, out, currentDomain and closed through volatile fields. closed is the one
 * stop signal, checked before each server, after the handshake and before any failure is reported.
 * The three callbacks are called without null checks, so they must be set before
 * connectWithServerList. After closeSocket the writer executor is shut down, so a closed client
 * sends nothing more.
 */
package tv.chengxing.cxchatclient;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Chat server connection. Every frame, both ways, is a 4-byte big-endian length (of what follows),
 * a 2-byte command and the body. On connect the server sends CMD_SESSION with the session id as
 * UTF-8 text; the other bodies are strAvg messages.
 * <p>
 * connectWithServerList connects in the background, trying the servers in order until one gives
 * a session; then it reads frames until the connection breaks (onError) or closeSocket. send
 * writes on a thread of its own, so it may be called from any thread.
 */
public class CxChatClient {
    public static final short CMD_SESSION = 1001;
    private static final String TAG = "CxChatClient";
    /**
     * 1 << 20 = 1048576; a larger length field is rejected before any allocation.
     */
    private static final int MAX_FRAME = 1 << 20;

    private final CxSocketFactory socketFactory;
    /**
     * One thread keeps frames in send order and stops two writes from interleaving on the stream.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private ErrorCallback errorCallback;
    private IConnectCallback connectCallback;
    private MessageCallback messageCallback;
    private volatile Socket socket;
    private volatile DataOutputStream out;
    private volatile String currentDomain;
    private volatile boolean closed;

    public CxChatClient(CxSocketFactory socketFactory) {
        this.socketFactory = socketFactory;
    }

    public void setErrorCallback(ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
    }

    public void setConnectCallback(IConnectCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public void setMessageCallback(MessageCallback messageCallback) {
        this.messageCallback = messageCallback;
    }

    /** The domain of the server connected to, or null before that. */
    public String getCurrentDomain() {
        return currentDomain;
    }

    public void connectWithServerList(final List<ServerAddr> servers) {
        new Thread(TAG) {
            @Override
            public void run() {
                for (ServerAddr addr : servers) {
                    if (closed) {
                        return;
                    }
                    Socket s = null;
                    DataInputStream in;
                    String session;
                    try {
                        s = socketFactory.createSocket(addr);
                        // Published before the handshake so closeSocket can close it and break the
                        // blocking read.
                        socket = s;
                        in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                        // Waits within the factory's read timeout. A timeout throws
                        // SocketTimeoutException, which is an IOException, and the next server is
                        // tried.
                        Frame first = Frame.read(in);
                        if (first.cmd != CMD_SESSION) {
                            throw new IOException("no session from " + addr.getDomain());
                        }
                        session = new String(first.body, StandardCharsets.UTF_8);
                        // Timeout 0 lets later reads block without limit, so a quiet connection is
                        // not dropped by the read timeout.
                        s.setSoTimeout(0);
                        // out is set only after the handshake, so send drops messages until then.
                        out = new DataOutputStream(s.getOutputStream());
                    } catch (IOException e) {
                        Log.w(TAG, "cannot connect to " + addr.getDomain() + ":" + addr.getPort(), e);
                        close(s);
                        continue;
                    }
                    if (closed) {
                        close(s);
                        return;
                    }
                    currentDomain = addr.getDomain();
                    // Callbacks run on this background thread, not on the UI thread.
                    connectCallback.onConnectSuccess(session);
                    // Blocks until the connection ends; the remaining servers are not tried.
                    readFrames(in);
                    return;
                }
                if (!closed) {
                    connectCallback.onConnectFailed();
                }
            }
        }.start();
    }

    private static class Frame {
        short cmd;
        byte[] body;

        static Frame read(DataInputStream in) throws IOException {
            // The length counts command and body: 7 means a 2-byte command and a 5-byte body.
            int length = in.readInt();
            if (length < 2 || length > MAX_FRAME) {
                throw new IOException("bad frame length " + length);
            }
            Frame frame = new Frame();
            frame.cmd = in.readShort();
            frame.body = new byte[length - 2];
            in.readFully(frame.body);
            return frame;
        }
    }

    private void readFrames(DataInputStream in) {
        try {
            while (true) {
                Frame frame = Frame.read(in);
                messageCallback.onGetMessage(frame.body, frame.cmd);
            }
        } catch (IOException e) {
            // When closeSocket caused the break, closed is already true and nothing is reported.
            close(socket);
            if (!closed) {
                Log.w(TAG, "connection lost", e);
                errorCallback.onError();
            }
        }
    }

    public void send(final OutMessage message) {
        writer.execute(new Runnable() {
            @Override
            public void run() {
                // One read of the volatile field, so the check and the writes use the same stream.
                DataOutputStream o = out;
                if (o == null || closed) {
                    Log.w(TAG, "not connected, message " + message.getCmd() + " dropped");
                    return;
                }
                byte[] body = message.getBody();
                try {
                    o.writeInt(body.length + 2);
                    o.writeShort(message.getCmd());
                    o.write(body);
                    o.flush();
                } catch (IOException e) {
                    // Closing makes the reading thread see the break and report it.
                    close(socket);
                }
            }
        });
    }

    public void closeSocket() {
        // Set before closing, so threads woken by the close see it and stay quiet.
        closed = true;
        close(socket);
        // Sends still queued run after shutdown, but they find closed set and drop their message.
        writer.shutdown();
    }

    private static void close(Socket s) {
        if (s != null) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
