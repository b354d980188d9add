/*
 * Keeps a process-wide list of live activities so any code can count them or close some or all of
 * them. One shared instance owns the list, and every method that touches it is synchronized on
 * that instance.
 */
package com.dradetro.generaltools.utils;

import android.app.Activity;

import com.dradetro.generaltools.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open activities, in the order they were created (BaseActivity adds and removes itself).
 */
public class ActivityManager {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        // Duplicates are skipped, so an activity added twice still counts once in getSize.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized int getSize() {
        return activities.size();
    }

    public synchronized void finishActivity(Class<?> cls) {
        // Iterates over a copy because the list changes inside the loop; only the exact class
        // matches, not its subclasses.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().equals(cls)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    public synchronized void finishAllActivity() {
        for (Activity activity : new ArrayList<>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once, so getSize is 0 as soon as this returns, whatever the activities do
        // later while finishing.
        activities.clear();
    }

    /**
     * Each open BaseActivity is recreated once when it is next restarted.
     */
    public synchronized void setAllActivityNeedReCreate() {
        for (Activity activity : activities) {
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).setReStart(true);
            }
        }
    }

    public void exit() {
        finishAllActivity();
    }
}
