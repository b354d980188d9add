/*
 * Builds a blurred copy of the current screen to place behind a dialog. captureScreen stores the
 * capture's size in static fields, blur softens the capture, and handleBlur scales the result back
 * to that size and shows it.
 */
package com.dradetro.hwhome.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.renderscript.RSRuntimeException;
import android.view.View;
import android.widget.ImageView;

import com.dradetro.generaltools.utils.PhoneInfo;

import jp.wasabeef.glide.transformations.internal.FastBlur;
import jp.wasabeef.glide.transformations.internal.RSBlur;

/**
 * 弹窗模糊背景
 */
public class BlurryBgUtil  {

    private static int originalW;
    private static int originalH;

    // 获取屏幕视图截图
    public static Bitmap captureScreen(Activity activity) {

        // The old cache is destroyed first so that getDrawingCache renders the current screen
        // rather than a stale one.
        activity.getWindow().getDecorView().destroyDrawingCache();
        activity.getWindow().getDecorView().setDrawingCacheEnabled(true);
        Bitmap srcBitmap =activity.getWindow().getDecorView().getDrawingCache();
        // Crops the status bar off the top; for example, a 1080x1920 capture with a 63-pixel bar
        // becomes 1080x1857.
        Bitmap bitmap = Bitmap.createBitmap(srcBitmap, 0, PhoneInfo.getStatusBarHeight(activity), srcBitmap.getWidth(), srcBitmap.getHeight()-PhoneInfo.getStatusBarHeight(activity));
        originalW = bitmap.getWidth();
        originalH = bitmap.getHeight();
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight(), false);
    }

    public static void handleBlur(Activity activity, ImageView blurryBg, Handler handler) {
        // The bitmap argument, including captureScreen, is evaluated before originalW and
        // originalH are read, so those fields hold this capture's size.
        blurryBg.setImageBitmap(Bitmap.createScaledBitmap(blur(captureScreen(activity), activity), originalW, originalH, false));
        blurryBg.setVisibility(View.VISIBLE);
    }

    public static Bitmap blur(Bitmap bmp, Activity activity) {
        Bitmap bitmap = null;
        try {
            // RenderScript is tried first; on RSRuntimeException the CPU FastBlur runs with the
            // same radius of 25.
            bitmap = RSBlur.blur(activity, bmp, 25);
        } catch (RSRuntimeException e) {
            bitmap = FastBlur.blur(bmp, 25, true);
        }
        return bitmap;
    }

}
