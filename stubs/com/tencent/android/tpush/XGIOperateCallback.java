// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush), which is not served:
// the callback that XGPushManager.registerPush reports to.
package com.tencent.android.tpush;

public interface XGIOperateCallback {
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
