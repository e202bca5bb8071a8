/*
 * Forwards session lifecycle callbacks to FragmentStateAdapterBase for the navigation home
 * fragment; on resume it also rebinds the bottom tabs and then refreshes destinations.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.FragmentActivity
import app.nav.util.FragmentStateAdapterBase

/**
 * activity must be non-null, since the !! in the superclass call throws otherwise.
 */
class HomeStateCallbacks internal constructor(
    private val fragment: NavigationHomeFragment,
    activity: FragmentActivity?
) : FragmentStateAdapterBase(activity!!) {

    override fun onSessionStarted() {
        super.onSessionStarted()
    }

    override fun onSessionPaused() {
        super.onSessionPaused()
    }

    override fun onSessionResumed() {
        // The base resume handling runs first, before the fragment updates its tabs and
        // destinations.
        super.onSessionResumed()
        fragment.bindBottomTabs()
        fragment.refreshDestinations()
    }
}
