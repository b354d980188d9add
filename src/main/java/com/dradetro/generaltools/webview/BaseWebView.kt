/*
 * Wraps the platform WebView so that it sets up its own settings, download listener, JavaScript
 * bridge and clients while it is being built, and ties pause, resume and teardown to an androidx
 * Lifecycle. All constructors go through init, which stores the context before initWebView runs,
 * because every setup step reads mContext. The lifecycle owner comes from one of two places: it is
 * passed to addLifecycleOwner, or, if none is set by the time a posted message runs, it is taken
 * from the context when that context is a LifecycleOwner. Lifecycle events then drive execResume,
 * execPause and destroySelf, and the hasResume and hasPaused flags keep each of those from running
 * twice in a row.
 */
package com.dradetro.generaltools.webview

import android.content.Context
import android.os.Looper
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.dradetro.generaltools.webview.utils.WebViewUtil.Companion.i
import com.dradetro.generaltools.webview.utils.WebkitCookieUtil
import com.dradetro.generaltools.webview.utils.printInfo
import com.dradetro.generaltools.webview.webviewjs.BaseWebViewJsImpl
import java.io.File

open class BaseWebView : WebView, LifecycleEventObserver {
    
    /**
     * Assigned in init before any setup step runs, so overrides of initWebView and its steps can
     * read it.
     */
    lateinit var mContext: Context

    /**
     * 不允许修改此属性
     */
    var isDestroying = false

    /**
     * 生命周期拥有者
     */
    private var lifecycleOwner: LifecycleOwner? = null

    /**
     * 控制是否支持缩放 默认为true
     */
    var supportZoom = true
        set(value) {
            // Writes the flag straight into WebSettings; initWebSetting reads the field only once,
            // during construction, when it still holds its initial true.
            settings.setSupportZoom(value)
            field = value
        }

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Shared by all three constructors; mContext must be assigned before initWebView because the
     * cache path, clients, JS bridge and download listener all read it.
     */
    private fun init(context: Context) {
        mContext = context
        initWebView()
    }

    /**
     * 给WebView添加生命周期拥有者
     */
    fun addLifecycleOwner(lifecycleOwner: LifecycleOwner) {

        // Detaches this view from any earlier owner first, so only one lifecycle delivers events
        // and a second call replaces the owner.
        if (this.lifecycleOwner != null) {
            i(TAG, "LifecycleOwner removeObserver")
            this.lifecycleOwner?.lifecycle?.removeObserver(this)
        }
        i(TAG, " addLifecycleOwner")
        this.lifecycleOwner = lifecycleOwner
        this.lifecycleOwner?.lifecycle?.addObserver(this)
    }

    /**
     * Steps run in this order: settings, download listener, JS bridge, chrome client, view client;
     * subclasses can override any single step.
     */
    open fun initWebView() {
        initWebSetting()
        setWebViewDownloadListener()
        addJSInterface()
        // 初始化WebViewChromeClient
        setWebChromeClient()
        // 初始化WebViewClient
        setWebViewClient()
        // 未设置生命周期拥有者时, 尝试使用Context作为拥有者
        post {
            // Because this check runs in a posted message after construction, a call to
            // addLifecycleOwner made right after creating the view takes priority over the context
            // fallback.
            if (lifecycleOwner == null) {
                i(TAG,"post setLifecycleOwner")
                setLifecycleOwner()
            }
        }
    }

    private fun setLifecycleOwner() {
        // With a context that is not a LifecycleOwner, no owner is set, and pause, resume and
        // destroy then happen only when called explicitly.
        if (mContext is LifecycleOwner) {
            lifecycleOwner = mContext as LifecycleOwner
            lifecycleOwner?.lifecycle?.addObserver(this)
        }
    }

    companion object {
        const val TAG = "BaseWebView"

        @JvmStatic
        fun getTryFunction(originalFun: String, resultCode: String = JS_FUN_NOT_EXIST_CODE): String {
            return """
    javascript:try {
    $originalFun;
     } catch(e) {
     if (e.message.includes('is not defined')) {
     console.error('捕获到特定的ReferenceError:', e.message);
     $resultCode;
     }
     }
     """.trimIndent()
        }

        @JvmStatic
        fun getTryFunction(originalFun: String): String {
            return getTryFunction(originalFun, JS_FUN_NOT_EXIST_CODE)
        }
        
        /**
         * Page scripts reach the object from getWebViewJsImpl under this name.
         */
        const val jsInterfaceName = "android"
        
        const val JS_FUN_PREFIX = "javascript:"
        const val JS_FUN_NOT_EXIST_CODE = "false"
    }

