/*
 * Builds test breadcrumbs from an index and drops the database singleton between tests. Each step
 * in the index moves a point 0.001° north, 1 m higher and 5 000 ms later, with speed, accuracy and
 * bearing kept the same. Giving a lean angle adds vehicle data.
 */
package app.persistence.dao

import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import measurement.Acceleration
import measurement.Accuracy
import measurement.Distance
import measurement.Location2
import measurement.Speed
import trip.Breadcrumb
import trip.VehicleData
import units.AccelerationUnit
import units.LengthUnit
import units.SpeedUnit

/** Breadcrumbs 5 s apart going north, and a way to drop the process-wide database between tests. */
object TrailTestData {
    /**
     * For example, i = 2 gives latitude 48.102, altitude 502 m, a timestamp 10 000 ms after i = 0,
     * and with a lean angle an acceleration of 4.0 m/s².
     */
    fun breadcrumb(i: Int, leanAngle: Float? = null, navigationPoint: Boolean = false) = Breadcrumb(
        Location2(
            latitude = 48.1 + i * 0.001, longitude = 11.5,
            altitude = Distance(500 + i, LengthUnit.METERS), speed = Speed(10.0, SpeedUnit.METERS_PER_SECOND),
            accuracy = Accuracy(4.0, LengthUnit.METERS), bearing = 90f, timestamp = 1_700_000_000_000L + i * 5_000L
        ),
        leanAngle?.let { VehicleData(it, Acceleration(2.0 + i, AccelerationUnit.METERS_PER_SECOND_SQUARED)) },
        navigationPoint
    )

    fun resetDatabase() {
        // Sets the private static instance field to null by reflection. The old database object is
        // not closed here.
        TheseusDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
