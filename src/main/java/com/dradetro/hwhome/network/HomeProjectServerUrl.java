/*
 * Server base addresses. BASE_URL and HK_LOGIN are not final, so they can be reassigned before the
 * services that read them are built.
 */
package com.dradetro.hwhome.network;

public class HomeProjectServerUrl {

    public static String BASE_URL="http://api.example/hwjnApp/";

    public static final String DRADETRO_SCHOOL="http://school.example/app/index.php?i=2&c=entry&m=fy_lessonv2&do=hwdjt";

    // 港币大盘地址
    public static String HK_LOGIN="http://market.example/HK/market/";

}
