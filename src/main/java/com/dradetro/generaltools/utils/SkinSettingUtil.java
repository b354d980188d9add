/*
 * Stores the user's skin choice (follow system, dark or light) under one key and resolves it to a
 * concrete dark or light SkinType id, reading the application configuration's night flag when the
 * choice is to follow the system. getAppSkinColor and getAppSkinType both go through
 * getAppSkinColorWithoutSave, so only DARK or LIGHT comes out of them.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;
import android.content.res.Configuration;

public class SkinSettingUtil {
    public static final int SKIN_FOLLOW_SYSTEM_TYPE = SkinType.AUTO.id;
    public static final int SKIN_DARK_MODEL_TYPE = SkinType.DARK.id;
    public static final int SKIN_LIGHT_MODEL_TYPE = SkinType.LIGHT.id;
    /**
     * Holds -1 until setNowAppSkinColorType assigns it; it is a plain static shared by all
     * callers.
     */
    public static int nowSkinColorType = -1;

    public static final String CHANGE_SKIN_COLOR_KET = "change_skin_color_key";

    /**
     * 得到app的皮肤配色方案
     */
    public static int getAppSkinColorStyle(Context mContext) {
        return DataStoreUtil.getInstance(mContext).readValueBackInteger(CHANGE_SKIN_COLOR_KET);
    }

    /**
     * 设置app的皮肤配色方案
     */
    public static void setAppSkinColorStyle(Context mContext, int type) {
        DataStoreUtil.getInstance(mContext).writeValue(CHANGE_SKIN_COLOR_KET, type);
    }

    /**
     * 得到app的皮肤配色方案
     */
    public static int getAppSkinColorWithoutSave(Context mContext) {
        int savedColor = getAppSkinColorStyle(mContext);
        if (savedColor == SKIN_DARK_MODEL_TYPE) {
            return SkinType.DARK.id;
        } else if (savedColor == SKIN_LIGHT_MODEL_TYPE) {
            return SkinType.LIGHT.id;
        } else if (savedColor == SKIN_FOLLOW_SYSTEM_TYPE) {
            // Masks uiMode with UI_MODE_NIGHT_YES, so the system night bit of the application
            // context's configuration alone decides between dark and light.
            if ((mContext.getApplicationContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_YES) != 0) {
                //夜间模式
                return SkinType.DARK.id;
            } else {
                return SkinType.LIGHT.id;
            }
        }
        // A stored value matching none of the three ids falls back to dark.
        return SkinType.DARK.id;
    }

    /**
     * 得到app的皮肤配色方案
     *
     */
    public static int getAppSkinColor(Context mContext) {
        return getAppSkinColorWithoutSave(mContext);
    }

    /**
     * 根据存储值的type，计算出具体对应的SkinType对象。
     */
    public static SkinType getAppSkinType(Context mContext) {
        int appSkinColor = getAppSkinColorWithoutSave(mContext);
        if (appSkinColor == SkinType.DARK.id) {
            return SkinType.DARK;
        } else if (appSkinColor == SkinType.LIGHT.id) {
            return SkinType.LIGHT;
        }
        return SkinType.LIGHT;
    }

    /**
     * 记录当前使用的皮肤配色方案
     */
    public static void setNowAppSkinColorType(int skinColorType) {
        SkinSettingUtil.nowSkinColorType = skinColorType;
    }
}
