/*
 * Stores three string settings (the open time, the server list and the connected server) in one
 * private SharedPreferences file through static getter and setter pairs. Each call looks the
 * preferences up again, so no state is held in this class. Setters commit with apply(), and
 * getters return null for a key that was never written, so callers must handle null on first run.
 */
package com.obranor.hw.main.service;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 服务器配置服务
 */
public class ServerConfigService {
    //名字
    private static final String CONFIG_FILE_NAME = "server";
    //字段  开盘时间
    private static final String FIELD_OPENTIME = "open";
    //服务器列表
    private static final String FIELD_SERVERS = "servers";
    //连接服务器
    private static final String FIELD_CONNECTSERVER = "connect";
    /**
     * 获取配置文件
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        // Every accessor goes through this lookup, so all three keys live in the same "server"
        // file, and MODE_PRIVATE limits it to this app.
        return context.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
    }
    /**
     * 保存开盘时间
     *
     * @param context
     * @param openTime
     */
    public static void saveOpenTime(Context context, String openTime) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(FIELD_OPENTIME,
                openTime);
        // apply() updates the in-memory copy at once and writes to disk later, so a getOpenTime
        // call straight after this already sees the new value.
        editor.apply();
    }
    /**
     * 获取开盘时间
     *
     * @param context 上下文
     */
    public static String getOpenTime(Context context) {
        SharedPreferences sps = getSharedPreferences(context);
        // The null default is what callers see before saveOpenTime has ever run.
        return sps.getString(FIELD_OPENTIME, null);
    }
    /**
     * 获取保存到本地的服务器列表
     *
     * @param context 上下文
     */
    public static String getServers(Context context) {
        SharedPreferences sps = getSharedPreferences(context);
        // The list is kept as one opaque string; whatever format setServers was given comes back
        // unchanged, with no parsing here.
        return sps.getString(FIELD_SERVERS, null);
    }
    /**
     * 设置服务器列表
     *
     * @param context 上下文
     */
    public static void setServers(Context context, String servers) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(FIELD_SERVERS,
                servers);
        editor.apply();
    }
    /**
     * 设置连接服务器
     *
     * @param context 上下文
     * @param connectServer 连接服务器
     */
    public static void setConnectServer(Context context, String connectServer) {
        SharedPreferences.Editor editor = getSharedPreferences(context).edit();
        editor.putString(FIELD_CONNECTSERVER,
                connectServer);
        editor.apply();
    }
    /**
     * 获取连接上的服务器
     *
     * @param context 上下文
     */
    public static String getConnectServer(Context context) {
        SharedPreferences sps = getSharedPreferences(context);
        // Returns null until setConnectServer has stored a value.
        return sps.getString(FIELD_CONNECTSERVER, null);
    }
}
