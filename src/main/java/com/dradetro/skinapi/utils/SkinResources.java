/*
 * Process-wide singleton that maps an app resource id to the resource with the same name and type
 * in a skin's Resources. It falls back to the app's own resource when no skin is applied or the
 * skin lacks that name. init() must run before getInstance(), which otherwise returns null.
 * applySkin() and reset() switch the lookup target, and every getter goes through getIdentifier.
 */
package com.dradetro.skinapi.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.content.res.ResourcesCompat;

/**
 * Resources of the loaded skin, looked up by the app resource's type and name; with no skin, or
 * where the skin lacks a name, the app's own resource.
 */
public class SkinResources {

    /**
     * volatile makes the double-checked init publish a fully built object to other threads.
     */
    private static volatile SkinResources instance;

    /**
     * Captured once from the first context passed to init; later init calls are ignored.
     */
    private final Resources mAppResources;
    private Resources mSkinResources;
    private String mSkinPkgName;
    /**
     * True until applySkin receives both a package name and Resources. While true, getIdentifier
     * returns 0 at once.
     */
    private boolean isDefaultSkin = true;

    private SkinResources(Context context) {
        mAppResources = context.getResources();
    }

    public static void init(Context context) {
        if (instance == null) {
            synchronized (SkinResources.class) {
                if (instance == null) {
                    instance = new SkinResources(context);
                }
            }
        }
    }

    public static SkinResources getInstance() {
        return instance;
    }

    public void reset() {
        mSkinResources = null;
        mSkinPkgName = "";
        isDefaultSkin = true;
    }

    public void applySkin(Resources resources, String pkgName) {
        mSkinResources = resources;
        mSkinPkgName = pkgName;
        // A missing package name or missing Resources each count as no skin, so a half-loaded skin
        // is never queried.
        isDefaultSkin = TextUtils.isEmpty(pkgName) || resources == null;
    }

    public Resources getAppResources() {
        return mAppResources;
    }

    public Resources getSkinResources() {
        return mSkinResources;
    }

    /**
     * The skin's id of the resource named like the app's resId, or 0 when there is none.
     */
    public int getIdentifier(int resId) {
        if (isDefaultSkin) {
            return 0;
        }
        // The lookup goes by entry name and type, not id. For example, app R.color.title (type
        // "color", name "title") finds the skin's "title" color even though its numeric id
        // differs.
        String resName = mAppResources.getResourceEntryName(resId);
        String resType = mAppResources.getResourceTypeName(resId);
        // Resources.getIdentifier returns 0 when the skin has no such name, and the callers then
        // use the app resource.
        return mSkinResources.getIdentifier(resName, resType, mSkinPkgName);
    }

    public int getColor(int resId) {
        int skinId = getIdentifier(resId);
        if (skinId == 0) {
            // A null theme means theme-dependent colors resolve without a theme.
            return ResourcesCompat.getColor(mAppResources, resId, null);
        }
        return ResourcesCompat.getColor(mSkinResources, skinId, null);
    }

    public ColorStateList getColorStateList(int resId) {
        int skinId = getIdentifier(resId);
        if (skinId == 0) {
            return ResourcesCompat.getColorStateList(mAppResources, resId, null);
        }
        return ResourcesCompat.getColorStateList(mSkinResources, skinId, null);
    }

    /**
     * Null for no resource (an attribute set to @null or to a theme attribute the theme leaves
     * unset).
     */
    public Drawable getDrawable(int resId) {
        // resId 0 is checked first because name lookups in getIdentifier would throw for it.
        if (resId == 0) {
            return null;
        }
        int skinId = getIdentifier(resId);
        if (skinId == 0) {
            return ResourcesCompat.getDrawable(mAppResources, resId, null);
        }
        return ResourcesCompat.getDrawable(mSkinResources, skinId, null);
    }

    /**
     * A background may be a colour (returned as its Integer value) or a drawable; null for no
     * resource.
     */
    public Object getBackground(int resId) {
        if (resId == 0) {
            return null;
        }
        // The type comes from the app's resource, so a skin cannot turn a color background into a
        // drawable.
        String resourceTypeName = mAppResources.getResourceTypeName(resId);
        if ("color".equals(resourceTypeName)) {
            // A color id returns the int from getColor boxed as Integer, so callers must check
            // whether they got an Integer or a Drawable.
            return getColor(resId);
        }
        return getDrawable(resId);
    }
}
