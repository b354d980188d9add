/*
 * Hooks every activity as it is created by writing a fresh SkinLayoutInflaterFactory into its
 * LayoutInflater's private factory fields, so the views inflated through it afterwards are created
 * and recorded by that factory. Each installed factory is kept in a map keyed by its activity and
 * registered as an observer of the Observable given to the constructor, which lets a skin change
 * reach every live activity's recorded views. notifyActivityOfChanges walks the same map to tell
 * activities and their fragments to reload, and entries are dropped while the activity is being
 * destroyed, at a callback chosen by API level.
 */
package com.dradetro.skinlib;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.collection.ArrayMap;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.dradetro.generaltools.interfaces.ISkinChange;
import com.dradetro.skinapi.ISkinActivity;
import com.dradetro.skinlib.util.LogUtil;
import com.dradetro.skinlib.util.MonitorClass;

import java.lang.reflect.Field;
import java.util.Observable;

public class ApplicationActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * Holds one factory per activity that was hooked successfully. An entry is added in
     * onActivityCreated and removed in removeActivityAndObserver, so its keys are exactly the
     * activities that notifyActivityOfChanges visits.
     */
    private final ArrayMap<Activity, SkinLayoutInflaterFactory> mLayoutInflaterFactories = new ArrayMap<>();
    private final Observable mObserable;


    public ApplicationActivityLifecycle(Observable mObserable) {
        this.mObserable = mObserable;
        MonitorClass.startMonitor();
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.d(activity.getClass().getName() + " onActivityCreated");
        // 通过反射把 LayoutInflater 的 mFactory/mFactory2 替换为换肤用的 Factory
        SkinLayoutInflaterFactory layoutInflaterFactory = forceSetFactory2(activity.getLayoutInflater());
        // Reflection failed, so this activity keeps its default inflater behaviour and is neither
        // tracked nor told about skin changes.
        if (layoutInflaterFactory == null) {
            return;
        }
        mLayoutInflaterFactories.put(activity, layoutInflaterFactory);
        // Registering as an observer is what lets loadSkin's notifyObservers reach this factory's
        // update, which re-applies the skin to its recorded views.
        mObserable.addObserver(layoutInflaterFactory);

        MonitorClass.addSkinLayoutInflaterFactory(layoutInflaterFactory, activity);
    }

    /**
     * 强制设置 Factory2
     */
    private static void forceSetFactory2(LayoutInflater inflater, LayoutInflater.Factory2 factory2) {

        try {
            Field field = LayoutInflaterCompat.class.getDeclaredField("sCheckedField");
            field.setAccessible(true);
            field.setBoolean(inflater, false);

            Field factoryField = LayoutInflater.class.getDeclaredField("mFactory2");
            factoryField.setAccessible(true);
            factoryField.set(inflater, factory2);

        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }


    /**
     * Writes the private fields directly instead of using LayoutInflater's setter, which refuses a
     * second factory once one is set. Any exception is printed and yields null.
     */
    private SkinLayoutInflaterFactory forceSetFactory2(LayoutInflater layoutInflater) {
        try {
            Field factoryField = LayoutInflater.class.getDeclaredField("mFactory");
            factoryField.setAccessible(true);
            Field factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
            factory2Field.setAccessible(true);

            SkinLayoutInflaterFactory skinLayoutInflaterFactory = new SkinLayoutInflaterFactory();
            factory2Field.set(layoutInflater, skinLayoutInflaterFactory);
            // The same object goes into both fields, so whichever field the inflater consults
            // leads to this factory.
            factoryField.set(layoutInflater, skinLayoutInflaterFactory);
            return skinLayoutInflaterFactory;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }



    private static void forceSetFactory(LayoutInflater inflater, LayoutInflater.Factory factory) {

        try {
            Field field = LayoutInflaterCompat.class.getDeclaredField("sCheckedField");
            field.setAccessible(true);
            field.setBoolean(inflater, false);

            Field factoryField = LayoutInflater.class.getDeclaredField("mFactory");
            factoryField.setAccessible(true);
            Field factory2Field = LayoutInflater.class.getDeclaredField("mFactory2");
            factory2Field.setAccessible(true);

            factory2Field.set(inflater, factory);
            factoryField.set(inflater, factory);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

    }

    /**
     * Called by loadSkin after observers were notified. For each tracked activity that is neither
     * finishing nor destroyed, a FragmentActivity's fragments are handled first, then the activity
     * itself if it implements ISkinActivity.
     */
    public void notifyActivityOfChanges() {
        for (Activity activity : mLayoutInflaterFactories.keySet()) {
            if (activity instanceof FragmentActivity && !activity.isFinishing() && !activity.isDestroyed()) {
                notifyFragmentsOfChanges(((FragmentActivity) activity).getSupportFragmentManager());
            }
            // A FragmentActivity that isn't an ISkinActivity has already had its fragments
            // notified above, so it is skipped only for its own callback.
            if (!(activity instanceof ISkinActivity) || activity.isFinishing() || activity.isDestroyed()) {
                continue;
            }

            // Each callback is wrapped so an exception in one activity doesn't stop the remaining
            // ones.
            try {
                ((ISkinActivity) activity).skinChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Each added fragment with a view that implements ISkinChange, child fragments included, reloads
     * for the new skin.
     */
    private void notifyFragmentsOfChanges(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            if (!fragment.isAdded() || fragment.getView() == null) {
                continue;
            }
            if (fragment instanceof ISkinChange) {
                try {
                    ((ISkinChange) fragment).changeSkinRequestData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Recursion happens for every added fragment with a view, whether or not it implements
            // ISkinChange, so nested fragments under a plain parent are still reached.
            notifyFragmentsOfChanges(fragment.getChildFragmentManager());
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    /**
     * The platform only dispatches this callback from API 29, so removal is split by SDK level
     * between here and onActivityDestroyed, and exactly one of them runs removeActivityAndObserver
     * for each activity.
     */
    @Override
    public void onActivityPreDestroyed(Activity activity) {
        LogUtil.d(activity.getClass().getName() + " onActivityPreDestroyed");
        // API 29 及以上在这里移除, 更低版本在 onActivityDestroyed 中移除
        if (Build.VERSION.SDK_INT >= 29) {
            removeActivityAndObserver(activity);
        }
    }

    private void removeActivityAndObserver(Activity activity) {
        // An activity that was never hooked gives null here and nothing is destroyed. destroy
        // stops the factory's SkinAttribute from recording and clears its views.
        SkinLayoutInflaterFactory skinLayoutInflaterFactory = mLayoutInflaterFactories.remove(activity);
        if (skinLayoutInflaterFactory != null) {
            skinLayoutInflaterFactory.destroy();
        }
        SkinManagerHl.getInstance().deleteObserver(skinLayoutInflaterFactory);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.d(activity.getClass().getName() + " onActivityDestroyed");
        if (Build.VERSION.SDK_INT < 29) {
            removeActivityAndObserver(activity);
        }
    }
}
