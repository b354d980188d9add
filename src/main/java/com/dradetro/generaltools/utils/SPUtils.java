/*
 * Persists a few app settings (permission-denied flags, the language code and a custom scale)
 * through the DataStoreUtil singleton obtained for the given context.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

public class SPUtils {
    /**
     * These strings are storage keys. Changing them leaves values saved under the old keys unread.
     */
    public static final String CUSTOM_SCALE = "custom_scale";
    public static final String PARAM_LANGUAGE = "language_set";

    /**
     * The key comes from the caller, so each permission flag lives under whatever string is
     * passed, and getPermissionDenied must use the same string to read it back.
     */
    public static void setPermissionDenied(Context mContext, String key, boolean isDenied) {
        DataStoreUtil.getInstance(mContext).writeValue(key, isDenied);
    }

    public static boolean getPermissionDenied(Context mContext, String key) {
        boolean isDenied = DataStoreUtil.getInstance(mContext).readValueBackBoolean(key);
        return isDenied;
    }

    public static String getLanguage(Context mContext){
        return DataStoreUtil.getInstance(mContext).readValueBackStr(PARAM_LANGUAGE);
    }

    public static void setLanguage(Context mContext, String language){
        DataStoreUtil.getInstance(mContext).writeValue(PARAM_LANGUAGE, language);
    }

    public static float getCustomScale(Context mContext) {
        float scale = DataStoreUtil.getInstance(mContext).readValueBackFloat(CUSTOM_SCALE);

        // A stored value of zero or below is replaced by 1, so callers get a multiplier of 1
        // rather than a non-positive one.
        if(scale<=0) scale=1;
        return scale;
    }

    public static void setCustomScale(Context mContext, float scale) {
        DataStoreUtil.getInstance(mContext).writeValue(CUSTOM_SCALE, scale);
    }
}
