package com.galletor.reprime.ui.home.navigation.fragment

import android.util.Log
import app.ui.AppUtils

/**
 * OK passes the fragment to NavigationFragment.dismissArrival; cancel only logs.
 */
class DialogClickCallback(private val fragment: NavigationFragment) :
    AppUtils.DialogCallback {

    override fun onCancelClick() {
        Log.d(NavigationFragment.TAG, "onCancelClick")
    }

    override fun onOkCLick() {
        NavigationFragment.dismissArrival(fragment)
    }
}
