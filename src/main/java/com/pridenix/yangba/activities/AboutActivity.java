/*
 * Shows the installed version name and offers two actions: an update check through ApkUpdateUtil
 * using the application's channel, and a replay of the welcome screen. onCreate binds the views
 * and registers this activity as the click listener for both rows, and onClick dispatches on the
 * clicked view's id. The title bar's back action only finishes the activity.
 */
package com.pridenix.yangba.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.yangba.ChengXingApplication;
import com.pridenix.yangba.R;
import com.pridenix.yangba.utils.ApkUpdateUtil;
import com.pridenix.yangba.views.TopTiltleView;

public class AboutActivity extends Activity implements View.OnClickListener {

    private RelativeLayout checkUpdateLayout;
    private RelativeLayout reviewLayout;

    private TextView versionText;

    private TopTiltleView topTitleView;

    /**
     * Assigned only when the update row is tapped, together with channel, rather than in onCreate.
     */
    private ChengXingApplication app;
    private String channel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        versionText = (TextView) findViewById(R.id.version_text);
        checkUpdateLayout = (RelativeLayout) findViewById(R.id.check_update);
        reviewLayout = (RelativeLayout) findViewById(R.id.review_welcome);
        checkUpdateLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        // The version name is appended directly after the resource text, with no separator added
        // here.
        versionText.setText(getResources().getString(R.string.version) + ApkUpdateUtil.getVersionName(this));
        topTitleView = (TopTiltleView) findViewById(R.id.action_bar);
        // Without this listener the title bar's back button would not close the screen.
        topTitleView.setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_update:
                app = (ChengXingApplication) getApplication();
                channel = app.getChannel();
                // The channel is read again from the application on every tap, so each check uses
                // its current value.
                ApkUpdateUtil.checkUpdate(channel, this, true);
                break;
            case R.id.review_welcome:
                // Opens WelcomeActivity with the "isWelcomeReview" extra set to true and leaves
                // this screen on the back stack.
                Intent it = new Intent(this, WelcomeActivity.class);
                it.putExtra("isWelcomeReview",true);
                startActivity(it);
                break;
        }
    }
}
