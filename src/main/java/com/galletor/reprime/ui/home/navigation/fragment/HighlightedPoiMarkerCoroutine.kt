/*
 * Builds POI map markers with a red background icon in the navigation session. The extension
 * function makes the icon from the fragment's context, sets the marker's draggable flag from
 * highlight and returns the marker to the caller. The class keeps its arguments until
 * invokeSuspend runs, then adds a marker whose visibility is set from visible and records it in
 * the fragment's markers list.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.drawable.Drawable
import com.rena.galletor.reprime.R
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

internal suspend fun NavigationHomeFragment.showHighlightedPoiMarker(
    drawable: Drawable,
    position: LatLng,
    title: String,
    highlight: Boolean
): Marker? {
    // requireContext throws if the fragment is not attached, so this must run while it is.
    val icon = createMarkerIcon(
        requireContext(),
        R.drawable.ic_poi_red_bg,
        drawable
    )
    val markerOptions = MarkerOptions()
        .position(position)
        .title(title)
        .icon(icon)
        .draggable(highlight)
    // navigationSession must be set here or the !! throws, and a null result from addMarker is
    // returned as is.
    return navigationSession!!.addMarker(markerOptions)
}

/** Adds a highlighted POI marker with a red pin to the map. */
internal class HighlightedPoiMarkerCoroutine(
	private val  fragment: RouteFragment,
	private  val latLng: LatLng,
	private val title: String,
	private val visible: Boolean,
	private val drawable: Drawable?,
) {

	suspend fun invokeSuspend() {
		val it = fragment.context
		// Without a context the marker is still added, only with a null icon.
		val markerIcon = if (it != null) {
			fragment.getMarkerIcon(
				it,
				R.drawable.ic_poi_red_bg, drawable!!
			)
		} else {
			null
		}
		// navigationSession must be set before invokeSuspend runs, or the !! throws.
		val addMarker =
			fragment.navigationSession!!.addMarker(
				MarkerOptions().position(latLng).title(title).icon(markerIcon).visible(visible)
			)
		// Only markers that were added are recorded, so the markers list never receives a null.
		if (addMarker != null) {
			fragment.markers.add(addMarker)
		}
	}
}
