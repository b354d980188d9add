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

    public static void setMarketSyncState(Context appContext, String market, String jwcode, String version){
        SharedPreferences config = getSharedPreferences(appContext);
        SharedPreferences.Editor editor = config.edit();
        // The key is market_sync_<market>_<jwcode>, so each market and jwcode pair keeps its own
        // version. For example, market SH with jwcode 42 gives market_sync_SH_42. A null part is
        // appended as the text "null".
        editor.putString(FIELD_FAVORITE_MARKET_SYNC+"_"+market+"_"+jwcode, version);
        // apply saves in the background, but reads in this process see the new value at once.
        editor.apply();
    }

    public static String getMarketSyncState(Context appContext, String market, String jwcode){
        SharedPreferences config = getSharedPreferences(appContext);
        // Returns null when no version has been stored for this market and jwcode pair.
        return config.getString(FIELD_FAVORITE_MARKET_SYNC+"_"+market+"_"+jwcode, null);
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
