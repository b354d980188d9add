/*
 * Singleton facade that hands skin setup and skin loading to SkinManagerHl. The Activity arguments
 * are accepted but not passed on.
 */
package com.example.lib_skin;

import android.app.Activity;
import android.app.Application;

import com.dradetro.skinlib.SkinManagerHl;

public class SkinManager {

    private static SkinManager skinManager = new SkinManager();

    public static boolean openDebugLog;
    public static boolean openMonitor;

    public static void init(Application application) {
        SkinManagerHl.init(application);
    }

    public void loadSkin(String skinPath, Activity activity) {
        SkinManagerHl.getInstance().loadSkin(skinPath);
    }

    public void reset(Activity activity) {
        // Reset is expressed as loading a null skin path.
        SkinManagerHl.getInstance().loadSkin(null);
    }

    public static SkinManager getInstance() {
        return skinManager;
    }


}
