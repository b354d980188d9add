/*
 * When the network is reported available, sends an explicit broadcast to HeartCheckReceiver so a
 * heartbeat round starts at once instead of waiting for the next alarm.
 */
package com.obranor.hw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obranor.hw.util.LogUtil;
import com.obranor.hw.util.NetworkInfoUtil;

public class ConnectionStateReceiver extends BroadcastReceiver {
    private static final String TAG = "ConnectionStateReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        // 网络可用时触发一次心跳检测
        if (!NetworkInfoUtil.isAvailable(context)) return;
        LogUtil.i(TAG, "网络正常");
        Intent netIntent = new Intent(context, HeartCheckReceiver.class);
        // The explicit intent reaches only HeartCheckReceiver, whose static flag then decides
        // between sending a heartbeat and reconnecting.
        context.sendBroadcast(netIntent);
    }
}
