package com.pridenix.yangba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;

/** J04 the saved session checked at start: kept (J60 the accumulated time follows) or expired (J03 follows). */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTest {

    @Test
    public void validSessionGetsAccumulatedTime() {
        signIn(10001);
        server.state.seed.put("starSeconds", 120);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> EnvironmentBridge.accumulateTime == 120);
        assertEquals(10001, UserInfoManager.getUid());
    }

    @Test
    public void expiredSessionLogsOut() {
        UserVo old = new UserVo();
        old.setUserId(10001);
        old.setSessionId("expired");
        UserInfoManager.saveUserInfo(old);
        Robolectric.setupActivity(MainActivity.class);
        waitFor(() -> !UserInfoManager.isLogin());
        waitForToast("登录状态已过期 请重新登录");
        waitFor(() -> UserInfoManager.getUid() != 0);
        assertEquals("VISITOR", server.state.users.get(UserInfoManager.getUid()).userType);
    }
}
