/*
 * Exercises the room's own views inside a live CxChatRoomActivity, and exercises
 * ItemFragmentPagerAdapter in a bare ViewPager. Before each test, enterRoom starts a new EventBus
 * and StubServer, signs in user 10001 with ChatRoomScreenTest.User and enters room 60001. It then
 * sets accumulateTime to 2 and builds the activity. Tests post events, click views or move the
 * main looper clock with idleFor to drive timers, and use ChatRoomScreenTest.await for results
 * that depend on the server. leave destroys the activity before stopping the server, with the stop
 * in a finally block.
 */
package tv.cylenor.cxchatroom.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.cylenor.cxchatroom.activities.ChatRoomScreenTest.await;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewAnimator;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.activities.ChatRoomScreenTest;
import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.fragment.BaseFragment;
import tv.cylenor.cxchatroom.fragment.PriChatFragment;
import tv.cylenor.cxchatroom.fragment.PubChatFragment;
import tv.cylenor.cxchatroom.utils.Responses.GiftDetailVo;
import tv.cylenor.cxchatroom.utils.httpapi.ChatRoomHttpApi;
import de.greenrobot.event.EventBus;
import tv.cylenor.cxchatroom.messages.events.RunWayEvent;
import tv.cylenor.cxchatroom.messages.events.ZhongjiangEvent;
import tv.cylenor.cxchatroom.messages.parser.messageJson.ZhongJiangJson;
import tv.cylenor.cxchatroom.utils.EnterRoomCallback;
import tv.cylenor.cxchatroom.utils.EnterUserPop;
import tv.cylenor.cxchatroom.utils.EnterRoomHelper;
import yangba.stub.State;
import yangba.stub.StubServer;

