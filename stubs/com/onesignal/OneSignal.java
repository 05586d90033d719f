// Stand-in for the OneSignal push service: sends nothing, logs the app id (android.util.Log, tag OneSignal).
package com.onesignal;

import android.content.Context;
import android.util.Log;

public final class OneSignal {
    public enum LOG_LEVEL { NONE, VERBOSE }

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLogLevel) {
    }

    public static void initWithContext(Context context) {
    }

    public static void setAppId(String appId) {
        Log.i("OneSignal", "appId " + appId);
    }
}
