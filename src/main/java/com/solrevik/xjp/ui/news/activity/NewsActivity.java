/*
 * Shows a news list page in a WebView whose URL is built from the app's current language and the
 * selected stock market. The screen has back, forward and refresh buttons, plus a link that opens
 * another app when it is installed and otherwise opens its store page. onCreate needs
 * initParamsAndValues to build mPath before initView sets up the WebView, and the URL is loaded
 * last. MyWebViewClient shows and hides the loading indicator and keeps link navigation inside the
 * WebView. The back key walks the WebView history before it closes the screen.
 */
package com.solrevik.xjp.ui.news.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solrevik.xjp.R;
import com.solrevik.xjp.common.util.LanguageParseIntUtil;
import com.dradetro.generaltools.common.BaseActivity;
import com.solrevik.xjp.ui.news.util.AppUtil;
import com.dradetro.generaltools.language.LanguageUtil;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.market.StockMarket;

public class NewsActivity extends BaseActivity {
    private static final String TAG = "NewsActivity";
    private WebView mWebview;
    private AVLoadingIndicatorView mLoading;
    /**
     * Activity class started in the other app when its package, mHCFiancePN, is installed.
     */
    private String mHCFianceQD;
    private String mHCFiancePN;
    /**
     * Page address built in initParamsAndValues; it must be set before onCreate calls loadUrl.
     */
    private String mPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zixunshow);
        initParamsAndValues();
        LanguageUtil.getInstance().updateConfiguration(this);
        initToolBar();
        initView();
        this.mWebview.loadUrl(this.mPath);
    }

    private void initToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.activity_label_news);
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

    private void initParamsAndValues() {
        this.mHCFiancePN = "com.obranor.info";
        this.mHCFianceQD = "com.obranor.info.activity.SplashActivity";

        // The stored language parameter is turned into an integer code and then remapped to the
        // number the server expects. Codes 0 and 1 both give 0, and unknown codes give 1; for
        // example, code 4 gives language=2.
        String curLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
        int lang = LanguageParseIntUtil.transLanguage(curLanguage);
        // Both starting values are always overwritten, because each switch has a default branch.
        int language = 1;
        int market = 6;
        switch (lang) {
            case 0:
            case 1:
                language = 0;
                break;
            case 2:
                language = 1;
                break;
            case 3:
                language = 3;
                break;
            case 4:
                language = 2;
                break;
            case 5:
                language = 4;
                break;

            default:
                language = 1;
                break;
        }

        // Maps the market name to its query number; an unknown name falls back to 0, the same
        // value as "singapore".
        switch (StockMarket.getMarket()) {
            case "malaysia":
                market = 1;
                break;
            case "singapore":
                market = 0;
                break;
            case "thailand":
                market = 2;
                break;
            case "indonesia":
                market = 3;
                break;
            case "forex":
                market = 4;
                break;
            case "preciousmetal":
                market = 5;
                break;
            case "hongkong":
                market = 6;
                break;
            default:
                market = 0;
                break;
        }

        // Example: language code 2 with market "thailand" yields ...?language=1&market=2.
        this.mPath = "https://api.example/hwhcnewB/zxInfoList.action?language=" + language + "&market=" + market;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes on this item id and still passes the item to the superclass.
        if (item.getItemId() == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint({"SetJavaScriptEnabled"})
    private void initView() {
        this.mWebview = (WebView) findViewById(R.id.zxwz_web);
        this.mLoading = (AVLoadingIndicatorView) findViewById(R.id.loading);
        ((ImageButton) findViewById(R.id.prev)).setOnClickListener(v -> {
            if (NewsActivity.this.mWebview.canGoBack()) {
                NewsActivity.this.mWebview.goBack();
            }
        });
        ((ImageButton) findViewById(R.id.next)).setOnClickListener(v -> {
            if (NewsActivity.this.mWebview.canGoForward()) {
                NewsActivity.this.mWebview.goForward();
            }
        });
        ((ImageButton) findViewById(R.id.refresh)).setOnClickListener(v -> NewsActivity.this.mWebview.reload());
        this.mWebview.setWebViewClient(new MyWebViewClient());
        this.mWebview.getSettings().setJavaScriptEnabled(true);
        this.mWebview.getSettings().setDefaultTextEncodingName("utf-8");
        // Overview mode together with a wide viewport fits the page to the screen width.
        this.mWebview.getSettings().setLoadWithOverviewMode(true);
        this.mWebview.getSettings().setUseWideViewPort(true);
        this.mWebview.getSettings().setSupportZoom(true);
        this.mWebview.getSettings().setBuiltInZoomControls(true);
        // Downloads are not handled in the WebView; the URL is passed to whichever app handles a
        // VIEW intent.
        this.mWebview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            Uri uri = Uri.parse(url);
            startActivity(new Intent("android.intent.action.VIEW", uri));
        });
        ((TextView) findViewById(R.id.hcfinance)).setOnClickListener(v -> {
            // If the package is installed, its activity is started by an explicit component, and
            // the return skips the store fallback below.
            if (AppUtil.isAvilible(NewsActivity.this.getApplicationContext(), NewsActivity.this.mHCFiancePN)) {
                Intent intent = new Intent();
                ComponentName comp = new ComponentName(NewsActivity.this.mHCFiancePN, NewsActivity.this.mHCFianceQD);
                intent.setComponent(comp);
                intent.setAction("android.intent.action.VIEW");
                NewsActivity.this.startActivity(intent);
                return;
            }
            // Failure to open the store page is only printed.
            try {
                NewsActivity.this.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.obranor.info")));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get the default handling; back is always consumed, stepping back in
        // the WebView history or finishing when there is none.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        if (this.mWebview.canGoBack()) {
            this.mWebview.goBack();
        } else {
            finish();
        }
        return true;
    }

    class MyWebViewClient extends WebViewClient {
        MyWebViewClient() {
        }

        /**
         * The indicator is shown when any page starts and hidden when it finishes, including pages
         * reached by tapping links.
         */
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            NewsActivity.this.mLoading.setVisibility(View.VISIBLE);
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            NewsActivity.this.mLoading.setVisibility(View.GONE);
        }

        /**
         * Loading every URL in this same view and returning true keeps navigation inside the app
         * instead of opening a browser.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        /**
         * On a load error, the page is replaced by the connection-failed string rendered as HTML.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            NewsActivity.this.mWebview.clearView();
            NewsActivity.this.mWebview.loadData(NewsActivity.this.getString(R.string.text_connection_failed), "text/html", "UTF-8");
        }

    }
}
