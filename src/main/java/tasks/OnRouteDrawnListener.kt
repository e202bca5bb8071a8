package tasks

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

/**
 * Gets the points of a trail and the bounds that hold them all (DrawRouteTask).
 */
interface OnRouteDrawnListener {
    fun onRouteLoaded(breadCrumbs: List<LatLng>?, bounds: LatLngBounds.Builder?)
}
