/*
 * Process-wide market settings that NumberUtil reads to choose between domestic units and overseas
 * million or billion units.
 */
package com.ixvino.android.stockcanvas.util;

public class MarketUtil {
    public static final int MARKET_GN = 0;
    public static final int MARKET_HW = 1;
    public static int market;//行情环境，0，国内 1,海外
    public static String language = "";//海外市场语言

    public static String getLanguage() {
        return language;
    }

    public static void setLanguage(String language) {
        MarketUtil.language = language;
    }


}
