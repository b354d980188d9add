/*
 * Reassigns the shared static addresses to other hosts. changeBaseURL must run before LoginApi is
 * initialized for LOGIN to pick up the new value.
 */
package com.dradetro.hwloginlib.network;

public class LoginServerUrlUtil {

    public static void changeBaseURL() {
        HlLoginServerUrl.BASE_URL = "http://10.1.3.176:8441/";
    }

    public static void changeH5Url() {
        HlLoginServerUrl.LOGIN_PROBLEM = "http://10.1.3.82:8081/Problem";
    }
}
