/*
 * Delivers a JPush custom-message broadcast to the app's receiver and checks what the app does
 * with it. For a saved user without a subscription, no notification is posted. Once the
 * subscription is set, the same push posts one whose content intent targets EnterRoomActivity.
 * That activity is then started from the saved intent and, within half a second, finishes after
 * starting MainActivity with the room's program id.
 */
package com.pridenix.yangba.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.pridenix.yangba.MainActivity;
import com.pridenix.yangba.activities.EnterRoomActivity;
import com.pridenix.yangba.data.UserVo;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/** A pushed live-start message, for a user who subscribed, becomes a notification that opens the room. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * The title and message extras are empty; the fields the app reads travel in the EXTRA_EXTRA
     * JSON, with archivesId naming the room.
     */
    private static void push(Application app) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).addCategory(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_TITLE, "").putExtra(JPushInterface.EXTRA_MESSAGE, "")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"subscribe\",\"title\":\"开播啦\",\"describe\":\"小鹿开播了\",\"archivesId\":\"60001\"}"));
        // The broadcast is queued on the main looper, so idling it runs the receiver before the
        // caller checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void subscribedUserGetsANotificationThatOpensTheRoom() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        UserVo vo = new UserVo();
        vo.setUserId(10001);
        // User 10001 is saved without a subscription, so the first push must post nothing.
        UserInfoManager.saveUserInfo(vo);
        push(app);
        assertEquals(0, shadowOf(nm).size());

        // With subscription value 1 set for user 10001, the same push now gets through.
        UserInfoManager.setSubscribe(10001, 1);
        push(app);
        Notification n = shadowOf(nm).getNotification(0);
        assertEquals("开播啦", shadowOf(n).getContentTitle().toString());
        // The PendingIntent's saved Intent is what a tap on the notification would launch.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(EnterRoomActivity.class.getName(), open.getComponent().getClassName());

        EnterRoomActivity enter = Robolectric.buildActivity(EnterRoomActivity.class, open).setup().get();
        // EnterRoomActivity finishes asynchronously, so the looper is advanced 500 ms before
        // checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(enter.isFinishing());
        Intent main = shadowOf(enter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The string "60001" from archivesId arrives here as an int extra.
        assertEquals(60001, main.getIntExtra("programId", 0));
    }
}
