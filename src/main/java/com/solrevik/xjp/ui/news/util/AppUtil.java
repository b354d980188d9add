/*
 * Asks the PackageManager for the package's info with no flags and treats NameNotFoundException as
 * not installed; no other exception is caught, so any other failure reaches the caller.
 */
package com.solrevik.xjp.ui.news.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app is installed on this device.
 */
public class AppUtil {

    public static boolean isAvilible(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
