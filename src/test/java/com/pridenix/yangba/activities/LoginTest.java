/*
 * Drives LoginActivity and RegistActivity through Robolectric against the test server inherited
 * from ServerTest, then checks both the client-side UserInfoManager state and the server's state
 * maps. The login and register helpers fill the form fields and click the submit button, and they
 * return the activity so each test can wait on isFinishing or on a toast. A success is judged by
 * the activity finishing and UserInfoManager reporting a login; a failure by the server's message
 * in a toast while the activity stays open.
 */
package com.pridenix.yangba.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Log in, register: the account stays unique on the server; QQ and Weibo login. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

    /**
     * Starts a fresh LoginActivity on each call, so every attempt begins with empty fields; the
     * click sends the request, and the caller waits on the returned activity.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) a.findViewById(R.id.txt_account)).setText(account);
        ((EditText) a.findViewById(R.id.txt_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void loginWithAccountAndPassword() {
        LoginActivity a = login("yangba", "123456");
        waitFor(a::isFinishing);
        assertTrue(UserInfoManager.isLogin());
        assertEquals("氧吧用户", UserInfoManager.getNickname());
        assertEquals(100000, UserInfoManager.getCoin());
        // The server's sessions map holds a user id for each live session; the cast unboxes it so
        // assertEquals compares two ints, and the session kept by the client must belong to user
        // 10001.
        assertEquals(10001, (int) server.state.sessions.get(UserInfoManager.getSessionId()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity a = login("yangba", "654321");
        waitForToast("用户名或密码错误");
        // A refused login must leave the screen open and keep no login locally.
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.isLogin());
    }

    /**
     * Types the same password into both fields, so the outcome rests on the server's answer.
     */
    private RegistActivity register(String account, String password) {
        RegistActivity a = Robolectric.setupActivity(RegistActivity.class);
        ((EditText) a.findViewById(R.id.txt_account)).setText(account);
        ((EditText) a.findViewById(R.id.txt_pwd)).setText(password);
        ((EditText) a.findViewById(R.id.txt_pwd_again)).setText(password);
        a.findViewById(R.id.btn_register).performClick();
        return a;
    }

    @Test
    public void registerThenLogin() {
        RegistActivity a = register("newuser", "abc123");
        waitFor(a::isFinishing);
        assertTrue(UserInfoManager.isLogin());
        // Registering also logs in, with the account name used as the nickname.
        assertEquals("newuser", UserInfoManager.getNickname());
        // Clearing the local user info makes the second step log in anew with the credentials just
        // stored on the server.
        UserInfoManager.clearUserInfo();
        waitFor(login("newuser", "abc123")::isFinishing);
        assertTrue(UserInfoManager.isLogin());
    }

    @Test
    public void registerTakenAccountShowsServerMessage() {
        // yangba already exists on the server, as the first login test shows, so registering it
        // again must be refused.
        RegistActivity a = register("yangba", "abc123");
        waitForToast("该账号已被注册");
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.isLogin());
    }

    @Test
    public void qqAndWeiboLoginSignInTheirAccountOnTheServer() {
        // QQ is pressed twice, so the second QQ login must reuse the account made by the first;
        // the count after the loop checks this.
        for (int button : new int[]{R.id.qq, R.id.weibo, R.id.qq}) {
            UserInfoManager.clearUserInfo();
            LoginActivity a = Robolectric.setupActivity(LoginActivity.class);
            a.findViewById(button).performClick();
            waitFor(a::isFinishing);
            assertTrue(UserInfoManager.isLogin());
            // Follows the client's session id to the server's user, so the platform checked is the
            // one the server recorded for this sign-in.
            String platform = server.state.users.get(server.state.sessions.get(UserInfoManager.getSessionId())).platform;
            // The Weibo button is recorded under the platform name sina.
            assertEquals(button == R.id.qq ? "qq" : "sina", platform);
        }
        // Three sign-ins on two platforms must leave exactly two third-party users; a third would
        // mean the repeated QQ login made a duplicate account.
        assertEquals(2, server.state.users.values().stream().filter(u -> u.platform != null).count());
    }
}
