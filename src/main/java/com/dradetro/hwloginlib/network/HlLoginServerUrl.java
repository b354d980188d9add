/*
 * Holds the login service base address and page addresses as mutable statics, and builds the query
 * for the login-problem page from the current language, skin and app name.
 */
package com.dradetro.hwloginlib.network;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.SkinSettingUtil;

public class HlLoginServerUrl {
    /**
     * Non-final so LoginServerUrlUtil can reassign it; each reader gets whatever value is set at
     * the moment it reads.
     */
    public static String BASE_URL = "https://api.login.example/hwjnApp/";
    public static String PRIVACY_RULE = "https://docs.login.example/jtzy/Product/AndroidProgram/hwchart/agreement/privacy.html";
    public static String REGISTER_RULE = "https://docs.login.example/jtzy/Product/AndroidProgram/hwchart/agreement/RegAgreement.html";

    public static String LOGIN_PROBLEM = "https://api.login.example:10710/Problem";

    /**
     * Returns only the query, starting with '?', built from LanguageUtil, SkinSettingUtil and the
     * HWCHART entry of AppNameType.
     */
    public static String helpLoginProblem(Context context) {
        return "?language=" + LanguageUtil.getInstance().getLanguage(context).getParam() + "&skin=" + SkinSettingUtil.getAppSkinType(context).name + "&appName=" + AppNameType.HWCHART.parameterRequestName;
    }
}
