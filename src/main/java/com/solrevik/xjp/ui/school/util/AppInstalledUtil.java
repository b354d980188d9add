/*
 * Asks the PackageManager for the package's info with no flags: found means installed,
 * NameNotFoundException means not; other exceptions reach the caller.
 */
package com.solrevik.xjp.ui.school.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether an app is installed on the device, by its package name.
 */
public class AppInstalledUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
