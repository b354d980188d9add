/*
 * Wraps a string-keyed map of any objects that is created only on the first put; before that, get
 * and getAndRemove return null.
 */
package com.solrevik.xjp.ui.remote.util;

import java.util.HashMap;

public class ObjectMap {
    private HashMap<String, Object> mMap;

    public Object put(String key, Object obj) {
        if (null == mMap) {
            mMap = new HashMap<>();
        }
        return mMap.put(key, obj);
    }

    public Object get(String key) {
        if (null != mMap) {
            return mMap.get(key);
        }
        return null;
    }

    private Object remove(String key) {
        if (null != mMap) {
            return mMap.remove(key);
        }
        return null;
    }

    /**
     * Returns the stored value and drops the key: put("a", x) then getAndRemove("a") gives x, and
     * a later get("a") gives null.
     */
    public Object getAndRemove(String key) {
        return remove(key);
    }
}
