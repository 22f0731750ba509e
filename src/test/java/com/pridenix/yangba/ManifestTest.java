package com.pridenix.yangba;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import com.pridenix.yangba.data.BannerInfo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import tv.cylenor.cxchatroom.activities.CxChatRoomActivity;

/** Every Activity the manifest declares opens with its layout and resources. */
@RunWith(RobolectricTestRunner.class)
public class ManifestTest extends ServerTest {

    @Test
    public void everyManifestActivityOpens() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        ActivityInfo[] activities = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        assertEquals(23, activities.length);
        for (ActivityInfo info : activities) {
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(app, type);
            BannerInfo banner = new BannerInfo();
            banner.setUrl("about:blank");
            intent.putExtra("webInfo_tag", banner);
            try {
                ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
                // Each screen but the room (opened last) is closed again, so that no fragment stays on
                // the bus: a sign-in of a later screen would set an old list refreshing.
                if (type != CxChatRoomActivity.class) {
                    screen.pause().stop().destroy();
                }
            } catch (RuntimeException e) {
                throw new AssertionError(info.name, e);
            }
        }
    }
}
