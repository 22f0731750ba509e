/*
 * Hub for the ranking screens: one entry opens FengYunActivity, and the other two open
 * GiftAndPeakedActivity with a type extra that says which list to show. The public static strings
 * are list ids for the ranking screens to request from the server.
 */
package com.pridenix.yangba.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridenix.yangba.R;
import com.pridenix.yangba.views.TopTiltleView;

/**
 * 排行榜: opens the 风云榜 and the gift and 上镜 lists. Holds the list ids the ranking screens
 * ask the server for.
 */
public class TopListsActivity extends BaseActivity implements View.OnClickListener {

    public static String TOP_GIFT_RECEIVED = "giftReceived";
    public static String TOP_GIFT_SENT = "giftSent";
    public static String TOP_PEAKED_RECEIVED = "peakedReceived";
    public static String TOP_PEAKED_SENT = "peakedSent";

    /**
     * Ids of the weekly and monthly lists, one pair per ranking kind.
     */
    public static String weeklyRqListId = "weeklyRq";
    public static String monthlyRqListId = "monthlyRq";
    public static String weeklyMrListId = "weeklyMr";
    public static String monthlyMrListId = "monthlyMr";
    public static String weeklyHrListId = "weeklyHr";
    public static String monthlyHrListId = "monthlyHr";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_lists);
        ((TopTiltleView) findViewById(R.id.top_tiltle_View)).setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        findViewById(R.id.top_fengyun).setOnClickListener(this);
        findViewById(R.id.top_gifts).setOnClickListener(this);
        findViewById(R.id.top_peaked).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Three views share this listener; fengyun is told apart first.
        if (v.getId() == R.id.top_fengyun) {
            startActivity(new Intent(this, FengYunActivity.class));
        } else {
            Intent intent = new Intent(this, GiftAndPeakedActivity.class);
            // top_list_title_type is 1 for the gift list and 2 for the 上镜 list; only these two
            // views reach this branch.
            intent.putExtra("top_list_title_type", v.getId() == R.id.top_gifts ? 1 : 2);
            startActivity(intent);
        }
    }
}
