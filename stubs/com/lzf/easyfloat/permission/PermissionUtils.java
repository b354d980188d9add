/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): whether the app may draw
 * over other apps, which a FOREGROUND float needs.
 */
package com.lzf.easyfloat.permission;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean checkPermission(Context context) {
        // Always true below M, unlike EasyFloat's vendor checks.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
