/*
 * Handles the two buttons of a result dialog raised from ManageDevicesFragment.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.ui.AppUtils
import cluster.ClusterMessageHandler
import com.galletor.reprime.application.REApplication
import preferences.PreferenceHelper

class ResultDialogListener(
    private val msgFrame: String,
    private val numberOfSignalsSent: Int,
    private val fragment: ManageDevicesFragment,
    private val context: Context?
) : AppUtils.DialogCallback {
    /**
     * OK hands the message frame and signal count back to the caller of the host activity as a
     * RESULT_OK intent, then finishes that activity. If the fragment is detached, activity is null
     * and neither call runs.
     */
    override fun onOkCLick() {
        val returnIntent = Intent()
        returnIntent.putExtra("msgFrame", msgFrame)
        returnIntent.putExtra("numberOfSignalsSent", numberOfSignalsSent)
        returnIntent.putExtra("false", false)
        fragment.activity?.setResult(Activity.RESULT_OK, returnIntent)
        fragment.activity?.finish()
    }

    /**
     * Cancel does nothing without a context. Otherwise it syncs with the cluster using the app
     * preferences, then clears the application's pending-sync and debug flags.
     */
    override fun onCancelClick() {
        context?.let {
            ClusterMessageHandler.syncWithCluster(context, PreferenceHelper.getInstance(context))
            REApplication.getInstance().syncPending = false
            REApplication.getInstance().debugMode = false
        }
    }
}
