/*
 * Checks the profile screens of user 10001 against the test server: InfoEditActivity shows the
 * server record, EditNicknameActivity and EditIntroActivity send changes, and a cropped avatar and
 * a chosen place are uploaded. Each test signs in, opens a screen and acts on it through views,
 * popup windows or activity results. It then waits for the server's user record or the views to
 * change. Several checks confirm that one change leaves other fields, such as city and gender, as
 * they were, so a partial update cannot wipe fields it did not send.
 */
package com.pridenix.yangba.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.manager.UserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;

import yangba.stub.State;

/** The profile screen, avatar, nickname, gender, intro: the server keeps what was changed. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends ServerTest {

    @Test
    public void profileScreenShowsServerRecord() {
        signIn(10001);
        // The intro is set on the server record after signing in, so the screen can only show it
        // by fetching it.
        server.state.users.get(10001).introduce = "hello";
        InfoEditActivity a = Robolectric.setupActivity(InfoEditActivity.class);
        TextView intro = a.findViewById(R.id.intro);
        // The screen fills in once the request returns; the wait ends when the intro text matches.
        waitFor(() -> "hello".equals(intro.getText().toString()));
        assertEquals("氧吧用户", ((TextView) a.findViewById(R.id.nickname)).getText().toString());
        assertEquals("广东 深圳", ((TextView) a.findViewById(R.id.location)).getText().toString());
        assertEquals("hello", UserInfoManager.getIntro());

        // Gender is picked in a popup window, and the women choice must store gender 2 on the
        // server.
        a.findViewById(R.id.sex_box).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.women).performClick();
        waitFor(() -> server.state.users.get(10001).gender == 2);
        // City must survive the gender change, so the update does not overwrite fields it left
        // out.
        assertEquals("深圳", server.state.users.get(10001).city);
    }

    @Test
    public void changeNicknameAndIntro() {
        signIn(10001);
        EditNicknameActivity nick = Robolectric.setupActivity(EditNicknameActivity.class);
        ((EditText) nick.findViewById(R.id.nickname)).setText("阿紫");
        // The first nickname is already taken on the server, so it is refused with a toast and the
        // screen stays open for a second try.
        nick.findViewById(R.id.submit).performClick();
        waitForToast("该昵称已被使用");
        assertFalse(nick.isFinishing());
        ((EditText) nick.findViewById(R.id.nickname)).setText("新名字");
        nick.findViewById(R.id.submit).performClick();
        waitFor(nick::isFinishing);
        // This is the server's own object, so reading it after the intro edit shows that later
        // change too.
        State.User user = server.state.users.get(10001);
        assertEquals("新名字", user.nickname);

        EditIntroActivity intro = Robolectric.setupActivity(EditIntroActivity.class);
        ((EditText) intro.findViewById(R.id.intro)).setText("你好");
        intro.findViewById(R.id.submit).performClick();
        waitFor(intro::isFinishing);
        assertEquals("你好", user.introduce);
        // Editing the intro must not clear the city.
        assertEquals("深圳", user.city);
    }

    @Test
    public void uploadCroppedAvatar() throws Exception {
        signIn(10001);
        InfoEditActivity a = Robolectric.setupActivity(InfoEditActivity.class);
        // The crop is read from this path under external storage, so a small 30 by 30 JPEG is
        // written there before the result is delivered.
        File crop = new File(Environment.getExternalStorageDirectory(), "yangba/tmp/avatar.jpg");
        crop.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // Delivers request code 2 with RESULT_OK as if the crop step had returned; the upload
        // starts only after the positive button of the dialog this opens.
        a.onActivityResult(2, Activity.RESULT_OK, new Intent());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The stored avatar URL carries the user id after /avatar/, so the wait ends once the
        // upload's answer reaches UserInfoManager.
        waitFor(() -> UserInfoManager.getAvatar().contains("/avatar/10001_"));
        assertEquals(server.state.users.get(10001).avatar, UserInfoManager.getAvatar());
        // The upload lands in the server's files map and must not be empty.
        assertTrue(server.state.files.values().iterator().next().length > 0);
    }

    @Test
    public void chosenPlaceReachesTheServerAndKeepsTheNewGender() {
        signIn(10001);
        InfoEditActivity a = Robolectric.setupActivity(InfoEditActivity.class);
        TextView location = a.findViewById(R.id.location);
        // Waits for the record to load before editing, so the later checks see only the test's own
        // changes.
        waitFor(() -> "广东 深圳".equals(location.getText().toString()));
        a.findViewById(R.id.sex_box).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.women).performClick();
        waitFor(() -> server.state.users.get(10001).gender == 2);

        a.findViewById(R.id.location_box).performClick();
        // The place picker is played by hand: it is built from the intent the screen started, and
        // two clicks on row 0 pick a province and then a city.
        Intent pick = shadowOf(a).getNextStartedActivity();
        PlaceChooseActivity place = Robolectric.buildActivity(PlaceChooseActivity.class, pick).setup().get();
        ListView list = place.findViewById(R.id.listView);
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(0);
        // The picker's result carries province and city extras; handing it back with the same
        // intent makes it the answer to that request.
        Intent chosen = shadowOf(place).getResultIntent();
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, chosen);
        State.User user = server.state.users.get(10001);
        waitFor(() -> chosen.getStringExtra("city").equals(user.city));
        assertEquals(chosen.getStringExtra("province"), user.province);
        // The gender set earlier must still be 2 after the place update.
        assertEquals(2, user.gender);

        // A fresh screen reads the place back from the server, proving it was stored and not only
        // shown.
        InfoEditActivity again = Robolectric.setupActivity(InfoEditActivity.class);
        TextView shown = again.findViewById(R.id.location);
        String expected = chosen.getStringExtra("province") + " " + chosen.getStringExtra("city");
        waitFor(() -> expected.equals(shown.getText().toString()));
    }
}
