/*
 * Sets up a plain android.webkit WebView in its constructor. It passes two client callbacks on to
 * one optional listener: page completion from the WebViewClient and load progress from the
 * WebChromeClient. The listener can be set or replaced at any time. Callbacks that arrive while it
 * is null are dropped.
 */
package com.dradetro.hwrobot.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView of the robots' web pages: JavaScript and DOM storage on, links open inside it, and
 * its listener hears the progress and the end of each page.
 */
public class X5WebView extends WebView {

    /**
     * Implemented by the owner to follow loading. Both methods receive the reporting view as
     * webView.
     */
    public interface WebViewListener {
        void onPageFinish(WebView webView);

        void onProgressChange(WebView webView, int progress);
    }

    private WebViewListener mListener;

    public X5WebView(Context context) {
        // Passes null attrs so both constructors share the same setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, including ones to other sites, loads in this view instead of leaving
                // the app. Returning true tells the WebView the URL was handled here.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (mListener != null) mListener.onPageFinish(view);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100 as the page loads.
                if (mListener != null) mListener.onProgressChange(view, newProgress);
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        mListener = listener;
    }
}
