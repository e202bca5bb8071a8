package app.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * Represents a summary of a recorded ride, including information such as the total distance,
 * duration, lean angle and speed of the ride.
 *
 * @property totalDistance The total distance of the ride.
 * @property totalDuration The total duration of the ride.
 * @property totalMovingTime The total time spent moving during the ride. Optional.
 * @property minLeanAngle The minimum lean angle during the ride. Optional.
 * @property maxLeanAngle The maximum lean angle during the ride. Optional.
 * @property averageSpeed The average speed of the ride. Optional.
 * @property maxSpeed The maximum speed of the ride. Optional.
 * @property maxAcceleration The maximum acceleration of the ride. Optional.
 * @see [RideSummary]
 * @see [Duration]
 * @see [Distance]
 * @see [Speed]
 * @see [Acceleration]
 */
data class RideSummaryDto(
    @Embedded(prefix = "total_distance_")
    val totalDistance: DistanceDto,

    @Embedded(prefix = "total_duration_")
    val totalDuration: DurationDto,

    @Embedded(prefix = "total_moving_time_")
    val totalMovingTime: DurationDto?,

    @ColumnInfo(name = "min_lean_angle")
    val minLeanAngle: Float?,

    @ColumnInfo(name = "max_lean_angle")
    val maxLeanAngle: Float?,

    @Embedded(prefix = "avg_speed_")
    val averageSpeed: SpeedDto?,

    @Embedded(prefix = "max_speed_")
    val maxSpeed: SpeedDto?,

    @Embedded(prefix = "max_acceleration_")
    val maxAcceleration: AccelerationDto?
)
