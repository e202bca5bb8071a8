package app.welnovel

import com.google.android.gms.maps.model.LatLng

/**
 * A stop of the active route as the remove-waypoints list shows it; isSelected is its
 * checked-for-removal flag (the origin is never listed).
 */
data class RemovableWaypoint(
    val name: String?,
    var isSelected: Boolean,
    val id: String?,
    val title: String?,
    val latLng: LatLng?
)
