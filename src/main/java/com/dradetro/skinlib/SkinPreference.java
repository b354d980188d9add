/*
 * Singleton over a private SharedPreferences file that stores one string, the skin path. init()
 * must run before getInstance(), which otherwise returns null. setSkin and reset write in the
 * background with apply(). getSkin returns null when no path was ever stored, or after reset.
 */
package com.dradetro.skinlib;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the path of the loaded skin so that the next start loads it again.
 */
public class SkinPreference {

    private static final String SKIN_SHARED = "skins";
    private static final String KEY_SKIN_PATH = "skin-path";

    private static volatile SkinPreference instance;
    private final SharedPreferences mPref;

    private SkinPreference(Context context) {
        mPref = context.getSharedPreferences(SKIN_SHARED, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SkinPreference.class) {
                if (instance == null) {
                    // The application context keeps an Activity from being held by the static
                    // instance.
                    instance = new SkinPreference(context.getApplicationContext());
                }
            }
        }
    }

    public static SkinPreference getInstance() {
        return instance;
    }

    public void setSkin(String skinPath) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        mPref.edit().putString(KEY_SKIN_PATH, skinPath).apply();
    }

    public void reset() {
        mPref.edit().remove(KEY_SKIN_PATH).apply();
    }

    public String getSkin() {
        return mPref.getString(KEY_SKIN_PATH, null);
    }
}
