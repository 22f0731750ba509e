package tv.cylenor.cxchatroom.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.UserInfoBridge;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import yangba.stub.StubServer;

/** The room's own views: emoji entry, free-gift countdown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomViewsTest {
    private StubServer server;
    private CxChatRoomActivity room;

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    @Before
    public void enterRoom() throws Exception {
        server = StubServer.start();
        final String session;
        synchronized (server.state) {
            session = server.state.newSession(server.state.users.get(10001));
        }
        // the signed-in user as the host app hands it to the room
        EnvironmentBridge.setUserInfoBridge(new UserInfoBridge() {
            public boolean isLogin() { return true; }
            public int getUserId() { return 10001; }
            public String getNickName() { return "氧吧用户"; }
            public String getSessionId() { return session; }
            public boolean isVip() { return false; }
            public void addViewHistory(int programId) { }
            public void loginAction() { }
            public void mineRechargeAccountAction() { }
        });
        ChatRoomHttpApi.setmContext(RuntimeEnvironment.getApplication());
        final boolean[] entered = new boolean[1];
        new EnterRoomHelper().enterRoom(60001, "isNotshow", new EnterRoomCallback() {
            @Override
            public void onSuccess() {
                entered[0] = true;
            }

            @Override
            public void onFailed() {
            }
        }, RuntimeEnvironment.getApplication());
        await(() -> entered[0]);
        EnvironmentBridge.accumulateTime = 2;
        room = Robolectric.buildActivity(CxChatRoomActivity.class).setup().get();
    }

    @After
    public void leave() {
        server.stop();
    }

    @Test
    public void emojiEntryInsertsTheSmileyText() {
        ChatInputView input = (ChatInputView) room.findViewById(R.id.chat_input_view);
        GridView grid = (GridView) input.findViewById(R.id.face_grid);
        grid.performItemClick(null, 2, 2);
        EditText edit = input.getChatEdit();
        assertEquals(room.getResources().getStringArray(R.array.default_smiley_texts)[2], edit.getText().toString());
    }

    @Test
    public void finishedCountdownEarnsAFreeStar() throws Exception {
        final TextView count = (TextView) room.findViewById(R.id.free_gift_count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> "1".equals(count.getText().toString()));
    }
}
