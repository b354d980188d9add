/*
 * Wraps android.util.Log for error and info lines; String.valueOf turns a null message into the
 * text "null", so Log is never passed null.
 */
package com.dradetro.hwrobot.util;

import android.util.Log;

/**
 * Log lines of the robot screens, under the tag "Robot" unless one is given.
 */
public class RobotLogUtil {

    private static final String TAG = "Robot";

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
