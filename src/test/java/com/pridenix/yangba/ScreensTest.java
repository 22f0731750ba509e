/*
 * Robolectric tests of single screens and of the bridges the chat room calls, each run against a
 * fresh test server. Most build one activity and click or fill its views. They then check the next
 * started Intent, the activity result, a toast or the server's state, waiting with waitFor for
 * server answers. Tests that need a logged-in user first call signIn with a seeded id.
 */
package com.pridenix.yangba;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridenix.yangba.activities.CropActivity;
import com.pridenix.yangba.activities.FengYunActivity;
import com.pridenix.yangba.activities.GiftAndPeakedActivity;
import com.pridenix.yangba.activities.LoginActivity;
import com.pridenix.yangba.activities.PayActivity;
import com.pridenix.yangba.activities.PayChannelActivity;
import com.pridenix.yangba.activities.PlaceChooseActivity;
import com.pridenix.yangba.activities.RecentActivity;
import com.pridenix.yangba.activities.ShopActivity;
import com.pridenix.yangba.activities.SocialLoginActivity;
import com.pridenix.yangba.activities.TopListsActivity;
import com.pridenix.yangba.activities.WebLoadActivity;
import com.pridenix.yangba.activities.WelcomeActivity;
import com.pridenix.yangba.data.PayChannelVo;
import com.pridenix.yangba.data.ProgramVo;
import com.pridenix.yangba.data.WatchRecordVo;
import com.pridenix.yangba.manager.UserInfoManager;
import com.pridenix.yangba.utils.AppUtil;
import com.pridenix.yangba.views.banner.AdGallery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import tv.cylenor.cxchatroom.bridge.EnvironmentBridge;
import tv.cylenor.cxchatroom.bridge.StartActivityBridge;

