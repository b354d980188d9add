/*
 * Screen-size helpers that read display metrics from the WindowManager service. Some subtract the
 * status bar height, which is read by reflection from the platform's internal dimension resource
 * and is 0 when that lookup fails. getPhoneHeight2 uses the real metrics of the whole physical
 * display, while the other height helpers use the display's reported height, which excludes some
 * system areas.
 */
package com.dradetro.hwfavoritestock.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class PhoneInfo {

    public static int getPhoneHeight2(Context context) {
        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include system bar areas; with a real height of 2400 and a status bar of
        // 80, this returns 2320.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int heightPixels = metrics.heightPixels;

        return heightPixels - getStatusBarHeight(context);
    }

    public static int getPhoneHeight(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        int diaplayHeight = windowManager.getDefaultDisplay().getHeight();
        return diaplayHeight;
    }

    public static int getPhoneHeightExcludeStatusBar(Context context) {
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metric);
        int diaplayHeight = windowManager.getDefaultDisplay().getHeight();
        // Subtracts the status bar height from the reported height; when the reflection lookup
        // fails, nothing is subtracted.
        return diaplayHeight - getStatusBarHeight(context);

    }

    public static int getPhoneWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int diaplayWdith = wm.getDefaultDisplay().getWidth();
        return diaplayWdith;
    }


    /**
     * 通过反射机制获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            // Loads the internal dimension class and reads its status_bar_height field, which
            // holds a resource id, then turns that id into pixels. Any failure is printed and the
            // method returns 0.
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(x);
            return statusBarHeight;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }
}
