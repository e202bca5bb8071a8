/*
 * Dialog callback for the navigation root fragment: cancel only logs, while OK forwards to
 * handleOkClick with a null argument.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.util.Log
import app.ui.AppUtils

class DialogClickListener(private val fragment: NavigationRootFragment) : AppUtils.DialogCallback {
    override fun onCancelClick() {
        Log.d(NavigationRootFragment.TAG, "onCancelClick")
    }

    override fun onOkCLick() {
        fragment.handleOkClick(null)
    }
}
