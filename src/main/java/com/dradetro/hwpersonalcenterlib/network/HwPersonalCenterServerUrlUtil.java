/*
 * Rewrites the shared address statics. changeH5Url and the no-argument changeBaseURL store the
 * same fixed address. Each of these must run before the matching data manager's getInstance first
 * builds its client, or the change is not seen.
 */
package com.dradetro.hwpersonalcenterlib.network;

public class HwPersonalCenterServerUrlUtil {
    public static void changeH5Url() {
        HwPersonalCenterServerUrl.PERSONAL_CENTER_BASE_URL = "http://10.1.3.176:8441/";
    }

    public static void changeBaseURL() {
        HwPersonalCenterServerUrl.PERSONAL_CENTER_BASE_URL = "http://10.1.3.176:8441/";
    }

    public static void changeBaseURL(String baseURL) {
        HwPersonalCenterServerUrl.PERSONAL_CENTER_BASE_URL = baseURL;
    }

    public static void changeVersionUpdate(String url) {
        HwPersonalCenterServerUrl.VERSION_UPDATE = url;
    }
}
