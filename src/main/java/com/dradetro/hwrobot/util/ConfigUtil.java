/*
 * Reads and writes flags in one private SharedPreferences file named robot_config, and turns
 * objects into JSON with Gson. Each method opens that file through newInstance, and writes use
 * apply, so they are queued asynchronously rather than written before return. A null or empty key
 * skips the store: setters do nothing and getters return a fixed value. Defaults for missing keys
 * differ by getter, so callers must pick the getter whose default fits the flag.
 */
package com.dradetro.hwrobot.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * describe： Config文件工具类
 */
public class ConfigUtil {

    private static final String CONFIG_NAME = "robot_config";

    /**
     * Every call asks for the same named file, so all methods share one store; MODE_PRIVATE keeps
     * it private to this app.
     */
    private static SharedPreferences newInstance(Context context) {
        return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存储app初始化标志
     */
    public static void saveAppFlag(Context context, String key, boolean flag) {
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences preferences = newInstance(context);
        preferences.edit().putBoolean(key, flag).apply();
    }

    /**
     * 存储app初始化标志
     */
    public static void saveAppStringFlag(Context context, String key, String flag) {
        // Null or empty values are dropped rather than stored, so getAppStringFlag cannot tell a
        // cleared value from one never saved.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(flag)) return;
        SharedPreferences preferences = newInstance(context);
        preferences.edit().putString(key, flag).apply();
    }


    /**
     * 获取app初始化标志
     */
    public static boolean getAppPositiveBooleanFlag(Context context, String key) {
        if (TextUtils.isEmpty(key)) return false;
        SharedPreferences preferences = newInstance(context);
        // A key never saved reads as true.
        return preferences.getBoolean(key, true);
    }

    /**
     * 获取app初始化标志
     */
    public static boolean getAppNegativeBooleanFlag(Context context, String key) {
        if (TextUtils.isEmpty(key)) return false;
        SharedPreferences preferences = newInstance(context);
        return preferences.getBoolean(key, false);
    }

    /**
     * 获取app初始化标志
     */
    public static boolean getAppAmniatorFlag(Context context, String key) {
        // Unlike the other getters, an empty key yields true here, matching the true default for a
        // missing key.
        if (TextUtils.isEmpty(key)) return true;
        SharedPreferences preferences = newInstance(context);
        return preferences.getBoolean(key,true);
    }

    /**
     * 存储app启动动画播放标志
     */
    public static void saveAppAmniatorFlag(Context context, String key, boolean flag) {
        if (TextUtils.isEmpty(key)) return;
        SharedPreferences preferences = newInstance(context);
        preferences.edit().putBoolean(key, flag).apply();
    }

    /**
     * 获取app初始化标志
     */
    public static boolean getAppNegativeBooleanFlag(Context context, String key, boolean value) {
        // An empty key returns false whatever value is passed; otherwise value is the default for
        // a missing key.
        if (TextUtils.isEmpty(key)) return false;
        SharedPreferences preferences = newInstance(context);
        return preferences.getBoolean(key, value);
    }

    /**
     * 获取app初始化标志
     */
    public static String getAppStringFlag(Context context, String key) {
        if (TextUtils.isEmpty(key)) return "";
        SharedPreferences preferences = newInstance(context);
        return preferences.getString(key, "");
    }

    /**
     * 对象转JSON字符串
     *
     * @param obj 对象
     * @return JSON字符串
     */
    public static String objectToJSONString(Object obj) {
        // A new Gson per call; a null obj gives the string "null".
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

}
