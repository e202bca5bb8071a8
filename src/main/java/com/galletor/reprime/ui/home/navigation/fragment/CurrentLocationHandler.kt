/*
 * Moves the navigation home fragment's map to a reported location, then clears the live data so
 * the same fix is not applied again.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.location.Location

internal class CurrentLocationHandler(
    private val fragment: NavigationHomeFragment
) : (Location?) -> Unit {

    override fun invoke(location: Location?) {
        onLocationUpdate(location)
    }

    private fun onLocationUpdate(location: Location?) {
        // Null means either no fix yet or the cleared value written below, so both are ignored and
        // nothing is moved.
        if (location == null) return
        println("weather update current location available")
        // Latitude and longitude go to the fragment before the value is cleared.
        fragment.updateMapPosition(location.latitude, location.longitude)
        // Consume the location so it is handled only once
        fragment.mapViewModel.currentLocationLiveData?.value = null
    }
}
