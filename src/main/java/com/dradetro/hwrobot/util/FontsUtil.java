/*
 * Caches typefaces by name, so each asset font file is read at most once per process.
 */
package com.dradetro.hwrobot.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The typefaces of FontsTextView, read once each from assets/fonts/&lt;name&gt;.ttf.
 */
public class FontsUtil {

    private static final Map<String, Typeface> CACHE = new HashMap<>();

    /**
     * Synchronized so two threads cannot both miss the cache and load the same font twice; a name
     * such as "bold" reads fonts/bold.ttf.
     */
    public static synchronized Typeface getTypeface(AssetManager mgr, String name) {
        Typeface typeface = CACHE.get(name);
        if (typeface == null) {
            typeface = Typeface.createFromAsset(mgr, "fonts/" + name + ".ttf");
            CACHE.put(name, typeface);
        }
        return typeface;
    }
}
