package app.dialogs

import android.app.ProgressDialog
import android.content.Context

/** The loading dialog the More web page shows while a page loads. */
object ImageLoader {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun createProgressDialog(context: Context?): ProgressDialog =
        ProgressDialog.show(context, null, null, true, true)
}
