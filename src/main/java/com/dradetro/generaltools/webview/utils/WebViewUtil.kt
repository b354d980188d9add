/*
 * Static helpers for WebView lifecycle, cache clearing and per-process data directories. Pause,
 * resume and destroy hand a BaseWebView to its own methods and otherwise call the plain WebView
 * APIs directly, logging through i and d, which DEBUG_LOG gates. getProcessName is compared with
 * the package name to decide whether this process needs its own WebView data directory suffix, and
 * that must be set before any WebView is created in the process.
 */
package com.dradetro.generaltools.webview.utils

import android.annotation.TargetApi
import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.dradetro.generaltools.utils.LogUtil
import com.dradetro.generaltools.webview.BaseWebView

import kotlin.jvm.JvmStatic

class WebViewUtil {

    companion object {

        private const val TAG = "WebViewUtil"

        /**
         * 是否需要显示intercept日志
         */
        @JvmStatic
        var WEBVIEW_INTERCEPT_LOG = false

        /**
         * Gates i and d only; when false those helpers log nothing.
         */
        @JvmStatic
        var DEBUG_LOG = true

        @JvmStatic
        fun i(tag: String, msg: String) {
            if (DEBUG_LOG) {
                LogUtil.i(tag, msg)
            }
        }

        @JvmStatic
        fun d(tag: String, msg: String) {
            if (DEBUG_LOG) {
                LogUtil.d(tag, msg)
            }
        }

        @JvmStatic
        fun pauseWebView(
            webView: WebView?
        ) {
            if (webView == null) return
            // A BaseWebView pauses itself through execPause; a plain WebView is paused here, and
            // pauseTimers is process-wide, so it halts timers of every WebView in the app.
            if (webView is BaseWebView) {
                (webView as BaseWebView).execPause()
            } else {
                webView.onPause()
                webView.pauseTimers()
            }
            i(TAG, "pauseWebView " + webView.printInfo())
        }


        @JvmStatic
        fun resumeWebView(
            webView: WebView?
        ) {
            if (webView == null) return
            // resumeTimers is process-wide like pauseTimers; only the plain-WebView branch logs
            // here, while pauseWebView logs for both kinds.
            if (webView is BaseWebView) {
                (webView as BaseWebView).execResume()
            } else {
                webView.onResume()
                webView.resumeTimers()
                i(TAG, "resumeWebView  " + webView.printInfo())
            }
        }

        @JvmOverloads
        @JvmStatic
        fun clearWebViewAllCache(
            context: Context?,
            webView: WebView?,
            cleanCookie: Boolean = true
        ) {
            // A null context or view makes the whole call a no-op, cookies included.
            if (context == null || webView == null) {
                return
            }
            try {
                if (cleanCookie) {
                    // Cookie removal runs first, so it still happens if a later step throws.
                    WebkitCookieUtil.remove(false)
                }
                // The no-cache mode stays on this WebView afterwards, so its later loads also skip
                // the cache.
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE)
                // deleteDatabase returns false when a file is absent, so missing databases do not
                // raise an error.
                context.deleteDatabase("webviewCache.db")
                context.deleteDatabase("webview.db")
                webView.clearCache(true)
                webView.clearHistory()
                webView.clearFormData()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 销毁webview
         * @param webView
         */
        @JvmStatic
        fun destroyWebView(webView: WebView?) {
            if (webView == null) {
                return
            }
            try {
                // A BaseWebView tears itself down, and the main-thread check below is not applied
                // to it.
                if (webView is BaseWebView) {
                    (webView as BaseWebView).destroySelf()
                } else {
                    //只能在ui线程中处理
                    if (Looper.myLooper() != Looper.getMainLooper()) {
                        // Off the main thread a plain WebView is left untouched and nothing is
                        // logged.
                        return
                    }
                    webView.loadUrl("about:blank")
                    webView.stopLoading()
                    val handler = webView.handler
                    // Drops every pending callback and message on the handler of the window the
                    // view is attached to; the handler is null when the view is detached.
                    handler?.removeCallbacksAndMessages(null)
                    webView.removeAllViews()
                    // The view is removed from its parent before destroy, which expects the
                    // WebView to be out of the view hierarchy.
                    if (webView.parent is ViewGroup) {
                        (webView.parent as ViewGroup).removeView(webView)
                    }
                    webView.getSettings().javaScriptEnabled = false
                    webView.webChromeClient = null
                    webView.tag = null
                    webView.clearHistory()
                    // After destroy the WebView must not be used again.
                    webView.destroy()
                    i(TAG, "destroyWebView")
                }
            } catch (e: Exception) {
                i(TAG, "destroyWebView Exception")
                e.printStackTrace()
            }
        }

        /**
         * 统一处理多进程时访问webview报错问题,该方法需要在访问webview处理之前执行
         *
         * @param context
         */
        @TargetApi(Build.VERSION_CODES.P)
        @JvmStatic
        fun setDirectorySuffix(context: Context) {
            val processName = getProcessName(context)
            val packageName = getPackageName(context)
            setDirectorySuffix(packageName == processName, processName)
        }

        /**
         * 统一包装方法处理多进程时访问webview报错问题,该方法需要在访问webview处理之前执行
         *
         */
        @TargetApi(Build.VERSION_CODES.P)
        @JvmStatic
        fun setDirectorySuffix(isSameProcess: Boolean, processName: String?) {
            // The main process keeps the default data directory; other processes on API 28 and
            // above get their process name as the suffix, e.g. "pkg:remote".
            if (!isSameProcess && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // A null or blank name, such as when getProcessName finds no match, leaves the
                // directory unchanged.
                if (processName != null && !processName.isBlank()) {
                    WebView.setDataDirectorySuffix(processName)
                }
            }
        }


        @JvmStatic
        fun isSameProcess(context: Context): Boolean {
            val processName = getProcessName(context)
            val packageName = getPackageName(context)
            // A null process name never equals a non-null package name, so an unresolved process
            // counts as different.
            if (packageName == processName) {
                return true
            }
            return false
        }

        @JvmStatic
        fun getProcessName(cxt: Context): String? {
            // Finds this process's name by matching its pid in the running-process list; returns
            // null when that list is null or has no match.
            val pid = android.os.Process.myPid()
            val am = cxt.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningApps = am.runningAppProcesses ?: return null
            for (procInfo in runningApps) {
                if (procInfo.pid == pid) {
                    return procInfo.processName
                }
            }
            return null
        }

        // 获取当前进程的包名
        @JvmStatic
        private fun getPackageName(context: Context): String? {
            return context.packageName
        }

    }

}
