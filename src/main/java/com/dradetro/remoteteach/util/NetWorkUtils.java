/*
 * Static helper that reports whether the device has an active network that is currently available.
 */
package com.dradetro.remoteteach.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetWorkUtils {

    private NetWorkUtils() {
    }

    public static boolean hasActiveNet(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        boolean isNetActive = false;
        // With no active network the method returns false. Otherwise it returns that network's
        // isAvailable value.
        if (connManager.getActiveNetworkInfo() != null) {
            isNetActive = connManager.getActiveNetworkInfo().isAvailable();
        }
        return isNetActive;
    }
}
