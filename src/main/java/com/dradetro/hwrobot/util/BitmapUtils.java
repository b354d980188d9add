/*
 * Decodes drawable resource ids into Bitmaps through static calls; the class is never
 * instantiated.
 */
package com.dradetro.hwrobot.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * describe： Bitmap工具类，管理Bitmap的创建
 */
public class BitmapUtils {

    /**
     * Throwing also blocks instantiation by reflection.
     */
    private BitmapUtils() {
        throw new UnsupportedOperationException("You con't do this!");
    }

    /**
     * 从资源Id数组创建位图对象数组
     *
     * @param resources 资源
     * @param res       资源Id数组
     * @return 位图数组，参数为空时返回null
     */
    public static List<Bitmap> createBitmapList(Resources resources, int... res) {
        // Null, not an empty list, when resources or ids are missing.
        if (resources == null || res == null || res.length == 0) return null;
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int re : res) {
            // One entry per id, in order; an undecodable id adds null.
            bitmaps.add(BitmapFactory.decodeResource(resources, re));
        }
        return bitmaps;
    }
}
