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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J05 log in, J06 register: the account stays unique on the server; the input rules send nothing. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTest {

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
        assertEquals(100000, UserInfoManager.getCoin2());
        assertEquals(10001, (int) server.state.sessions.get(UserInfoManager.getSessionId()));
    }

    @Test
    public void wrongPasswordShowsServerMessage() {
        LoginActivity a = login("yangba", "654321");
        waitForToast("用户名或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.isLogin());
    }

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
        assertEquals("newuser", UserInfoManager.getNickname());
        UserInfoManager.clearUserInfo();
        waitFor(login("newuser", "abc123")::isFinishing);
        assertTrue(UserInfoManager.isLogin());
    }

    @Test
    public void registerTakenAccountShowsServerMessage() {
        RegistActivity a = register("yangba", "abc123");
        waitForToast("该账号已被注册");
        assertFalse(a.isFinishing());
        assertFalse(UserInfoManager.isLogin());
    }

    @Test
    public void inputRulesStopBeforeTheServer() {
        login("", "123456");
        waitForToast("请输入用户名");
        ShadowToast.reset();
        login("yangba", "");
        waitForToast("请输入密码");
        String[][] cases = {{"abcd", ""}, {"abc", "abc123"}, {"12345", "abc123"}, {"abcd", "abc12"},
                {"abcd", "123456"}, {"abcd", "aaaaaa"}, {"abcd", "abc-123"}};
        int[] toasts = {R.string.input_password, R.string.input_username, R.string.input_username_error,
                R.string.input_password_length, R.string.input_password_error, R.string.input_password_error,
                R.string.input_password_error};
        for (int i = 0; i < cases.length; i++) {
            ShadowToast.reset();
            register(cases[i][0], cases[i][1]);
            waitForToast(RuntimeEnvironment.getApplication().getString(toasts[i]));
        }
        ShadowToast.reset();
        RegistActivity a = Robolectric.setupActivity(RegistActivity.class);
        ((EditText) a.findViewById(R.id.txt_account)).setText("abcd");
        ((EditText) a.findViewById(R.id.txt_pwd)).setText("abc123");
        ((EditText) a.findViewById(R.id.txt_pwd_again)).setText("abc124");
        a.findViewById(R.id.btn_register).performClick();
        waitForToast(a.getString(R.string.input_confirm_password_error));
        assertEquals(25, server.state.users.size());
        assertTrue(server.state.sessions.isEmpty());
    }
}
