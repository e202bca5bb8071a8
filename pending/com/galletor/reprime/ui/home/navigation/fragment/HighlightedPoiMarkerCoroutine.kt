package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.rena.galletor.reprime.R
import app.geo.m_2
import app.geo.q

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
        .n1(position)
        .p1(title)
        .j1(icon)
        .j(highlight)
    // Throws if no navigation session is active.
    getNavigationSession()!!.a(markerOptions)
}
