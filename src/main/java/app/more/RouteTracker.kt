/*
 * Accumulates a route as LatLng points between start and summarize, then reports elapsed
 * wall-clock time, path length and average speed in a Summary. start clears earlier state and
 * stamps the start time, so it must precede summarize; otherwise elapsed time is measured from
 * zero.
 */
package app.more

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import units.LengthUnit
import units.SpeedUnit
import measurement.Distance
import measurement.Duration
import measurement.Speed
import java.util.concurrent.TimeUnit

class RouteTracker {

    data class Summary(
        val totalDuration: Duration,
        val totalDistance: Distance,
        val avgSpeed: Speed,
        val traveledRoute: List<LatLng>
    )


    private var startTimeMillis: Long = 0L
    private val traveledRoute = mutableListOf<LatLng>()
    private val speedSamples = mutableListOf<Speed>()
    private fun averageSpeed(): Speed {
        val avgKph = speedSamples.map { it.inKilometersPerHour() }.average()
        return Speed(avgKph, SpeedUnit.KILOMETERS_PER_HOUR)
    }

    private fun totalDistance(): Distance{
        var totalDistance = 0F
        // Sums straight-line legs between consecutive points, and getOrNull skips any index with
        // no point or no successor. A 3-point route adds legs 0→1 and 1→2 while i = 2 and 3 are
        // skipped; fewer than two points give 0 m.
        for(i in 0..traveledRoute.size){
            val point = traveledRoute.getOrNull(i) ?: continue
            val next = traveledRoute.getOrNull(i + 1) ?: continue
            totalDistance += point.distanceBetween(next)
        }
        return Distance(totalDistance, LengthUnit.METERS)
    }
    fun start() {
        reset()
        startTimeMillis = System.currentTimeMillis()
    }
    /**
     * Points are appended in call order, so batches must arrive in travel order for the distance
     * to follow the path.
     */
    fun addPoints(traveledRoute: List<LatLng>) {
        this.traveledRoute.addAll(traveledRoute)
    }
    /**
     * The route is copied with toList, so later addPoints calls do not alter a Summary already
     * returned.
     */
    fun summarize(): Summary =
        Summary(
            totalDuration = elapsedTime(),
            totalDistance = totalDistance(),
            avgSpeed = averageSpeed(),
            traveledRoute = traveledRoute.toList()
        )
    private fun elapsedTime(): Duration {
        val elapsedMillis = System.currentTimeMillis() - startTimeMillis
        return Duration(elapsedMillis, TimeUnit.MILLISECONDS)
    }
    /**
     * Distance in metres as computed by Location.distanceTo.
     */
    private fun LatLng.distanceBetween(to: LatLng): Float =
        toLocation().distanceTo(to.toLocation())
    private fun reset() {
        startTimeMillis = 0L
        traveledRoute.clear()
        speedSamples.clear()
    }

    /**
     * Wraps the point in a Location so the platform distance calculation can be used; only
     * latitude and longitude are copied.
     */
    private fun LatLng.toLocation(): Location = Location("").apply {
        latitude = this@toLocation.latitude
        longitude = this@toLocation.longitude
    }
}
