/*
 * Exercises the chat room's HTTP calls and the screens that spend coins, against a stub server
 * that ServerTest starts. RespHandler outcomes are recorded as strings through Heard. Entry goes
 * through EnterRoomHelper and reports either the room name or the toast that refused it. Paid
 * actions are checked both by toast and by the user's coin balance in the stub's state. openRoom
 * makes a new user with a set balance, signs in, enters and builds the room, whose controller is
 * torn down after each test; the last tests cover answers that arrive after the panel or the room
 * is gone.
 */
package tv.cylenor.cxchatroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.activities.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import tv.cylenor.cxchatroom.utils.Responses.BaseResponse;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.Responses.ProgramDetail;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.utils.httpapi.RespHandler;
import tv.cylenor.cxchatroom.views.BroadcastView;
import tv.cylenor.cxchatroom.views.SendGiftView;
import tv.cylenor.cxchatroom.views.ShouHuPop;
import yangba.stub.State;
import yangba.stub.StubServer;

/** The chat room's HTTP layer, its paid actions and its re-opening after a login against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RoomHttpTest extends ServerTest {
    /**
     * Set by openRoom; stays null when a test never opens a room.
     */
    private ActivityController<CxChatRoomActivity> room;
    /**
     * The stub's own record, so its coin field shows what the server charged.
     */
    private State.User user;

    @After
    public void leaveRoom() {
        // the room leaves EventBus and its chat connection, which outlive the test
        if (room != null) {
            room.pause().stop().destroy();
        }
    }

    /** Records what a RespHandler was told, in order. */
    static class Heard<T extends BaseResponse> extends RespHandler<T> {
        /**
         * Shared with the test, which polls its size to know when an answer came.
         */
        final List<String> heard;

        Heard(Class<T> type, List<String> heard) {
            super(type);
            this.heard = heard;
        }

        @Override
        public void onSuccess(T response) {
            // Program details are recorded by name, so the success case also checks parsing; other
            // response types record "success".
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
        // Each call is awaited before the next starts, so heard's order is fixed.
        ChatRoomHttpApi.getProgramDetail(60001, new Heard<>(ProgramDetail.class, heard));
        waitFor(() -> heard.size() == 1);
        // Program 60006 has a password, which the entry check reports as logic failure -1136.
        ChatRoomHttpApi.checkEnterRoom(60006, 0, null, new Heard<>(BaseResponse.class, heard));
        waitFor(() -> heard.size() == 2);
        // With the server down, the next call can only fail in transport.
        server.stop();
        try {
            ChatRoomHttpApi.getProgramDetail(60001, new Heard<>(ProgramDetail.class, heard));
            waitFor(() -> heard.size() == 3);
        } finally {
            // Restarted in finally so later cleanup has a server even if the wait fails.
            server = StubServer.start();
        }
        assertEquals(List.of("小鹿的直播间", "-1136 房间有密码", "failed"), heard);
    }

    /**
     * A plain Activity serves as the context. Returns "entered " plus the program name on success,
     * or "refused: " plus the latest toast, which is how refusals reach the user.
     */
    private String enter(int programId) {
        final List<String> heard = new ArrayList<>();
        new EnterRoomHelper().enterRoom(programId, null, new EnterRoomCallback() {
            public void onSuccess() { heard.add("entered " + ChatRoomInfo.getProgramName()); }
            public void onFailed() { heard.add("refused: "); }
        }, Robolectric.setupActivity(Activity.class));
        waitFor(() -> heard.size() == 1);
        return heard.get(0).equals("refused: ") ? heard.get(0) + ShadowToast.getTextOfLatestToast() : heard.get(0);
    }

    @Test
    public void entryCheckRefusesPasswordRoomsFullGuestRoomsAndKickedUsers() {
        synchronized (server.state) {
            // User 10001 is kicked from 60001, and two guest audience members fill the guest
            // places of 60007.
            server.state.program(60001).kicked.add(10001);
            server.state.program(60007).audience.addAll(List.of(40001, 40002));
        }
        assertEquals("refused: 房间有密码", enter(60006));
        assertEquals("refused: 游客人数已满,登陆后可以进入哦", enter(60007));
        // Order matters: the two refusals above need a guest, and the kick applies only once 10001
        // is signed in. Signed in, 10001 enters 60007 despite its guest limit.
        signIn(10001);
        assertEquals("refused: 你被踢出直播间", enter(60001));
        assertEquals("entered 芒果的直播间", enter(60007));
    }

    /** A new user with these coins signs in, enters the room and opens it. */
    private CxChatRoomActivity openRoom(int programId, int coins) {
        // Done under the stub's lock because its server threads read the same state.
        synchronized (server.state) {
            user = server.state.newUser();
            user.nickname = "观众" + user.userId;
            user.coin = coins;
        }
        signIn(user.userId);
        assertTrue(enter(programId).startsWith("entered"));
        room = Robolectric.buildActivity(CxChatRoomActivity.class).setup();
        // Lets the room's queued main-thread work run before the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return room.get();
    }

    /** Taps a button and waits for the toast it leads to. */
    private static String toastAfter(View button) {
        // Clears any earlier toast so the wait below stops only on the one this click causes.
        ShadowToast.reset();
        button.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String sendGift(CxChatRoomActivity room, int goodsId) {
        // The stub's goods record is turned into the app's GiftVo through JSON, so the view shows
        // the same gift the server charges for.
        GiftDetailVo.GiftVo vo = JSON.parseObject(server.state.goods(goodsId).toJSONString(), GiftDetailVo.GiftVo.class);
        SendGiftView view = new SendGiftView(room, vo);
        ((ViewGroup) room.findViewById(R.id.gift_view_holder)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        return toastAfter(view.findViewById(R.id.send_btn));
    }

    @Test
    public void giftIsPaidWithCoinsAndGuardOnlyGiftIsRefused() {
        CxChatRoomActivity room = openRoom(60002, 1000);
        // Goods 80003 costs 50 of the 1000 coins, leaving 950.
        assertEquals("送礼成功", sendGift(room, 80003));
        assertEquals(950, user.coin);
        // 80007 needs a guard, which this user lacks, so it is refused without a charge.
        assertEquals("您还未开通守护哦", sendGift(room, 80007));
        assertEquals(950, user.coin);
    }

    @Test
    public void broadcastIsPaidAndTooFewCoinsOfferRecharge() {
        CxChatRoomActivity room = openRoom(60003, 150);
        room.findViewById(R.id.broadcast_btn).performClick();
        BroadcastView broadcast = (BroadcastView) room.findViewById(R.id.broadcast_view);
        broadcast.getChatEdit().setText("大家好");
        // One broadcast costs 100 of the 150 coins, leaving 50.
        assertEquals("广播发送成功", toastAfter(broadcast.findViewById(R.id.send_btn)));
        assertEquals(50, user.coin);
        broadcast.getChatEdit().setText("再来一条");
        // 50 coins are too few for another broadcast, so a dialog shows instead of a toast and
        // nothing is charged.
        broadcast.findViewById(R.id.send_btn).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(50, user.coin);
    }

    @Test
    public void guardIsBoughtWithCoins() {
        CxChatRoomActivity room = openRoom(60005, 6000);
        ShouHuPop pop = new ShouHuPop(room);
        pop.showPop();
        TextView price = (TextView) pop.getContentView().findViewById(R.id.priceinfo);
        // The price text loads from the server; 5000 of the 6000 coins buy the guard, leaving
        // 1000.
        waitFor(() -> price.getText().toString().startsWith("共需5000氧币"));
        assertEquals("开通守护成功！", toastAfter(pop.getContentView().findViewById(R.id.but)));
        assertEquals(1000, user.coin);
        assertTrue(server.state.isGuard(user));
    }

    @Test
    public void loginInTheRoomReopensIt() {
        CxChatRoomActivity open = openRoom(60001, 0);
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(com.pridenix.yangba.R.id.txt_account)).setText("yangba");
        ((EditText) login.findViewById(com.pridenix.yangba.R.id.txt_password)).setText("123456");
        // Logging in while a room is open finishes that room and starts it again for the same
        // program.
        login.findViewById(com.pridenix.yangba.R.id.btn_login).performClick();
        waitFor(open::isFinishing);
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent again = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CxChatRoomActivity.class.getName(), again.getComponent().getClassName());
        // ChatRoomInfo still holds 60001, so the reopened room is the one that was left.
        assertEquals(60001, ChatRoomInfo.getProgramId());
    }

    @Test
    public void giftSentFromAPanelClosedBeforeTheAnswerIsReported() {
        CxChatRoomActivity room = openRoom(60002, 1000);
        GiftDetailVo.GiftVo vo = JSON.parseObject(server.state.goods(80003).toJSONString(), GiftDetailVo.GiftVo.class);
        SendGiftView view = new SendGiftView(room, vo);
        ((ViewGroup) room.findViewById(R.id.gift_view_holder)).addView(view);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        view.findViewById(R.id.send_btn).performClick();
        // Leaving the room right after the tap, before the answer comes, must still show the
        // success toast and charge the coins.
        room.onBackPressed();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("送礼成功", ShadowToast.getTextOfLatestToast());
        assertEquals(950, user.coin);
    }

    /** A room that ends between its entry check and its detail is told as not entered. */
    @Test
    public void roomGoneBeforeItsDetailIsNotEntered() throws Exception {
        final List<String> heard = new ArrayList<>();
        new EnterRoomHelper().enterRoom(60002, null, new EnterRoomCallback() {
            public void onSuccess() { heard.add("entered"); }
            public void onFailed() { heard.add("failed"); }
        }, Robolectric.setupActivity(Activity.class));
        // the check is answered while the main looper waits; the room ends before the detail is asked
        for (int i = 0; i < 1000 && server.state.chatTokens.isEmpty(); i++) {
            Thread.sleep(10);
        }
        synchronized (server.state) {
            // Ends the room by removing it from the stub, and confirms the check had already been
            // answered.
            assertTrue(server.state.programs.remove(60002) != null && !server.state.chatTokens.isEmpty());
        }
        waitFor(() -> heard.size() == 1);
        // The detail request then finds no room, so entry reports failure.
        assertEquals("failed", heard.get(0));
    }
}
