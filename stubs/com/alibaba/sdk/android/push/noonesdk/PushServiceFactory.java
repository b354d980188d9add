// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push, not served): no push server is
// reachable from this machine, so registration and every channel call report failure.
package com.alibaba.sdk.android.push.noonesdk;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static final CloudPushService SERVICE = new CloudPushService();

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}
