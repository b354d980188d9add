/*
 * Fetches images over HttpURLConnection. One method decodes a URL into a Bitmap scaled down to fit
 * a given ImageView, falling back to a bundled drawable when decoding yields nothing. The other
 * streams the response body into a file. Both open their own connection on each call and close
 * their input stream in finally.
 */
package com.solrevik.xjp.common.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * <p>Description: 从网络url获取图片的工具类<br>
 */
class DownloadImgUtils {

    /**
     * <pre>方法描述：url转换为位图，解码不出图片时返回默认图片，出错返回null<br>
     *  @param urlStr  网络图片的url<br>
     *  @param imgView  图片要设置的控件<br>
     *  @param context 上下文<br>
     *  @return 返回位图
     */
    static Bitmap downloadImgByUrl(String urlStr, ImageView imgView, Context context) {
        InputStream is = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
            is = new BufferedInputStream(conn.getInputStream());
            // Marking with the largest limit lets reset() rewind past all the bytes the bounds
            // pass reads, so the same stream can be decoded twice.
            is.mark(Integer.MAX_VALUE);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first pass only fills outWidth and outHeight, and no pixels are allocated.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(is, null, options);
            ImageSizeUtil.ImageSize imageViewSize = ImageSizeUtil.getImageViewSize(imgView);
            // The sample size is worked out by ImageSizeUtil from the image bounds and the view's
            // size.
            options.inSampleSize = ImageSizeUtil.caculateInSampleSize(options, imageViewSize.width, imageViewSize.height);
            options.inJustDecodeBounds = false;
            is.reset();
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, options);
            // A null decode means the data could not be read as an image. The drawable named
            // gubahlogo is then looked up by name in the app's package.
            if (bitmap == null) {
                ApplicationInfo appInfo = context.getApplicationInfo();
                int resID = context.getResources().getIdentifier("gubahlogo", "drawable", appInfo.packageName);
                bitmap = BitmapFactory.decodeResource(context.getResources(), resID);
            }
            conn.disconnect();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * <pre>方法描述：下载图片到指定的文件路径
     * <p>
     *  @param urlStr  网络图片的url<br>
     *  @param file  图片要存储的文件<br>
     */
    static boolean downloadImgByUrl(String urlStr, File file) {
        FileOutputStream fos = null;
        InputStream is = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            fos = new FileOutputStream(file);
            // Bytes are copied 512 at a time until read returns -1 at the end of the stream.
            byte[] buf = new byte[512];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
