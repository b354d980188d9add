/*
 * Saves and reads the sign-in date as a string under one DataStoreUtil key; the format is whatever
 * callers pass to setSignInDate.
 */
package com.dradetro.hwpersonalcenterlib.util;

import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

/**
 * 签到记录存储
 */
public class SignInDataStoretUtil {

    public final static String SIGN_IN_TIME = "obranor_sign_in_time";

    public static String getSignInDate(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(SIGN_IN_TIME);

    }
    public static void setSignInDate(Context context, String data) {
        DataStoreUtil.getInstance( context).writeValue(SIGN_IN_TIME, data);
    }
}
