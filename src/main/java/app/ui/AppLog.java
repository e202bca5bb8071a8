package app.ui;

/**
 * Logging facade. Every method is a no-op.
 */
public class AppLog {

    public static void logDebug(String tag, String message){
    }

    /**
     * Exceptions passed here are dropped, so callers get no trace.
     */
    public static void logException(Exception e){
    }

    public static void logMessage(String message){
    }

    public static void logError(String tag, String format) {
    }

    public static void logError(String tag, String message, Throwable t) {
    }

    public static void logInfo(String tag, String message){
    }
}
