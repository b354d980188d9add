/*
 * Wraps android.util.Log with one fixed tag for all four levels, and drops every message unless
 * SkinManager.openDebugLog is true at the moment of the call.
 */
package com.dradetro.skinlib.util;

import android.util.Log;

import com.example.lib_skin.SkinManager;

public class LogUtil {
    public static final String TAG = "换肤框架";

    public static void d(String msg) {
        if (!SkinManager.openDebugLog) return;
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        if (!SkinManager.openDebugLog) return;
        Log.i(TAG, msg);
    }

    public static void w(String msg) {
        if (!SkinManager.openDebugLog) return;
        Log.w(TAG, msg);
    }

    public static void e(String msg) {
        if (!SkinManager.openDebugLog) return;
        Log.e(TAG, msg);
    }
}
