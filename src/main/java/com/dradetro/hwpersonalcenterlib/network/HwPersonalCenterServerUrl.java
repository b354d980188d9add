/*
 * Holds the base addresses the data managers build their clients from, plus a query-string builder
 * for a help page. Most fields are public non-final statics, rewritten at runtime by
 * HwPersonalCenterServerUrlUtil. The singletons read them once when first created, so a change
 * made afterwards reaches only addcacheMsg, which rebuilds its client on every call.
 */
package com.dradetro.hwpersonalcenterlib.network;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;

public class HwPersonalCenterServerUrl {
    /**
     * 线上地址
     */
    public static String PERSONAL_CENTER_BASE_URL = "http://hwapi.service.example/hwjnApp/";
    public static String SETTING_STATE = "http://hcm.service.example/hwhcnewA/";

    public static String VERSION_UPDATE = "http://api.vendor.example/";

    /**
     * Final, so unlike its neighbours it cannot be redirected at runtime.
     */
    public static final String COINS_RECORD = "http://static-a.example/jtzy/Product/app/hwjn/gold/index.html#/myCoin";

    public static String FACEBOOK_LINK = "http://www.facebook.com/ExamplePage";
    public static String OBRANOR_WEBSITE_LINK = "http://www.vendor.example";
    public static String OBRANOR = "https://play.google.com/store/apps/details?id=com.example.app";
    public static String TPNS_PUSH_URL = "http://push.vendor.example/hc/push/";
    public static String REGISTER_RULE = "https://lfjf.service.example/jtzy/Product/AndroidProgram/hwchart/agreement/RegAgreement.html";
    public static String PRIVACY_RULE = "https://lfjf.service.example/jtzy/Product/AndroidProgram/hwchart/agreement/privacy.html";
    public static String DISCLAMER_LINK = "https://static-b.example/jtzy/Product/AndroidProgram/hwchart/agreement/disclaimer.html";

    /**
     * Returns only the query part, starting with ?, for the caller to append to a page address.
     * Pairs go in the order language, skin, jwcode (passed through DESPlusUtil), token, appName,
     * from=1. Every pair but the last ends with &, so the result never ends with one.
     */
    public static String helpLoginProblem(Context context) {
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("language=").append(LanguageUtil.getInstance().getLanguage(context).getParam()).append("&");
        sb.append("skin=").append(SkinSettingUtil.getAppSkinType(context).name).append("&");
        sb.append("jwcode=").append(DESPlusUtil.encryptString(UserManager.getLoginUser(context).getJwcode(), true)).append("&");
        sb.append("token=").append(UserTokenStorageManager.getSingleLoginToken()).append("&");
        sb.append("appName=").append(AppNameType.HWCHART.parameterRequestName).append("&");
        sb.append("from=").append("1");
        return sb.toString();
    }
}
