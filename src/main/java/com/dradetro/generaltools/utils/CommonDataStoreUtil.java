/*
 * Persists two display preferences through DataStoreUtil: the colour scheme for rises and falls,
 * stored as an int, and a boolean language-switch flag.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

public class CommonDataStoreUtil {

    public static int GREEN_RISE_AND_RED_FALL = 1;
    public static int RED_RISE_AND_GREEN_FALL = 2;

    public static final String COLOR_OF_UPS_AND_DOWNS = "color_of_ups_and_downs";
    public static final String LANGUAGE_SWICH_SYSTEM_KET = "no_swich_language_system";

    public static int getColorOfUpsAndDownd(Context mContext){
        // A stored 0 is mapped to 1 (GREEN_RISE_AND_RED_FALL); any other value is returned as read
        // by a second read.
        return DataStoreUtil.getInstance(mContext).readValueBackInteger(COLOR_OF_UPS_AND_DOWNS) == 0?
                1 : DataStoreUtil.getInstance(mContext).readValueBackInteger(COLOR_OF_UPS_AND_DOWNS);
    }

    public static void saveColorOfUpsAndDownd(Context mContext, int colorType){
        // No range check is made, so values other than 1 or 2 are stored and read back unchanged.
        DataStoreUtil.getInstance(mContext).writeValue(COLOR_OF_UPS_AND_DOWNS, colorType);
    }

    public static boolean getSwichSystemLanguage(Context mContext) {
        return DataStoreUtil.getInstance(mContext).readValueBackBoolean(LANGUAGE_SWICH_SYSTEM_KET);
    }

    public static void saveNoSwichSystemLangusge(Context mContext, boolean saveNoSwichSystemLangusge){
        DataStoreUtil.getInstance(mContext).writeValue(LANGUAGE_SWICH_SYSTEM_KET,saveNoSwichSystemLangusge);
    }

}
