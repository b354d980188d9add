/*
 * Holds the host URLs used by the network data managers and builds the query string for the help
 * page about login problems. BASE_URL is the only mutable value; QuoteinterfaceServerUrlUtil
 * reassigns it.
 */
package com.dradetro.hwquoteinterface.network;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;

public class IndicatorServerUrl {
    /**
     * Not final, so it can be switched at runtime; the switch only affects proxies built after the
     * change.
     */
    public static String BASE_URL = "http://api.quotes.example/hwjnApp/";
    public static final String HOME_BASE_A = "http://hcm.quotes.example/hwhcnewA/";
    public static final String GLOBAL_BASE_URL = "http://news.charts.example/";
    public static final String CONTACT_US = "https://api.quotes.example:10710/ContactUs";

    /**
     * Returns only a query string that starts with "?", ready to append to a page URL. It carries
     * language, skin, the encrypted jwcode, the single-login token and the app name, and always
     * ends with from=1.
     */
    public static String helpLoginProblem(Context context) {
        String param = "?language=" + LanguageUtil.getInstance().getLanguage(context).getParam()
                + "&skin=" + SkinSettingUtil.getAppSkinType(context).name
                + "&jwcode=" + DESPlusUtil.encryptString(UserManager.getUserJwcode(context), true)
                + "&token=" + UserTokenStorageManager.getSingleLoginToken()
                + "&appName=" + AppNameType.HWCHART.parameterRequestName
                + "&from=1";
        return param;
    }
}
