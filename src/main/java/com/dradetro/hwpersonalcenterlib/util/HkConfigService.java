/*
 * Persists two HK account values through DataStoreUtil, an integer real-auth value and a string
 * ID, each read and written under its own constant key.
 */
package com.dradetro.hwpersonalcenterlib.util;

import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

public class HkConfigService {

    /**
     * The key names are the stored identifiers, so changing one leaves values saved under the old
     * name unread.
     */
    private final static String HK_REAL_AUTH = "hk_real_auth";

    public static void setHKRealAuth(Context context, int paramValue) {
        DataStoreUtil.getInstance(context).writeValue(HK_REAL_AUTH, paramValue);
    }

    public static int getHKRealAuth(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackInteger(HK_REAL_AUTH);

    }

    private final static String HKID = "hkid";

    public static String getHKID(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackStr(HKID);
    }

    public static void setHKID(Context context, String paramValue) {
        DataStoreUtil.getInstance(context).writeValue(HKID, paramValue);
    }
}
