/*
 * Dialog callback that only logs each button press under the ManageDevicesFragment tag and does
 * nothing else.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.util.Log
import app.ui.AppUtils

class LoggingDialogListener : AppUtils.DialogCallback {
    override fun onOkCLick() {
        Log.d(ManageDevicesFragment.TAG, "onOkCLick")
    }

    override fun onCancelClick() {
        Log.d(ManageDevicesFragment.TAG, "onCancelClick")
    }
}
