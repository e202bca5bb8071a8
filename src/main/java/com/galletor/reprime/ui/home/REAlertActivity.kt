package com.galletor.reprime.ui.home

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Asks the user to confirm a message. Confirm runs the callback's onConfirm and finishes with
 * RESULT_OK; cancel runs onCancel and finishes with RESULT_CANCELED. An intent cannot carry the
 * callback, so the one handed to createIntent is kept until the dialog answers.
 */
class REAlertActivity : Activity() {

    interface AlertCallback {
        fun onConfirm()
        fun onCancel()
    }

    companion object {
        private var pendingCallback: AlertCallback? = null

        @JvmStatic
        fun createIntent(context: Context, message: String, callback: AlertCallback): Intent {
            pendingCallback = callback
            return Intent(context, REAlertActivity::class.java).putExtra("message", message)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val callback = pendingCallback
        AlertDialog.Builder(this)
            .setMessage(intent.getStringExtra("message"))
            .setPositiveButton(android.R.string.ok) { _, _ ->
                callback?.onConfirm()
                setResult(RESULT_OK)
                finish()
            }
            .setNegativeButton(android.R.string.cancel) { _, _ ->
                callback?.onCancel()
                setResult(RESULT_CANCELED)
                finish()
            }
            .setCancelable(false)
            .show()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            pendingCallback = null
        }
    }
}
