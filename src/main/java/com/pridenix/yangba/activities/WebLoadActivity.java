/*
 * Opens the URL of the BannerInfo passed under "webInfo_tag" in an in-app WebView with JavaScript
 * on; the caller must supply that extra, since its URL is read unconditionally.
 */
package com.pridenix.yangba.activities;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.pridenix.yangba.R;
import com.pridenix.yangba.data.BannerInfo;
import com.pridenix.yangba.views.TopTiltleView;

/**
 * Shows the web page of a banner.
 */
public class WebLoadActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_load);
        ((TopTiltleView) findViewById(R.id.top_tiltle_View)).setmListener(new TopTiltleView.ActionbarViewListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        BannerInfo info = (BannerInfo) getIntent().getSerializableExtra("webInfo_tag");
        WebView webView = (WebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(info.getUrl());
    }
}
