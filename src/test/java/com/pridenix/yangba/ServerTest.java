package com.pridenix.yangba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import yangba.stub.StubServer;

/** Base of the tests that run the app against a fresh server stand-in. */
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Signs in as a user of the server's seed, as a login would leave the app. */
    protected void signIn(int userId) {
        UserVo vo = new UserVo();
        vo.setUserId(userId);
        vo.setSessionId(server.state.newSession(server.state.users.get(userId)));
        UserInfoManager.saveUserInfo(vo);
    }

    /** Runs the main looper until the condition holds (answers come on loopj's threads). */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    protected static void waitForToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
