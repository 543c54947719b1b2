// A plain stand-in for the Crashlytics crash-report client: reports go to android.util.Log instead of a service.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

/**
 * Crash reporting, written to the log under the tag "Crashlytics".
 */
public final class Crashlytics {

    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    /**
     * Starts reporting for the application.
     */
    public static void start(Context context) {
        Log.i(TAG, "started for " + context.getPackageName());
    }

    /**
     * Reports a caught exception.
     */
    public static void logException(Throwable throwable) {
        Log.w(TAG, "caught exception", throwable);
    }
}