/**
 * Social login, welcome, banner, recent, top lists, crop, place,
 * shop and VIP gift, pay channel, the bridges the chat room calls.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends ServerTest {

    /**
     * Takes the next Intent the activity started off Robolectric's queue, so repeated calls see
     * successive starts; null when nothing is queued.
     */
    static Intent next(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void topListsHubOpensTheRankings() {
        TopListsActivity hub = Robolectric.buildActivity(TopListsActivity.class).setup().get();
        hub.findViewById(R.id.top_fengyun).performClick();
        // Each click starts one activity and next consumes it, so the following asserts see only
        // the newer Intent.
        assertEquals(FengYunActivity.class.getName(), next(hub).getComponent().getClassName());
        hub.findViewById(R.id.top_gifts).performClick();
        Intent gifts = next(hub);
        assertEquals(GiftAndPeakedActivity.class.getName(), gifts.getComponent().getClassName());
        // The gifts and peaked rankings share GiftAndPeakedActivity and differ only by this extra:
        // 1 for gifts, 2 for peaked. The 0 passed here is only the default for an absent extra.
        assertEquals(1, gifts.getIntExtra("top_list_title_type", 0));
        hub.findViewById(R.id.top_peaked).performClick();
        assertEquals(2, next(hub).getIntExtra("top_list_title_type", 0));
    }

    @Test
    public void recentListsTheWatchedRoomsNewestFirst() {
        signIn(10001);
        RecentActivity none = Robolectric.buildActivity(RecentActivity.class).setup().get();
        // With no view history yet, the empty view is shown.
        assertEquals(View.VISIBLE, none.findViewById(R.id.empty).getVisibility());
        EnvironmentBridge.getUserInfoBridge().addViewHistory(60002);
        // 60001 is added last, so it is the newest and must come first in the list.
        EnvironmentBridge.getUserInfoBridge().addViewHistory(60001);
        RecentActivity recent = Robolectric.buildActivity(RecentActivity.class).setup().get();
        ListView list = recent.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(60001, ((ProgramVo) list.getAdapter().getItem(0)).getProgramId());
        assertEquals(60002, ((ProgramVo) list.getAdapter().getItem(1)).getProgramId());
    }

    @Test
    public void shopShowsVipPriceAndGivesVip() {
        signIn(10001);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        TextView price = shop.findViewById(R.id.tv_price);
        // The price comes from a server answer, so the test waits for the formatted text.
        waitFor(() -> price.getText().toString().equals("3000氧币/月"));
        shop.findViewById(R.id.tv_send).performClick();
        // The send button opens a popup, and the latest popup window is its form.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText toId = pop.getContentView().findViewById(R.id.send_to_id);
        // The server has no user with this id, and the toast is checked right after the click,
        // with no wait.
        toId.setText("12345678901");
        pop.getContentView().findViewById(R.id.but).performClick();
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        // 20001 is a seeded user, so this send succeeds: the popup closes, a success toast shows
        // and the server marks the user VIP.
        toId.setText("20001");
        pop.getContentView().findViewById(R.id.but).performClick();
        waitFor(() -> !pop.isShowing());
        assertEquals("赠送VIP成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(server.state.isVip(server.state.user(20001)));

        shop.findViewById(R.id.shop_tab_shouhu).performClick();
        // The second shop tab selects pager page 1.
        assertEquals(1, ((ViewPager) shop.findViewById(R.id.viewpager)).getCurrentItem());
    }

    @Test
    public void payChannelStartsPayWithTheChannelAndIsThePayBridgeTarget() {
        PayChannelActivity channels = Robolectric.buildActivity(PayChannelActivity.class).setup().get();
        ListView list = channels.findViewById(R.id.listView);
        // Item 0 of the channel list has flag AlipayMobile and id 1, and it reaches PayActivity as
        // a serializable extra.
        shadowOf(list).performItemClick(0);
        Intent pay = next(channels);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        PayChannelVo vo = (PayChannelVo) pay.getSerializableExtra("channel_vo");
        assertEquals("AlipayMobile", vo.getChannelFlag());
        assertEquals(1, vo.getChannelId());

        // The chat room's PAY request opens the channel list, not PayActivity, and it starts from
        // the application context. The Intent therefore needs FLAG_ACTIVITY_NEW_TASK, which is
        // checked by masking the flags.
        EnvironmentBridge.getStartActivityBridge().startActivity(RuntimeEnvironment.getApplication(), StartActivityBridge.ActivityType.PAY);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayChannelActivity.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void placeChooseReturnsProvinceAndCity() {
        PlaceChooseActivity place = Robolectric.buildActivity(PlaceChooseActivity.class).setup().get();
        ListView list = place.findViewById(R.id.listView);
        // The same ListView first shows provinces, then the chosen province's cities. Item 19
        // picks the province and item 1 the city, and after the second pick the result is
        // RESULT_OK with both names.
        shadowOf(list).performItemClick(19);
        shadowOf(list).performItemClick(1);
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        assertEquals("广东", shadowOf(place).getResultIntent().getStringExtra("province"));
        assertEquals("深圳", shadowOf(place).getResultIntent().getStringExtra("city"));
    }

    @Test
    public void cropWritesTheSquareAvatar() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(picture);
        // A 400 by 200 PNG, so the square crop must change its shape.
        Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        // aspectX and aspectY ask for a square crop, and outputX and outputY for a 300 by 300
        // result.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropActivity.class)
                .putExtra("image-path", picture.getPath()).putExtra("aspectX", 10).putExtra("aspectY", 10)
                .putExtra("outputX", 300).putExtra("outputY", 300);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, intent).setup().get();
        crop.findViewById(R.id.crop_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // The confirmed crop is written as a JPEG under external storage; decoding it checks the
        // scaled size.
        Bitmap avatar = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/yangba/tmp/avatar.jpg");
        assertEquals(300, avatar.getWidth());
        assertEquals(300, avatar.getHeight());
    }

    @Test
    public void socialLoginSignsInWithQqAndWeibo() {
        for (int type = 1; type <= 2; type++) {
            // Cleared each round, so the second sign-in starts logged out and its login is its
            // own.
            UserInfoManager.clearUserInfo();
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), SocialLoginActivity.class).putExtra("loginType", type);
            SocialLoginActivity social = Robolectric.buildActivity(SocialLoginActivity.class, intent).setup().get();
            // The activity finishes itself once the sign-in answer is stored.
            waitFor(social::isFinishing);
            assertTrue(UserInfoManager.isLogin());
            // The bridge the chat room reads reports the same uid as UserInfoManager.
            assertEquals(UserInfoManager.getUid(), EnvironmentBridge.getUserInfoBridge().getUserId());
        }
    }

    @Test
    public void homeWebBannerOpensItsPage() throws Exception {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ViewGroup banners = home.get().findViewById(R.id.banner_container);
        // Banners are added only after the server's banner answer arrives.
        waitFor(() -> banners.getChildCount() > 0);
        AdGallery gallery = (AdGallery) ((ViewGroup) banners.getChildAt(0)).getChildAt(0);
        // The seed's second banner is a web page.
        gallery.performItemClick(null, gallery.getSelectedItemPosition() + 1, 0);
        // The Intent is taken before the home screen is destroyed, then used to build
        // WebLoadActivity directly.
        Intent intent = next(home.get());
        home.pause().stop().destroy();
        WebLoadActivity web = Robolectric.buildActivity(WebLoadActivity.class, intent).setup().get();
        assertEquals(server.state.url("web/activity.html"), shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The server also answers that page with status 200, so the loaded URL points at a page it
        // serves.
        assertEquals(200, ((HttpURLConnection) new URL(server.state.url("web/activity.html")).openConnection()).getResponseCode());
    }

    @Test
    public void welcomePagesLeadToHome() {
        // Opened with isWelcomeReview set: three pages are shown, and the button starts
        // MainActivity and finishes the welcome screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("isWelcomeReview", true);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        ViewPager pager = welcome.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        Button button = welcome.findViewById(R.id.btn_action);
        assertEquals("一戳", button.getText().toString());
        button.performClick();
        assertEquals(MainActivity.class.getName(), next(welcome).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void loginBridgeOpensLogin() {
        // loginAction starts LoginActivity from the application context, so the start is read from
        // the application's shadow.
        EnvironmentBridge.getUserInfoBridge().loginAction();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void recentKeepsTheThirtyNewestRooms() {
        signIn(20001);
        List<String> expected = new ArrayList<>();
        // Ids 1 to 31 are watched in order. Inserting each at index 0 builds the expected list
        // newest first, from 31 down to 1.
        for (int id = 1; id <= 31; id++) {
            EnvironmentBridge.getUserInfoBridge().addViewHistory(id);
            expected.add(0, String.valueOf(id));
        }
        // Only thirty rooms are kept, so the oldest, id 1, is dropped and the record reads
        // 31,30,...,2.
        expected.remove("1");
        assertEquals(String.join(",", expected), record(20001));
        // watched again: it moves to the front and nothing is dropped
        EnvironmentBridge.getUserInfoBridge().addViewHistory(10);
        // The expected list mirrors this: 10 leaves its old place and goes to index 0, still with
        // thirty entries.
        expected.remove("10");
        expected.add(0, "10");
        assertEquals(String.join(",", expected), record(20001));
    }

    /**
     * Returns the comma-separated record saved for this uid, or null if no saved record has that
     * uid.
     */
    private static String record(int uid) {
        for (WatchRecordVo vo : AppUtil.loadWatchRecords(RuntimeEnvironment.getApplication())) {
            if (vo.getUid() == uid) {
                return vo.getRecord();
            }
        }
        return null;
    }
}
