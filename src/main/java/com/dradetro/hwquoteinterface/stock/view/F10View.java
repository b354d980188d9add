/*
 * Shows a stock's F10 page in a WebView inside a LinearLayout. The constructor inflates
 * R.layout.view_f10 and then configures the WebView. loadF10 builds a query URL from market, code,
 * language, app version and skin, and the page calls back through a JavaScript object registered
 * under the name android. The host must forward onResume and onPause so the WebView is resumed and
 * paused along with the screen.
 */
package com.dradetro.hwquoteinterface.stock.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dradetro.generaltools.common.NewWebviewActivity;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.generaltools.webview.BaseWebChromeClient;
import com.dradetro.generaltools.webview.BaseWebView;
import com.dradetro.generaltools.webview.BaseWebViewClient;
import com.dradetro.generaltools.webview.webviewjs.BaseWebViewJsImpl;
import com.dradetro.hwquoteinterface.R;
import com.obranor.hw.market.StockMarket;

/**
 * @Description F10 网页视图
 */
public class F10View extends LinearLayout {

    /**
     * Base address that loadF10 appends its query to. It ends with a question mark, so the first
     * parameter follows directly.
     */
    public static final String F10Url = "http://news.obranor.com/hwF10/dist/#/index?";//生产

    private BaseWebView mWebView;
    private ProgressBar mProgressBar;

    Context mContext;

    public F10View(Context context) {
        this(context, null);
    }

    public F10View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public F10View(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Inflation must come before initView, because initView finds the WebView and the progress
        // bar by id among the children added here.
        LayoutInflater.from(context).inflate(R.layout.view_f10, this);
        initParams();
        initView();

    }

    /**
     * 请求F10数据
     *
     * @param market    市场
     * @param stockCode 股票代码
     */
    public void loadF10(short market, String stockCode) {

        // The base is first passed through RetrofitManager.resolve. Parameters are then joined in
        // a fixed order, with market first, from always 1 and skin set to the name of the app's
        // current skin type.
        String url = RetrofitManager.resolve(F10Url)
                + "market=" + StockMarket.getMarketParam(market)
                + "&stockcode=" + stockCode
                + "&language=" + LanguageUtil.getInstance().getLanguage(mContext).getParam()
                + "&version=" + AppInformation.getVersionName(mContext)
                + "&from=1"
                + "&skin=" + SkinSettingUtil.getAppSkinType(mContext).name
        ;
        mWebView.loadUrl(url);
        // A no-argument Handler binds to the calling thread's Looper, so loadF10 must run on a
        // thread that has one, normally the main thread. 300 ms after the load starts, the page is
        // reloaded once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mWebView.reload();
            }
        }, 300);
    }


    private void initView() {
        mWebView = findViewById(R.id.f10_webView);
        mProgressBar = findViewById(R.id.progressBar);
        initWebView();
    }


    /**
     * 设置WebView属性，能够执行Javascript脚本
     */
    private void initWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
        // JavaScript has to be enabled for the page to reach the android interface registered at
        // the end of this method.
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //不加载缓存内容
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        //资源混合模式 https下不加载http脚本和框架
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        mWebView.setWebViewClient(new BaseWebViewClient(mContext));

        // Drives the progress bar from load progress. Any value below 100 shows the bar with that
        // value, and 100 hides it, so a new load makes it visible again.
        mWebView.setWebChromeClient(new BaseWebChromeClient(mContext, mWebView) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {//加载完毕
                    mProgressBar.setVisibility(View.GONE);
                } else {//显示网页加载进度
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });

        //添加js接口，供网页调用
        mWebView.addJavascriptInterface(new WebViewJs(getContext(), mWebView), "android");

    }

    public void onResume() {
        if (this.mWebView != null) {
            mWebView.execResume();
        }
    }

    public void onPause() {
        if (this.mWebView != null) {
            mWebView.execPause();
        }
    }

    public void onDestroy() {
        LogUtil.i("F10View", "onDestroy ");
    }

    private void initParams() {

    }

    class WebViewJs extends BaseWebViewJsImpl {

        public WebViewJs(Context mContext, WebView mWebView) {
            super(mContext, mWebView);
        }

        @Override
        @JavascriptInterface
        public String getJwcode() {
            // Returns the user's jwcode encrypted by DESPlusUtil when a user is logged in.
            // Otherwise the page receives an empty string.
            if (UserManager.getLoginUser(mContext) != null) {
                return DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true);
            } else {
                return "";
            }
        }

        //文章点击H5回调，打开文章并加上皮肤参数
        @JavascriptInterface
        public void articleDeatil(final String url) {
            // JavaScript interface methods are called on a WebView background thread. post moves
            // building and starting the Intent onto the UI thread.
            post(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(mContext, NewWebviewActivity.class);

                    // The skin is appended with an ampersand, so the page's url is expected to
                    // carry a query already. The dark skin adds the dark name, and every other
                    // skin adds the light name.
                    if (SkinSettingUtil.getAppSkinColor(mContext) == SkinType.DARK.id) {
                        intent.putExtra("url", url + "&skin=" + SkinType.DARK.name);
                    } else {
                        intent.putExtra("url", url + "&skin=" + SkinType.LIGHT.name);
                    }
                    mContext.startActivity(intent);
                }
            });

        }
    }
}
