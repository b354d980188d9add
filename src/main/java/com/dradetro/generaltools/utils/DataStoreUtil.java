/*
 * Wraps one process-wide MMKV store behind a lazily created singleton: callers get it through
 * getInstance, write values dispatched by runtime type, and read them back through per-type
 * getters with fixed defaults. Both the instance and the MMKV handle are static and shared by
 * every caller, and every other method uses sMMKV directly, so getInstance must run first. Reads
 * must use the getter matching the type that was written.
 */
package com.dradetro.generaltools.utils;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Collections;
import java.util.Set;

public class DataStoreUtil {
    private static DataStoreUtil mSpUtils;
    /**
     * Default MMKV handle shared by all callers; stays null until getInstance assigns it.
     */
    private static MMKV sMMKV;

    public static DataStoreUtil getInstance(Context context) {
        if (mSpUtils == null) {
            synchronized (DataStoreUtil.class) {
                if (mSpUtils == null) {
                    mSpUtils = new DataStoreUtil();
                }
            }
        }
        // Checked on every call outside the lock; MMKV.defaultMMKV expects MMKV to have been
        // initialized with a context beforehand.
        if (sMMKV == null) {
            sMMKV = MMKV.defaultMMKV();
        }
        return mSpUtils;
    }

    /**
     * 写入键值对
     *
     * @param key
     * @param obj
     */
    public void writeValue(String key, Object obj) {
        // Each supported type goes to MMKV's matching encoder so it can be read back with the
        // same-typed getter; these types are disjoint, so branch order does not change the result.
        if (obj instanceof String) {
            sMMKV.encode(key, (String) obj);
        } else if (obj instanceof Integer) {
            sMMKV.encode(key, (Integer) obj);
        } else if (obj instanceof Boolean) {
            sMMKV.encode(key, (Boolean) obj);
        } else if (obj instanceof Float) {
            sMMKV.encode(key, (Float) obj);
        } else if (obj instanceof Long) {
            sMMKV.encode(key, (Long) obj);
        } else if (obj instanceof Double) {
            sMMKV.encode(key, (Double) obj);
        } else if (obj instanceof byte[]) {
            sMMKV.encode(key, (byte[]) obj);
        } else {
            // Any other type, for example a Set<String> or a Character, is stored as its toString
            // text and can only be read back with readValueBackStr; a null obj throws
            // NullPointerException here.
            sMMKV.encode(key, obj.toString());
        }
    }

    /**
     * 读取Integer类型值
     *
     * @param key
     * @return
     */
    public Integer readValueBackInteger(String key) {
        // An absent key yields 0, indistinguishable from a stored 0; the other numeric readers
        // behave the same way.
        return sMMKV.decodeInt(key, 0);
    }

    /**
     * 读取double类型值
     *
     * @param key
     * @return
     */
    public Double readValueBackDouble(String key) {
        return sMMKV.decodeDouble(key, 0);
    }

    /**
     * 读取long类型值
     *
     * @param key
     * @return
     */
    public Long readValueBackLong(String key) {
        return sMMKV.decodeLong(key, 0);
    }

    /**
     * 读取boolean类型值
     *
     * @param key
     * @return
     */
    public Boolean readValueBackBoolean(String key) {
        // An absent key yields false, indistinguishable from a stored false.
        return sMMKV.decodeBool(key, false);
    }

    /**
     * 读取float类型值
     *
     * @param key
     * @return
     */
    public Float readValueBackFloat(String key) {
        return sMMKV.decodeFloat(key, 0);
    }

    /**
     * 读取byte数组类型值
     *
     * @param key
     * @return
     */
    public byte[] readValueBackBytes(String key) {
        // No default is passed, so an absent key yields null rather than an empty array.
        return sMMKV.decodeBytes(key);
    }

    /**
     * 读取String类型值
     *
     * @param key
     * @return
     */
    public String readValueBackStr(String key) {
        // An absent key yields an empty string, never null.
        return sMMKV.decodeString(key, "");
    }

    /**
     * 读取stringset类型值
     *
     * @param key
     * @return
     */
    public Set<String> readValueBackStringSet(String key) {
        return sMMKV.decodeStringSet(key, Collections.emptySet());
    }

    /**
     * 读取Parcelable类型值
     * @param key
     * @return
     */
    public Parcelable decodeParcelable(String key){
        return sMMKV.decodeParcelable(key,null);
    }
    /**
     * 移除存储单个键值
     *
     * @param key
     */
    public void removeValueForKey(String key) {
        sMMKV.removeValueForKey(key);
    }

    /**
     * 移除存储多个键值
     *
     * @param key
     */
    public void removeValuesForKeys(String[] key) {
        sMMKV.removeValuesForKeys(key);
    }
    /**
     * 清除所有数据
     */
    public void clearAll() {
        // Removes every key in the default MMKV store, including entries written by other code
        // that uses defaultMMKV.
        sMMKV.clearAll();
    }
}
