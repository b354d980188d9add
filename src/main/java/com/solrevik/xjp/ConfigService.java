/*
 * Keeps a started flag and the first-install defaults in the shared "config" preferences, next to
 * the settings inherited from the parent ConfigService.
 */
package com.solrevik.xjp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The start's settings, in the same "config" file as hc.com.server's ConfigService, whose
 * disclaimer and market settings it shares. isFirstStart answers whether a start of this version
 * is already recorded: false until setNotFirstStart runs.
 */
public class ConfigService extends hc.com.server.config.ConfigService {
    private static final String FIELD_STARTED = "started";

    /**
     * The preferences are looked up on every call; private mode keeps the file to this app.
     */
    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("config", Context.MODE_PRIVATE);
    }

    public static boolean isFirstStart(Context context) {
        return preferences(context).getBoolean(FIELD_STARTED, false);
    }

    public static void setNotFirstStart(Context context) {
        // apply writes to disk in the background, but the in-memory preferences change at once, so
        // a read right after already sees true.
        preferences(context).edit().putBoolean(FIELD_STARTED, true).apply();
    }

    /**
     * First-install defaults: the first market of StockMarket.MARKETYPES and the settings that
     * are on unless the user turns them off.
     */
    public static void initDefaultSetting(Context context) {
        setDefaultMarket(context, 0);
        setAutomaticSync(context, true);
        setPushInformation(context, true);
    }
}
