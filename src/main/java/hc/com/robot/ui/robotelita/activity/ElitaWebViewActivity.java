/*
 * Shows a web page in an X5WebView, titled with the robot name. initParamsAndValues takes the URL
 * from the intent and initViews loads it. If no URL arrived, the activity finishes instead. The
 * page progress and page-finished callbacks do nothing.
 */
package hc.com.robot.ui.robotelita.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.view.X5WebView;

public class ElitaWebViewActivity extends BaseActivity implements X5WebView.WebViewListener {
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
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.elita_title));
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            // The URL must sit inside a nested Bundle extra named "bundle" under PARAMS_URLS. A
            // direct string extra, or an intent without the bundle, leaves mUrl null.
            Bundle bundle = intent.getBundleExtra("bundle");
            if (bundle != null) {
                if (bundle.containsKey(PARAMS_URLS)) {
                    mUrl = bundle.getString(PARAMS_URLS);
                }
            }
        }
    }

    @Override
    protected void initViews() {
        X5WebView webView = (X5WebView) findViewById(R.id.wv_elita);
        // The listener is attached only when a page is actually loaded.
        if (!TextUtils.isEmpty(mUrl)) {
            webView.loadUrl(mUrl);
            webView.setWebViewListener(this);
        } else {
            // finish does not return from this method, so the toolbar below is still set up before
            // the activity closes.
            finish();
        }
        initToolBar();
    }

    /**
     * Progress updates are ignored, so no loading indicator is driven from here.
     */
    @Override
    public void onProgressChange(WebView view, int progress) {

    }

    @Override
    public void onPageFinish(WebView view) {

    }
}
