/*
 * Reads the app's versionName on the calling thread, then hands the fetch to one background thread
 * shared by all calls. Overlapping refreshes therefore run one after another, not at the same
 * time.
 */
package com.obranor.hw.service;

import android.content.Context;
import android.content.pm.PackageManager;

import com.obranor.hw.util.QuoteServerUtil;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Refreshes the local copy of the quote server list (QuoteServerUtil saves each list it fetches),
 * so a later connect still finds servers when the list can't be fetched.
 */
public class ServerService {
    private static final Executor EXECUTOR = Executors.newSingleThreadExecutor();

    public static void updateServers(Context context) {
        // The application context outlives the caller, since the task may run after the caller is
        // gone.
        final Context app = context.getApplicationContext();
        String version = "";
        try {
            // If the package lookup fails, the fetch still runs with the default version.
            version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // An effectively final copy so the lambda can capture it.
        final String v = version;
        EXECUTOR.execute(() -> QuoteServerUtil.getQuoteServers(app, v, ""));
    }
}
