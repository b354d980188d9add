/*
 * Overwrites the shared HlSearchServerUrl.BASE_URL, which matters only if done before
 * SearchDataManager.getInstance first builds its client.
 */
package com.solrevik.hwsearch.network;

public class SearchServerUrlUtil {

    /**
     * 更换为固定的内网地址
     */
    public static void changeBaseURL() {
        HlSearchServerUrl.BASE_URL =  "http://10.1.3.176:8441/";

    }

    /**
     * 更换子url
     *
     * @param baseUrl 更换根路径
     */
    public static void changeBaseURL(String baseUrl) {
        HlSearchServerUrl.BASE_URL = baseUrl;
    }
}
