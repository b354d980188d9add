// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which is not served:
// no push server is reachable from this machine, so registration reports a failure.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {
    public static final int ERROR_NO_SERVICE = -1;

    public static void registerPush(Context context, XGIOperateCallback callback) {
        if (callback != null) {
            // This always fails here, where the real SDK registers with the XG service and reports
            // a token on success.
            callback.onFail(null, ERROR_NO_SERVICE, "no XG push service on this machine");
        }
    }
}
