/*
 * Pages through three guide images with a FragmentPagerAdapter, giving each WelcomeFragment its
 * drawable and its 1-based page number as arguments. The "isWelcomeReview" extra decides whether
 * back may close the guide.
 */
package com.pridenix.yangba.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.pridenix.yangba.R;
import com.pridenix.yangba.fragments.WelcomeFragment;

/**
 * The three guide pages; the button of each starts the home screen.
 */
public class WelcomeActivity extends BaseActivity {

    private static final int[] PAGES = {R.drawable.welcome_1, R.drawable.welcome_2, R.drawable.welcome_3};

    private boolean isWelcomeReview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_pager);
        isWelcomeReview = getIntent().getBooleanExtra("isWelcomeReview", false);
        ((ViewPager) findViewById(R.id.viewpager)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                Bundle args = new Bundle();
                args.putInt("img", PAGES[position]);
                // Page numbers start at 1, so the third page gets text 3.
                args.putInt("text", position + 1);
                Fragment fragment = new WelcomeFragment();
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                // The count comes from PAGES, so adding a drawable there adds a page.
                return PAGES.length;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A first guide is left through its button only; a review closes on back.
        if (isWelcomeReview) {
            super.onBackPressed();
        }
    }
}
