package com.pridenix.yangba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.manager.UserInfoManager;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import yangba.stub.State;
import yangba.stub.StubServer;

/** Base of the tests that run the app against a fresh server stand-in. */
public abstract class ServerTest {
    protected StubServer server;

    /**
     * Screens of earlier tests stay registered on the EventBus, and an event posted to the main thread
     * after a test's last idle leaves it delivering none from other threads (the main looper's reset
     * drops its message): each test starts with a new one.
     */
    public static void newEventBus() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    @Before
    public void startServer() throws Exception {
        // the app joins the new EventBus as it joined the first at its start
        newEventBus();
        if (RuntimeEnvironment.getApplication() instanceof ChengXingApplication) {
            EventBus.getDefault().register(RuntimeEnvironment.getApplication());
        }
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in as a user of the server's seed, as a login would leave the app. */
    protected void signIn(int userId) {
        State.User user = server.state.users.get(userId);
        UserVo vo = new UserVo();
        vo.setUserId(userId);
        vo.setNickname(user.nickname);
        vo.setProvince(user.province);
        vo.setCity(user.city);
        vo.setSessionId(server.state.newSession(user));
        UserInfoManager.saveUserInfo(vo);
    }

    /**
     * Lets the main looper run until the condition holds (answers come on loopj's threads). Time
     * passes 20 ms a round and each round runs a bounded number of tasks, because a scroll animation
     * (the follow tab's pull-to-refresh) reposts itself until the clock moves on.
     */
    protected static void waitFor(BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            for (int i = 0; i < 500 && !looper.isIdle(); i++) {
                looper.runOneTask();
            }
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
