/*
 * Checks MessageRouter by feeding it the byte frames that onGetMessage takes and recording the
 * EventBus events it posts. frame wraps each string as UTF-8 in a strAvg message, serializes it
 * and hands it over with a command code. room sends a JSON body as command 1102 with "localroom"
 * as the third string. The test registers itself on the default EventBus, so its onEvent collects
 * the posted events in order, and names() renders and clears them. A UserInfoBridge for user 7,
 * "me", lets the router tell the user's own messages apart from other people's.
 */
package tv.cylenor.cxchatroom.messages.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.LayoutInflater;

import com.squareup.wire.ByteString;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.UserInfoBridge;
import tv.cylenor.cxchatroom.messages.events.BroadCastEvent;
import tv.cylenor.cxchatroom.messages.events.RunWayEvent;
import tv.cylenor.cxchatroom.messages.events.TexturePackerEvent;
import tv.cylenor.cxchatroom.messages.events.UpdateExpEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePriChatEvent;
import tv.cylenor.cxchatroom.messages.events.UpdatePubChatEvent;
import tv.cylenor.cxchatroom.messages.events.ZhongjiangEvent;
import tv.cylenor.cxchatroom.messages.messages.FillHolderMessage;
import tv.cylenor.cxchatroom.views.AudienceView;
import tv.cylenor.cxchatroom.views.GuizuWelComeHolder;
import tv.cylenor.cxchatroom.views.SingleTextViewHolder;

