package tv.cylenor.cxchatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.UserInfoBridge;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;
import yangba.stub.State;
import yangba.stub.StubServer;

/** The chat room's HTTP layer against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomHttpTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StubServer.start();
    }

    @Before
    public void context() {
        // the app's Application does this; the tests run on a plain one
        ChatRoomHttpApi.setmContext(RuntimeEnvironment.getApplication());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** Records what a RespHandler was told, in order. */
    static class Heard<T extends BaseResponse> extends RespHandler<T> {
        final List<String> heard;

        Heard(Class<T> type, List<String> heard) {
            super(type);
            this.heard = heard;
        }

        @Override
        public void onSuccess(T response) {
            heard.add(response instanceof ProgramDetail ? ((ProgramDetail) response).getData().getProgramName() : "success");
        }

        @Override
        public void onFailed() {
            heard.add("failed");
        }

        @Override
        public void onLogicFailed(String code, String msg) {
            heard.add(code + " " + msg);
        }
    }

    @Test
    public void respHandlerTellsSuccessLogicFailureAndTransportFailureApart() throws Exception {
        final List<String> heard = new ArrayList<>();
        ChatRoomHttpApi.getProgramDetail(60001, new Heard<>(ProgramDetail.class, heard));
        await(() -> heard.size() == 1);
        ChatRoomHttpApi.checkEnterRoom(60006, 0, null, new Heard<>(BaseResponse.class, heard));
        await(() -> heard.size() == 2);
        server.stop();
        try {
            ChatRoomHttpApi.getProgramDetail(60001, new Heard<>(ProgramDetail.class, heard));
            await(() -> heard.size() == 3);
        } finally {
            server = StubServer.start();
        }
        assertEquals(List.of("小鹿的直播间", "-1136 房间有密码", "failed"), heard);
    }

    /** The host app's user as the room sees it: a session of the stand-in, or a guest with none. */
    static class User implements UserInfoBridge {
        final int userId;
        final String sessionId;

        User(int userId, String sessionId) {
            this.userId = userId;
            this.sessionId = sessionId;
        }

        public boolean isLogin() { return sessionId != null; }
        public int getUserId() { return userId; }
        public String getNickName() { return ""; }
        public String getSessionId() { return sessionId; }
        public boolean isVip() { return false; }
        public void addViewHistory(int programId) { }
        public void loginAction() { }
        public void mineRechargeAccountAction() { }
    }

    private String enter(Activity activity, int programId) throws Exception {
        final List<String> heard = new ArrayList<>();
        new EnterRoomHelper().enterRoom(programId, null, new EnterRoomCallback() {
            public void onSuccess() { heard.add("entered " + ChatRoomInfo.getProgramName()); }
            public void onFailed() { heard.add("refused: "); }
        }, activity);
        await(() -> heard.size() == 1);
        return heard.get(0).equals("refused: ") ? heard.get(0) + ShadowToast.getTextOfLatestToast() : heard.get(0);
    }

    @Test
    public void entryCheckRefusesPasswordRoomsFullGuestRoomsAndKickedUsers() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        State state = server.state;
        String session;
        synchronized (state) {
            session = state.newSession(state.user(10001));
            state.program(60001).kicked.add(10001);
            state.program(60007).audience.addAll(List.of(40001, 40002));
        }
        EnvironmentBridge.setUserInfoBridge(new User(0, null));
        assertEquals("refused: 房间有密码", enter(activity, 60006));
        assertEquals("refused: 游客人数已满,登陆后可以进入哦", enter(activity, 60007));
        EnvironmentBridge.setUserInfoBridge(new User(10001, session));
        assertEquals("refused: 你被踢出直播间", enter(activity, 60001));
        assertEquals("entered 芒果的直播间", enter(activity, 60007));
    }
}
