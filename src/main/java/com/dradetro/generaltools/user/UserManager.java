/*
 * Public entry point for the stored user. It delegates the user record to UserInfoService and
 * keeps the user's jwcode mirrored in a separate "jwcode" key. It also stores a raw token under
 * "token". Saving, logging out and the login check all rewrite that mirror, so it follows the last
 * user record handled.
 */
package com.dradetro.generaltools.user;

import android.content.Context;
import android.text.TextUtils;

import com.dradetro.generaltools.utils.DataStoreUtil;

import java.util.Objects;

public class UserManager {

    public static final String PARAM_USER_TOKEN = "token";

    public static final String PARAM_USER_JWCODE = "jwcode";

    public static void setLoginUser(Context context, UserInfo userInfo) {
        UserInfoService.setLoginUser(context, userInfo);
        // Runs after the record is saved. A null user writes empty strings to both keys.
        updateUserJwcode(context, userInfo);
    }

    public static UserInfo getLoginUser(Context context) {
        return UserInfoService.getLoginUser(context);
    }

    public static void logout(Context context, UserInfo loginUser) {
        UserInfoService.logout(context, loginUser);
        // Clears the mirrored jwcode even when loginUser is null and the record is left unchanged.
        DataStoreUtil.getInstance(context).writeValue(PARAM_USER_JWCODE, "");
    }

    public static boolean isLogined(Context context) {
        UserInfo loginUser = getLoginUser(context);
        // A user counts as signed in only when a record exists, its flag is set and its jwcode is
        // non-empty. The check also rewrites the jwcode key as a side effect.
        if (loginUser == null || !loginUser.isLogined() ||
                TextUtils.isEmpty(updateUserJwcode(context, loginUser))) return false;
        return true;
    }

    /**
     * Writes the user's jwcode, or an empty string when the user or its jwcode is missing, and
     * returns what it wrote.
     */
    public static String updateUserJwcode(Context context, UserInfo userInfo) {
        String jwcode = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getJwcode())) {
            jwcode = userInfo.getJwcode();
        }
        DataStoreUtil.getInstance(context).writeValue(PARAM_USER_JWCODE, jwcode);
        return jwcode;
    }

    public static String getUserJwcode(Context context) {
        String cache = DataStoreUtil.getInstance(context).readValueBackStr(PARAM_USER_JWCODE);
        // When the mirrored key is empty, this falls back to the stored user's jwcode and caches
        // it, so later calls read the key directly.
        if (TextUtils.isEmpty(cache) && getLoginUser(context) != null && !TextUtils.isEmpty(Objects.requireNonNull(getLoginUser(context)).getJwcode())) {
            cache = Objects.requireNonNull(getLoginUser(context)).getJwcode();
            DataStoreUtil.getInstance(context).writeValue(PARAM_USER_JWCODE, cache);
        }
        return cache;
    }

    /**
     * Uses the same "token" key string as UserTokenStorageManager.USER_ONLY_TOKEN.
     */
    public static String getUserToken(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(PARAM_USER_TOKEN);
    }

    public static void storeUserToken(Context context,String authorizationToken) {
        DataStoreUtil.getInstance(context).writeValue(PARAM_USER_TOKEN, authorizationToken);
    }
}
