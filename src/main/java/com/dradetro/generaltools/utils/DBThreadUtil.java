/*
 * Runs submitted tasks one at a time on a single background thread, in submission order; a null
 * task is ignored.
 */
package com.dradetro.generaltools.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DBThreadUtil {


    private static final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static void run(Runnable runnable){
        if (runnable == null){
            return;
        }
        // submit keeps any exception in the returned Future, which is dropped here, so a failing
        // task is not reported and the next task still runs.
        executorService.submit(runnable);
    }
}
