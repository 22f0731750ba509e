/*
 * Tests how MainActivity's start handles a saved session and a lost network, run against the test
 * server. The saved session is either one the server issued through signIn or one it never issued.
 * The checks then watch the bridge, UserInfoManager and toasts.
 */
package com.pridenix.yangba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;

/** The saved session checked at start: kept (the accumulated time follows) or expired; the network notice. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    @Test
    public void validSessionGetsAccumulatedTime() {
        signIn(10001);
        // The seed value the server returns as the accumulated time, which ends up in
        // EnvironmentBridge.accumulateTime.
        server.state.seed.put("starSeconds", 120);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> EnvironmentBridge.accumulateTime == 120);
        assertEquals(10001, UserInfoManager.getUid());
    }

    @Test
    public void expiredSessionLogsOut() {
        UserVo old = new UserVo();
        old.setUserId(10001);
        // A session id the server never issued, so the start-up check rejects it.
        old.setSessionId("expired");
        UserInfoManager.saveUserInfo(old);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !UserInfoManager.isLogin());
        waitForToast("登录状态已过期 请重新登录");
        // After the logout the app signs in again as a visitor, and the server records that user
        // as VISITOR.
        waitFor(() -> UserInfoManager.getUid() != 0);
        assertEquals("VISITOR", server.state.users.get(UserInfoManager.getUid()).userType);
    }

    @Test
    public void lostNetworkIsToldOnTheHomeScreen() {
        Robolectric.setupActivity(MainActivity.class);
        ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, the connectivity broadcast makes the home screen show the
        // network toast.
        shadowOf(manager).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        waitFor(() -> ShadowToast.showedToast("您的网络好像有问题，请检查网络设置"));
    }
}
