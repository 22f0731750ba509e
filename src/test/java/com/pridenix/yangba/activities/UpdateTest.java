/*
 * Checks the update flow from AboutActivity: checkUpdate rewrites the server's version seed with a
 * version code, a name, a download path and a force rule, then opens the screen and clicks check.
 * One test shows that a version caught by the force rule finishes the activity when the dialog's
 * sure button is clicked. The other test clicks cancel, which starts AppUpgradeService. It runs
 * that service by hand and checks that the file reaches external storage and that an install
 * intent follows.
 */
package com.pridenix.yangba.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.services.AppUpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;

/** The update: a version the force rule names closes when refused; the download installs. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends ServerTest {

    private AboutActivity checkUpdate(int versionCode, String forceRule) {
        // fluentPut returns the same JSON object, so all four fields are set in one chain; appUrl
        // is a key in the server's files map, and forceUpdateRegular holds a regular expression.
        server.state.seed.getJSONObject("version").fluentPut("versionCode", versionCode).fluentPut("versionName", "2.0")
                .fluentPut("appUrl", "avatar/yangba2.0.apk").fluentPut("forceUpdateRegular", forceRule);
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.check_update).performClick();
        return about;
    }

    @Test
    public void versionMatchingTheForceRuleClosesWhenRefused() {
        // With the rule ^1$ the update is forced, so clicking sure to refuse it finishes
        // AboutActivity.
        AboutActivity about = checkUpdate(2, "^1$");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现氧吧新版本2.0", ((android.widget.TextView) dialog.findViewById(R.id.title)).getText().toString());
        dialog.findViewById(R.id.sure).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void downloadInstallsTheNewApk() throws Exception {
        byte[] apk = "new apk".getBytes();
        // The key must equal the appUrl set in checkUpdate, so the service downloads these bytes.
        server.state.files.put("avatar/yangba2.0.apk", apk);
        // mounted storage with room for the download (the update stops without)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Registers 1000 blocks of each kind for the storage root, so the free-space check passes.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        // An empty rule forces nothing, so cancel in the dialog starts the download service.
        AboutActivity about = checkUpdate(2, "");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent start = shadowOf(about).getNextStartedService();
        assertEquals(AppUpgradeService.class.getName(), start.getComponent().getClassName());

        // Robolectric does not run a started service by itself; building it from the captured
        // intent and calling startCommand runs the download.
        Robolectric.buildService(AppUpgradeService.class, start).create().startCommand(0, 1);
        // The saved name matches the last segment of appUrl, under yangba/download.
        File file = new File(Environment.getExternalStorageDirectory() + "/yangba/download/yangba2.0.apk");
        waitFor(file::exists);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        // Once the file is written, an install activity is started from the application context,
        // and it is recognized by its APK MIME type.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
