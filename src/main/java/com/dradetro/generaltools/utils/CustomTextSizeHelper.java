/*
 * Applies a user-chosen font scale to the app's Resources by setting Configuration.fontScale. The
 * scale lives in CUSTOM_SCALE, which is loaded lazily from SPUtils while it is 0 and persisted by
 * updateCustomScale. changeFontSize pushes the scale to a Context's resources and to both skin
 * resources, then notifies observers. changeAndCreateNewContext builds a new Context that carries
 * the scale, and reSet puts fontScale back to 1 without touching the stored scale.
 */
package com.dradetro.generaltools.utils;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.dradetro.generaltools.manager.AppContextObserverManager;
import com.dradetro.skinapi.utils.SkinResources;

public class CustomTextSizeHelper {
    public static int SYSTEM_DENSITY_DPI = 0;
    /**
     * 0 means not yet loaded; every apply method first fills it from SPUtils.
     */
    public static float CUSTOM_SCALE = 0;

    /**
     * 初始化
     *
     * @param application
     */
    public static void init(Application application) {
        Context context = application.getBaseContext();
        Resources resources = context.getResources();
        Configuration configuration = context.getResources().getConfiguration();
        DisplayMetrics appDisplayMetrics = resources.getDisplayMetrics();
        //设置系统dpi
        SYSTEM_DENSITY_DPI = appDisplayMetrics.densityDpi;
        if (CUSTOM_SCALE == 0) {
            CUSTOM_SCALE = SPUtils.getCustomScale(context);
        }
        configuration.fontScale = CUSTOM_SCALE;
        // updateConfiguration changes the existing Resources in place, unlike
        // createConfigurationContext in changeAndCreateNewContext.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 设置换算比例
     *
     * @param context
     * @param scale
     */
    public static void updateCustomScale(Context context, float scale) {
        // Non-positive input becomes 1, so 0 or -0.5 both give 1. This only stores the value;
        // changeFontSize must run for it to take effect.
        scale = scale <= 0 ? 1 : scale;
        SPUtils.setCustomScale(context, scale);
        CUSTOM_SCALE = scale;
    }

    /**
     * 更改文字
     *
     * @param context
     */
    public static void changeFontSize(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = context.getResources().getConfiguration();
        if (CUSTOM_SCALE == 0) {
            CUSTOM_SCALE = SPUtils.getCustomScale(context);
        }
        configuration.fontScale = CUSTOM_SCALE;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        // The skin resources are separate Resources objects, so each gets the scale too; a null
        // one is skipped.
        if (SkinResources.getInstance() != null) {
            changeFontSize(SkinResources.getInstance().getAppResources());
            changeFontSize(SkinResources.getInstance().getSkinResources());
        }
        // Observers hear the new scale only after all resources are updated.
        AppContextObserverManager.getInstance().notifyTextSizeScaleChanged(CUSTOM_SCALE);
    }

    private static void changeFontSize(Resources resources) {
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = CUSTOM_SCALE;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static Context changeAndCreateNewContext(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        if (CUSTOM_SCALE == 0) {
            CUSTOM_SCALE = SPUtils.getCustomScale(context);
        }
        configuration.fontScale = CUSTOM_SCALE;
        // The new Context carries the scale; unlike changeFontSize, no skin resources are touched
        // and no observer is notified.
        return context.createConfigurationContext(configuration);
    }

    /**
     * 重置字体缩放
     *
     * @param context
     */
    public static void reSet(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = context.getResources().getConfiguration();
        // Forces 1 but keeps CUSTOM_SCALE and the stored value, so a later changeFontSize restores
        // the user's scale; observers are not notified here.
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        if (SkinResources.getInstance() != null) {
            reSet(SkinResources.getInstance().getAppResources());
            reSet(SkinResources.getInstance().getSkinResources());
        }
    }

    private static void reSet(Resources resources) {
        if (resources == null) {
            return;
        }
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

}
