/*
 * Reads and writes three integer settings through DataStoreUtil under the keys def_num, group_num
 * and favorite_num. When a setting reads as 0, its getter returns the fallback constant instead:
 * 1000, 20 or 200. Writing 0 therefore brings the fallback back.
 */
package com.dradetro.favoritestockdbservice;

import android.content.Context;

import com.dradetro.generaltools.utils.DataStoreUtil;

public class FavoriteConfigUtil {

    public static final String DEF_FAVORITE_NUM = "def_num";
    public static final String GROUP_NUM = "group_num";
    public static final String FAVORITE_NUM = "favorite_num";
    /**
     * The fallbacks the getters return when the stored value is 0.
     */
    public static final int MAX_GROUP_COUNT = 20;
    public static final int FAVORITE_NUM_MAX_LENGTH = 200;
    public static final int DEFAULT_FAVORITE_NUM_MAX_LENGTH = 1000;

    /**
     * The store is read twice, once for the zero test and once for the value; both reads use the
     * same key.
     */
    public static int getDefFavoriteNum(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackInteger(DEF_FAVORITE_NUM) == 0 ?
                DEFAULT_FAVORITE_NUM_MAX_LENGTH :
                DataStoreUtil.getInstance(context).readValueBackInteger(DEF_FAVORITE_NUM);
    }

    public static void setDefFavoriteNum(Context context, int num) {
        DataStoreUtil.getInstance(context).writeValue(DEF_FAVORITE_NUM, num);
    }

    public static int getGroupNum(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackInteger(GROUP_NUM) == 0 ?
                MAX_GROUP_COUNT : DataStoreUtil.getInstance(context).readValueBackInteger(GROUP_NUM);
    }

    public static void setGroupNum(Context context, int num) {
        DataStoreUtil.getInstance(context).writeValue(GROUP_NUM, num);
    }

    public static int getFavoriteNum(Context context) {
        return DataStoreUtil.getInstance(context).readValueBackInteger(FAVORITE_NUM) == 0 ?
                FAVORITE_NUM_MAX_LENGTH :
                DataStoreUtil.getInstance(context).readValueBackInteger(FAVORITE_NUM);
    }

    public static void setFavoriteNum(Context context, int num) {
        DataStoreUtil.getInstance(context).writeValue(FAVORITE_NUM, num);
    }

}
