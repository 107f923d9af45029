// Stand-in for the OneSignal SDK (not served by any registry): keeps what the app sets, sends nothing.
package com.onesignal;

import android.content.Context;

public class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    private static LOG_LEVEL logLevel = LOG_LEVEL.NONE;
    private static LOG_LEVEL visualLevel = LOG_LEVEL.NONE;
    private static Context appContext;
    private static String appId;

    public static void setLogLevel(LOG_LEVEL log, LOG_LEVEL visual) {
        logLevel = log;
        visualLevel = visual;
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }
}
