/*
 * Tracks SkinLayoutInflaterFactory instances and their activities through weak references, and
 * once started, checks them on a background thread about every two seconds.
 * addSkinLayoutInflaterFactory appends to three parallel lists that share one index. The thread
 * walks those lists, drops entries whose factory has been collected, and logs each survivor's id,
 * view count and activity class, or notes that the activity is gone. Registration and startMonitor
 * both do nothing unless SkinManager.openMonitor is set.
 */
package com.dradetro.skinlib.util;

import android.app.Activity;

import com.example.lib_skin.SkinManager;
import com.dradetro.skinlib.SkinLayoutInflaterFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 用于监控 SkinLayoutInflaterFactory 的回收情况
 */
public class MonitorClass  {

    /**
     * 用于线程之间的锁
     */
    static final Object lockObject = new Object();

    /**
     * 保存监控类的者列表
     * 这里建立弱引用列表 避免造成内存泄露
     */
    static List<WeakReference<SkinLayoutInflaterFactory>> factoryReferenceList = new ArrayList<>();
    /**
     * 保存监控类 的id 列表
     */
    static List<String> idList = new ArrayList<>();
    /**
     * 保存对应activity的弱引用列表
     */
    static List<WeakReference<Activity>> activityReferenceList = new ArrayList<>();

    /**
     * 添加需要监控的 Factory 及其对应的 activity
     */
    public static void addSkinLayoutInflaterFactory(SkinLayoutInflaterFactory factory, Activity activity) {
        // With monitoring off nothing is recorded, so a later startMonitor has nothing to report
        // for factories added now.
        if (!SkinManager.openMonitor) return;
        // The three lists are appended in step, so one index names the same factory, id and
        // activity.
        factoryReferenceList.add(new WeakReference<>(factory));
        idList.add(factory.id);
        activityReferenceList.add(new WeakReference<>(activity));
    }

    /**
     * startMonitor sets this to true just before starting the thread, and the loop keeps running
     * while it stays true.
     */
    static boolean monitorIsOpen;
    /**
     * 建立监控线程类
     */
    static Thread thread = new Thread(() -> {
        while (monitorIsOpen) {
            synchronized (lockObject) {
                try {
                    //等待两秒
                    lockObject.wait(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            LogUtil.w("-------------------监控------------------------");
            for (int i = 0; i < factoryReferenceList.size(); i++) {
                if (factoryReferenceList.get(i).get() == null) {
                    factoryReferenceList.remove(i);
                    // The id is read for the message before idList.remove shifts the list.
                    LogUtil.w("监控 : ID 为 " + idList.get(i) + "的 Factory 已被移除");
                    idList.remove(i);
                    activityReferenceList.remove(i);
                    // Removal shifts the following entries down, so the index steps back to check
                    // the element that is now at i.
                    i--;
                } else {
                    WeakReference<Activity> weakReference = activityReferenceList.get(i);
                    if (weakReference.get() == null) {
                        // A factory that outlives its activity is reported at error level rather
                        // than warning.
                        LogUtil.e("监控 : ID 为 " + idList.get(i) + " 的 Factory 还存在 对应 activity 已销毁 View 数量为 " + factoryReferenceList.get(i).get().getViewListSize());
                    } else {
                        LogUtil.w("监控 : ID 为 " + idList.get(i) + " 的 Factory 还存在 对应 activity 为 " + weakReference.get().getClass().getName() + " View 数量为 " + factoryReferenceList.get(i).get().getViewListSize());
                    }
                }
            }
            LogUtil.w("监控 : 当前数量为 " + idList.size());
            LogUtil.w("-------------------监控------------------------");
        }
    });

    /**
     * 启动监控线程
     */
    public static void startMonitor() {
        if (!SkinManager.openMonitor) return;
        // Stops a second call from starting the same Thread again, which would throw
        // IllegalThreadStateException.
        if (monitorIsOpen) return;
        monitorIsOpen = true;
        thread.start();
    }
}
