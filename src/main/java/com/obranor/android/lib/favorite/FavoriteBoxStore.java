/*
 * Holds one process-wide ObjectBox store named "favorites", built from the MyObjectBox model;
 * getBoxStore returns null until init has run, so init must come first.
 */
package com.obranor.android.lib.favorite;

import android.app.Application;

import com.obranor.android.lib.favorite.modal.MyObjectBox;

import io.objectbox.BoxStore;

public class FavoriteBoxStore {

    private static BoxStore boxStore;

    public static void init(Application app){
        FavoriteBoxStore.boxStore = MyObjectBox.builder()
                .androidContext(app).name("favorites")
                .build();
    }

    public static BoxStore getBoxStore(){
        return boxStore;
    }


}
