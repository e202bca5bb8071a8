package navlisteners

import com.google.android.libraries.places.api.model.Place

/**
 * Told by the navigation root which place a map tap resolved to (the tapped POI or the
 * reverse-geocoded spot); position is the stop slot being edited, or null.
 */
interface NavigationState {
    fun onPlaceReady(place: Place, position: Int?)
    fun onPlaceSelected(place: Place, position: Int?)
}
