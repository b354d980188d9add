// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push, not served): no push server is
// reachable from this machine, so registration and every channel call report failure.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    static final String NO_SERVICE = "no push service on this machine";

    private int logLevel;

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Here register and every channel call always answer onFailed with code "-1", where the push
     * SDK contacts its server and can report onSuccess.
     */
    public void register(Context context, CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }

    public void addAlias(String alias, CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }

    public void bindAccount(String account, CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }

    public void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }

    public void turnOnPushChannel(CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }

    public void turnOffPushChannel(CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }

    public void checkPushChannelStatus(CommonCallback callback) {
        callback.onFailed("-1", NO_SERVICE);
    }
}
