/*
 * Shows a web page for one Banker.Result passed in the intent, appending an encrypted login code
 * to its URL, and lets the page's script call back into the app through an object registered as
 * "wxc". onCreate reads the extras, then sets up the toolbar, then the views (which start the load
 * when a login code exists), then configures the WebView, in that order. The random value drawn
 * while building the URL is kept in mRandomData and later sent back to or compared with the page,
 * and mCurrentUrl records the last link the page tried to open. A stock picked in the page opens
 * the daily K-line screen through ARouter.
 */
package com.dradetro.hwhunter.hunter.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.WindowCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwhunter.R;
import com.dradetro.hwhunter.hunter.modal.Banker;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.util.StockListDataUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.security.SecureRandom;
import java.util.Random;
import java.util.UUID;

/**
 * 板块轮动
 */
public class BigWheelActivity extends BaseActivity {
    private WebView mWebView;
    private Banker.Result mResult;
    private String mZBId, mZBName;
    private AVLoadingIndicatorView mProgressBar;
    public static final String EXTRAPARAMS = "extraparama";
    private static final String TAG = "BigWheelActivity";
    private JavaScriptObj mJavaScriptObj;
    private String mCurrentUrl = "";//放置通过shouldurloverride得到的新url
    private String mUrl;
    private String mJwcode;
    /**
     * Ten-character value from randomDigital, set each time getUrlPara builds the URL; both
     * getPlateRoateState and getLoadHtmlState read it.
     */
    private String mRandomData;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_wheel);
        //防止面板显示黑色
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // initParamsAndValues must run first: initActionBar reads the name from mResult, and
        // initView reads mUrl and mJwcode.
        initParamsAndValues();
        initActionBar();
        initView();
        loadWeb();
    }

    /**
     * 初始化参数
     */
    private void initParamsAndValues () {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null && bundle.containsKey(EXTRAPARAMS)) {
                mResult = (Banker.Result) bundle.getSerializable(EXTRAPARAMS);
                if (mResult != null) {
                    // Every '&' is removed before initView appends its own parameters; for example
                    // 'p?x=1&y=2' becomes 'p?x=1y=2'.
                    mUrl = mResult.getUrl().replace("&", "");
                }
                if (mResult != null) {
                    mZBId = mResult.getZbid();
                }
                if (mResult != null) {
                    mZBName = mResult.getName();
                }
            }
        }
        mJavaScriptObj = new JavaScriptObj();
        mJwcode = UserManager.getUserJwcode(this);
    }

    private void initActionBar () {
        // 沉浸设置
        setBarColor();
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(mResult.getName());
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        toolbar.setBackgroundColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
    }

    /**
     * 设置状态栏颜色
     */
    private void setBarColor () {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The fullscreen layout flags and the status bar colour are applied only on versions newer
        // than Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_unchange_dark));
        }
    }

    private void initView () {
        mProgressBar = findViewById(R.id.bw_pb);
        mWebView = findViewById(R.id.bw_webview);

        // The page is loaded only when the login code is non-empty; the extended string is stored
        // back in mUrl, which the host check and getLoadHtmlState later compare against.
        if (mWebView != null && !mJwcode.equals("")) {
            mUrl = mUrl + "&jwcode=" + getUrlPara() + "&device=1";
            mWebView.loadUrl(mUrl);
        }
    }

    // 获取query参数：jwcode=对登录返回的jwcode的加密。
    private String getUrlPara () {
        // mRandomData在后面js中验证有用
        mRandomData = randomDigital(10);
        // The plaintext is the login code, the system time and the random value joined by commas.
        return DESPlusUtil.encryptString(mJwcode + ","
                + AppInformation.getSystemTime() +
                "," + mRandomData, false);
    }

    /**
     * webview的加载
     */
    private void loadWeb () {
        WebSettings settings = mWebView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(false);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据。
        mWebView.getSettings().setDomStorageEnabled(true);
        // The page reaches JavaScriptObj under the global name wxc; only its @JavascriptInterface
        // methods can be called from script.
        mWebView.addJavascriptInterface(mJavaScriptObj, "wxc");

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                // 复写此方法：本站的新页面在此加载，其他站点交给系统浏览器
                mCurrentUrl = url;
                // mCurrentUrl is set first, even for links that leave the app. Returning true for
                // every URL means the WebView never navigates on its own: http(s) links on mUrl's
                // host are loaded here, links to other hosts open through ACTION_VIEW, and other
                // schemes are dropped.
                if (url.startsWith("http")) {
                    String host = Uri.parse(url).getHost();
                    if (host != null && host.equalsIgnoreCase(Uri.parse(mUrl).getHost())) {
                        view.loadUrl(url);
                    } else {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }

            @Override
            public void onPageStarted (WebView view, String url, Bitmap favicon) {
                mProgressBar.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished (WebView view, String url) {
                super.onPageFinished(view, url);
                mProgressBar.setVisibility(View.GONE);
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert (WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

        });

    }

    /**
     * Page script calls these methods on a WebView background thread, not the UI thread.
     */
    public class JavaScriptObj {
        @JavascriptInterface
        public void setStockCode (String data) {
            //  是个String类型的json数据
            if (data != null) {
                // The page sends a JSON object and only its inner_code field is read;
                // jumpToKlineView ignores a null or empty code.
                String string = JSON.parseObject(data).getString("inner_code");
                jumpToKlineView(string);
            }

        }

        @JavascriptInterface
        public String getPlateRoateState () {
            // The current time is added to both values before encryption; if encryption throws,
            // the exception is printed and the strings go into the query unencrypted.
            String jwcode = mJwcode + "," + AppInformation.getSystemTime();
            String yzcode = mRandomData + "," + AppInformation.getSystemTime();
            // 加密jwcode和yzcode
            try {
                DESPlus desPlus = new DESPlus("YOUR_DES_KEY");
                jwcode = desPlus.encrypt(jwcode);
                yzcode = desPlus.encrypt(yzcode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Builds a query of the form jwcode=<enc>&name=<name>&yzcode=<enc>&zbid=<id>.
            return "jwcode=" + jwcode + "&name=" + mZBName + "&yzcode=" + yzcode + "&zbid=" + mZBId;
        }

        @JavascriptInterface
        public String getLoadHtmlState () {
            String jwcode = mJwcode;
            String yzcode = AppInformation.getSystemTime();
            // Returns "" while the last link seen equals the first loaded URL or when decoding
            // fails, and "1" or "0" otherwise.
            if (!mUrl.equals(mCurrentUrl)) {
                try {
                    // 取最后一个"="之后的加密内容并解密
                    String oldUrlString = mCurrentUrl.substring(mCurrentUrl.lastIndexOf("=") + 1, mCurrentUrl.length());
                    DESPlus desPlus = new DESPlus("YOUR_DES_KEY");
                    oldUrlString = desPlus.decrypt(oldUrlString);
                    // Keeps what comes before the last comma of the decrypted text, so 'A,B' gives
                    // 'A'. Text with no comma makes substring throw, and the catch below then
                    // yields "".
                    String non_mjwcode = oldUrlString.substring(0, oldUrlString.lastIndexOf(","));
                    // 如果与原来的一样就说明没有发生变化
                    if (non_mjwcode.equals(mRandomData)) {
                        return "1";
                    }
                    return "0";
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            return "";
        }
    }

    /**
     * 跳转到K线界面
     *
     * @param data innerCode
     */
    private void jumpToKlineView (String data) {
        if (data == null || data.equals("")) {
            return;
        }
        // Looks the stock up by inner code; when no match is found, no screen opens.
        Stock stock = Server.getInstance(this).find(data);
        if (stock != null) {
            // Clears the list held by StockListDataUtil and then opens the route with the stock
            // and the day cycle id as extras.
            StockListDataUtil.getInstance().setStockList(null);
            ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                    .withSerializable("stock", stock)
                    .withInt("klineCycle", KlineCycle.DAY.getCycleId())
                    .navigation();
        }
    }

    /**
     * Picks num characters at SecureRandom positions of a UUID with its dashes removed (32 hex
     * digits), so characters may repeat and each is 0-9 or A-F after uppercasing; num 10 gives a
     * value such as '3FA09C1B7E'.
     */
    private String randomDigital (int num) {
        String uuid = UUID.randomUUID().toString();
        // 去掉“-”符号
        uuid = uuid.replace("-", "");
        Random r = new SecureRandom();
        StringBuilder tem = new StringBuilder();
        char ch;// 临时变量
        for (int i = 0; i < num; i++) {
            ch = uuid.charAt(r.nextInt(uuid.length()));
            tem.append(ch);
        }
        return tem.toString().toUpperCase();
    }

    @Override
    public boolean onOptionsItemSelected (MenuItem item) {
        // The home arrow also finishes the activity; the toolbar's navigation listener calls
        // onBackPressed for the same arrow.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown (int keyCode, KeyEvent event) {
        // Back finishes the activity at once instead of stepping through WebView history.
        // Returning false leaves every key unconsumed by this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    protected void onDestroy () {
        super.onDestroy();
        // Child views and the cache are cleared before destroy, because a destroyed WebView must
        // not be used again.
        mWebView.removeAllViews();
        mWebView.clearCache(true);
        mWebView.destroy();
    }
}
