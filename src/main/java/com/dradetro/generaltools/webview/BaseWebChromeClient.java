/*
 * Moves a page's full-screen view into the activity's window and back. onShowCustomView hides the
 * web view, covers the window with the page's view and forces landscape; onHideCustomView undoes
 * those steps and tells the page. myView, myCallback and mOrientation carry that state between the
 * two calls.
 */
package com.dradetro.generaltools.webview;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * The app's WebChromeClient. When getShowCustomView() allows it, a page's full-screen view (a
 * playing video) is laid over the activity in landscape, and put away again on hide.
 */
public class BaseWebChromeClient extends WebChromeClient {

    protected final Context mContext;
    protected final WebView mWebView;
    private final Activity mActivity;
    private View myView;
    private CustomViewCallback myCallback;
    private int mOrientation;

    public BaseWebChromeClient(Context context, WebView webView) {
        // A non-activity context gives a null activity, so every request for a full-screen view is
        // refused.
        this(context, webView, context instanceof Activity ? (Activity) context : null);
    }

    public BaseWebChromeClient(Context context, WebView webView, Activity activity) {
        mContext = context;
        mWebView = webView;
        mActivity = activity;
    }

    /**
     * Whether pages may show full-screen views: by default when there is an activity to show them
     * in; subclasses may decide otherwise.
     */
    public boolean getShowCustomView() {
        return mActivity != null;
    }

    /**
     * The full-screen view now shown, or null.
     */
    public View getMyView() {
        return myView;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        if (mActivity == null || myView != null) {
            // Refused when there is no activity or a view is already shown; the callback tells the
            // page at once that the view is hidden.
            callback.onCustomViewHidden();
            return;
        }
        myView = view;
        myCallback = callback;
        // The old requested orientation is kept so onHideCustomView can restore it.
        mOrientation = mActivity.getRequestedOrientation();
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // Added to the decor view at full size, so it covers the whole window.
        decor.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setVisibility(View.GONE);
        mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onHideCustomView() {
        if (myView == null || mActivity == null) {
            return;
        }
        ((ViewGroup) mActivity.getWindow().getDecorView()).removeView(myView);
        myView = null;
        mWebView.setVisibility(View.VISIBLE);
        mActivity.setRequestedOrientation(mOrientation);
        if (myCallback != null) {
            // Cleared after use, so the page is told once per shown view.
            myCallback.onCustomViewHidden();
            myCallback = null;
        }
    }
}
