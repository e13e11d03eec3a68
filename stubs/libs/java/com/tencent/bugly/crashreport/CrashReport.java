// Stand-in for Bugly's com.tencent.bugly.crashreport.CrashReport (a remote crash-report service,
// not rebuilt: the served SDK reaches its servers on start). Crashes stay with the app's own
// handler; this only keeps what it is given.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    private static String appId;

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
    }
}
