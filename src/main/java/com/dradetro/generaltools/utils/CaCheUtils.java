/*
 * Caches objects and lists as Base64-encoded fastjson text in DataStoreUtil, under the caller's
 * key plus a suffix built from a class name. cache writes the entry, and get, getList, clearCache
 * and clearListCache rebuild the same key from the class they are given. A read must therefore
 * name the exact class that was stored. Failures are logged, and reads then return null.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.util.List;

public class CaCheUtils {
    private final static String TAG = "CaCheUtils";

    public static void cache(Context context, String key, Object value) {
        if (context == null || key == null || value == null) {
            return;
        }
        // String values are never stored, so get with String.class finds nothing written by this
        // method.
        if (value instanceof String) {
            return;
        }
        if (value instanceof List) {
            List list = (List) value;
            if (list.size() <= 0) {
                return;
            }
            // Example: key "user" with a list of com.x.User gives "user_list_com.x.User". The
            // suffix comes from the first element, so getList must pass that element's exact
            // class. An empty list writes nothing and leaves any earlier value in place.
            key = key + "_list_" + list.get(0).getClass().getCanonicalName();
        } else {
            // Example: a com.x.User value under key "user" is stored as "user_com.x.User", which
            // get rebuilds from User.class.
            key = key + "_" + value.getClass().getCanonicalName();
        }
        try {
            String valueStr = JSON.toJSONString(value);
            DataStoreUtil.getInstance(context).writeValue(key, Base64.encodeToString(valueStr.getBytes(), Base64.DEFAULT));
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static <T> T get(Context context, String key, Class<T> vClass) {
        if(context ==null || key==null|| vClass==null){
            return null;
        }
        key = key+"_"+vClass.getCanonicalName();
        String val = DataStoreUtil.getInstance(context).readValueBackStr(key);
        // An empty stored string is treated like a missing one.
        if (val!=null&&!val.equals("")){
            try {
                val = new String(Base64.decode(val, Base64.DEFAULT));
                // A decode or parse failure is logged and ends in the null below.
                return JSON.parseObject(val, vClass);
            } catch (Exception e) {
                Log.e(TAG, Log.getStackTraceString(e));
            }
        }
        return null;
    }

    public static <T> List<T> getList(Context context, String key, Class<T> vClass) {
        if(context ==null || key==null|| vClass==null){
            return null;
        }
        try {
            key = key+"_list_"+vClass.getCanonicalName();
            String val = DataStoreUtil.getInstance(context).readValueBackStr(key);
            if (val!=null&&!val.equals("")){
                val = new String(Base64.decode(val, Base64.DEFAULT));
                return JSON.parseArray(val, vClass);
            }
        }catch (Exception e){
            Log.e(TAG, Log.getStackTraceString(e));
        }
        return null;
    }

    /**
     * Removes only the single-object entry; clearListCache removes the list entry for the same
     * key.
     */
    public static void clearCache(Context context, String key, Class<?> vClass){
        if (context == null || key == null || vClass == null) {
            return;
        }
        key = key + "_" + vClass.getCanonicalName();
        try {
            DataStoreUtil.getInstance(context).removeValueForKey(key);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

    public static void clearListCache(Context context, String key, Class<?> vClass){
        if (context == null || key == null || vClass == null) {
            return;
        }
        key = key + "_list_" + vClass.getCanonicalName();
        try {
            DataStoreUtil.getInstance(context).removeValueForKey(key);
        } catch (Exception e) {
            Log.e(TAG, Log.getStackTraceString(e));
        }
    }

}
