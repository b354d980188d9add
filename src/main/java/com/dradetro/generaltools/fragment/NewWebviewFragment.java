/*
 * Fragment hosting a BaseWebView that loads either a URL or an HTML string, configured through
 * arguments built by the newInstance factories. onCreateView inflates the layout, reads the
 * arguments, sets up the views and clients, then loads, in that order, because initViews and
 * webViewLoad depend on the flags and URL read by initParams. The inner chrome client drives the
 * progress bar and the custom-view switch from the fragment's flags, and the inner page client
 * shows the go-back button once history exists. Resume, pause and destroy are forwarded to the web
 * view, and back presses walk the page history first.
 */
package com.dradetro.generaltools.fragment;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.webview.BaseWebChromeClient;
import com.dradetro.generaltools.webview.BaseWebView;
import com.dradetro.generaltools.webview.BaseWebViewClient;

/**
 * NewWebviewFragment加载
 */

public class NewWebviewFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read by initParams.
     */
    public static final String EXTRA_URL = "url";
    public static final String IS_SHOW_PROGRESS = "is_show_progress";
    public static final String IS_SHOW_GO_BACK = "is_show_go_back";
    public static final String IS_SHOW_CUSTOM_VIEW = "is_show_custom_view";

    protected View mView;
    protected BaseWebView mWebView;
    protected String mParamUrl;
    protected ProgressBar progressBar;

    /**
     * These defaults remain when no arguments are set or a key is absent.
     */
    protected boolean isShowProgress = false;
    protected boolean isShowBack = false;
    protected boolean isShowCustomView = true;
    protected ImageView ivGoBack;

    private String textcontent;
    
    /**
     * Defaults to no progress bar, no back button, and custom views allowed.
     */
    public static NewWebviewFragment newInstance(String strUrl){
        return newInstance(strUrl, false,false, true);
    }

    public static NewWebviewFragment newInstance(String strUrl, boolean isShowPrg){
        return newInstance(strUrl, isShowPrg,false, true);
    }

    public static NewWebviewFragment newInstance(String strUrl, boolean isShowPrg, boolean isShowBack, boolean isShowCustomView){

        Bundle args = new Bundle();
        args.putString(EXTRA_URL, strUrl);
        args.putBoolean(IS_SHOW_PROGRESS, isShowPrg);
        args.putBoolean(IS_SHOW_GO_BACK, isShowBack);
        args.putBoolean(IS_SHOW_CUSTOM_VIEW, isShowCustomView);
        NewWebviewFragment fragment = new NewWebviewFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = createRootView(inflater, container);
        initParams();
        initViews();
        webViewLoad();

        return mView;
    }

    /**
     * Subclasses may supply another layout, but it must still provide the webView, goBack and
     * loading ids used in initViews.
     */
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_web_view, container, false);
    }

    public void initViews() {
        mWebView = (BaseWebView) mView.findViewById(R.id.webView);
        mWebView.addLifecycleOwner(this);
        ivGoBack = (ImageView) mView.findViewById(R.id.goBack);

        // Passing true also clears disk-cached files, so each view creation starts without cached
        // resources.
        mWebView.clearCache(true);
        progressBar = (ProgressBar)mView.findViewById(R.id.loading);
        mWebView.setWebChromeClient(new NewWebChromeClient(mActivity, mWebView, requireActivity()));
        mWebView.setWebViewClient(new NewWebViewClient(mActivity));
        ivGoBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mWebView.canGoBack())
                    mWebView.goBack();
            }
        });
        // A freshly created WebView has no history, so this rarely shows the button here;
        // onPageFinished updates it after each load.
        if(isShowBack && mWebView.canGoBack())
            ivGoBack.setVisibility(View.VISIBLE);
    }

    public void initParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXTRA_URL)) {
                mParamUrl = bundle.getString(EXTRA_URL);
            }
            if(bundle.containsKey(IS_SHOW_PROGRESS)){
                isShowProgress = bundle.getBoolean(IS_SHOW_PROGRESS);
            }
            if(bundle.containsKey(IS_SHOW_GO_BACK)){
                isShowBack = bundle.getBoolean(IS_SHOW_GO_BACK);
            }
            if(bundle.containsKey(IS_SHOW_CUSTOM_VIEW)){
                isShowCustomView = bundle.getBoolean(IS_SHOW_CUSTOM_VIEW);
            }
        }
    }

    public void webViewLoad() {
        // A URL takes priority. Otherwise the HTML string loads with a null base URL, and if both
        // are empty nothing loads.
        if (!TextUtils.isEmpty(mParamUrl)) {
            LogUtil.i(TAG, "mParamUrl " + mParamUrl);
            mWebView.loadUrl(mParamUrl);
        } else {
            if (!TextUtils.isEmpty(textcontent))
                mWebView.loadDataWithBaseURL(null, textcontent, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mWebView is null before onCreateView and after onDestroy.
        if(null != mWebView)
            mWebView.execResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(null != mWebView)
            mWebView.execPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if(null != mWebView){
            // The reference is cleared after destroying so later callbacks and the null checks
            // skip the destroyed view.
            mWebView.destroySelf();
            mWebView = null;
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share only shows a toast, and the selection is still passed on to super.
        if(item.getItemId() == R.id.action_share){
            Toast.makeText(mContext,"弹出分享弹窗", Toast.LENGTH_SHORT).show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * WebView 可后退时先在页面内后退，否则通知页面离开
     */
    @Override
    public boolean onBackPressed() {
        // Returns false after an in-page step back. At the first page it runs the page's leavePage
        // function, ignoring its result, and returns whatever BaseFragment decides.
        if(null != mWebView){
            if(mWebView.canGoBack()) {
                mWebView.goBack();
                return false;
            } else {
                mWebView.evaluateJavascript("javascript:leavePage()", null);
                return super.onBackPressed();
            }
        } else {
            return super.onBackPressed();
        }
    }

    /**
     * 创建WebView
     */
    public void createWebView(){}

    public BaseWebView getWebView(){
        return mWebView;
    }

    /**
     * 自定义 WebChromeClient
     */
    public class NewWebChromeClient extends BaseWebChromeClient{
        public NewWebChromeClient(Context context, WebView webView, FragmentActivity activity) {
            super(context, webView, activity);
        }

        @Override
        public boolean getShowCustomView() {
            return isShowCustomView;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress of 100 hides the bar, and any lower value shows it and sets the level, so
            // the bar reappears when a new load starts. With isShowProgress false the bar keeps
            // the state it was inflated with.
            if(isShowProgress){
                if(newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }
        }
    }

    public class NewWebViewClient extends BaseWebViewClient{
        public NewWebViewClient(Context context) {
            super(context);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Rechecked after every load so the button follows the history; the null check covers
            // callbacks after onDestroy.
            if(null != mWebView){
                if(mWebView.canGoBack() && isShowBack)
                    ivGoBack.setVisibility(View.VISIBLE);
                else
                    ivGoBack.setVisibility(View.GONE);
            }
        }
    }
}
