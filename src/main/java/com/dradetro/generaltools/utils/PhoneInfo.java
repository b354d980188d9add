/*
 * Reads screen width and height in pixels from the default display of the window service and works
 * out the status bar height, first by reflecting on the platform's internal dimen class and, if
 * that throws, by looking the dimension up by name in the android package. The height methods
 * differ in source: getPhoneHeight2 uses the real full-display metrics, the others use
 * Display.getHeight(), and two of them subtract the status bar.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.reflect.Field;

public class PhoneInfo {
    /**
     * 获取页面高度
     */
    public static int getPhoneHeight2(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics reports the full physical display size, not just the area available to
        // the app.
        windowManager.getDefaultDisplay().getRealMetrics(metrics); // 获取手机实际高度
        return metrics.heightPixels - getStatusBarHeight(context);
    }

    /**
     * 获取页面高度，包含状态栏
     */
    public static int getPhoneHeight(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return windowManager.getDefaultDisplay().getHeight();
    }

    /**
     * 获取页面高度，不含状态栏高度
     */
    public static int getPhoneHeightExcludeStatusBar(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getMetrics(metrics);
        return windowManager.getDefaultDisplay().getHeight() - getStatusBarHeight(context);
    }

    /**
     * 获取页面宽度
     */
    public static int getPhoneWidth(Context context) {
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        return windowManager.getDefaultDisplay().getWidth();
    }

    /***
     * 反射获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        try {
            // Any failure in these reflective steps, such as the class or field being absent, is
            // caught, printed, and answered by the name-based lookup below.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return getStatusBarHeight2(context);
    }


    /***
     * 获得状态栏高度
     */
    private static int getStatusBarHeight2(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        // getIdentifier returns 0 when no such resource exists, which leaves the height at 0.
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(
                    resourceId);
        }
        return statusBarHeight;
    }
}
