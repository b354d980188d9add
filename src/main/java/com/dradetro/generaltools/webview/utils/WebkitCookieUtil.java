/*
 * Clears WebView cookies through the shared CookieManager.
 */
package com.dradetro.generaltools.webview.utils;

import android.webkit.CookieManager;

public class WebkitCookieUtil {

    /**
     * Removes the web views' cookies: only the session cookies when sessionOnly, else all.
     */
    public static void remove(boolean sessionOnly) {
        CookieManager cookieManager = CookieManager.getInstance();
        if (sessionOnly) {
            // A null callback means no notice when removal finishes; flush then writes the cookie
            // store to storage.
            cookieManager.removeSessionCookies(null);
        } else {
            cookieManager.removeAllCookies(null);
        }
        cookieManager.flush();
    }
}
