/*
 * Measures the distance between two LatLng points with the platform's Location.distanceBetween.
 */
package places.parse

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import measurement.Distance
import units.LengthUnit

/** The great-circle distance to [other]. */
fun LatLng.distanceTo(other: LatLng): Distance {
    // distanceBetween writes the meters into the first slot.
    val results = FloatArray(1)
    Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
    return Distance(results[0], LengthUnit.METERS)
}
