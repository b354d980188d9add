/*
 * Stores one boolean flag in the private quote_server SharedPreferences file; the getter and
 * setter use the same key, and the getter reports true until the setter has stored a value.
 */
package com.dradetro.quoteserver.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtil {
    public static String PREFERENCE_NAME = "quote_server";

    public static final String IS_CLOSE_ALERT_FREQUENCY_KEY = "open_app_push";

    public static boolean getWarningPushState(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(IS_CLOSE_ALERT_FREQUENCY_KEY, true);
    }

    public static void setCloseWarningPush(Context context, boolean enable) {
        SharedPreferences sp = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putBoolean(IS_CLOSE_ALERT_FREQUENCY_KEY, enable);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // later getWarningPushState in the same process already sees the new value.
        edit.apply();
    }
}
