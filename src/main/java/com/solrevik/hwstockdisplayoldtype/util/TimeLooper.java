/*
 * Runs a TimerCallBack repeatedly on a java.util.Timer background thread: beginTimer schedules it
 * first after intervalTime milliseconds, then again every intervalTime milliseconds. A null
 * callback becomes a no-op. Each beginTimer call schedules another task.
 */
package com.solrevik.hwstockdisplayoldtype.util;

import com.solrevik.hwstockdisplayoldtype.listener.TimerCallBack;

import java.util.Timer;
import java.util.TimerTask;

public class TimeLooper {

    TimerCallBack timerCallBack;

    private Timer mTimer = new Timer();

    private TimerTask mTimerTask;

    int intervalTime;

    public TimeLooper(TimerCallBack timerCallBack, int intervalTime) {
        if (timerCallBack == null) {
            timerCallBack = new TimerCallBack() {
                @Override
                public void inTiming() {

                }
            };
        }
        this.timerCallBack = timerCallBack;
        this.intervalTime = intervalTime;
    }

    public void beginTimer() {
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                timerCallBack.inTiming();
            }
        };
        mTimer.schedule(mTimerTask, intervalTime, intervalTime);
    }

    public void cancelTimer() {
        if (mTimer != null) {
            // A cancelled Timer cannot be reused, so calling beginTimer afterwards throws
            // IllegalStateException.
            mTimer.cancel();
        }
    }
}
