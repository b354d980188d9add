/*
 * Sends work to the main thread through one shared Handler on the main Looper, which callers on
 * any thread reach through get().
 */
package com.obranor.hw.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Hands quote results to the main thread.
 */
public class UIUtils {
    private static final UIUtils INSTANCE = new UIUtils();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UIUtils get() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        // post only queues the runnable, so it runs after execute returns, even when execute is
        // called on the main thread.
        handler.post(runnable);
    }
}
