/*
 * Robolectric tests that start MainActivity against the test server with no saved login and check
 * the visitor path. Each test drives the activity lifecycle through an ActivityController. It uses
 * waitFor to run the main looper until the network answers arrive, then reads views,
 * UserInfoManager state or the server's user records. Each test ends by pausing, stopping and
 * destroying the activity.
 */
package com.pridenix.yangba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;

/** The app starts from the manifest as a visitor, its tabs open, the live tab fills and back warns first. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends ServerTest {

    @Test
    public void startsAsVisitorWithThreeTabs() {
        // setup runs create, start and resume, which begins the visitor sign-in and the live list
        // requests.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(EnvironmentBridge.getUserInfoBridge() != null && EnvironmentBridge.getStartActivityBridge() != null);
        // A non-empty session id shows that the visitor sign-in answer has been stored; isLogin
        // must still be false afterwards.
        waitFor(() -> !UserInfoManager.getSessionId().isEmpty());
        assertFalse(UserInfoManager.isLogin());

        TextView firstRecommended = main.findViewById(R.id.live_nickname1);
        // The first recommended nickname is filled only once the live tab's data has arrived.
        waitFor(() -> firstRecommended.getText().length() > 0);

        TabHost tabs = main.findViewById(R.id.tabhost);
        TextView title = main.findViewById(R.id.homeTitle);
        tabs.setCurrentTab(1);
        // Each tab switch rewrites the one shared home title, so the title is read right after
        // each setCurrentTab.
        assertEquals("关注", title.getText().toString());
        tabs.setCurrentTab(2);
        assertEquals("我的", title.getText().toString());
        // With no one logged in, the third tab shows the visitor view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.visitor_scroll_view).getVisibility());
        // a first back press only tells how to leave (a second one within 2 s ends the process)
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals("再按一次退出~", ShadowToast.getTextOfLatestToast());
        // The first press must not finish the activity.
        assertFalse(main.isFinishing());
        // Its fragments leave EventBus, which outlives the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void guestBackOnHomeStaysAGuest() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserInfoManager.getUid() != 0);
        // back from another screen: the 我的 tab asks for the profile of the visitor's id
        controller.pause().resume();
        long end = System.currentTimeMillis() + 1000;
        // The condition turns true only after about a second, so waitFor keeps running queued
        // tasks meanwhile and the profile answer is handled before the checks.
        waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(UserInfoManager.isLogin());
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.visitor_scroll_view).getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void visitorWithoutPhoneOrSerialIdSignsInWithTheAndroidId() {
        // Set before the activity starts, so the visitor registration reads this id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> UserInfoManager.getUid() != 0);
        // The server keeps the device id it was sent for the new user, looked up by the uid the
        // app now holds.
        assertEquals("a1b2c3d4", server.state.users.get(UserInfoManager.getUid()).deviceId);
        controller.pause().stop().destroy();
    }
}
