/*
 * Composes the drawable over a gray background icon, adds a marker at latLng to the fragment's
 * navigation session and keeps the result in the fragment's markers.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.rena.galletor.reprime.R

/** Adds a POI marker with a gray pin to the map. */
internal class RePoiMarkerCoroutine(
	private val fragment: RouteFragment,
	private val drawable: Drawable,
	private val latLng: LatLng,
	private val title: String,
	private val visible: Boolean,
) {

	suspend fun invokeSuspend() {
		val markerIcon = fragment.getMarkerIcon(
				this@RePoiMarkerCoroutine.fragment.requireContext(),
			R.drawable.ic_poi_gray_bg,
			drawable
		)
		// Throws NullPointerException if navigationSession is still null.
		val addMarker =
			fragment.navigationSession!!.addMarker(
				MarkerOptions().position(latLng).title(title).icon(markerIcon)
					.visible(visible)
			)
		// A null marker is not recorded.
		if (addMarker != null) {
			fragment.markers.add(addMarker)
		}
	}
}
