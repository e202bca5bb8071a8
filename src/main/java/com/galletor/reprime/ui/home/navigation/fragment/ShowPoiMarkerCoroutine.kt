/*
 * Adds one point-of-interest marker to the fragment's navigation session, using an icon built by
 * createMarkerIcon from a gray POI background resource and the given drawable.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.rena.galletor.reprime.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

internal class ShowPoiMarkerCoroutine(
    private val fragment: NavigationHomeFragment,
    private val drawable: Drawable,
    private val latLng: LatLng,
    private val title: String?,
    private val selected: Boolean,
) {
    suspend fun show() {
        val markerIcon = fragment.createMarkerIcon(
            fragment.requireContext(),
            R.drawable.ic_poi_gray_bg,
            drawable
        )
        // The !! throws if navigationSession is null, so show must run only after the session
        // exists; selected makes the marker draggable.
        fragment.navigationSession!!.addMarker(
            MarkerOptions()
                .position(latLng)
                .title(title)
                .icon(markerIcon)
                .draggable(selected)
        )
    }
}
