package com.galletor.reprime.base

import android.content.Context
import android.app.ProgressDialog
import android.graphics.Bitmap
import androidx.appcompat.app.AppCompatActivity
import app.nav.util.ImagePacketSender
import java.io.ByteArrayOutputStream

/** Base of the app's activities. */
open class REBaseActivity : AppCompatActivity() {

    private var loadingDialog: ProgressDialog? = null

    /** Shows the loading dialog; an earlier one is closed first. */
    open fun showLoading() {
        hideLoading()
        @Suppress("DEPRECATION")
        loadingDialog = ProgressDialog.show(this, null, null, true, false)
    }

    /** Closes the loading dialog, if one is showing. */
    open fun hideLoading() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    companion object {
        /** Set by REApplication when the whole app goes to the background. */
        @JvmField
        var appWentToBackground = false

        /**
         * Sends the playing track's album art to the cluster as image frames. The bitmap is read
         * here before returning, so the caller may recycle it afterwards.
         */
        @JvmStatic
        fun sendAlbumArt(bitmap: Bitmap, context: Context) {
            val out = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
            ImagePacketSender.sendData(out.toByteArray())
        }
    }
}
