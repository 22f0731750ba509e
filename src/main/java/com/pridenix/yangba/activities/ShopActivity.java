/*
 * Shows a two-page pager, VIP first and 守护 second, with a tab view per page whose selected state
 * follows the current page. Tab clicks move the pager and page changes move the selection, so both
 * paths stay in step.
 */
package com.pridenix.yangba.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.pridenix.yangba.R;
import com.pridenix.yangba.adapters.ItemFragmentPagerAdapter;
import com.pridenix.yangba.fragments.BaseFragment;
import com.pridenix.yangba.fragments.ShouhuFragment;
import com.pridenix.yangba.fragments.VipFragment;
import com.pridenix.yangba.views.TopTiltleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城: the VIP page and the 守护 page.
 */
public class ShopActivity extends BaseActivity implements View.OnClickListener {

    private View vipTab, shouhuTab;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop);
        ((TopTiltleView) findViewById(R.id.top_tiltle_View)).setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        vipTab = findViewById(R.id.shop_tab_vip);
        shouhuTab = findViewById(R.id.shop_tab_shouhu);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        vipTab.setOnClickListener(this);
        shouhuTab.setOnClickListener(this);

        List<BaseFragment> fragments = new ArrayList<BaseFragment>();
        fragments.add(new VipFragment());
        fragments.add(new ShouhuFragment());
        viewPager.setAdapter(new ItemFragmentPagerAdapter(getSupportFragmentManager(), fragments));
        // Pages 0 and 1 map to the VIP and 守护 tabs in the order the fragments were added.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                vipTab.setSelected(position == 0);
                shouhuTab.setSelected(position == 1);
            }
        });
        // The listener fires on page changes only, so the first page's tab is marked by hand.
        vipTab.setSelected(true);
    }

    @Override
    public void onClick(View v) {
        // Only the two tabs have this listener, so any view other than the VIP tab means page 1.
        viewPager.setCurrentItem(v == vipTab ? 0 : 1);
    }
}
