/*
 * Runs the chat client against a local ServerSocket to pin down its wire format and its order of
 * connection attempts. A frame is a 4-byte big-endian length counting 2 command bytes plus the
 * body, then the command, then the body; message bodies are a strAvg of UTF-8 strings. Callbacks
 * push text into a blocking queue that the test reads with a timeout, so events from the client's
 * threads are seen in order. The client tries addresses in list order and reports the one that
 * accepts and sends a session, or failure when none can be reached.
 */
package tv.chengxing.cxchatclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.squareup.wire.ByteString;
import com.squareup.wire.Wire;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import android.app.Application;

import tv.cylenor.cxchatroom.messages.messages.outMsg.ChatOutMsg;
import tv.cylenor.cxchatroom.messages.messages.outMsg.LoginMessage;
import tv.cylenor.cxchatroom.messages.parser.strAvg;

/** The chat client's frames (length, command, strAvg body) and its fall-through to the next server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CxChatClientTest {
    /**
     * Filled by the client's callbacks on its own threads and drained by next().
     */
    private final BlockingQueue<String> events = new LinkedBlockingQueue<>();

    private CxChatClient client() {
        CxChatClient client = new CxChatClient(new CxSocketFactory());
        client.setConnectCallback(new IConnectCallback() {
            public void onConnectSuccess(String session) { events.add("session " + session); }
            public void onConnectFailed() { events.add("failed"); }
        });
        client.setErrorCallback(new ErrorCallback() {
            public void onError() { events.add("error"); }
        });
        client.setMessageCallback(new MessageCallback() {
            public void onGetMessage(byte[] body, short cmd) { events.add(cmd + " " + strs(body)); }
        });
        return client;
    }

    /**
     * Decodes a frame body as strAvg; a body that does not parse fails the test.
     */
    private static List<String> strs(byte[] body) {
        List<String> list = new ArrayList<>();
        try {
            for (ByteString s : new Wire().parseFrom(body, strAvg.class).strs) list.add(new String(s.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return list;
    }

    /**
     * The port is bound and then released on return, so connecting to it is normally refused.
     */
    private static int deadPort() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        }
    }

    /**
     * Returns null when no event comes within ten seconds, which then fails the equality check.
     */
    private String next() throws InterruptedException {
        return events.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void skipsDeadServerLogsInExchangesFramesAndReportsBreak() throws Exception {
        try (ServerSocket server = new ServerSocket(0)) {
            CxChatClient client = client();
            // The dead address comes first, so the session event proves the client moved on to the
            // second one.
            client.connectWithServerList(Arrays.asList(new ServerAddr("127.0.0.1", deadPort()), new ServerAddr("localhost", server.getLocalPort())));
            Socket s = server.accept();
            DataOutputStream out = new DataOutputStream(s.getOutputStream());
            // Length 5 is the 2 command bytes plus the 3 bytes of "s-7".
            out.writeInt(2 + 3);
            out.writeShort(CxChatClient.CMD_SESSION);
            // The session frame's body is raw text, not strAvg, and is handed over as the session
            // string.
            out.write("s-7".getBytes(StandardCharsets.UTF_8));
            assertEquals("session s-7", next());
            assertEquals("localhost", client.getCurrentDomain());

            // These go out as commands 1101 and 1102, with their fields as strAvg strings in the
            // order given.
            client.send(new LoginMessage("12", "s-7", 5, "tok"));
            client.send(new ChatOutMsg("你好", "12", "localhost", "5", "amy", "0", "", "common"));
            DataInputStream in = new DataInputStream(s.getInputStream());
            for (String expected : new String[]{"1101 [12, s-7, 5, tok]", "1102 [你好, 12, localhost, 5, amy, 0, , common]"}) {
                byte[] frame = new byte[in.readInt()];
                in.readFully(frame);
                // The command is the first two frame bytes read big-endian, masked so signed bytes
                // don't sign-extend. For example, 0x04 0x4D gives 1101.
                short cmd = (short) ((frame[0] & 0xff) << 8 | frame[1] & 0xff);
                assertEquals(expected, cmd + " " + strs(Arrays.copyOfRange(frame, 2, frame.length)));
            }

            // A frame the server sends with command 1107 reaches the message callback with that
            // command and its body; reusing a login body just supplies valid strAvg content.
            byte[] body = new LoginMessage("12", "x", 9, "{}").getBody();
            out.writeInt(body.length + 2);
            out.writeShort(1107);
            out.write(body);
            assertEquals("1107 [12, x, 9, {}]", next());
            // Closing the server side breaks the client's read, which surfaces through the error
            // callback.
            s.close();
            assertEquals("error", next());
        }
    }

    @Test
    public void reportsFailureWhenNoServerAnswers() throws Exception {
        // A single unreachable address and an empty list both end in onConnectFailed.
        client().connectWithServerList(Arrays.asList(new ServerAddr("127.0.0.1", deadPort())));
        assertEquals("failed", next());
        client().connectWithServerList(new ArrayList<ServerAddr>());
        assertEquals("failed", next());
        // Each attempt yields exactly one event, with no extra error after it.
        assertTrue(events.isEmpty());
    }
}
