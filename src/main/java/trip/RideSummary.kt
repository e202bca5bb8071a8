package trip

import measurement.Acceleration
import measurement.Distance
import measurement.Duration
import measurement.Speed
import units.LengthUnit
import units.SpeedUnit
import java.util.concurrent.TimeUnit

/**
 * Totals of a ride. Lean angles, speeds and acceleration are null when no breadcrumb carried them.
 */
data class RideSummary(
    val totalDistance: Distance,
    val totalDuration: Duration,
    val totalMovingTime: Duration?,
    val minLeanAngle: Float?,
    val maxLeanAngle: Float?,
    val averageSpeed: Speed?,
    val maxSpeed: Speed?,
    val maxAcceleration: Acceleration?
) {
    companion object {
        /**
         * Distance is summed point to point, duration runs from the first to the last breadcrumb,
         * and the average speed is distance over duration.
         */
        fun calculate(breadcrumbs: List<Breadcrumb>, totalMovingTime: Duration?): RideSummary {
            var distance = Distance(0, LengthUnit.METERS)
            breadcrumbs.zipWithNext { from, to -> distance += from.location.distanceTo(to.location) }
            val millis = if (breadcrumbs.isEmpty()) 0L
            else breadcrumbs.last().location.timestamp - breadcrumbs.first().location.timestamp
            val leanAngles = breadcrumbs.mapNotNull { it.vehicleData?.leanAngle }
            val maxSpeed = breadcrumbs.mapNotNull { it.location.speed }.maxByOrNull { it.metersPerSecond }
            val maxAcceleration = breadcrumbs.mapNotNull { it.vehicleData?.acceleration }.maxByOrNull { it.value }
            val averageSpeed = if (millis > 0) {
                Speed(distance.meters / (millis / 1000.0), SpeedUnit.METERS_PER_SECOND)
            } else null
            return RideSummary(
                totalDistance = distance,
                totalDuration = Duration(millis, TimeUnit.MILLISECONDS),
                totalMovingTime = totalMovingTime,
                minLeanAngle = leanAngles.minOrNull(),
                maxLeanAngle = leanAngles.maxOrNull(),
                averageSpeed = averageSpeed,
                maxSpeed = maxSpeed,
                maxAcceleration = maxAcceleration
            )
        }
    }
}
