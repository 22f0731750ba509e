package com.pridenix.yangba.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.ListView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.ServerTest;
import com.pridenix.yangba.data.KufuInfo;
import com.pridenix.yangba.data.PayChannelVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import yangba.stub.State;

/** J29 customer service, J37 recharge: rules, an order, the payment refused, no coins added. */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest extends ServerTest {

    @Test
    public void customerServiceContacts() {
        KefuActivity a = Robolectric.setupActivity(KefuActivity.class);
        ListView list = a.findViewById(R.id.kefu_listview);
        waitFor(() -> list.getAdapter() != null);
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
        waitFor(() -> a.recyclerView.getChildCount() == 3);
        ((PayActivity$PayAdapter$ViewHolder) a.recyclerView.findViewHolderForAdapterPosition(1)).container.performClick();
        waitForToast("支付失败");
        State.Order order = server.state.orders.get(0);
        assertEquals(2, order.ruleId);
        assertFalse(order.paid);
        assertEquals(100000, server.state.users.get(10001).coin);
    }
}
