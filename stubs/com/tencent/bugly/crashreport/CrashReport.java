// Stand-in for Tencent Bugly (com.tencent.bugly.crashreport): the served AAR needs an Android-only
// native library and uploads to Bugly's servers. This keeps the settings and uploads nothing.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;

    public static class UserStrategy {
        private boolean uploadProcess;

        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
            this.uploadProcess = uploadProcess;
        }
    }

    public static void initCrashReport(Context context, String appId, boolean debug, UserStrategy strategy) {
        // Only keeps the id and logs; real Bugly installs crash handlers and uploads reports.
        CrashReport.appId = appId;
        Log.d("CrashReport", "crash reports for " + appId + " stay on this machine");
    }
}
