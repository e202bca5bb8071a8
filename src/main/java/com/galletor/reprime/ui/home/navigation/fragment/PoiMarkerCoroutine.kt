/*
 * Builds POI map markers with a gray background icon in the navigation session. The extension
 * function makes the icon from the fragment's context, sets draggable from highlight and returns
 * the marker. The class holds its arguments until invokeSuspend, then adds a marker with
 * visibility set from visible and appends it to the fragment's markers list.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.rena.galletor.reprime.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

internal suspend fun NavigationHomeFragment.showPoiMarker(
    drawable: Drawable,
    position: LatLng,
    title: String,
    highlight: Boolean
): Marker? {
    // requireContext throws if the fragment is detached, so this needs an attached fragment.
    val icon = createMarkerIcon(
        requireContext(),
        R.drawable.ic_poi_gray_bg,
        drawable
    )
    val markerOptions = MarkerOptions().position(position).title(title).icon(icon)
        .draggable(highlight)
    // The !! throws unless navigationSession is set, and a null marker from addMarker is passed
    // back unchanged.
    return navigationSession!!.addMarker(markerOptions)
}

/** Adds a POI marker with a gray pin to the map. */
internal class PoiMarkerCoroutine(
	private val fragment: RouteFragment,
	private val latLng: LatLng,
	private val title: String,
	private val visible: Boolean,
	private val drawable: Drawable?,

) {

	suspend fun invokeSuspend() {
		val context = fragment.context
		// A missing context does not stop the marker from being added; it just gets a null icon.
		val markerIcon = if (context != null) {
			fragment.getMarkerIcon(
				context,
				R.drawable.ic_poi_gray_bg, drawable!!
			)
		} else {
			null
		}
		// navigationSession must already be set, or the !! throws.
		val addMarker =
			fragment.navigationSession!!.addMarker(
				MarkerOptions().position(latLng).title(title).icon(markerIcon)
					.visible(visible)
			)
		// A null result is skipped, so markers holds only markers that were placed.
		if (addMarker != null) {
			fragment.markers.add(addMarker)
		}
	}
}
