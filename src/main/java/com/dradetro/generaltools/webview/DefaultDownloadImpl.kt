/*
 * Handles WebView download requests by logging the request details and then passing the URL, with
 * the application context, to DradetroLinkManager.openAppChooser rather than downloading here. The
 * optional activity is held only through a weak reference and is never read in this class.
 */
package com.dradetro.generaltools.webview

import android.app.Activity
import android.content.Context
import android.webkit.DownloadListener
import android.webkit.WebView

import com.dradetro.generaltools.homilylink.DradetroLinkManager
import com.dradetro.generaltools.utils.LogUtil

import java.lang.ref.WeakReference

open class DefaultDownloadImpl @JvmOverloads constructor(
    context: Context,
    val mWebView: WebView,
    activity: Activity? = null
) : DownloadListener {

    protected var mContext: Context
    protected var mActivityWeakReference : WeakReference<Activity>? = null

    init {
        // The application context is kept instead of the caller's, so no Activity is held past its
        // lifetime.
        mContext = context.applicationContext
        if (activity != null) {
            mActivityWeakReference = WeakReference(activity)
        }
    }

    override fun onDownloadStart(
        url: String, userAgent: String, contentDisposition: String,
        mimetype: String, contentLength: Long
    ) {
        LogUtil.e(TAG, "onDownloadStartInternal url $url")
        LogUtil.e(
            TAG,
            "onDownloadStartInternal userAgent $userAgent contentDisposition $contentDisposition mimetype $mimetype contentLength $contentLength"
        )
        // Posting runs the chooser call later on the WebView's thread, after this callback has
        // returned.
        mWebView.post(Runnable {
            DradetroLinkManager.openAppChooser(mContext,url)
        })
    }

    companion object {
        private const val TAG = "DefaultDownloadImpl"
    }
}
