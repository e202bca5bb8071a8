package logging

import app.ui.AppLog

/**
 * Tagged debug logging and error logging, written through AppLog.
 */
object AppLogger {

    class Tagged(private val tag: String) {
        fun log(message: String?) {
            AppLog.logDebug(tag, message.toString())
        }
    }

    @JvmStatic
    fun tag(tag: String): Tagged = Tagged(tag)

    @JvmStatic
    fun logError(e: Throwable) {
        AppLog.logError("AppLogger", e.toString(), e)
    }
}
