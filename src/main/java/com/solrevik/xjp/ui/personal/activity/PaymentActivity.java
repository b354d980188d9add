/*
 * Opens a payment web page in a WebView, passing encrypted user and device codes plus app and
 * system version details as query parameters. onCreate builds the URL first, then sets up the
 * toolbar and the WebView, then loads the page. The progress indicator is shown just before
 * loading and hidden when a page finishes.
 */
package com.solrevik.xjp.ui.personal.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.common.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.AppInformation;

public class PaymentActivity extends BaseActivity {
    private static final String TAG = "PaymentActivity";

    private WebView webView;

    private String mUrl;
    /**
     * Encrypted text of the user's jwcode joined by a comma to the current system time.
     */
    private String mJwcode;
    /**
     * Encrypted text of the device id joined by a comma to the current system time.
     */
    private String mMachineCode;
    private AVLoadingIndicatorView mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        initParamsAndValues();
        initToolBar();
        initView();
        loadingWebView();
    }

    private void loadingWebView() {
        mProgressBar.setVisibility(View.VISIBLE);
        webView.loadUrl(mUrl);
    }

    private void initParamsAndValues() {
        UserInfo userInfo = UserManager.getLoginUser();
        try {
            // One DESPlus instance encrypts both values. If it throws, the exception is only
            // printed and any field not yet assigned stays null, which concatenation writes into
            // the URL as "null".
            DESPlus des = new DESPlus();
            mMachineCode = des.encrypt(AppInformation.getDeviceId(this) + "," + AppInformation.getSystemTime());
            mJwcode = des.encrypt(userInfo.getToken().getJwcode() + "," + AppInformation.getSystemTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String versionName = AppInformation.getVersionName(this);
        // The encrypted values go straight into the query string together with the app version
        // name and the system version.
        this.mUrl = "https://api.example/hwhcnewA/mobileHz/goPay?jwcode=" + mJwcode + "&machine=" + mMachineCode + "&deviceClass=1&origin=3&softver=" + versionName + "&systemVersion=" + AppInformation.getSystemVersion();
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.personal_payment);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void initView() {
        webView = (WebView) findViewById(R.id.payment_webview);
        mProgressBar = findViewById(R.id.progressbar);
        // The client only hides the indicator when a page finishes; other navigation keeps the
        // WebView's default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        // 启用javascript
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Uses a cached copy when one exists, even if it has expired, and goes to the network only
        // otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without adding any menu items.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
