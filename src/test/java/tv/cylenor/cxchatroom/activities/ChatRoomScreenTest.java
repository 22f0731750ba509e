/*
 * Drives the chat room screen end to end under Robolectric against a StubServer started fresh for
 * every test. setUp registers user 10001 with a new server session through the User bridge, and
 * each test then enters room 60001 through EnterRoomHelper before building CxChatRoomActivity. The
 * tests change the server's State under its lock, post EventBus events or click views, then call
 * await, which pumps the main looper until the screen shows the result. await and User are public
 * and static so other test classes can reuse them. tearDown destroys the activity before stopping
 * the server.
 */
package tv.cylenor.cxchatroom.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;
import tv.cylenor.cxchatroom.bridge.UserInfoBridge;
import tv.cylenor.cxchatroom.messages.events.MallSuccessEvent;
import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.status.ChatRoomInfo;
import tv.cylenor.cxchatroom.utils.CommonUtil;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import tv.cylenor.cxchatroom.utils.GiftConfigVo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import tv.cylenor.cxchatroom.views.SingleTextViewHolder;
import yangba.stub.State;
import yangba.stub.StubServer;

/** The room screen against the server and chat stand-ins, as user 10001 in the room of 小鹿 (60001). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomScreenTest {
    private StubServer server;
    /**
     * The server's shared State; every read or change in these tests happens inside synchronized
     * (state).
     */
    private State state;
    /**
     * Stays null until a test builds the activity, which is why tearDown checks it before
     * destroying.
     */
    private ActivityController<CxChatRoomActivity> controller;
    private CxChatRoomActivity room;

    /** Up to 15 s: on a busy machine a Volley request may outlive its 2.5 s timeout and be sent again. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 1500 passes of 10 ms give about 15 s. Each pass idles the main looper so that callbacks
        // posted by background responses run on the test thread. The condition is checked once
        // more after the loop, so a result that arrives on the last pass still counts.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not in time", done.getAsBoolean());
    }

    /** The signed-in user 10001 as the host app hands it to the room. */
    public static class User implements UserInfoBridge {
        /**
         * Whatever the server's State issued, or any other string;
         * refusedStarCountShowsTheServersWord passes an id the server does not know.
         */
        final String sessionId;
        public User(String sessionId) { this.sessionId = sessionId; }
        public boolean isLogin() { return true; }
        public int getUserId() { return 10001; }
        public String getNickName() { return "氧吧用户"; }
        public String getSessionId() { return sessionId; }
        public boolean isVip() { return false; }
        public void addViewHistory(int programId) { }
        public void loginAction() { }
        public void mineRechargeAccountAction() { }
    }

    @Before
    public void setUp() throws Exception {
        ServerTest.newEventBus();
        server = StubServer.start();
        state = server.state;
        // The HTTP API needs the application context before enter() sends its first request.
        ChatRoomHttpApi.setContext(RuntimeEnvironment.getApplication());
        synchronized (state) {
            // The session is created inside the State lock and bound to the server's record for
            // user 10001.
            EnvironmentBridge.setUserInfoBridge(new User(state.newSession(state.user(10001))));
        }
        // A bridge that ignores every request, so screen actions that would open other host
        // screens have no effect.
        EnvironmentBridge.setStartActivityBridge(new StartActivityBridge() {
            public void startActivity(Context c, ActivityType type) { }
        });
    }

    @After
    public void tearDown() {
        try {
            // The finally block stops the server even when destroying the activity throws.
            if (controller != null) controller.destroy();
        } finally {
            server.stop();
        }
    }

    /** Enters, then opens the screen and waits for its entry info. */
    private void open() throws Exception {
        // The room is entered before the activity is built, so the activity starts on an entry
        // that has already been made.
        enter();
        controller = Robolectric.buildActivity(CxChatRoomActivity.class).setup();
        room = controller.get();
        // maxCount only takes the value the server's entry info sends once that info has loaded.
        // Waiting for it together with the chat connection lets each test act on a room that is
        // fully loaded.
        await(() -> room.maxCount == 10 && room.chatRoomPresenter.isChatConnected());
    }

    /** Enters room 60001 as the live list does (EnterRoomHelper). */
    private static void enter() throws Exception {
        // enterRoom takes the activity it is started from, so a plain Activity plays that caller.
        Activity from = Robolectric.setupActivity(Activity.class);
        final List<String> heard = new ArrayList<>();
        new EnterRoomHelper().enterRoom(60001, null, new EnterRoomCallback() {
            public void onSuccess() { heard.add("ok"); }
            public void onFailed() { heard.add("no"); }
        }, from);
        // Waiting for exactly one callback and then asserting "ok" turns a failed entry into a
        // clear assertion failure rather than a timeout.
        await(() -> heard.size() == 1);
        assertEquals("ok", heard.get(0));
    }

    /**
     * Creates and binds a new holder for every adapter position instead of reading laid-out
     * children, so items scrolled off screen are counted too. Items whose holder is not a
     * SingleTextViewHolder are skipped, and an empty adapter gives an empty list.
     */
    private static List<String> lines(RecyclerView list) {
        List<String> lines = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            if (holder instanceof SingleTextViewHolder) lines.add(((SingleTextViewHolder) holder).textView.getText().toString());
        }
        return lines;
    }

    /**
     * Types the text and clicks send, then idles once so that work posted straight away runs. The
     * line coming back from the chat still needs await.
     */
    private void say(String text) {
        room.getChatInputView().getChatEdit().setText(text);
        room.findViewById(R.id.send_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void roomShowsVideoTabsTitleAndPublicChat() throws Exception {
        open();
        assertEquals("小鹿", ((TextView) room.findViewById(R.id.chat_room_title)).getText().toString());
        assertEquals(1, ((FrameLayout) room.findViewById(R.id.video_holder)).getChildCount());
        assertEquals(4, room.viewpager.getAdapter().getCount());
        say("大家好");
        // The sent line has to come back through the chat, prefixed with the sender's nickname.
        await(() -> lines(room.getPubChatView()).stream().anyMatch(l -> l.endsWith("氧吧用户：大家好")));
    }

    /** Drawn at 360x640 dp, the video keeps its own height: the tabs and the public chat lie below it, on screen. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public void tabsAndChatShowBelowTheVideo() throws Exception {
        // Native graphics mode gives real measure and layout. The extra idle lets the layout
        // passes finish before any positions are read.
        open();
        shadowOf(Looper.getMainLooper()).idle();
        // The decor view's height serves as the bottom edge of the screen.
        int screen = room.getWindow().getDecorView().getHeight();
        int videoBottom = top(room.findViewById(R.id.video_holder)) + room.findViewById(R.id.video_holder).getHeight();
        View tab = room.findViewById(R.id.tab1);
        View chat = room.getPubChatView();
        assertTrue(top(tab) >= videoBottom && top(tab) + tab.getHeight() <= screen && tab.getHeight() > 0);
        assertTrue(top(chat) >= top(tab) + tab.getHeight() && top(chat) + chat.getHeight() <= screen && chat.getHeight() > 0);
    }

    /**
     * Returns the y value, index 1 of getLocationOnScreen's array.
     */
    private static int top(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        return at[1];
    }

    @Test
    public void privateLinesNeedGuardVipOrRoyalRank() throws Exception {
        open();
        ((CheckBox) room.findViewById(R.id.check_private_img)).setChecked(true);
        say("悄悄话");
        // Without rights, the private line is refused with a toast and never sent.
        assertEquals("VIP、守护或贵族身份才可以私聊哦，现在购买VIP，享尊贵特权！", ShadowToast.getTextOfLatestToast());
        synchronized (state) {
            // 86400000 ms is 24 hours, so the user is a guard for one more day.
            state.user(10001).guardUntil = System.currentTimeMillis() + 86400000L;
        }
        // MallSuccessEvent makes the room fetch the user's rights again, and the await waits until
        // private chat is allowed.
        EventBus.getDefault().post(new MallSuccessEvent());
        await(ChatRoomInfo::isCanIPri);
        // the refused line reset the target to everyone: private mode is chosen again
        ((CheckBox) room.findViewById(R.id.check_private_img)).setChecked(false);
        ((CheckBox) room.findViewById(R.id.check_private_img)).setChecked(true);
        say("悄悄话");
        // The private line lands in the private list, naming both sender and target, and it must
        // not appear in the public list.
        await(() -> lines(room.getPriChatView()).size() == 1);
        assertTrue(lines(room.getPriChatView()).get(0).endsWith("氧吧用户对小鹿：悄悄话"));
        assertFalse(lines(room.getPubChatView()).stream().anyMatch(l -> l.endsWith("悄悄话")));
    }

    @Test
    public void followIconShowsAndTogglesTheServerState() throws Exception {
        synchronized (state) {
            // The follow is stored before open(), so the icon has to start out selected from the
            // server's answer.
            state.follow(10001, 60001, true);
        }
        open();
        View attention = room.findViewById(R.id.chat_iv_attention);
        assertTrue(attention.isSelected());
        attention.performClick();
        await(() -> !attention.isSelected());
        synchronized (state) {
            // The click must reach the server, not just toggle the icon.
            assertFalse(state.follows(10001, 60001));
        }
    }

    @Test
    public void infoPopClosesOnTheGuardBroadcast() throws Exception {
        open();
        // Clicking the player opens the info popup, which Robolectric keeps as the latest popup
        // window.
        room.findViewById(R.id.player_holder).performClick();
        assertTrue(room.isPopShow);
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        pop.getContentView().findViewById(R.id.open_shouhu).performClick();
        await(() -> !room.isPopShow);
        // Clicking open_shouhu in the popup must close it and hide the portrait title bar.
        assertEquals(View.GONE, room.chatTitleBar.getVisibility());
    }

    @Test
    public void freeStarGoesToTheAnchorFromTheBag() throws Exception {
        synchronized (state) {
            // Puts two units of goods 80001 in the bag of user 10001 before the room loads, so
            // giftCount starts at 2.
            state.bags.computeIfAbsent(10001, k -> new HashMap<>()).put(80001, 2);
        }
        open();
        await(() -> room.giftCount == 2);
        room.findViewById(R.id.free_gift_btn).performClick();
        await(() -> room.giftCount == 1);
        assertEquals("1", room.giftCountView.getText().toString());
        // One star is left, so the button stays clickable.
        assertTrue(room.freeGiftBtn.isClickable());
        synchronized (state) {
            State.Gift g = state.gifts.get(state.gifts.size() - 1);
            // The server's last gift record must hold exactly these five values, and the bag must
            // drop from 2 to 1.
            assertEquals("10001 20001 60001 80001 1", g.fromUserId + " " + g.toUserId + " " + g.programId + " " + g.goodsId + " " + g.count);
            assertEquals(1, (int) state.bags.get(10001).get(80001));
        }
    }

    @Test
    public void fullScreenMovesVideoAndTitleBarAndBackReturns() throws Exception {
        open();
        room.findViewById(R.id.top_bar_fullscr).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
        // Robolectric does not rotate by itself: the test switches the qualifiers and fires the
        // configuration change that a real device would.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();
        assertEquals(1, ((FrameLayout) room.findViewById(R.id.landscape_video_holder)).getChildCount());
        // In landscape the video moves into landscape_video_holder, and the same title bar view is
        // re-parented as the first child of landscape_top_title.
        assertEquals(room.chatTitleBar, ((FrameLayout) room.findViewById(R.id.landscape_top_title)).getChildAt(0));
        room.findViewById(R.id.chat_iv_back).performClick();
        // In full screen, back returns to portrait rather than finishing the activity.
        assertFalse(room.isFinishing());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+port");
        controller.configurationChange();
        assertEquals(1, ((FrameLayout) room.findViewById(R.id.video_holder)).getChildCount());
    }

    /** Two gifts one after the other: each flies its icon in and away, the second after the first. */
    @Test
    public void giftAnimationsPlayOneAfterAnother() throws Exception {
        open();
        // Child count before any gift; each animation adds an ImageView to rootLayout and later
        // removes it.
        int before = room.rootLayout.getChildCount();
        // A one-slot array so the listener can count the ImageViews that are added.
        final int[] flown = new int[1];
        room.rootLayout.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            public void onChildViewAdded(View parent, View child) { if (child instanceof ImageView) flown[0]++; }
            public void onChildViewRemoved(View parent, View child) { }
        });
        for (int n = 1; n <= 2; n++) {
            synchronized (state) {
                state.addGift(state.user(10001), state.program(60001), 80002, 1, 0);
            }
            // A final copy of n for the lambda. Each round waits until n icons have been added and
            // every one has been removed again, so the second gift is counted only after the first
            // has finished.
            final int gifts = n;
            await(() -> flown[0] == gifts && room.rootLayout.getChildCount() == before);
        }
    }

    /** The player ends the stream (end of file after completion): the room plays it again after its delay. */
    @Test
    public void endedStreamIsPlayedAgain() throws Exception {
        open();
        room.onCompletion(null);
        // Completion followed by this error must lead to a replay rather than leaving a
        // placeholder on screen.
        room.onError(null, -10000, -541478725);
        // Moves the main looper clock 3.5 s forward, past the replay delay, without waiting in
        // real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(View.GONE, room.findViewById(R.id.connecting_pic).getVisibility());
        assertEquals(View.GONE, room.findViewById(R.id.noshow_pic).getVisibility());
    }

    /** A session the server no longer knows: the free-star count is refused with its word, and the room stays. */
    @Test
    public void refusedStarCountShowsTheServersWord() throws Exception {
        // Replaces the bridge set in setUp with one whose session the server rejects. Entering the
        // room still succeeds.
        EnvironmentBridge.setUserInfoBridge(new User("gone"));
        enter();
        controller = Robolectric.buildActivity(CxChatRoomActivity.class).setup();
        room = controller.get();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(room.isFinishing());
        // The refused count leaves giftCount at 0.
        assertEquals(0, room.giftCount);
    }

    /** The screen stays on only while the room is in front. */
    @Test
    public void wakeLockIsHeldOnlyWhileTheRoomShows() throws Exception {
        open();
        assertTrue(room.wakeLock.isHeld());
        // Pausing and stopping must release the lock; starting and resuming must take it again.
        controller.pause().stop();
        assertFalse(room.wakeLock.isHeld());
        controller.start().resume();
        assertTrue(room.wakeLock.isHeld());
    }

    /**
     * A minimal plist with two frames, a.png and b.png, each with sourceSize {200,100}. The server
     * serves it as the plist for both sprite gifts.
     */
    private static final String PLIST = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><plist version=\"1.0\"><dict>"
            + "<key>frames</key><dict>"
            + "<key>a.png</key><dict><key>sourceSize</key><string>{200,100}</string></dict>"
            + "<key>b.png</key><dict><key>sourceSize</key><string>{200,100}</string></dict>"
            + "</dict></dict></plist>";

    /**
     * A sprite gift plays once both its plist and its picture are saved, and its record says so. The chat
     * stand-in sends no ANIMATION and serves no gift pictures' host, so the event names the stand-in's files.
     */
    @Test
    public void spriteGiftWaitsForItsPicture() throws Exception {
        open();
        String base = StubServer.serverUrl();
        synchronized (state) {
            // Only gift 2 gets a picture on the server; the request for anim/1.png has nothing to
            // return.
            state.files.put("anim/1.plist", PLIST.getBytes(StandardCharsets.UTF_8));
            state.files.put("anim/2.plist", PLIST.getBytes(StandardCharsets.UTF_8));
            state.files.put("anim/2.png", new byte[] {1, 2, 3});
        }
        // the picture is not on the server: the plist alone starts nothing
        EventBus.getDefault().post(new TexturePackerEvent(1, base + "anim/1.plist", 1, base + "anim/1.png"));
        File plist = new File(room.getFilesDir(), (base + "anim/1.plist").replace("http://", "").replace("/", ""));
        await(plist::exists);
        // The plist for gift 1 is saved, yet no GL view exists, because its picture never arrived.
        assertTrue(room.glView == null);
        EventBus.getDefault().post(new TexturePackerEvent(2, base + "anim/2.plist", 2, base + "anim/2.png"));
        await(() -> room.glView != null);
        assertTrue(new File(room.getFilesDir(), (base + "anim/2.png").replace("http://", "").replace("/", "")).exists());
        List<GiftConfigVo> saved = CommonUtil.readGiftConfig(room);
        GiftConfigVo last = saved.get(saved.size() - 1);
        // The last record in the saved gift config must flag both the plist and the picture as
        // downloaded.
        assertEquals("1 1", last.getPlistDownloaded() + " " + last.getPngDownloaded());
    }
}
