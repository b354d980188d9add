/*
 * Shows the page whose URL arrives in the launching intent inside an X5WebView, with a toolbar
 * that closes the screen. onCreate sets the layout, styles the status bar and reads the URL before
 * building the views, since initViews needs mUrl to decide whether to load or close.
 */
package com.dradetro.hwrobot.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.view.X5WebView;

public class RobotWebViewActivity extends AppCompatActivity implements X5WebView.WebViewListener {

    public static final String PARAMS_URLS = "url";

    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce);
        setBarColor();
        initParamsAndValues();
        initViews();
    }

    private void setBarColor() {
        // Above API 21 content is laid out behind a coloured status bar. Otherwise the
        // translucent-status flag is OR-ed into the window attributes, keeping any flags already
        // set.
        if(Build.VERSION.SDK_INT>21){
            //透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(getResources().getColor(R.color.status_bar_unchange_dark));
        }else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                    localLayoutParams.flags);
        }
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if(intent != null){
            // The URL is nested in a Bundle stored under the "bundle" extra, not in the intent's
            // own extras; without it mUrl stays null.
            Bundle bundle = intent.getBundleExtra("bundle");
            if(bundle != null && bundle.containsKey(PARAMS_URLS)){
                mUrl = bundle.getString(PARAMS_URLS);
            }
        }
    }

    private void initViews() {
        findViewById(R.id.robot_webview_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        X5WebView webView = findViewById(R.id.webview_introduce);

        // A null or empty URL closes the screen at once, and the listener is registered only when
        // a page is loaded.
        if(!TextUtils.isEmpty(mUrl)){
            RobotLogUtil.logE("mUrl=" + mUrl);
            webView.loadUrl(mUrl);
            webView.setWebViewListener(this);
        }else {
            finish();
        }
    }

    @Override
    public void onProgressChange(WebView webView, int i) {

    }

    @Override
    public void onPageFinish(WebView webView) {

    }
}
