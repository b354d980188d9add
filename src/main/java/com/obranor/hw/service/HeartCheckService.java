/*
 * Foreground-capable service whose ongoing work is arming a one-shot alarm that fires
 * HeartCheckReceiver 10 seconds after each start. HeartCheckReceiver starts it again on each
 * heartbeat, so every onStartCommand re-arms the alarm, and the two form a repeating loop.
 * Destroying the service cancels the pending alarm, which ends the loop, and tells Server to break
 * its connection.
 */
package com.obranor.hw.service;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;

import com.obranor.hw.R;
import com.obranor.hw.Server;
import com.obranor.hw.receiver.HeartCheckReceiver;
import com.obranor.hw.util.LogUtil;

public class HeartCheckService extends Service {
    public static final String CHANNEL_ID_STRING = "service_hw";
    private static final String TAG = "HeartCheckService";
    /**
     * In milliseconds: 10 × 1000 = 10000, added to elapsedRealtime when the alarm is armed.
     */
    private static final int TIME = 10 * 1000;//心跳检测间隔时间，10秒
    private AlarmManager mAm;
    private PendingIntent mPi;

    public HeartCheckService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationManager notificationManager = (NotificationManager) getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_STRING, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(getApplicationContext(),CHANNEL_ID_STRING);
            Notification notification = builder.build();
            // On Android O and later, a service started with startForegroundService must call
            // startForeground promptly. Here it does so with an empty notification and then leaves
            // foreground state at once, removing that notification.
            startForeground(1, notification);
            stopForeground(true);
        }
    }

    /**
     * 前台服务，定时发送心跳检测广播
     *
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.i(TAG, "心跳检测服务--onStartCommand");
        Context context = getApplicationContext();
        // Repeated here because onCreate runs only once per instance, while every
        // startForegroundService call needs its own startForeground.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder builder = new Notification.Builder(getApplicationContext(),CHANNEL_ID_STRING);
            Notification notification = builder.build();
            startForeground(1, notification);
            stopForeground(true);
        }
        // ELAPSED_REALTIME does not wake the device, so a tick that falls due during sleep is
        // delivered when the device next wakes.
        mAm = (AlarmManager) context.getSystemService(ALARM_SERVICE);
        Intent i = new Intent(context, HeartCheckReceiver.class);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            // Android 12 and later require an explicit mutability flag. The same request code and
            // explicit intent yield the same PendingIntent, so re-arming replaces the earlier
            // alarm instead of adding another.
            mPi = PendingIntent.getBroadcast(this, 1, i, PendingIntent.FLAG_IMMUTABLE);
        }else{
            mPi = PendingIntent.getBroadcast(this, 1, i, PendingIntent.FLAG_ONE_SHOT);
        }
        // 开启一个意图广播
        mAm.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + TIME, mPi);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Server.getInstance(this).setBreakConnect(true);//断开连接
        LogUtil.i(TAG, "心跳检测服务已停止");
        // Both stay null if onStartCommand never ran, so there is nothing to cancel.
        if(mAm != null && mPi != null) {
            mAm.cancel(mPi);
        }
        stopForeground(true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
