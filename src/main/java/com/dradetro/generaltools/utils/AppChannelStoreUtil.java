/*
 * Stores and reads one channel-source string through DataStoreUtil under a single fixed key, so a
 * value set once is returned by later reads from any Context.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;

public class AppChannelStoreUtil {

    public static final String APP_CHANNEL_SOURCE_KET = "app_channel_source_key";

    public static String getAppChannelSourceKet(Context context){
        return DataStoreUtil.getInstance(context).
                readValueBackStr(APP_CHANNEL_SOURCE_KET);
    }
    public static void setAppChannelSourceKet(Context context, String source){
        DataStoreUtil.getInstance(context).
                writeValue(APP_CHANNEL_SOURCE_KET, source);
    }
}
