/*
 * Shows a web page in an X5WebView under a toolbar titled with the elita title string. The URL
 * comes from the launching intent's "bundle" extra, under PARAMS_URLS. initParamsAndValues must
 * read it before initViews loads it, and without a URL the activity finishes.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.view.X5WebView;

public class ElitaWebViewActivity extends BaseActivity implements X5WebView.WebViewListener {
    /**
     * Key inside the "bundle" extra, not a top-level intent extra.
     */
    public static final String PARAMS_URLS = "url";
    private String mUrl;

    @Override
    protected Object setLayout() {
        return R.layout.activity_elita_web;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.elita_title));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.hlrobotlib_ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> onBackPressed());
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null && bundle.containsKey(PARAMS_URLS)) {
                mUrl = bundle.getString(PARAMS_URLS);
            }
        }
    }

    @Override
    protected void initViews() {
        X5WebView mWebView = findViewById(R.id.wv_elita);
        // An empty or missing URL closes the screen; the toolbar is still set up afterwards.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebView.loadUrl(mUrl);
            mWebView.setWebViewListener(this);
        } else {
            finish();
        }
        initToolBar();
    }


    @Override
    public void onPageFinish(WebView view) {

    }

    @Override
    public void onProgressChange(WebView view, int newProgress) {

    }
}