/** Each kind of room message reaches the event its receiver waits for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageRouterTest {
    private final List<Object> events = new ArrayList<>();
    private MessageRouter router;

    /**
     * Because the parameter type is Object, greenrobot EventBus delivers every event type to this
     * method.
     */
    public void onEvent(Object event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        EnvironmentBridge.setUserInfoBridge(new UserInfoBridge() {
            public boolean isLogin() { return true; }
            public int getUserId() { return 7; }
            public String getNickName() { return "me"; }
            public String getSessionId() { return ""; }
            public boolean isVip() { return false; }
            public void addViewHistory(int programId) { }
            public void loginAction() { }
            public void mineRechargeAccountAction() { }
        });
        EventBus.getDefault().register(this);
        // Each test gets a new router on the JSON parser and the application context.
        router = new MessageRouter(new CxJsonParserImpl(), RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // roomEventsPostTheirEvents sets this static field through SET_MANAGER, so it is reset to
        // keep later tests from seeing it.
        AudienceView.identity = 0;
    }

    /**
     * The strings go into the message in order. Index 2 names the kind of message, such as common,
     * private, broadcast or localroom, and the last string carries the body.
     */
    private void frame(int cmd, String... strs) {
        List<ByteString> list = new ArrayList<>();
        for (String s : strs) list.add(ByteString.of(s.getBytes(StandardCharsets.UTF_8)));
        router.onGetMessage(new strAvg.Builder().strs(list).build().toByteArray(), (short) cmd);
    }

    private void room(String json) {
        frame(1102, "", "", "localroom", json);
    }

    /**
     * Joins class names with spaces, adding the wrapped message class for public chat events, for
     * example "StartPlayEvent UpdatePubChatEvent(WelcomeMsg)". It clears the list, so the next
     * call reports only new events.
     */
    private String names() {
        StringBuilder b = new StringBuilder();
        for (Object e : events) {
            b.append(e.getClass().getSimpleName());
            if (e instanceof UpdatePubChatEvent) b.append('(').append(((UpdatePubChatEvent) e).getMessage().getClass().getSimpleName()).append(')');
            b.append(' ');
        }
        events.clear();
        return b.toString().trim();
    }

    /**
     * Renders a message through its own fillHolder into a freshly inflated chat item and returns
     * the text shown.
     */
    private String text(FillHolderMessage message) {
        SingleTextViewHolder holder = new SingleTextViewHolder(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.chat_textview_item, null));
        message.fillHolder(holder);
        return holder.textView.getText().toString();
    }

    @Test
    public void chatLinesGoToTheirLists() {
        frame(1102, "", "", "common", "{\"from_uid\":3,\"from_nickname\":\"甲\",\"from_level\":2,\"to_uid\":0,\"to_nickname\":\"\",\"content\":\"你好\"}");
        frame(1102, "", "", "private", "{\"from_uid\":3,\"from_nickname\":\"甲\",\"to_uid\":7,\"to_nickname\":\"me\",\"content\":\"悄悄话\"}");
        // An unknown kind and a body that is not JSON must both be dropped without posting
        // anything.
        frame(1102, "", "", "other", "{\"content\":\"x\"}");
        frame(1102, "", "", "common", "not json");
        // Only the common and private lines give events, in the order they were sent.
        assertEquals(2, events.size());
        assertTrue(text(((UpdatePubChatEvent) events.get(0)).getMessage()).endsWith("甲：你好"));
        assertTrue(text(((UpdatePriChatEvent) events.get(1)).getMessage()).endsWith("甲对me：悄悄话"));
    }

    @Test
    public void roomEventsPostTheirEvents() {
        // The expected events are read by index straight after sending, so each one must be posted
        // synchronously, in frame order.
        room("{\"eventCode\":\"ANCHOR_EXP\",\"context\":{\"levels\":[{\"levelType\":\"ANCHOR_LEVEL\",\"expList\":[{\"expType\":\"POP_EXP\",\"sjExpvalue\":1200}]}]}}");
        frame(1102, "", "", "broadcast", "{\"eventCode\":\"BROADCAST\",\"context\":{\"nickname\":\"乙\",\"content\":\"大家好\",\"programId\":5}}");
        room("{\"eventCode\":\"RUNWAY\",\"context\":{\"nickname\":\"乙\",\"toNickname\":\"丙\",\"count\":9,\"goodsName\":\"花\",\"goodsPicId\":12,\"cacheIt\":true,\"seconds\":10}}");
        room("{\"eventCode\":\"LUCK_GIFT\",\"context\":{\"nickname\":\"乙\",\"multiple\":10}}");
        room("{\"eventCode\":\"ANIMATION\",\"context\":{\"goodsPicId\":12}}");
        assertEquals("1200", ((UpdateExpEvent) events.get(0)).getNewExp());
        BroadCastEvent b = (BroadCastEvent) events.get(1);
        assertEquals("乙 大家好 5", b.getNickName() + " " + b.getContent() + " " + b.getProgramId());
        RunWayEvent r = (RunWayEvent) events.get(2);
        assertEquals("乙 丙 9 花 10", r.getFromNickName() + " " + r.getToNickName() + " " + r.getGiftCount() + " " + r.getGiftName() + " " + r.getSeconds());
        assertEquals(10, ((ZhongjiangEvent) events.get(3)).getContextEntity().getMultiple());
        TexturePackerEvent t = (TexturePackerEvent) events.get(4);
        // goodsPicId 12 must become URLs ending in /000/00/00/12.plist and /000/00/00/12.png.
        assertTrue(t.getPlistUrl().endsWith("/000/00/00/12.plist") && t.getPngUrl().endsWith("/000/00/00/12.png"));
        events.clear();
        room("{\"msgType\":\"start_live\"}");
        room("{\"msgType\":\"stop_live\"}");
        // A welcome for userId 0 with no levels gives a WelcomeMsg, while the ROYAL_LEVEL welcome
        // below gives a GuizuWelComeMessage.
        room("{\"eventCode\":\"WELCOME\",\"context\":{\"info\":{\"nickname\":\"游客1\",\"userId\":0}}}");
        room("{\"eventCode\":\"WELCOME\",\"context\":{\"info\":{\"nickname\":\"丁\",\"userId\":4,\"levelList\":[{\"levelType\":\"ROYAL_LEVEL\",\"levelValue\":2}]}}}");
        // SET_MANAGER for the user's own id 7 posts nothing; it sets AudienceView.identity to 30.
        // NO_SUCH is ignored.
        room("{\"eventCode\":\"SET_MANAGER\",\"context\":{\"userId\":7,\"identity\":30}}");
        room("{\"eventCode\":\"NO_SUCH\"}");
        assertEquals("StartPlayEvent StopPlayEvent UpdatePubChatEvent(WelcomeMsg) UpdatePubChatEvent(GuizuWelComeMessage)", names());
        assertEquals(30, AudienceView.identity);
    }

    @Test
    public void giftsShowInChatAndAnimate() throws InterruptedException {
        room("{\"eventCode\":\"SEND_GIFT\",\"context\":{\"userId\":3,\"nickname\":\"甲\",\"toUserId\":9,\"toNickname\":\"主播\",\"goodsId\":1,\"goodsName\":\"花\",\"goodsPicId\":1,\"count\":66}}");
        room("{\"eventCode\":\"SEND_GIFT\",\"context\":{\"userId\":3,\"nickname\":\"甲\",\"toUserId\":9,\"toNickname\":\"主播\",\"goodsId\":2,\"goodsName\":\"星星\",\"goodsPicId\":2,\"count\":1}}");
        room("{\"eventCode\":\"SEND_GIFT\",\"context\":{\"userId\":7,\"nickname\":\"me\",\"toUserId\":9,\"toNickname\":\"主播\",\"goodsId\":2,\"goodsName\":\"星星\",\"goodsPicId\":2,\"count\":1}}");
        // Up to 200 × 50 ms, about 10 s, with the main looper idled each time, because some of
        // these events are posted later. The names are sorted because their order is not fixed.
        for (int i = 0; i < 200 && events.size() < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // three gift lines, one fly-in, one star (the own star is played locally by synGiftEvent)
        String[] got = names().split(" ");
        java.util.Arrays.sort(got);
        assertEquals("[NormalGiftEvent, StarGiftEvent, UpdatePubChatEvent(GiftMsg), UpdatePubChatEvent(GiftMsg), UpdatePubChatEvent(GiftMsg)]",
                java.util.Arrays.toString(got));
    }

    @Test
    public void adminOperations() {
        // Command 1107. The strings at indexes 5, 6 and 7 are the target's user id, nickname and
        // an operation code.
        frame(1107, "", "", "", "5", "3", "甲", "5");
        frame(1107, "", "", "", "5", "3", "甲", "4");
        frame(1107, "", "", "", "5", "3", "甲", "8");
        // Code 8 aimed at the user's own id 7 gives a SelfKickedEvent instead of a chat line, and
        // code 9 posts nothing.
        frame(1107, "", "", "", "5", "7", "me", "8");
        frame(1107, "", "", "", "5", "3", "甲", "9");
        assertEquals(4, events.size());
        assertEquals("甲被禁言", text(((UpdatePubChatEvent) events.get(0)).getMessage()));
        assertEquals("甲被解除禁言", text(((UpdatePubChatEvent) events.get(1)).getMessage()));
        assertEquals("甲被踢出直播间", text(((UpdatePubChatEvent) events.get(2)).getMessage()));
        assertEquals("SelfKickedEvent", events.get(3).getClass().getSimpleName());
    }

    /** A car welcome whose picture cannot be had still shows, naming its own user though another welcome came after it. */
    @Test
    public void carWelcomeShowsItsOwnUser() throws InterruptedException {
        // The first welcome has an equipped CAR item in its bag, and the second is a plain
        // welcome.
        room("{\"eventCode\":\"WELCOME\",\"context\":{\"info\":{\"nickname\":\"丁\",\"userId\":4,\"userBagList\":[{\"goodsType\":\"CAR\",\"isEquip\":\"T\",\"goodsPicId\":1}]}}}");
        room("{\"eventCode\":\"WELCOME\",\"context\":{\"info\":{\"nickname\":\"戊\",\"userId\":5}}}");
        for (int i = 0; i < 200 && events.size() < 2; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The car welcome is the second event, posted after the plain welcome that was sent after
        // it. Its text must still name the first user, not the second.
        assertEquals(2, events.size());
        GuizuWelComeHolder holder = new GuizuWelComeHolder(LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.guizu_welcome_item, null));
        ((UpdatePubChatEvent) events.get(1)).getMessage().fillHolder(holder);
        assertEquals("欢迎levelIcon丁进入直播间", holder.nickTextView.getText().toString());
    }
}
