/*
 * Static wrappers over android.util.Log. The methods that take no tag log under "AppLog".
 * logException passes the exception both as the message text, via its toString, and as the
 * throwable, so the stack trace is printed too.
 */
package app.ui;

import android.util.Log;

/**
 * Logging facade over android.util.Log.
 */
public class AppLog {

    public static void logDebug(String tag, String message){
        Log.d(tag, message);
    }

    /**
     * Writes the exception with its stack trace.
     */
    public static void logException(Exception e){
        Log.e("AppLog", String.valueOf(e), e);
    }

    public static void logMessage(String message){
        Log.i("AppLog", message);
    }

    /**
     * The second argument is logged as it stands; no formatting is applied to it.
     */
    public static void logError(String tag, String format) {
        Log.e(tag, format);
    }

    public static void logError(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }

    public static void logWarning(String tag, String message){
        Log.w(tag, message);
    }

    public static void logInfo(String tag, String message){
        Log.i(tag, message);
    }
}
