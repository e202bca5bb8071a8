/*
 * Reads the user's cluster info from Firestore and runs a modal dialog that asks which side of a
 * settings sync should win. fetchClusterInfo always answers through its listener, with null on
 * every path that yields no data. showSyncDialog keeps a single dialog in the dialog field; each
 * of its two buttons dismisses it and then either pushes the app's settings to the cluster or
 * pulls the cluster's state into the app. onCleared dismisses the dialog when the ViewModel goes
 * away.
 */
package app.viewmodel

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModel
import app.remote.ProtocolFields
import cluster.ClusterMessageHandler
import clusterdetails.ClusterDetailsListener
import com.google.firebase.firestore.DocumentSnapshot
import com.google.gson.Gson
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import cluster.ClusterDetailResponse
import preferences.PreferenceHelper
import java.sql.DriverManager
import rx.RxStateListener

class SyncDialogViewModel : ViewModel() {
    /**
     * Holds at most one dialog at a time; each showSyncDialog call replaces it.
     */
    private var dialog: Dialog? = null

    /**
     * The document is named "ClusterInfo" inside a collection named after the user id. If the user
     * data is missing, the document is absent or the read fails, the listener receives null.
     */
    fun fetchClusterInfo(listener: ClusterDetailsListener) {
        if (REApplication.getInstance().userData != null && REApplication.getInstance().userData.data != null) {
            REApplication.firestore.collection(REApplication.getInstance().userData.data.user.userId)
                .document("ClusterInfo").get()
                .addOnSuccessListener { snapshot: DocumentSnapshot ->
                    if (snapshot != null && snapshot.exists()) {
                        // The snapshot map is serialized to JSON and parsed back, so fields map
                        // onto ClusterDetailResponse by name.
                        val gson = Gson()
                        val json = gson.toJson(snapshot.data)
                        val clusterResponse = gson.fromJson(json, ClusterDetailResponse::class.java)
                        listener.onDetailsLoaded(clusterResponse)
                    } else listener.onDetailsLoaded(null)
                }
                .addOnFailureListener { listener.onDetailsLoaded(null) }
        } else listener.onDetailsLoaded(null)
    }

    override fun onCleared() {
        // A dialog whose activity is already gone has no window left to remove.
        if (dialog?.window?.decorView?.isAttachedToWindow == true) dialog?.dismiss()
        dialog = null
        super.onCleared()
    }

    fun showSyncDialog(context: Context, clusterVersion: String?, clusterFrameBlock: Int, navigationSettingPrefManager: PreferenceHelper, listener: RxStateListener) {
        // A dialog still showing is dismissed first; a dialog that is no longer showing is simply
        // replaced.
        if (dialog != null && dialog!!.isShowing) {
            dialog?.dismiss()
            dialog = null
        }
        dialog = Dialog(context, R.style.blurTheme).apply {
            // requestWindowFeature must come before setContentView, or Android rejects it once
            // content has been added.
            requestWindowFeature(Window.FEATURE_NO_TITLE)
        }

        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog!!.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // Not cancelable, so back or an outside tap cannot close it and one of the two buttons
        // must be pressed.
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.layout_alert_dialog)
        dialog!!.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_BLUR_BEHIND, WindowManager.LayoutParams.FLAG_BLUR_BEHIND)

        val message = dialog!!.findViewById<TextView>(R.id.message)
        // The title id comes from the app's R class, like the others.
        val title = dialog!!.findViewById<TextView>(R.id.title)
        val confirmButton = dialog!!.findViewById<Button>(R.id.yes)
        confirmButton?.text = context.getString(R.string.sync_setting)
        confirmButton?.textSize = 12f
        val cancelButton = dialog!!.findViewById<Button>(R.id.no)
        cancelButton?.text = context.getString(R.string.app_sync_setting)
        cancelButton?.textSize = 12f
        message?.text = context.getString(R.string.cluster_setting)
        title?.text = context.getString(R.string.sync_setting_title)

        // Here this is the ViewModel, since the line is outside the apply block; the handlers
        // dismiss the dialog through it.
        confirmButton?.setOnClickListener { onSyncConfirmClicked(this, clusterVersion, clusterFrameBlock, context, navigationSettingPrefManager, listener, it) }
        cancelButton?.setOnClickListener { onSyncAppClicked(this, context, navigationSettingPrefManager, it) }

        dialog!!.show()
    }

    /**
     * Dismisses the dialog and clears the offline flag before acting. The view parameter is not
     * used.
     */
    private fun onSyncConfirmClicked(viewModel: SyncDialogViewModel, clusterVersion: String?, clusterFrameBlock: Int, context: Context, navigationSettingPrefManager: PreferenceHelper, listener: RxStateListener, view: View) {
        viewModel.dialog?.dismiss()
        DriverManager.println("Sync to Tripper dash")
        REApplication.getInstance().setOfflineFlag(false)

        // When blocked, the listener handles the state only if a version is known. Otherwise
        // frames are processed when a version is known, and then preferences are applied.
        if (REApplication.getInstance().isBlocked) {
            if (clusterVersion != null) listener.showLanguageUpdatePopup(clusterVersion, clusterFrameBlock, context)
        }
        else {
            clusterVersion?.let { ClusterMessageHandler.processFrames(it, clusterFrameBlock, context, navigationSettingPrefManager) }
            // Preferences are sent only after frames have been processed, and the listener is told
            // about completion last.
            ProtocolFields.sendPreferences(context, navigationSettingPrefManager)
            listener.onSyncClusterCompleted()
        }

        DriverManager.println("Testing = sent all updated settings to cluster as ACK")
    }

    /**
     * Clears the offline, sync-in-progress and debug flags before asking ClusterMessageHandler to
     * sync with the cluster; this path never calls the listener.
     */
    private fun onSyncAppClicked(viewModel: SyncDialogViewModel, context: Context, navigationSettingPrefManager: PreferenceHelper, view: View) {
        viewModel.dialog?.dismiss()
        DriverManager.println("Sync to App")
        REApplication.getInstance().setOfflineFlag(false)
        REApplication.getInstance().syncInProgress = false
        REApplication.getInstance().debugMode = false
        ClusterMessageHandler.syncWithCluster(context, navigationSettingPrefManager)
    }
}
