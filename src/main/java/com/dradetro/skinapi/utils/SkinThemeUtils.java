/*
 * Reads theme attribute values through obtainStyledAttributes on the given context. It returns one
 * resource id per attribute, in the same order as attrs.
 */
package com.dradetro.skinapi.utils;

import android.content.Context;
import android.content.res.TypedArray;

public class SkinThemeUtils {

    /**
     * Resolves theme attributes to the resource ids the context's theme gives them (0 where the
     * theme sets none).
     */
    public static int[] getResId(Context context, int[] attrs) {
        int[] resIds = new int[attrs.length];
        TypedArray a = context.obtainStyledAttributes(attrs);
        for (int i = 0; i < attrs.length; i++) {
            resIds[i] = a.getResourceId(i, 0);
        }
        // The TypedArray is recycled after all values are copied out; it must not be touched after
        // this.
        a.recycle();
        return resIds;
    }
}
