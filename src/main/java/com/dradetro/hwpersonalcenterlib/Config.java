/*
 * Builds the skin pack's full path from the app's private files directory, a "skin" folder and
 * SKIN_PACK, so the copy and the load agree on one place.
 */
package com.dradetro.hwpersonalcenterlib;

import android.content.Context;

import java.io.File;

/**
 * Where the dark skin pack lives: the start copies it from assets/skin into the files directory
 * (AssetsCopyHelper.copyAssetsFile2Phone(context, "skin", SKIN_PACK)), and the skin screens load it
 * from there.
 */
public class Config {
    public static final String SKIN_PACK = "skin-pack-making-debug.apk";

    public static String getPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + "skin" + File.separator + SKIN_PACK;
    }
}
