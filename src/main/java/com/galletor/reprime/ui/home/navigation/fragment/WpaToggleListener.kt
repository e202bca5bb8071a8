/*
 * Dialog callback whose OK toggles the fragment's security type and logs the result.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.util.Log
import app.ui.AppUtils

class WpaToggleListener(private val fragment: ManageDevicesFragment) : AppUtils.DialogCallback {
    override fun onOkCLick() {
        // wpa3 becomes wpa2, and any other value, including wpa2, becomes wpa3.
        fragment.securityType = if (fragment.securityType == "wpa3") "wpa2" else "wpa3"
        Log.d(ManageDevicesFragment.TAG, "Updated to ${fragment.securityType}")
    }

    override fun onCancelClick() {
        Log.d(ManageDevicesFragment.TAG, "onCancelClick")
    }
}
