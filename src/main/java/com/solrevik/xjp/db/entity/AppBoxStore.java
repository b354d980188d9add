/*
 * Holds one process-wide ObjectBox store named "history", built from the Application context when
 * init runs.
 */
package com.solrevik.xjp.db.entity;

import android.app.Application;

import io.objectbox.BoxStore;

/**
 * The app's own ObjectBox store (browse history, HistoryBean). init must run before getBoxStore,
 * which returns null until then.
 */
public class AppBoxStore {
    private static BoxStore boxStore;

    public static void init(Application application) {
        boxStore = MyObjectBox.builder().androidContext(application).name("history").build();
    }

    public static BoxStore getBoxStore() {
        return boxStore;
    }
}
