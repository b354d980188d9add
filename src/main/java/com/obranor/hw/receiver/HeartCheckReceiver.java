/*
 * Drives a heartbeat loop. Each broadcast, usually fired by the alarm that HeartCheckService arms,
 * either sends a heartbeat through Server or, if the previous one got no reply, stops the service
 * and asks Server to reconnect. The static connected flag carries that result from one broadcast
 * to the next. It is cleared before each heartbeat and set again by the reply callback or by the
 * listener callbacks. Starting HeartCheckService re-arms the next alarm, so the loop continues
 * only while those starts succeed.
 */
package com.obranor.hw.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.obranor.hw.Server;
import com.obranor.hw.listener.QuoteStateListener;
import com.obranor.hw.service.HeartCheckService;
import com.obranor.hw.util.LogUtil;

public class HeartCheckReceiver extends BroadcastReceiver implements QuoteStateListener {
    private static final String TAG = "HeartCheckReceiver";
    private Context context;
    /**
     * Static, so the value is shared by every instance of this receiver in the process, not kept
     * per instance.
     */
    private static boolean connected = true;//检测标志,默认链接是好的

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // 处理具体的业务逻辑,这里只发送了一个心跳数据包
        LogUtil.i(TAG, "发送心跳消息 connected=" + connected);
        if(!connected){//连接不可用
            reConnectQuoteServer();
        }else{
            startService();//启动心跳检测服务
            // If no reply sets this back before the next tick about 10 seconds later, that tick
            // takes the reconnect branch.
            connected = false;//没有收到服务器的心跳响应时，该状态不变
            Server.getInstance(context).heart(() -> {
                LogUtil.i(TAG, "收到心跳消息");
                connected = true;//收到服务心跳回传
            });
        }
    }

    @Override
    public void onPromptMessage(int level, String prompt) {

    }

    @Override
    public void onConnectSuccess() {
        connected = true;//设置状态可用
        startService();//重新启动心跳检测服务
    }

    @Override
    public void onConnectFailed() {//连接失败，心跳服务标志connected=false,这样就可以重新连接
        connected = false;
        startService();
    }

    @Override
    public void onStockListFinish(short nCount) {
        connected = true;//设置状态可用
    }

    @Override
    public void onCPFileFinish(short errorId) {
        connected = true;//设置状态可用
    }

    @Override
    public void onBlockFileFinish(short result) {
        connected = true;//设置状态可用
    }

    /**
     * 启动服务
     */
    private void startService() {
        // Any failure to start is printed and logged, not rethrown, so no new alarm is armed by
        // this call.
        try {
            if (context != null) {
                Intent service = new Intent(context, HeartCheckService.class);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(service);
                } else {
                    context.startService(service);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.e(TAG, "startService:" + Log.getStackTraceString(e));
        }
    }

    /**
     * 重连行情服务器
     */
    private void reConnectQuoteServer() {
        LogUtil.i(TAG, "重新连接服务器");
        if(context != null) {
            Intent service = new Intent(context, HeartCheckService.class);
            context.stopService(service);
            // The service is stopped first, which cancels its alarm and runs its onDestroy. This
            // instance is then registered as listener, so onConnectSuccess or onConnectFailed
            // restart the service and resume the loop.
            Server.getInstance(context).setQuoteStateListener(this).reconnect();
        }
    }
}
