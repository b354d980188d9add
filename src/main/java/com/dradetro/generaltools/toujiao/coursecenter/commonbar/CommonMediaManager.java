/*
 * Process-wide media manager that CommonBarManager's constructor creates and that
 * FloatLiveBarManager fetches to reset the playback rate. getInstance keeps the first context it
 * is given, and the constructor calls initPlayer once. Alongside the playback methods it holds a
 * rate field that starts at 1.0, which getRate returns, and resetRate passes 1.0 to setRate.
 */
package com.dradetro.generaltools.toujiao.coursecenter.commonbar;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 常规媒体播放管理类声明
 * 请在CommonBarManager中使用getInstance(Context context)声明并初始化，不需要单独初始化
 */
public class CommonMediaManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile CommonMediaManager INSTANCE;

    private Bundle currentBundle;

    private Context mContext;

    public static CommonMediaManager getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (CommonMediaManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CommonMediaManager(context);
                }
            }
        }
        return INSTANCE;
    }

    //Avoid memory leaks, preferring application
    private CommonMediaManager(Context context) {
        if (mContext instanceof Application) {
            mContext = context;
        } else {
            mContext = context.getApplicationContext();
        }

        initPlayer();
    }

    private void initPlayer() {

    }

    public void setPlayUrl(String url) {

    }

    /**
     * 开始播放
     */
    public void startByManager(String url) {

    }

    /**
     * 从头开始播放
     */
    public void startAtBeginByManager(String url) {

    }

    /**
     * 暂停
     */
    public void pauseByManager() {

    }

    /**
     * 恢复
     */
    public void resumeByManager() {

    }

    /**
     * 停止
     */
    public void stopByManager(boolean clearLastPlayUrl) {

    }

    /**
     * 销毁
     */
    public void release() {

    }

    public void removeAllPlayListener() {

    }

    /**
     * Starts at normal speed; getRate reports this field.
     */
    private float rate = 1.0f;

    public float getRate() {
        return rate;
    }

    public void setRate(float rate) {

    }

    public void resetRate() {
        setRate(1.0f);
    }
}
