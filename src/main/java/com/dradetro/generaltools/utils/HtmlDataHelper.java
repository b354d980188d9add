/*
 * Keeps a process-wide map from string keys to weakly held objects, reached through a lazily
 * created shared instance.
 */
package com.dradetro.generaltools.utils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class HtmlDataHelper {

    private static HtmlDataHelper helper;
    Map<String,WeakReference<Object>> data = new HashMap<>();

    public static HtmlDataHelper getInstance() {
        if (helper == null) {
            helper = new HtmlDataHelper();
        }
        return helper;
    }

    public void saveData(String key,Object obj) {
        data.put(key,new WeakReference<Object>(obj));
    }

    public Object getData(String key) {
        WeakReference<Object> reference = data.get(key);
        // Returns null for an unknown key and also when the garbage collector has already cleared
        // the stored object.
        return reference == null ? null : reference.get();
    }
}
