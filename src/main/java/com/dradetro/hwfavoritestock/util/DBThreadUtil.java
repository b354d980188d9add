/*
 * Queues tasks on one shared background thread, so they run one at a time in the order submitted;
 * null tasks are ignored.
 */
package com.dradetro.hwfavoritestock.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBThreadUtil {
    private final static ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static void run(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executorService.submit(runnable);
    }
}
