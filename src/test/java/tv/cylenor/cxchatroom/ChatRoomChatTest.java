/*
 * Drives the real chat room activity against an in-process stub with an HTTP side and a chat side,
 * while extra guests join the same room over bare CxChatClient connections. Each test signs user
 * 10001 in with a fresh session and enters a room through EnterRoomHelper. It then builds the
 * activity and waits until both chat lists have adapters and the stub lists the user in the
 * audience. From there, tests act on either side (typing, guest lines, kicks, going live, an HTTP
 * gift) and poll the room's lists or the server state until the effect appears. The stub's state
 * is used under its own lock because its server threads touch it too.
 */
package tv.cylenor.cxchatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static tv.cylenor.cxchatroom.activities.ChatRoomScreenTest.await;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.squareup.wire.ByteString;
import com.squareup.wire.Wire;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.pridenix.yangba.ServerTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import tv.chengxing.cxchatclient.CxChatClient;
import tv.chengxing.cxchatclient.CxSocketFactory;
import tv.chengxing.cxchatclient.IConnectCallback;
import tv.chengxing.cxchatclient.ServerAddr;
import tv.cylenor.cxchatroom.activities.ChatRoomScreenTest;
import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.messages.messages.outMsg.ChatOutMsg;
import tv.cylenor.cxchatroom.messages.messages.outMsg.LoginMessage;
import tv.cylenor.cxchatroom.messages.parser.strAvg;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import yangba.stub.ChatServer;
import yangba.stub.State;
import yangba.stub.StubServer;

