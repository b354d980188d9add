/*
 * Web page screen that loads a URL passed in through the launching intent into an X5WebView.
 * onCreate inflates the layout, reads the URL, then sets up the view, in that order, since
 * initViews depends on mUrl.
 */
package hc.com.robot.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import hc.com.robot.R;
import hc.com.robot.util.RobotLogUtil;
import hc.com.robot.view.X5WebView;

/**
 * 通用webView跳转页面
 */
public class RobotWebViewActivity extends AppCompatActivity implements X5WebView.WebViewListener {

    public static final String PARAMS_URLS = "url";

    private String mUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        initParamsAndValues();
        initViews();
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null) {
            // The URL is nested in a Bundle extra named "bundle" under key "url"; otherwise mUrl
            // stays null.
            Bundle bundle = intent.getBundleExtra("bundle");

            if (bundle != null && bundle.containsKey(PARAMS_URLS)) {
                mUrl = bundle.getString(PARAMS_URLS);
            }
        }
    }

    private void initViews() {
        X5WebView mWebView = findViewById(R.id.webview_introduce);

        // A null or empty URL closes the screen at once; the listener is only registered when a
        // page actually loads.
        if (!TextUtils.isEmpty(mUrl)) {
            RobotLogUtil.logE("mUrl=" + mUrl);
            mWebView.loadUrl(mUrl);
            mWebView.setWebViewListener(this);
        }else {
            finish();
        }
    }

    @Override
    public void onPageFinish(WebView view) {
    }

    @Override
    public void onProgressChange(WebView view, int newProgress) {

    }
}
