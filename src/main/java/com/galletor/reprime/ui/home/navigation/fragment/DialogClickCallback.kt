/*
 * Bridges the dialog's two button callbacks to a NavigationFragment, keeping only a reference to
 * that fragment.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.util.Log
import app.ui.AppUtils

/**
 * OK calls the fragment's dismissArrival; cancel only logs.
 */
class DialogClickCallback(private val fragment: NavigationFragment) :
    AppUtils.DialogCallback {

    override fun onCancelClick() {
        Log.d("DialogClickCallback", "onCancelClick")
    }

    override fun onOkCLick() {
        fragment.dismissArrival()
    }
}
