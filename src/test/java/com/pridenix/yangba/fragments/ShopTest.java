/*
 * Tests ShopActivity's VIP and guard pages for a signed-in user. vipPage signs in, opens the shop
 * into the shop field, waits until the monthly price of 3000 is shown, and returns the page's root
 * view. popup() returns the latest popup window, which holds the anchor input and then the buy
 * confirmation. The buy tests check coins and VIP state on the server. The last test rebuilds
 * every page's view after stopping the server, to show that each list is filled from data the
 * fragment keeps and that its headers and footer are added only once.
 */
package com.pridenix.yangba.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.activities.PayChannelActivity;
import com.pridenix.yangba.activities.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import yangba.stub.State;

/** Buy VIP, pick the recommending anchor, the balance-too-low prompt, the guard perks page; the pages' views made again. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest extends ServerTest {

    /**
     * Set by vipPage and the guard test, so later steps can read the activities the shop started.
     */
    private ShopActivity shop;

    private View vipPage(int userId) {
        signIn(userId);
        shop = Robolectric.setupActivity(ShopActivity.class);
        TextView price = shop.findViewById(R.id.tv_price);
        // The price text comes from the server, so once it shows, the page is ready.
        waitFor(() -> "3000氧币/月".equals(price.getText().toString()));
        return shop.findViewById(R.id.tv_buy).getRootView();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void buyVipForAnAnchor() {
        View page = vipPage(10001);
        page.findViewById(R.id.tv_anchorname).performClick();
        ((EditText) popup().getContentView().findViewById(R.id.editText)).setText("20002");
        popup().getContentView().findViewById(R.id.but).performClick();
        TextView anchor = page.findViewById(R.id.tv_anchorname);
        waitFor(() -> "阿紫".equals(anchor.getText().toString()));

        page.findViewById(R.id.tv_buy).performClick();
        popup().getContentView().findViewById(R.id.but).performClick();
        // 3000 coins come off the user's 100000, leaving 97000.
        waitForToast("购买VIP成功！");
        State.User user = server.state.users.get(10001);
        assertEquals(97000, user.coin);
        assertTrue(server.state.isVip(user));
    }

    @Test
    public void tooFewCoinsAsksToRecharge() {
        // A new account cannot afford the 3000 coins, so the purchase is refused.
        State.User poor = server.state.newUser();
        View page = vipPage(poor.userId);
        page.findViewById(R.id.tv_buy).performClick();
        PopupWindow buy = popup();
        buy.getContentView().findViewById(R.id.but).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) prompt.findViewById(R.id.content)).getText().toString().contains("余额不足"));
        // The buy popup stays open behind the prompt, and the user gets no VIP.
        assertTrue(buy.isShowing());
        assertFalse(server.state.isVip(poor));
        // Sure on the prompt opens PayChannelActivity so the user can recharge.
        prompt.findViewById(R.id.sure).performClick();
        assertEquals(PayChannelActivity.class.getName(), shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void guardPageListsTenPerksAndShowsBackToTopOnceScrolled() {
        signIn(10001);
        shop = Robolectric.setupActivity(ShopActivity.class);
        shop.findViewById(R.id.shop_tab_shouhu).performClick();
        // The guard page's list exists only after its tab is clicked and its page has made its
        // view.
        waitFor(() -> shop.findViewById(R.id.list_view) != null);
        ListView list = shop.findViewById(R.id.list_view);
        View backToTop = shop.findViewById(R.id.back_ll);
        // two header rows and the tip footer around the perks
        assertEquals(13, list.getCount());
        assertEquals(View.GONE, backToTop.getVisibility());
        // setSelection(5) scrolls far enough for the back-to-top bar to show; clicking it returns
        // to position 0 and hides the bar again.
        list.setSelection(5);
        waitFor(() -> backToTop.getVisibility() == View.VISIBLE);
        backToTop.performClick();
        waitFor(() -> backToTop.getVisibility() == View.GONE);
        assertEquals(0, list.getFirstVisiblePosition());
    }

    @Test
    public void pagesMadeAgainListTheirPerksOnce() {
        signIn(10001);
        ActivityController<ShopActivity> c = Robolectric.buildActivity(ShopActivity.class).setup();
        TextView price = c.get().findViewById(R.id.tv_price);
        waitFor(() -> "3000氧币/月".equals(price.getText().toString()));
        List<Fragment> pages = c.get().getSupportFragmentManager().getFragments();
        // With the server stopped, the rebuilt lists can only come from data the pages already
        // hold.
        server.stop();
        for (Fragment page : pages) {
            ListsTest.recreateView(page);
        }
        // nine VIP perks and ten guard perks, each list with its headers and footer
        assertEquals(11, ((ListView) pages.get(0).getView().findViewById(R.id.lv_vipshop)).getAdapter().getCount());
        assertEquals(13, ((ListView) pages.get(1).getView().findViewById(R.id.list_view)).getAdapter().getCount());
        // the shop left before the price asked again fails
        c.pause().stop().destroy();
        // Waits a fixed second with nothing to check, so the failed request can come back after
        // destroy while the test still runs.
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
