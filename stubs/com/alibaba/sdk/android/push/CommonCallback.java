// Stand-in for Aliyun mobile push (com.alibaba.sdk.android.push, not served): no push server is
// reachable from this machine, so registration and every channel call report failure.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
