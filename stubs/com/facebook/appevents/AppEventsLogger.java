// Stand-in for the Facebook app events (ad) service: each event goes to android.util.Log, tag AppEventsLogger.
package com.facebook.appevents;

import android.app.Application;
import android.content.Context;
import android.util.Log;

public final class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public static void activateApp(Application application) {
        Log.i(TAG, "activateApp");
    }

    public void logEvent(String eventName) {
        Log.i(TAG, eventName);
    }
}
