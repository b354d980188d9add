package com.obranor.android.lib.favorite.config;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigService {

    private static final String CONFIG_FILE_NAME = "favorite_config";
    private static final String FIELD_FAVORITE_MARKET_SYNC = "market_sync";
    private static final String FIELD_AUTOMATIC_SYNC = "automatic_sync";

    private static SharedPreferences getSharedPreferences(Context appContext){
        return appContext.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void setMarketSyncState(Context appContext, String jwcode, String market, String syncState){
        SharedPreferences config = getSharedPreferences(appContext);
        SharedPreferences.Editor editor = config.edit();
        // The key is market_sync_<jwcode>_<market>, so each jwcode and market pair keeps its own
        // sync state. For example, jwcode 42 with market SH gives market_sync_42_SH. A null part is
        // appended as the text "null".
        editor.putString(FIELD_FAVORITE_MARKET_SYNC+"_"+jwcode+"_"+market, syncState);
        // apply saves in the background, but reads in this process see the new value at once.
        editor.apply();
    }

    public static String getMarketSyncState(Context appContext, String jwcode, String market){
        SharedPreferences config = getSharedPreferences(appContext);
        // Returns null when no sync state has been stored for this jwcode and market pair.
        return config.getString(FIELD_FAVORITE_MARKET_SYNC+"_"+jwcode+"_"+market, null);
    }

    public static boolean getAutomaticSync(Context appContext){
        SharedPreferences config = getSharedPreferences(appContext);
        // Defaults to true when the flag has never been set.
        return config.getBoolean(FIELD_AUTOMATIC_SYNC, true);
    }

    public static void setAutomaticSync(Context appContext, boolean automaticSync){
        SharedPreferences config = getSharedPreferences(appContext);
        SharedPreferences.Editor editor = config.edit();
        editor.putBoolean(FIELD_AUTOMATIC_SYNC, automaticSync);
        editor.apply();
    }
}
