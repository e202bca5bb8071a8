/*
 * Works as an uncaught-exception handler. It runs the upload task's crash handling first, then
 * hands the exception to the previous default handler if one exists, and then exits with status 0.
 * An IOException from handleCrash is logged, and the handler still delegates and exits.
 */
package velretro

import android.util.Log
import java.io.IOException
import kotlin.system.exitProcess

class CrashExitHandler(
    private val crashHandler: UploadTask,
    private val defaultExceptionHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, ex: Throwable) {
        try {
            Log.d(TAG, "Exception was caught")
            crashHandler.handleCrash()
            defaultExceptionHandler?.uncaughtException(thread, ex)
            exitProcess(0)
        } catch (e: IOException) {
            Log.e(TAG, "Crash upload failed", e)
            defaultExceptionHandler?.uncaughtException(thread, ex)
            exitProcess(0)
        }
    }

    private companion object {
        /**
         * Trimmed to 23 characters, the log tag length limit on older Android versions.
         */
        private val TAG = CrashExitHandler::class.java.simpleName.take(23)
    }
}
