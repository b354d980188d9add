/*
 * Decides for each navigation whether the WebView loads the URL itself or hands it to another app
 * through DradetroLinkManager, and logs page, request and error callbacks. http and https URLs
 * always load in place, and intent, weixin and alipays URLs are always handed off. Any other URL
 * is handed off when some activity can handle it, or when it is a tel, sms, mailto or geo link;
 * failing both, it is blocked while mIsInterceptUnkownUrl is true. Every SSL error cancels the
 * load.
 */
package com.dradetro.generaltools.webview

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.text.TextUtils
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.FragmentActivity
import com.dradetro.generaltools.homilylink.DradetroLinkManager
import com.dradetro.generaltools.webview.utils.WebViewUtil
import com.dradetro.generaltools.webview.utils.WebViewUtil.Companion.i
import com.dradetro.generaltools.webview.utils.printInfo
import java.lang.ref.WeakReference

/**
 *  处理WebView中的Url跳转
 *  e.g.
 *  http://|https://
 */
open class BaseWebViewClient(val context: Context) : WebViewClient() {

    companion object {
        const val TAG = "BaseWebViewClient"
        /**
         * intent 协议的处理,
         * 交给手机其他应用
         */
        const val INTENT_SCHEME = "intent://"
        const val HTTP_SCHEME = "http://"
        const val HTTPS_SCHEME = "https://"
        const val ALIPAYS_SCHEME = "alipays://"
        const val WEBCHAT_SCHEME = "weixin://"
        const val SCHEME_SMS = "sms:"
    }

    /**
     * 是否拦截未知的Url
     */
    var mIsInterceptUnkownUrl = true

    /**
     * Held weakly so that this client does not keep the activity alive after it finishes.
     */
    private var mActivityWeakReference: WeakReference<Activity>? = null// 弱引用-activity

    /**
     * Only an Activity context is captured; any other context leaves the reference null until
     * attachActivity is called.
     */
    init {
        if ((context is Activity) && (mActivityWeakReference == null)) {
            mActivityWeakReference = WeakReference<Activity>(context)
        }
    }

    /**
     * Replaces whatever reference the constructor stored.
     */
    fun attachActivity(activity: FragmentActivity) {
        this.mActivityWeakReference = WeakReference<Activity>(activity)
    }


    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        i(TAG,"onReceivedSslError $error ")
        handler?.cancel()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        i(TAG, "onPageStarted ${view?.printInfo()}  $url ")
        super.onPageStarted(view, url, favicon)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        i(TAG, "onPageFinished ${view?.printInfo()}  $url ")
        super.onPageFinished(view, url)
    }

    /**
     * Give the host application a chance to take control when a URL is about to be loaded in the current WebView.
     *
     * @param view    The WebView that is initiating the callback.
     * @param request Object containing the details of the request.
     * @return To indicate that we intercept URL(Application will become responsible for loading the URL itself.),return  true, otherwise return false.
     */


    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A null request or URL becomes an empty string, which skips every branch and falls
        // through to the default at the end.
        val url = request?.url?.toString()?:""
        // url不为空时处理
        if (TextUtils.isEmpty(url) == false) {
            // 打印url
            i(TAG, "shouldOverrideUrlLoading url $url")
            when {
                // http/https直接加载
                url.startsWith(HTTP_SCHEME) || url.startsWith(HTTPS_SCHEME) -> {
                    i(
                        TAG,
                        "shouldOverrideUrlLoading HTTP_SCHEME HTTPS_SCHEME $url")
                    return false // 直接加载url
                }
                // intent协议,很容易区分
                url.startsWith(INTENT_SCHEME) -> {
                    DradetroLinkManager.openApp(context, url)
                    return true
                }
                // 跳转微信或支付宝
                url.startsWith(WEBCHAT_SCHEME)||url.startsWith(ALIPAYS_SCHEME) -> {
                    DradetroLinkManager.openApp(context, url)
                    return true
                }
                // 其他Url
                else -> {
                    // A count above zero means at least one installed activity can open the URL,
                    // and it is handed off before the common-link check.
                    val activityNum = queryActivitiesNumber(url)
                    // 有具体的Activity,跳转,加载，拦截
                    if (activityNum > 0) {
                        DradetroLinkManager.openApp(context, url)
                        return true
                    }
                    // 处理常用的系统Url [tel,sms,mailto,geo]
                    if (handleCommonLink(url)) return true
                    // 是否拦截未知的 Url
                    if (mIsInterceptUnkownUrl) {
                        i(TAG, "intercept UnkownUrl :${request?.url}")
                        // Returning true with no handoff means the URL is neither loaded nor
                        // opened anywhere.
                        return true
                    }
                    // 继续加载Url
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
        }
        // Reached only when the URL is empty.
        return super.shouldOverrideUrlLoading(view, request)
    }
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // This callback fires for every resource, so its logging is gated by
        // WEBVIEW_INTERCEPT_LOG; the response always comes from the default implementation.
        if (WebViewUtil.WEBVIEW_INTERCEPT_LOG)request?.let { i(TAG, "shouldInterceptRequest url ${it.url} ") }
        return super.shouldInterceptRequest(view, request)
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        if(request!=null){
            // WebResourceError.getDescription needs API 23, which is why the description is logged
            // only on M and later.
            if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.M){
                i(TAG,"onReceivedError request ${request.url} error ${error?.description?:""} ")
            }else{
                i(TAG,"onReceivedError request ${request.url}" )
            }
        }
        super.onReceivedError(view, request, error)
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        super.doUpdateVisitedHistory(view, url, isReload)
    }

    /**
     * Matches tel:, sms: and mailto:, but geo only with the exact prefix geo:0,0?q=; for example,
     * geo:37.4,-122.1 returns false.
     */
    private fun handleCommonLink(url: String): Boolean {
        when {
            url.startsWith("tel:")
                    || url.startsWith(SCHEME_SMS)
                    || url.startsWith("mailto:")
                    || url.startsWith("geo:0,0?q=") -> {
                DradetroLinkManager.openApp(context, url)
                return true
            }
            else -> return false
        }
    }

    /**
     * The count comes from DradetroLinkManager for this client's context.
     */
    private fun queryActivitiesNumber(url: String): Int {
        return DradetroLinkManager.queryActivitiesNumber(context, url)
    }

}
