/*
 * Singleton that owns the current skin: init builds it once, setting up preferences and skin
 * resources, hooking every activity through ApplicationActivityLifecycle and reloading the skin
 * path saved last time. loadSkin either resets to the app's own resources or builds a Resources
 * object over an external skin package, then notifies every registered inflater factory and tells
 * live activities and fragments to refresh.
 */
package com.dradetro.skinlib;

import android.app.Application;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.dradetro.skinapi.utils.SkinResources;

import java.lang.reflect.Method;
import java.util.Observable;

public class SkinManagerHl extends Observable {

    private static volatile SkinManagerHl instance;
    private Application mContext;
    private ApplicationActivityLifecycle skinActivityLifecycle;

    public static void init(Application context) {
        // Double-checked locking on a volatile field: a thread that sees instance non-null sees a
        // fully built manager, and calls after the first ignore their argument.
        if (instance == null) {
            synchronized (SkinManagerHl.class) {
                if (instance == null) {
                    instance = new SkinManagerHl(context);
                }
            }
        }

    }

    private SkinManagerHl(Application context) {
        this.mContext = context;
        SkinPreference.init(context);
        SkinResources.init(context);
        // 注册Activity 生命周期
        skinActivityLifecycle = new ApplicationActivityLifecycle(this);
        context.registerActivityLifecycleCallbacks(skinActivityLifecycle);
        // 加载上次保存的皮肤
        String skin = SkinPreference.getInstance().getSkin();
        // Runs before init assigns instance, so getInstance still returns null during this first
        // load.
        loadSkin(skin);
    }

    /**
     * 加载指定路径的皮肤 apk, 路径为空时恢复默认皮肤
     */
    public void loadSkin(String skinPath) {
        // An empty or null path means the default skin, so both the saved path and the skin
        // resources are reset.
        if (TextUtils.isEmpty(skinPath)) { // 还是app自己
            // 还原  清空  sp 皮肤路径 清空
            SkinPreference.getInstance().reset();
            SkinResources.getInstance().reset();
        } else {
            // 反射 AssetManager addAssetPath方法 加载皮肤
            try {
                // The skin file is added to a new AssetManager through addAssetPath reached by
                // reflection, then wrapped in Resources sharing the app's display metrics and
                // configuration.
                AssetManager assetManager = AssetManager.class.newInstance();

                Method addAssetPath = AssetManager.class.getMethod("addAssetPath", String.class);

                addAssetPath.invoke(assetManager, skinPath);

                Resources appResource = mContext.getResources();
                Resources skinResource = new Resources(assetManager,
                        appResource.getDisplayMetrics(), appResource.getConfiguration());


                // If any step here throws, the exception is printed, the saved path keeps its
                // previous value, and observers are still notified below.
                String packageName = mContext.getPackageManager().getPackageArchiveInfo(skinPath,
                        PackageManager.GET_ACTIVITIES).packageName;
                SkinResources.getInstance().applySkin(skinResource, packageName);
                SkinPreference.getInstance().setSkin(skinPath);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // 通知 观察者去 改变
        setChanged();
        // setChanged must come first, since Observable.notifyObservers does nothing unless the
        // changed flag is set.
        notifyObservers(null);

        // 通知实现了 ISkinActivity 的 Activity
        try {
            ApplicationActivityLifecycle activityLifecycle = this.skinActivityLifecycle;
            if(activityLifecycle!=null) {
                activityLifecycle.notifyActivityOfChanges();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static SkinManagerHl getInstance() {
        return instance;
    }

}
