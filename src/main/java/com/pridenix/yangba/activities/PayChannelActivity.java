/*
 * Lists the payment channels by name and, on a tap, packs the chosen channel's id, name and flag
 * into a PayChannelVo and starts PayActivity with it under "channel_vo". The list rows are built
 * from CHANNELS in order, so a row's position is also its index into CHANNELS.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pridenix.yangba.R;
import com.pridenix.yangba.data.PayChannelVo;
import com.pridenix.yangba.views.TopTiltleView;

/**
 * 充值: choose how to pay; PayActivity then offers the amounts of that channel.
 */
public class PayChannelActivity extends BaseActivity {

    // Channel ids as the server numbers them; the flags are the ones PayActivity pays by.
    private static final String[][] CHANNELS = {
            {"1", "支付宝", "AlipayMobile"}, {"2", "银联", "UnionpayMobile"}, {"3", "微信", "WeixinApp"}};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_channel);
        ((TopTiltleView) findViewById(R.id.top_tiltle_View)).setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Only column 1, the display name, goes to the list; ids and flags stay in CHANNELS for
        // the click handler.
        String[] names = new String[CHANNELS.length];
        for (int i = 0; i < CHANNELS.length; i++) {
            names[i] = CHANNELS[i][1];
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PayChannelVo channelVo = new PayChannelVo();
                // The id is kept as text in CHANNELS and parsed here, e.g. "2" becomes 2 for the
                // second row.
                channelVo.setChannelId(Integer.parseInt(CHANNELS[position][0]));
                channelVo.setChannelName(CHANNELS[position][1]);
                channelVo.setChannelFlag(CHANNELS[position][2]);
                Intent intent = new Intent(PayChannelActivity.this, PayActivity.class);
                intent.putExtra("channel_vo", channelVo);
                // This screen is not finished, so backing out of PayActivity returns to the
                // channel list.
                startActivity(intent);
            }
        });
    }
}
