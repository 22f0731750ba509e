package com.pridenix.yangba;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.http.HttpApi;
import com.pridenix.yangba.http.ObjectJsonHttpResponseHandler;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.MD5Util;

import org.apache.http.Header;

import java.util.function.BooleanSupplier;

/** What the app's tests share: waiting for the server's answers, and signing in the seed user. */
final class AppTestKit {

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Signs in the seed's user 10001 as LoginActivity does. */
    static void login() {
        HttpApi.loginBySW("yangba", MD5Util.md5("123456"), "default", new ObjectJsonHttpResponseHandler<UserVo>(UserVo.class) {
            @Override
            public void onLogicSuccess(String raw, UserVo vo) {
                UserInfoManager.saveUserInfo(vo);
            }

            @Override
            public void onLogicFail(int status, String code, String raw, String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void onFailure(int status, Header[] headers, Throwable t, String raw) {
                throw new AssertionError(raw, t);
            }
        });
        waitFor(UserInfoManager::isLogin);
    }
}
