/*
 * Sets CommonServerUrl.BASE_URL to a test server for type 1 or type 2; any other type leaves it
 * unchanged. The change only matters where BASE_URL is read afterwards, and CommonApi.baseUrl
 * copies it only once.
 */
package com.dradetro.generaltools.network.common;

public class CommonServerUrlUtil {

    public static void changeBaseURL(int type) {
        //测试环境
        if (type == 1) {
            CommonServerUrl.BASE_URL = "http://203.0.113.10:8828/";
        //测试环境
        } else if (type == 2) {
            CommonServerUrl.BASE_URL = "https://testapi.example/toujiao_preview/";
        }
    }
}
