/*
 * Maps trips both ways between the app's breadcrumb trail and the backend's GPS points. toTripBody
 * turns each breadcrumb's location into a GpsPoint through toGpsPoint, and toBreadcrumbTrip does
 * the reverse through toLocation. Only locations make the round trip: each rebuilt breadcrumb gets
 * null and false as its other two arguments.
 */
package converter

import app.trip.GpsPoint
import app.trip.Trip
import app.trip.TripBodyWithImage
import measurement.Accuracy
import measurement.Distance
import measurement.Location2
import measurement.Speed
import org.threeten.bp.Instant
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.ZoneOffset
import trip.Breadcrumb
import units.LengthUnit
import units.SpeedUnit
import trip.Trip as BreadcrumbTrip

/**
 * Converts between a recorded breadcrumb trail and the trips backend's records: a trail's
 * breadcrumbs become the body's track, and a stored trip's track becomes breadcrumbs again.
 */
object TripConverter {
    fun toTripBody(trip: BreadcrumbTrip): TripBodyWithImage {
        val body = TripBodyWithImage()
        body.setTrack(trip.breadcrumbs.map { toGpsPoint(it.location) })
        return body
    }

    /**
     * A null track gives an empty trail rather than failing.
     */
    fun toBreadcrumbTrip(trip: Trip): BreadcrumbTrip =
        BreadcrumbTrip(trip.track.orEmpty().map { Breadcrumb(toLocation(it), null, false) })

    /**
     * The epoch-millisecond timestamp is sent as a UTC offset time. A missing altitude, speed or
     * accuracy stays null rather than becoming zero.
     */
    private fun toGpsPoint(location: Location2): GpsPoint = GpsPoint()
        .setLatitude(location.latitude)
        .setLongitude(location.longitude)
        .setAltitude(location.altitude?.meters)
        .setBearing(location.bearing)
        .setSpeed(location.speed?.metersPerSecond?.toFloat())
        .setAccuracy(location.accuracy?.value?.toFloat())
        .setTime(OffsetDateTime.ofInstant(Instant.ofEpochMilli(location.timestamp), ZoneOffset.UTC))

    /**
     * A missing latitude or longitude falls back to 0, and a missing time falls back to 0L. A
     * point without coordinates therefore lands at 0,0 at the epoch start.
     */
    private fun toLocation(point: GpsPoint): Location2 = Location2(
        latitude = point.latitude ?: 0.0,
        longitude = point.longitude ?: 0.0,
        altitude = point.altitude?.let { Distance(it, LengthUnit.METERS) },
        speed = point.speed?.let { Speed(it.toDouble(), SpeedUnit.METERS_PER_SECOND) },
        accuracy = point.accuracy?.let { Accuracy(it.toDouble(), LengthUnit.METERS) },
        bearing = point.bearing,
        timestamp = point.time?.toInstant()?.toEpochMilli() ?: 0L
    )
}