/** The room's own views: emoji entry, free-star countdown, user card and gift tabs, runway, prize, audience tab and marquee. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RoomViewsTest {
    private StubServer server;
    private ActivityController<CxChatRoomActivity> controller;
    private CxChatRoomActivity room;

    @Before
    public void enterRoom() throws Exception {
        ServerTest.newEventBus();
        server = StubServer.start();
        final String session;
        synchronized (server.state) {
            // The session is made inside the State lock for the server's record of user 10001.
            session = server.state.newSession(server.state.users.get(10001));
        }
        EnvironmentBridge.setUserInfoBridge(new ChatRoomScreenTest.User(session));
        ChatRoomHttpApi.setContext(RuntimeEnvironment.getApplication());
        final List<String> heard = new ArrayList<>();
        new EnterRoomHelper().enterRoom(60001, null, new EnterRoomCallback() {
            public void onSuccess() { heard.add("ok"); }
            public void onFailed() { heard.add("failed"); }
        }, Robolectric.setupActivity(Activity.class));
        // Waits for exactly one callback, so a failed entry fails on the "ok" assertion instead of
        // running on.
        await(() -> heard.size() == 1);
        assertEquals("ok", heard.get(0));
        // Set before the activity is built. finishedCountdownEarnsAFreeStar depends on the
        // free-star countdown ending about two seconds after setup.
        EnvironmentBridge.accumulateTime = 2;
        controller = Robolectric.buildActivity(CxChatRoomActivity.class).setup();
        room = controller.get();
    }

    @After
    public void leave() {
        try {
            if (controller != null) controller.destroy();
        } finally {
            server.stop();
        }
    }

    @Test
    public void emojiEntryInsertsTheSmileyText() {
        ChatInputView input = (ChatInputView) room.findViewById(R.id.chat_input_view);
        GridView grid = (GridView) input.findViewById(R.id.face_grid);
        // Clicks item 2 with no item view. The edit starts empty, so its whole text must equal
        // smiley text 2.
        grid.performItemClick(null, 2, 2);
        EditText edit = input.getChatEdit();
        assertEquals(room.getResources().getStringArray(R.array.default_smiley_texts)[2], edit.getText().toString());
    }

    @Test
    public void finishedCountdownEarnsAFreeStar() throws Exception {
        final TextView count = (TextView) room.findViewById(R.id.free_gift_count);
        // After one simulated second the countdown is still running and no star has been earned.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("0", count.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the second second the count reaches 1; await allows for the count arriving from
        // the server.
        await(() -> "1".equals(count.getText().toString()));
    }

    @Test
    public void userCardSendsAGiftThroughTheGiftPanelTabs() throws Exception {
        // Opens the card for user 10001 in program 60001 and waits until the server's nickname
        // fills it.
        new EnterUserPop().enterUserPop(room, 10001, 60001);
        Dialog card = ShadowDialog.getLatestDialog();
        final TextView name = (TextView) card.findViewById(R.id.userName);
        await(() -> "氧吧用户".equals(name.getText().toString()));
        card.findViewById(R.id.user_send_gift).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Sending from the card puts a GiftView in gift_view_holder, aimed at the user the card
        // shows.
        final GiftView gifts = (GiftView) ((ViewGroup) room.findViewById(R.id.gift_view_holder)).getChildAt(0);
        assertEquals(10001, gifts.getTargetId());
        final ViewGroup tabs = (ViewGroup) gifts.findViewById(R.id.tabindicator);
        // A signed-in user gets four gift type tabs, with the bag as the last one. Clicking tab 2
        // must show content page 2.
        await(() -> tabs.getChildCount() == 4);
        assertEquals("包裹", ((TextView) tabs.getChildAt(3).findViewById(R.id.tab_text)).getText().toString());
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewAnimator) gifts.findViewById(R.id.tab_content_frame)).getDisplayedChild());
    }

    @Test
    public void runwayMessageScrollsAcrossTheTop() {
        EventBus.getDefault().post(new RunWayEvent(System.currentTimeMillis(), "甲", "小鹿", 3, "玫瑰", "", false, 60, "一起疯"));
        // The event is delivered on the posting thread, and the idle runs any UI work it posts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, room.findViewById(R.id.top_runway).getVisibility());
        assertEquals("甲 送给 小鹿 玫瑰  一起疯", ((TextView) room.findViewById(R.id.runway_msg_append)).getText().toString());
    }
    @Test
    public void luckyGiftWinShowsThePrize() {
        ZhongJiangJson.ContextEntity win = new ZhongJiangJson.ContextEntity();
        win.setNickname("甲");
        win.setGoodsName("幸运星");
        win.setMultiple(10);
        // The popup text must combine the nickname, goods name, multiple 10 and prize coin 500.
        win.setPrizeCoin(500);
        EventBus.getDefault().post(new ZhongjiangEvent(win));
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow prize = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prize.isShowing());
        assertEquals("恭喜甲送出幸运星中奖10倍，获得500氧币",
                ((TextView) prize.getContentView().findViewById(R.id.value)).getText().toString());
    }

    @Test
    public void audienceTabListsTheRoom() throws Exception {
        // Waits until the server lists user 10001 in the audience, so the tab's list has that one
        // viewer to show.
        await(() -> {
            synchronized (server.state) {
                return server.state.program(60001).audience.contains(10001);
            }
        });
        room.findViewById(R.id.tab3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final AudienceView list = (AudienceView) room.findViewById(R.id.audice_list);
        await(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void audienceMarqueeRefreshesEveryTenSeconds() throws Exception {
        await(() -> {
            synchronized (server.state) {
                return server.state.program(60001).audience.contains(10001);
            }
        });
        // The new viewer joins only after the room has loaded, so only a later refresh can show
        // them.
        synchronized (server.state) {
            State.User viewer = server.state.newUser();
            viewer.nickname = "新观众";
            server.state.program(60001).audience.add(viewer.userId);
        }
        final TextView line = (TextView) room.findViewById(R.id.guard_line);
        // Moves the clock ten seconds forward so the refresh timer fires. The await covers the
        // server round trip that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> line.getText().toString().contains("新观众"));
    }

    /** A chat page whose view is taken down and built again, as when it leaves and rejoins its pager, comes back. */
    @Test
    public void chatPagesBuildTheirViewsAgain() {
        FragmentManager pages = room.getSupportFragmentManager();
        // Iterates over a copy because each commit changes the manager's fragment list. commitNow
        // detaches and reattaches synchronously, taking the page's view down and building it
        // again.
        for (Fragment page : new ArrayList<>(pages.getFragments())) {
            if (page instanceof PubChatFragment || page instanceof PriChatFragment) {
                pages.beginTransaction().detach(page).commitNow();
                pages.beginTransaction().attach(page).commitNow();
                assertTrue(page.getView() != null);
            }
        }
    }

    /** A fragment put in the pager's list in place of another is the page shown after the change. */
    @Test
    public void pagerShowsTheFragmentNowInItsList() {
        FragmentActivity host = Robolectric.setupActivity(FragmentActivity.class);
        ViewPager pager = new ViewPager(host);
        // The pager gets a generated id because the adapter's fragments are added into a container
        // found by id.
        pager.setId(View.generateViewId());
        host.setContentView(pager);
        List<BaseFragment> list = new ArrayList<>(List.of(new BaseFragment()));
        ItemFragmentPagerAdapter adapter = new ItemFragmentPagerAdapter(host.getSupportFragmentManager(), list);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.get(0).isAdded());
        list.set(0, new BaseFragment());
        adapter.notifyDataSetChanged();
        // This is checked without idling, so the replacement must be added during
        // notifyDataSetChanged itself.
        assertTrue(list.get(0).isAdded());
    }

    /** Built for a visitor, who has no bag, the gift panel still sets up its gift type tabs. */
    @Test
    public void visitorsGiftPanelHasItsTabs() throws Exception {
        // The same User, overridden as not signed in with an empty session.
        EnvironmentBridge.setUserInfoBridge(new ChatRoomScreenTest.User("") {
            public boolean isLogin() { return false; }
        });
        final GiftView gifts = new GiftView(room, (GiftDetailVo) null);
        final ViewGroup tabs = (ViewGroup) gifts.findViewById(R.id.tabindicator);
        // Without a bag, the visitor's panel has three tabs instead of four, and tab 2 still
        // switches to page 2.
        await(() -> tabs.getChildCount() == 3);
        tabs.getChildAt(2).performClick();
        assertEquals(2, ((ViewAnimator) gifts.findViewById(R.id.tab_content_frame)).getDisplayedChild());
    }

    /** A held count button whose press a parent takes over (a cancel, no up) stops adding. */
    @Test
    public void cancelledHoldStopsRepeating() {
        // A one-slot array so the click lambda can count.
        final int[] clicks = {0};
        LongPressImageView add = new LongPressImageView(room);
        add.setOnClickPerform(() -> clicks[0]++);
        add.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Holding for 650 simulated ms lets the repeating clicks start before the cancel arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(650));
        add.dispatchTouchEvent(MotionEvent.obtain(0, 650, MotionEvent.ACTION_CANCEL, 0, 0, 0));
        int held = clicks[0];
        assertTrue(held > 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No click may follow the cancel in the next simulated second.
        assertEquals(held, clicks[0]);
    }
}
