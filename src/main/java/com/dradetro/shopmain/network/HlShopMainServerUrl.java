/*
 * Keeps the two base addresses that ShoppingDataManager builds its clients from, two fixed page
 * addresses, and a builder for a help-page query string.
 */
package com.dradetro.shopmain.network;

import android.content.Context;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;

public class HlShopMainServerUrl {

    /**
     * These are not final, but ShoppingDataManager reads both bases once in its constructor.
     * Changing them after the first getInstance call leaves the existing clients on the old bases.
     */
    public static String HOME_BASE_B = "https://hcm.shop.example/hwhcnewB/";
    public static String HOME_BASE_A = "https://hcm.shop.example/hwhcnewA/";

    public static final String SHOP_HELPER = "https://hcm.shop.example/hwhcnewB/f_help.shop?";

    public static final String CONTACT_US = "https://hcm.shop.example/hwhcnewB/w_aboutus.shop";

    public static String helpLoginProblem(Context context) {
        // Reads the current language, the skin, the logged-in user's jwcode passed through
        // DESPlusUtil.encryptString with true, the single-login token and the app name at call
        // time. It returns six parameters after a leading '?', joined exactly as the helpers
        // return them.
        return "?language=" + LanguageUtil.getInstance().getLanguage(context).getParam() + "&skin="
            + SkinSettingUtil.getAppSkinType(context).name + "&jwcode=" + DESPlusUtil
            .encryptString(UserManager.getLoginUser(context).getJwcode(), true) + "&token="
            + UserTokenStorageManager.getSingleLoginToken() + "&appName="
            + AppNameType.HWCHART.parameterRequestName + "&from=1";
    }
}
