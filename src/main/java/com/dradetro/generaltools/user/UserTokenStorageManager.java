/*
 * Reads and writes two token strings through DataStoreUtil, using a context held in a static
 * field. init must be called with the Application before any getter or setter, because each of
 * them passes mContext to DataStoreUtil.getInstance.
 */
package com.dradetro.generaltools.user;

import android.app.Application;
import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

/**
 * 用于存储用户的token
 */
public class UserTokenStorageManager {
    public static final String SINGLE_LOGIN_TOKEN = "Authorization_token";
    /**
     * Same key string as UserManager.PARAM_USER_TOKEN, so both classes address one stored value.
     */
    public static final String USER_ONLY_TOKEN = "token";
    private static Context mContext;

    public static String getUserOnlyToken() {
        return DataStoreUtil.getInstance(mContext).readValueBackStr(USER_ONLY_TOKEN);
    }

    public static void setUserOnlyToken(String token) {
        DataStoreUtil.getInstance(mContext).writeValue(USER_ONLY_TOKEN, token);
    }

    public static String getSingleLoginToken() {
        return DataStoreUtil.getInstance(mContext).readValueBackStr(SINGLE_LOGIN_TOKEN);
    }

    public static void setSingltLoginToken(String token) {
        DataStoreUtil.getInstance(mContext).writeValue(SINGLE_LOGIN_TOKEN, token);
    }

    /**
     * Keeps the Application rather than an Activity, so the static reference lives as long as the
     * process.
     */
    public static void init(Application context) {
        mContext = context;
    }
}
