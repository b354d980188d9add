/*
 * Hosts a web page whose address comes from the Banker.Result extra, and bridges it to native
 * code. initParamsAndValues reads that extra and the login jwcode. initView appends an encrypted
 * "jwcode,time,random" parameter and loads the page. loadWeb configures the WebView, registers the
 * JavaScriptObj bridge as "wxc" and installs a client that keeps same-host links inside the view
 * and hands other http links to the system. The bridge methods read mRandomData, mCurrentUrl and
 * the zbid and name fields that these steps fill in, so they depend on that setup having run.
 */
package com.solrevik.xjp.ui.hunter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSON;
import com.solrevik.xjp.R;
import com.solrevik.xjp.app.SolrevikApp;
import com.solrevik.xjp.ui.base.BaseActivity;
import com.solrevik.xjp.ui.cloudbrain.util.WebViewCacheManager;
import com.solrevik.xjp.ui.hunter.modal.Banker;
import com.solrevik.xjp.ui.stock.activity.StockActivity;
import com.obranor.hw.Server;
import com.ixvino.android.common.model.Stock;
import com.wang.avi.AVLoadingIndicatorView;

import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlus;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.DeviceInfoUtil;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

public class BigWheelActivity extends BaseActivity {
    /**
     * Key for the serialised Banker.Result; it is effectively required, since initActionBar calls
     * mResult.getName() without a null check.
     */
    public static final String EXTRAPARAMS = "extraparama";
    private static final String TAG = BigWheelActivity.class.getSimpleName();
    private WebView mWebView;
    private JavaScriptObj mJavaScriptObj;
    // 存放转换后的序列化的数据
    private Banker.Result mResult;
    private AVLoadingIndicatorView mProgressBar;
    private String mZBId, mZBName;
    private String mUrl, mJwcode;
    /**
     * Last URL seen by shouldOverrideUrlLoading; getLoadHtmlState compares it with the initial
     * mUrl.
     */
    private String mCurrentUrl = "";
    /**
     * Set each time getUrlPara runs; getPlateRoateState sends it back and getLoadHtmlState checks
     * a decrypted value against it.
     */
    private String mRandomData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_wheel);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        initParamsAndValues();
        initActionBar();
        initView();
        loadWeb();
    }

    private void initParamsAndValues() {
        Intent intent = getIntent();
        if (null != intent) {
            Bundle bundle = intent.getExtras();
            if (null != bundle && bundle.containsKey(EXTRAPARAMS)) {
                mResult = (Banker.Result) bundle.getSerializable(EXTRAPARAMS);
                if (null != mResult) {
                    // Every '&' is removed before "&jwcode=" is appended; for example "p?x=1&y=2"
                    // becomes "p?x=1y=2".
                    mUrl = mResult.getUrl().replace("&", "");
                }
                if (null != mResult) {
                    mZBId = mResult.getZbid();
                }
                if (null != mResult) {
                    mZBName = mResult.getName();
                }
            }
        }
        mJavaScriptObj = new JavaScriptObj();
        SolrevikApp application = (SolrevikApp) this.getApplication();
        // Requires a logged-in user with a token.
        mJwcode = UserManager.getLoginUser().getToken().getJwcode();
    }


    private void initActionBar() {
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mToolbar.setTitle(mResult.getName());
        setSupportActionBar(mToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    private void initView() {
        mProgressBar = findViewById(R.id.bw_pb);
        mWebView = findViewById(R.id.bw_webview);
        // The page is loaded only when jwcode is non-empty; otherwise the WebView stays blank and
        // mRandomData stays null.
        if(null != mWebView && !mJwcode.equals("")){
            mUrl = mUrl + "&jwcode=" + getUrlPara();
            mWebView.loadUrl(mUrl);
        }
    }

    private String getUrlPara() {
        // Replaces mRandomData, so the bridge methods always refer to the most recently generated
        // value.
        mRandomData = randomDigital(10);
        // The plaintext is "jwcode,systemTime,random", encrypted with the flag false.
        String jwcode = DESPlusUtil.encryptString(mJwcode + "," + DeviceInfoUtil.getSystemTime() + "," + mRandomData, false);
        return jwcode;
    }

    private void loadWeb(){
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAllowFileAccess(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSupportZoom(false);
        webSettings.setUseWideViewPort(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebView.getSettings().setDomStorageEnabled(true);
        // Page scripts reach JavaScriptObj as window.wxc, and its @JavascriptInterface methods run
        // on a WebView background thread, not the UI thread.
        mWebView.addJavascriptInterface(mJavaScriptObj, "wxc");
        mWebView.setWebViewClient(new WebViewClient(){

            // Every intercepted request is passed to loadFromAssets together with the default
            // response.
            private WebViewCacheManager cacheManager = new WebViewCacheManager(BigWheelActivity.this, "lzxg");

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Records each navigation, including external ones, before deciding how to handle
                // it.
                mCurrentUrl = url;
                if (url.startsWith("http")) {
                    if (isPageHost(url)) {
                        view.loadUrl(url);
                    } else {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Always returns true, so the WebView never navigates by itself. Same-host http
                // URLs are reloaded explicitly, other http URLs go to an ACTION_VIEW intent, and
                // non-http schemes are dropped.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
                return cacheManager.loadFromAssets(super.shouldInterceptRequest(webView, url), url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
                // This overload passes only the URL's path to the cache manager, while the older
                // string overload passes the full URL.
                return cacheManager.loadFromAssets(super.shouldInterceptRequest(webView, webResourceRequest), webResourceRequest.getUrl().getPath());
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Hosts are compared without regard to case. A URL with no host, or any URL while mUrl is
     * null, counts as external.
     */
    private boolean isPageHost(String url) {
        if (null == mUrl) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String pageHost = Uri.parse(mUrl).getHost();
        return null != host && host.equalsIgnoreCase(pageHost);
    }

    /**
     * Returns silently when the code is null, empty or not found by Server; otherwise opens
     * StockActivity with the Stock in the "stock" extra.
     */
    private void jumpToKlineView(String ic) {
        if(null == ic || ic.equals("")){
            return;
        }
        Stock s = Server.getInstance(this).find(ic);
        if(s == null){
            return;
        }
        Intent intent = new Intent(this, StockActivity.class);
        intent.putExtra("stock", s);
        startActivity(intent);
    }
    /**
     * Draws each character at random, using SecureRandom, from a fresh UUID with its dashes
     * removed (32 hex characters), then uppercases the result. For example, 10 gives 10 characters
     * from 0-9A-F, and repeats are possible.
     */
    private String randomDigital(int digital) {
        String num = UUID.randomUUID().toString().replace("-", "");
        Random r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for(int index = 0;index < digital;index++){
            int n = r.nextInt(num.length());
            sb.append(num.charAt(n));
        }
        return sb.toString().toUpperCase();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The case has no break, but it is the only case, so super.onOptionsItemSelected still
            // runs after finish.
            case android.R.id.home:
                finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and does not step back through the WebView history.
        // Returning false reports every key as unhandled.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The WebView is torn down after super.onDestroy; mWebView is always bound by then,
        // because initView runs in onCreate.
        mWebView.removeAllViews();
        mWebView.clearCache(true);
        mWebView.destroy();
    }


    public class JavaScriptObj {
        @JavascriptInterface
        public void setStockCode(String data) {   //跳转锚点
            if(null != data){
                String data1 = JSON.parseObject(data).getString("inner_code");
                jumpToKlineView(data1);
            }
        }
        @JavascriptInterface
        public String getPlateRoateState() {//大转盘 js返回参数
            // Two values are encrypted: "jwcode,time" and "random,time", with the time read
            // separately for each.
            String jwCodeTime = mJwcode + ","+ DeviceInfoUtil.getSystemTime();
            String jwcode = mRandomData+","+ DeviceInfoUtil.getSystemTime();

            try {
                DESPlus des = new DESPlus("YOUR_KEY");
                jwCodeTime = des.encrypt(jwCodeTime);
                jwcode = des.encrypt(jwcode);
            }catch (Exception e) {
                e.printStackTrace();
            }
            // Returned as a query-style string: jwcode, name, yzcode and zbid joined with '&'.
            String result = "jwcode=" + jwCodeTime + "&name=" + mZBName + "&yzcode=" + jwcode + "&zbid=" + mZBId;
            return result;
        }

        @JavascriptInterface
        public String getLoadHtmlState() {
            String jwCodeTime = mJwcode + ","+ DeviceInfoUtil.getSystemTime();
            // Runs only after the page has moved away from the initial URL. It takes the text
            // after the last '=', decrypts it, drops everything from the last comma onward, and
            // returns "1" if the rest equals mRandomData, otherwise "0". For example, a decrypted
            // "AB12,999" is compared as "AB12". An unchanged URL, or any exception, gives "".
            if(!mUrl.equals(mCurrentUrl)){
                try {
                    String jwcode = mCurrentUrl.substring(mCurrentUrl.lastIndexOf("=") +1, mCurrentUrl.length());
                    DESPlus des = new DESPlus("YOUR_KEY");
                    jwcode = des.decrypt(jwcode);
                    jwcode = jwcode.substring(0,jwcode.lastIndexOf(","));
                    jwcode = jwcode.equals(mRandomData) ? "1" : "0";
                    return jwcode;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return "";
        }
    }
}
