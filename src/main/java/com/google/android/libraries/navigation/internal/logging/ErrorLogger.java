package com.google.android.libraries.navigation.internal.logging;

import android.util.Log;

/** Logs an error the SDK recovers from, with a printf-style message. */
public final class ErrorLogger {
    private static final String TAG = "NavSdkError";

    private ErrorLogger() {
    }

    public static void log(Throwable error, String format, Object... args) {
        Log.e(TAG, args.length == 0 ? format : String.format(format, args), error);
    }
}