/**
 * A room (user 10001) over the chat server stand-in connects and logs in, exchanges lines
 * with guests that use the chat client directly, and starts its video when the show goes live.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomChatTest {
    private static final int ROOM = 60001, USER = 10001;
    private StubServer server;
    /**
     * The session the stub issues in signIn, handed to the room through the user-info bridge.
     */
    private String sessionId;
    private CxChatRoomActivity room;
    /**
     * Kept so a test can run the room's lifecycle through to destroy.
     */
    private ActivityController<CxChatRoomActivity> controller;

    /** A guest in ROOM on the chat client alone; it records the chat lines it gets. */
    private class Guest {
        /**
         * Each guest has its own connection, separate from the room's.
         */
        final CxChatClient client = new CxChatClient(new CxSocketFactory());
        /**
         * Holds "command text" per message, where text is the last string of the body.
         */
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();

        /**
         * Logs in as soon as the connection hands out a session, then blocks until the first line
         * it receives names it. The guest is therefore in the room when the constructor returns.
         */
        Guest(final String nickname) throws InterruptedException {
            client.setConnectCallback(new IConnectCallback() {
                public void onConnectSuccess(String session) {
                    // Login fields: room id, session, 0 and the nickname.
                    client.send(new LoginMessage("" + ROOM, session, 0, nickname));
                }

                public void onConnectFailed() {
                }
            });
            // Errors are ignored; a broken guest shows up as missing lines instead.
            client.setErrorCallback(() -> { });
            client.setMessageCallback((body, cmd) -> {
                try {
                    List<ByteString> strs = new Wire().parseFrom(body, strAvg.class).strs;
                    // Only the last strAvg string is kept, which is where the asserts find the
                    // JSON with nickname or content.
                    lines.add(cmd + " " + new String(strs.get(strs.size() - 1).toByteArray(), StandardCharsets.UTF_8));
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            });
            client.connectWithServerList(List.of(new ServerAddr("127.0.0.1", server.state.chatPort)));
            // If nothing arrives within five seconds, poll returns null and the test fails with a
            // NullPointerException.
            assertTrue(lines.poll(5, TimeUnit.SECONDS).contains("\"nickname\":\"" + nickname + "\""));
        }

        void say(String text, int toUid, String type) {
            // toUid 0 with type common makes a public line; a user id with type private makes a
            // private one.
            client.send(new ChatOutMsg(text, "" + ROOM, "127.0.0.1", "0", "", "" + toUid, "", type));
        }
    }

    @Before
    public void signIn() throws Exception {
        // A fresh EventBus keeps subscribers left over from another test from receiving this
        // test's events.
        ServerTest.newEventBus();
        server = StubServer.start();
        synchronized (server.state) {
            // The stub's state is shared with its server threads, so sessions are created under
            // its lock.
            sessionId = server.state.newSession(server.state.users.get(USER));
        }
        EnvironmentBridge.setUserInfoBridge(new ChatRoomScreenTest.User(sessionId));
        ChatRoomHttpApi.setContext(RuntimeEnvironment.getApplication());
    }

    private void enter(int programId) throws InterruptedException {
        // A one-element array lets the callback set a flag that the lambda below can read.
        final boolean[] entered = new boolean[1];
        new EnterRoomHelper().enterRoom(programId, "isNotshow", new EnterRoomCallback() {
            public void onSuccess() { entered[0] = true; }
            public void onFailed() { }
        }, RuntimeEnvironment.getApplication());
        await(() -> entered[0]);
        room = (controller = Robolectric.buildActivity(CxChatRoomActivity.class).setup()).get();
        // Entry counts as done only when both chat adapters exist and the stub counts the user in
        // the program's audience, meaning the room's chat login has reached the server.
        await(() -> room.getPubChatView().getAdapter() != null && room.getPriChatView().getAdapter() != null
                && inRoom(programId, USER));
    }

    @After
    public void stop() {
        // Each test starts its own stub in signIn and stops it here.
        server.stop();
    }

    private boolean inRoom(int programId, int userId) {
        synchronized (server.state) {
            return server.state.programs.get(programId).audience.contains(userId);
        }
    }

    /**
     * Renders each adapter position by creating and binding a holder by hand, so item text can be
     * read without laying out the list. Items whose view is not a TextView add nothing, and a
     * missing adapter yields an empty string.
     */
    private static String lines(RecyclerView list) {
        StringBuilder all = new StringBuilder();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holder.itemView instanceof TextView) {
                all.append(((TextView) holder.itemView).getText()).append('\n');
            }
        }
        return all.toString();
    }

    private String pubLines() {
        return lines(room.getPubChatView());
    }

    @Test
    public void publicLinesGoBothWaysAndAKickClosesTheRoom() throws Exception {
        enter(ROOM);
        Guest guest = new Guest("游客A");
        // The guest's arrival shows up as a public line that names it.
        await(() -> pubLines().contains("游客A"));

        ((EditText) room.findViewById(R.id.chat_edit)).setText("大家好");
        room.findViewById(R.id.send_btn).performClick();
        // The line typed in the room reaches the guest as JSON with that content.
        assertTrue(guest.lines.poll(5, TimeUnit.SECONDS).contains("\"content\":\"大家好\""));

        guest.say("你好", 0, "common");
        await(() -> pubLines().contains("你好"));

        // A kick from the server side closes the activity, and the stub drops the user from the
        // audience.
        server.chat.operate(ROOM, USER, ChatServer.KICK);
        await(() -> room.isFinishing());
        assertFalse(inRoom(ROOM, USER));
    }

    @Test
    public void backLeavesTheRoomAndClosesItsSocket() throws Exception {
        enter(ROOM);
        room.onBackPressed();
        assertTrue(room.isFinishing());
        // Teardown closes the room's chat connection, after which the stub removes the user from
        // the audience.
        controller.pause().stop().destroy();
        await(() -> !inRoom(ROOM, USER));
    }

    @Test
    public void videoStartsWhenTheShowGoesLive() throws Exception {
        enter(60004);
        // Program 60004 is not live at entry, so the placeholder image shows.
        View noShow = room.findViewById(R.id.noshow_pic);
        assertEquals(View.VISIBLE, noShow.getVisibility());
        server.chat.setLive(60004, true);
        // Going live over the chat side hides the placeholder, which is taken as the video
        // starting.
        await(() -> noShow.getVisibility() == View.GONE);
    }

    @Test
    public void privateLineReachesOnlyItsTarget() throws Exception {
        enter(ROOM);
        Guest a = new Guest("游客A");
        Guest b = new Guest("游客B");
        // Discards the first line a has pending after b joins, so that the next line a reads is
        // the one its private message brings back.
        a.lines.poll(5, TimeUnit.SECONDS);
        a.say("悄悄话", USER, "private");
        await(() -> lines(room.getPriChatView()).contains("悄悄话"));
        assertTrue(a.lines.poll(5, TimeUnit.SECONDS).contains("悄悄话"));
        // b must get nothing within 300 ms, and the line must not appear among the public lines
        // either.
        assertNull(b.lines.poll(300, TimeUnit.MILLISECONDS));
        assertFalse(pubLines().contains("悄悄话"));
    }

    @Test
    public void giftSentOverHttpShowsInTheRoom() throws Exception {
        enter(ROOM);
        String sender;
        synchronized (server.state) {
            State.User u = server.state.users.get(USER);
            // The user gets 1000 coins and a second session, used only as the HTTP sender.
            u.coin = 1000;
            sender = server.state.newSession(u);
        }
        HttpURLConnection c = (HttpURLConnection) new URL(StubServer.serverUrl() + "room/sendGift").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // Form body: the room, goods 80002, count 3 and the sender's session.
            out.write(("programId=" + ROOM + "&goodsId=80002&count=3&sessionId=" + sender).getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        // The gift reaches the room over the chat side, where it shows by goods name.
        await(() -> pubLines().contains("玫瑰"));
    }
}
