/*
 * Declares the calls a web page's JavaScript can make into the host app through a WebView bridge:
 * navigation, image saving, sharing, account actions, and getters that hand user and token strings
 * back to the script. Android's WebView only exposes a method of an object added with
 * addJavascriptInterface to script when it carries @JavascriptInterface. String arguments are
 * nullable because script can pass null or undefined, while the getters return non-null String.
 */
package com.dradetro.generaltools.webview.webviewjs

import android.webkit.JavascriptInterface

/**
 * WebView delivers these calls on a background thread, not the main thread, so UI work in an
 * implementation has to be posted to the main thread. getUserToken is the token getter to use,
 * because getToken is deprecated.
 */
interface IBaseWebViewJs {

    /**
     *  关闭页面方法js触发
     */
    @JavascriptInterface
    fun close()

    /**
     *  跳往个人主页
     *  @param otherJwcode 京网号
     */
    @JavascriptInterface
    fun jumpToPersonalHomePage(otherJwcode: String?)

    /**
     *  保存图片
     *  @param url
     */
    @JavascriptInterface
    fun saveImage(url: String?)

    /**
     *  保存图片  Base64
     *  @param base64Url
     */
    @JavascriptInterface
    fun saveImageBase64(base64Url: String?)

    /**
     *  联系我们
     */
    @JavascriptInterface
    fun contactus()

    /**
     *  跳往homily浏览器
     */
    @JavascriptInterface
    fun jumpToDradetroLink(url: String?)

    /**
     *  跳往京网链接
     */
    @JavascriptInterface
    fun jumpJingWang(link: String?)

    /**
     *  跳往新页面
     */
    @JavascriptInterface
    fun jumpToANewPage(jumpUrl: String?)

    /**
     *  音频回放
     */
    @JavascriptInterface
    fun livePlayBack(liveId: String?)

    /**
     *  跳往主页
     */
    @JavascriptInterface
    fun jumpHomePage(jwcode: String?)

    /**
     *  观看直播
     */
    @JavascriptInterface
    fun watchLive(liveId: String?)

    /**
     *  上传图片
     */
    @JavascriptInterface
    fun uploadImg()

    /**
     *  获取jwcode
     */
    @JavascriptInterface
    fun getJwcode():String

    /**
     *  获取加密后的jwcode
     */
    @JavascriptInterface
    fun getEncryptedJwcode():String

    /**
     *  获取user
     */
    @JavascriptInterface
    fun getUser():String

    /**
     *  分享
     */
    @JavascriptInterface
    fun share(link: String?)

    /**
     *  获取token
     */
    @Deprecated("getToken混乱，已废弃")
    @JavascriptInterface
    fun getToken():String

    /**
     *  获取token
     */
    @JavascriptInterface
    fun getUserToken():String

    /**
     *  在浏览器中打开
     */
    @JavascriptInterface
    fun openInBrowser(url: String?)


    /**
     *  复制链接
     */
    @JavascriptInterface
    fun copyUrl(url: String?)

    /**
     *  打开应用商店
     */
    @JavascriptInterface
    fun goAppStore()

    /**
     *  注销账号
     */
    @JavascriptInterface
    fun accountCancellation()


    /**
     *  华为注销
     */
    @JavascriptInterface
    fun hwAccountCancellation()


    /**
     *  获取单点登录带的token
     */
    @JavascriptInterface
    fun getSingleLoginToken():String


}
