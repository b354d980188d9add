// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which is not served:
// keeps the push settings the app gives; there is no push service to hand them to.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    static boolean debug;
    static boolean otherPush;
    static String miPushAppId;
    static String miPushAppKey;

    public static void enableDebug(Context context, boolean debug) {
        // Only stored here; the real SDK turns on its debug logging.
        XGPushConfig.debug = debug;
    }

    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
    }
}
