package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.rena.galletor.reprime.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

internal suspend fun NavigationHomeFragment.showHighlightedPoiMarker(
    drawable: Drawable,
    position: m_2,
    title: String,
    highlight: Boolean
) {
    // Red background, unlike the gray one used for ordinary POI markers.
    val icon = createMarkerIcon(
        requireContext(),
        R.drawable.ic_poi_red_bg,
        drawable
    )
    val markerOptions = q()
        .position(position)
        .title(title)
        .icon(icon)
        .draggable(highlight)
    // Throws if no navigation session is active.
    getNavigationSession()!!.addMarker(markerOptions)
}
