/*
 * Tests the 我的 tab of MainActivity, reached through mine(), which returns the view of the fragment
 * in tabhost_me. One test starts without a login, opens the login screen from the tab and logs in
 * there. It then checks that the tab swaps its visitor panel for the user panel. The other test
 * signs in, turns on subscribe and then logs out through the confirm dialog, checking the server's
 * user and session records at each step.
 */
package com.pridenix.yangba.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.activities.LoginActivity;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我的 tab: login from it, the user panel, subscribe, logout. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends ServerTest {

    private View mine(MainActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.tabhost_me).getView();
    }

    @Test
    public void loginFromMineShowsUserPanel() {
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        // A uid is set even before any login, so this wait lets start-up finish before the tab is
        // used.
        waitFor(() -> UserInfoManager.getUid() != 0);
        mine(a).findViewById(R.id.login).performClick();
        // The login screen is built from the intent the tab started, as the system would build it.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.txt_account)).setText("yangba");
        ((EditText) login.findViewById(R.id.txt_password)).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        TextView nickname = mine(a).findViewById(R.id.nickname);
        // The tab's nickname changes once the login returns, without MainActivity being reopened.
        waitFor(() -> "氧吧用户".equals(nickname.getText().toString()));
        assertTrue(login.isFinishing());
        assertEquals(View.VISIBLE, mine(a).findViewById(R.id.user_scroll_view).getVisibility());
        assertEquals(View.GONE, mine(a).findViewById(R.id.visitor_scroll_view).getVisibility());
    }

    @Test
    public void subscribeThenLogout() {
        signIn(10001);
        MainActivity a = Robolectric.setupActivity(MainActivity.class);
        View subscribe = mine(a).findViewById(R.id.subscribe);
        subscribe.performClick();
        // The button turns selected once the server has answered, and both the server record and
        // the local cache then hold 1.
        waitFor(subscribe::isSelected);
        assertEquals(1, server.state.users.get(10001).subscribe);
        assertEquals(1, UserInfoManager.getSubscribe(10001));

        // Saved before logout, so the test can check that the server drops this session.
        String session = UserInfoManager.getSessionId();
        mine(a).findViewById(R.id.logout).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !server.state.sessions.containsKey(session));
        assertFalse(UserInfoManager.isLogin());
        assertEquals(View.VISIBLE, mine(a).findViewById(R.id.visitor_scroll_view).getVisibility());
        // After logout the uid moves away from 10001.
        waitFor(() -> UserInfoManager.getUid() != 10001);
    }
}
