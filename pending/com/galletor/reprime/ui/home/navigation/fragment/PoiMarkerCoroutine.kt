package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.rena.galletor.reprime.R
import app.geo.m_2
import app.geo.q

internal suspend fun NavigationHomeFragment.showPoiMarker(
    drawable: Drawable,
    position: m_2,
    title: String,
    highlight: Boolean
) {
    // Gray background for ordinary POIs; the highlighted variant uses red.
    val icon = createMarkerIcon(
        requireContext(),
        R.drawable.ic_poi_gray_bg,
        drawable
    )
    val markerOptions = q().n1(position).p1(title).j1(icon)
        .j(highlight)
    // Throws if no navigation session is active.
    getNavigationSession()!!.a(markerOptions)
}
