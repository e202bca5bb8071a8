package measurement

import android.location.Location
import units.LengthUnit
import units.SpeedUnit

/**
 * A fix: altitude, speed, accuracy and bearing are null where the source had none. [timestamp] is
 * in UTC milliseconds.
 */
data class Location2(
    val latitude: Double,
    val longitude: Double,
    val altitude: Distance?,
    val speed: Speed?,
    val accuracy: Accuracy?,
    val bearing: Float?,
    val timestamp: Long
) {
    constructor(location: Location) : this(
        latitude = location.latitude,
        longitude = location.longitude,
        altitude = if (location.hasAltitude()) Distance(location.altitude, LengthUnit.METERS) else null,
        speed = if (location.hasSpeed()) Speed(location.speed.toDouble(), SpeedUnit.METERS_PER_SECOND) else null,
        accuracy = if (location.hasAccuracy()) Accuracy(location.accuracy.toDouble(), LengthUnit.METERS) else null,
        bearing = if (location.hasBearing()) location.bearing else null,
        timestamp = location.time
    )

    /** The great-circle distance to [other]. */
    fun distanceTo(other: Location2): Distance {
        val results = FloatArray(1)
        Location.distanceBetween(latitude, longitude, other.latitude, other.longitude, results)
        return Distance(results[0], LengthUnit.METERS)
    }
}
