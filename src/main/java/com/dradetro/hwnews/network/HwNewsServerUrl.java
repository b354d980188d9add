/*
 * Base URLs for the news services. The first three are fixed, while HW_NEWS_BASE_URL is mutable
 * and is changed through NewsServerUrlUtil.
 */
package com.dradetro.hwnews.network;

public class HwNewsServerUrl {

    public static final String DRADETRO_SCHOOL_BASE = "http://school.vendor.example/app/";

    public static final String HOME_INFO = "http://news.vendor.example/";

    public static final String HOME_BASE_C = "http://home.service.example/hwhcnewC/";

    public static String HW_NEWS_BASE_URL = "http://api.service.example/hwjnApp/";

}
