/*
 * Helpers that native rendering code calls to build scaling matrices, allocate frame bitmaps and
 * draw them onto a canvas. initialize must run before a zero-sized bitmap is requested, since that
 * fallback reads the screen size through the stored context; the matrix and both rectangles are
 * static scratch objects reused on every call.
 */
package com.brivatia.sunlogin.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.brivatia.sunlogin.util.DisplayUtils;

/**
 * 本类供native调用，不要随意移动文件路径
 * 远程端屏幕实时数据的获取依赖该类，修改该类将导致界面无法显示。
 */
public final class PluginUtil {
    private static Context mContext;
    /**
     * Shared result of jniGetMatrix: each call resets and overwrites it, so a matrix a caller
     * still holds changes on the next call.
     */
    private static Matrix mMatrix = new Matrix();
    private static RectF mTempRect1 = new RectF();
    private static RectF mTempRect2 = new RectF();

    private PluginUtil(){

    }

    public static void initialize(Context context){
        // Keeps the application context, not the one passed in, so this static field does not hold
        // on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * 以下方法供native调用，入参结构不能修改
     */
    private static void jniDrawBitmap(Canvas canvas, Bitmap bitmap, Matrix matrix, Paint paint){
        canvas.drawBitmap(bitmap, matrix, paint);
    }

    /**
     * 以下方法供native调用，入参结构不能修改
     */
    private static Matrix jniGetMatrix(Rect displayRect,Rect drawRect,int scaleType){
        // scaleType 1 gives CENTER, 2 END, 3 FILL and 4 START; any other value ends in START.
        Matrix.ScaleToFit s = Matrix.ScaleToFit.FILL;
        switch (scaleType){
            case 1:
                s = Matrix.ScaleToFit.CENTER;
                break;
            case 2:
                s = Matrix.ScaleToFit.END;
                break;
            case 3:
                s = Matrix.ScaleToFit.FILL;
                break;
            case 4:
                s = Matrix.ScaleToFit.START;
                break;
            case 5:
                s = Matrix.ScaleToFit.START;
            default:
                s= Matrix.ScaleToFit.START;
                break;

        }
        mMatrix.reset();
        mTempRect1.set(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom);
        mTempRect2.set(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom);
        // Example: display 0,0,1920,1080 into draw 0,0,960,540 with CENTER scales both axes by
        // 0.5, while FILL stretches each axis on its own.
        mMatrix.setRectToRect(mTempRect1,mTempRect2,s);

        return mMatrix;
    }

    /**
     * 以下方法供native调用，入参结构不能修改
     */
    private static Bitmap jniCreateEmptyBitmap(int width,int height,String bitmapConfig){
        // Enum valueOf throws IllegalArgumentException when the name is not a Bitmap.Config
        // constant, such as "ARGB_8888".
        Bitmap.Config config = Bitmap.Config.valueOf(bitmapConfig);
        int w = width;
        int h = height;
        // Either side being zero replaces both with the screen size; if that throws, 720 by 1280
        // dp in pixels, and if that throws too, 720 by 1280 raw pixels.
        if(0 == width || 0 == height){
            try {
                w = DisplayUtils.getScreenWidth(mContext);
                h = DisplayUtils.getScreenHeight(mContext);
            }catch (Exception e){
                e.printStackTrace();
                try {
                    w = DisplayUtils.dp2px(720, mContext);
                    h = DisplayUtils.dp2px(1280, mContext);
                }catch (Exception ee){
                    ee.printStackTrace();
                    w = 720;
                    h = 1280;
                }
            }
        }
        return Bitmap.createBitmap(w, h, config);
    }

    private static void jniDrawBitmap(Canvas canvas,Bitmap drawBitmap,Rect displayRect){
        // A null source rectangle draws the whole bitmap scaled into displayRect, with no paint.
        canvas.drawBitmap(drawBitmap,null,displayRect,null);
    }

}
