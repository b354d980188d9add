/*
 * Overwrites HW_NEWS_BASE_URL, which only takes effect if this runs before PersonalPublicNewsApi
 * reads the value.
 */
package com.dradetro.hwnews.network;

public class NewsServerUrlUtil {

    public static void changeBaseURL() {
        HwNewsServerUrl.HW_NEWS_BASE_URL = "http://10.1.3.176:8441/";
    }

    public static void changeBaseURL(String url) {
        HwNewsServerUrl.HW_NEWS_BASE_URL = url;
    }
}
