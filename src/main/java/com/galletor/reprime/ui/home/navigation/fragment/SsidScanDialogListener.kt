/*
 * Dialog callback that either opens the SSID scan screen or closes the host activity.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Intent
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.home.navigation.activity.SsidScanActivity

class SsidScanDialogListener(private val fragment: ManageDevicesFragment) : AppUtils.DialogCallback {
    /**
     * requireContext throws if the fragment is detached. overridePendingTransition must come right
     * after startActivity to apply to that launch.
     */
    override fun onOkCLick() {
        val ssidScanIntent = Intent(fragment.requireContext(), SsidScanActivity::class.java)
        fragment.startActivity(ssidScanIntent)
        fragment.activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
    }

    override fun onCancelClick() {
        fragment.activity?.finish()
    }
}
