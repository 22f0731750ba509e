/*
 * Exercises customer service, recharge and the update check against the test server. The recharge
 * tests build PayActivity with a PayChannelVo extra naming a channel id and flag, wait for the
 * price rows, and click the row at position 1. They then check that an order was recorded but not
 * paid, and that the user's 100000 coins are unchanged. The update test edits the server's version
 * seed between two clicks on the same AboutActivity, so the second check sees a newer version.
 */
package com.pridenix.yangba.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.data.KufuInfo;
import com.pridenix.yangba.data.PayChannelVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import yangba.stub.State;

/**
 * Customer service, recharge (an order, the payment refused by Alipay, UnionPay and WeChat,
 * no coins added), update check.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends ServerTest {

    @Test
    public void customerServiceContacts() {
        KefuActivity a = Robolectric.setupActivity(KefuActivity.class);
        ListView list = a.findViewById(R.id.kefu_listview);
        waitFor(() -> list.getAdapter() != null);
        // The seeded contact list has two entries, and the first joins type and name with a dash.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("QQ-客服小氧", ((KufuInfo) list.getAdapter().getItem(0)).getTypeAndName());
    }

    @Test
    public void rechargeOrderStaysUnpaid() {
        signIn(10001);
        PayChannelVo alipay = new PayChannelVo();
        alipay.setChannelId(1);
        alipay.setChannelFlag("AlipayMobile");
        PayActivity a = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("channel_vo", alipay)).setup().get();
        // Three children are the price rows laid out once the recharge rules arrive; position 1 is
        // the second row, and the order it makes must carry rule id 2.
        waitFor(() -> a.recyclerView.getChildCount() == 3);
        ((PayActivity.PayAdapter.ViewHolder) a.recyclerView.findViewHolderForAdapterPosition(1)).container.performClick();
        // The Alipay payment does not succeed here, so a toast appears instead of coins being
        // added.
        waitForToast("支付失败");
        // The order is made before payment is tried, so it exists even though paid stays false.
        State.Order order = server.state.orders.get(0);
        assertEquals(2, order.ruleId);
        assertFalse(order.paid);
        assertEquals(100000, server.state.users.get(10001).coin);
    }

    @Test
    public void updateCheckAndForcedUpdate() {
        AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
        about.findViewById(R.id.check_update).performClick();
        waitForToast("已是最新版本");

        // The first click found no newer version; raising versionCode and minVersionCode in the
        // seed makes the second click report an update that must be taken.
        server.state.seed.getJSONObject("version").put("versionCode", 3);
        server.state.seed.getJSONObject("version").put("minVersionCode", 2);
        about.findViewById(R.id.check_update).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现氧吧新版本1.0", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        // Clicking sure on the forced update shows the toast and finishes AboutActivity.
        dialog.findViewById(R.id.sure).performClick();
        waitForToast("你当前的版本已不能使用,请马上更新!");
        assertTrue(about.isFinishing());
    }

    /**
     * Waits for more than one row rather than exactly three, then clicks position 1; the caller
     * checks the outcome.
     */
    private void orderThrough(int channelId, String flag) {
        PayChannelVo vo = new PayChannelVo();
        vo.setChannelId(channelId);
        vo.setChannelFlag(flag);
        PayActivity a = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("channel_vo", vo)).setup().get();
        waitFor(() -> a.recyclerView.getChildCount() > 1);
        ((PayActivity.PayAdapter.ViewHolder) a.recyclerView.findViewHolderForAdapterPosition(1)).container.performClick();
    }

    @Test
    public void unionPayFailsAndWeChatIsMissing() {
        signIn(10001);
        orderThrough(2, "UnionpayMobile");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // UnionPay reports its failure in an alert dialog, while the WeChat channel reports its
        // app as missing in a toast.
        assertEquals("支付失败！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        orderThrough(3, "WeixinApp");
        waitForToast("请先安装或升级微信客户端");
        // Each attempt still made an order, two in all, and neither added coins.
        assertEquals(2, server.state.orders.size());
        assertEquals(100000, server.state.users.get(10001).coin);
    }
}