    open fun initWebSetting() {
        // Still holds its initial true here, because this method runs during construction.
        if (supportZoom) {
            // 设置支持缩放
            settings.setSupportZoom(true)
            settings.setBuiltInZoomControls(true)
        }
        // 设置是否缩小以适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
        // 将图片调整到合适的大小
        settings.setUseWideViewPort(true)
        // 缩放到适合屏幕大小
        settings.setLoadWithOverviewMode(true)
        // 隐藏缩放按钮
        settings.setDisplayZoomControls(false)
        // 设备默认屏幕像素密度,与缩放无关
        val density = resources.displayMetrics.densityDpi
        // 设置默认缩放比
        settings.setDefaultZoom(
            when (density) {
                // Only the low, medium and high densities are mapped; every other density,
                // including xhdpi and above, falls back to MEDIUM.
                DisplayMetrics.DENSITY_LOW -> WebSettings.ZoomDensity.CLOSE
                DisplayMetrics.DENSITY_MEDIUM -> WebSettings.ZoomDensity.MEDIUM
                DisplayMetrics.DENSITY_HIGH -> WebSettings.ZoomDensity.FAR
                else -> WebSettings.ZoomDensity.MEDIUM
            }
        )
        // 排版适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        // 编码
        settings.setDefaultTextEncodingName("utf-8")
        // 文字缩放改为100
        settings.setTextZoom(100)
        // 设置默认字体大小
        settings.setDefaultFontSize(16)
        // 设置最小字体大小
        settings.setMinimumFontSize(12)
        settings.setSavePassword(false)

        settings.setAllowContentAccess(true)
        settings.setAllowFileAccess(true)
        settings.setAllowFileAccessFromFileURLs(false)
        settings.setAllowUniversalAccessFromFileURLs(false)
        settings.setDomStorageEnabled(true)
        settings.setDatabaseEnabled(true)
        // 不使用缓存,直接加载网络数据
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
        // App缓存
        val cacheDirPath = getWebViewCachePath(mContext)
        // Creates the webCache directory under the app cache dir when it is missing, so the
        // geolocation and database paths below point to a folder.
        val file = File(cacheDirPath)
        if (!file.exists() && !file.isDirectory) {
            file.mkdirs()
        }
        settings.setGeolocationDatabasePath(cacheDirPath)
        settings.setDatabasePath(cacheDirPath)
        // 设置支持JavaScript本地接口打开新窗口
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        // With the line above, lets page scripts request new windows; WebView routes those
        // requests to the chrome client installed by setWebChromeClient.
        settings.setSupportMultipleWindows(true)
        // 设置渲染优先级
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
        // 自动加载图片
        settings.setLoadsImagesAutomatically(true) // 是否加载网络图片
        // 不阻止加载网络图片
        settings.setBlockNetworkImage(false)
        //是否需要初始焦点
        settings.setNeedInitialFocus(true)
        //WebView是否支持http和https混合的方式
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE)
        settings.setGeolocationEnabled(true)
        //支持第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        // 启用JavaScript
        settings.setJavaScriptEnabled(true)
    }

    /**
     * Switches wide viewport and overview mode together; initWebSetting turns both on.
     */
    fun setViewPort(useViewPort: Boolean) {
        settings.setUseWideViewPort(useViewPort)
        settings.setLoadWithOverviewMode(useViewPort)
    }

    open fun setWebChromeClient() {
        // Receives this view as well as the context.
        this.webChromeClient = BaseWebChromeClient(mContext, this)
    }

    open fun setWebViewClient() {
        this.webViewClient = BaseWebViewClient(mContext)
    }

    /**
     * 添加JS接口
     */
    open fun addJSInterface() {
        // Runs during construction, so the bridge is registered before any page loads;
        // getWebViewJsImpl is the place to supply a different bridge object.
        addJavascriptInterface(getWebViewJsImpl(), jsInterfaceName)
    }

    open fun getWebViewJsImpl(): BaseWebViewJsImpl {
        // The activity argument is null when the context is not a FragmentActivity.
        return BaseWebViewJsImpl(mContext, this, (mContext as? FragmentActivity))
    }

    /**
     * 下载
     */
    open fun setWebViewDownloadListener() {
        // As with the JS bridge, the activity argument is null for a context that is not a
        // FragmentActivity.
        this.setDownloadListener(DefaultDownloadImpl(mContext, this, (mContext as? FragmentActivity)))
    }

    /**
     * 获取webView缓存目录
     *
     * @param context
     * @return
     */
    fun getWebViewCachePath(context: Context): String {
        // This is the same path that initWebSetting creates and passes to the geolocation and
        // database settings.
        return context.cacheDir.getAbsolutePath() + "/webCache"
    }
    /**
     * 清理WebView 所有缓存
     */
    open fun clearWebViewAllCache() {
        // Any exception is swallowed, so a failure partway through leaves the later steps unrun
        // without telling the caller.
        try {
            // 清除cookie和缓存
            WebkitCookieUtil.remove(false)
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE)
            mContext.deleteDatabase("webviewCache.db")
            mContext.deleteDatabase("webview.db")
            clearCache(true)
            clearHistory()
            clearFormData()
        } catch (e: Exception) {
        }
    }

    override fun onResume() {
        super.onResume()
        i(TAG, "onResume ${printInfo()}")
    }

    override fun resumeTimers() {
        super.resumeTimers()
        i(TAG, "resumeTimers ${printInfo()}")
    }

    private var hasResume = false
    private var hasPaused = false

    /**
     * hasResume and hasPaused alternate, so repeated ON_RESUME events run onResume and
     * resumeTimers only once until a pause happens; both start false, so the first call always
     * runs. resumeTimers affects every WebView in the process.
     */
    fun execResume() {
        if (hasResume) return
        onResume()
        resumeTimers()
        hasPaused = false
        hasResume = true
    }

    override fun onPause() {
        super.onPause()
        i(TAG, "onPause ${printInfo()}")
    }

    override fun pauseTimers() {
        super.pauseTimers()
        i(TAG, "pauseTimers ${printInfo()}")
    }

    /**
     * Mirror of execResume; pauseTimers likewise pauses timers for every WebView in the process.
     */
    fun execPause() {
        if (hasPaused) return
        onPause()
        pauseTimers()
        hasResume = false
        hasPaused = true
    }

    /**
     * The flag is set before the main-thread check, so only the first call can go on, and it tears
     * down only when made on the main thread.
     */
    open fun destroySelf() {
        if (isDestroying) return
        isDestroying = true
        i(TAG, "destroySelf")
        if (Looper.myLooper() != Looper.getMainLooper()) return
        // Teardown order: blank page, stop loading, drop queued handler messages, detach from the
        // parent, turn off JavaScript, clear history, then destroy, which also unregisters the
        // lifecycle observer.
        loadUrl("about:blank")
        stopLoading()
        // getHandler returns null while the view is not attached to a window.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null)
        }
        removeAllViews()
        (parent as? ViewGroup)?.removeView(this)
        settings?.javaScriptEnabled = false
        webChromeClient = null;
        tag = null
        clearHistory()

        destroy()
    }

    override fun destroy() {
        // Removing the observer here also covers callers that call destroy directly instead of
        // destroySelf.
        lifecycleOwner?.lifecycle?.removeObserver(this)
        super.destroy()
    }

    protected fun finalize() {
        post {
            lifecycleOwner?.lifecycle?.removeObserver(this)
        }
    }

    /**
     * Only resume, pause and destroy are acted on; on ON_DESTROY the observer is removed from the
     * source before destroySelf, so no further events arrive.
     */
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        i(TAG, "source $source onStateChanged ${event.name} ${printInfo()}")

        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                execResume()
            }
            Lifecycle.Event.ON_PAUSE -> {
                execPause()
            }
            Lifecycle.Event.ON_DESTROY -> {
                source.lifecycle.removeObserver(this)
                destroySelf()
            }
            else -> {
            }
        }
    }

}
