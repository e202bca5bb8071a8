package app.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded

/**
 * Represents a summary of a recorded ride, including information such as the total distance,
 * duration, lean angle and speed of the ride.
 *
 * @property totalDistanceDto The total distance of the ride.
 * @property totalDurationDto The total duration of the ride.
 * @property totalMovingTimeDto The total time spent moving during the ride. Optional.
 * @property minLeanAngle The minimum lean angle during the ride. Optional.
 * @property maxLeanAngle The maximum lean angle during the ride. Optional.
 * @property averageSpeedDto The average speed of the ride. Optional.
 * @property maxSpeedDto The maximum speed of the ride. Optional.
 * @property maxAccelerationDto The maximum acceleration of the ride. Optional.
 * @see [RideSummary]
 * @see [Duration]
 * @see [Distance]
 * @see [Speed]
 * @see [Acceleration]
 */
data class RideSummaryDto(
    @Embedded(prefix = "total_distance_")
    val totalDistanceDto: DistanceDto,

    @Embedded(prefix = "total_duration_")
    val totalDurationDto: DurationDto,

    @Embedded(prefix = "total_moving_time_")
    val totalMovingTimeDto: DurationDto?,

    @ColumnInfo(name = "min_lean_angle")
    val minLeanAngle: Float?,

    @ColumnInfo(name = "max_lean_angle")
    val maxLeanAngle: Float?,

    @Embedded(prefix = "avg_speed_")
    val averageSpeedDto: SpeedDto?,

    @Embedded(prefix = "max_speed_")
    val maxSpeedDto: SpeedDto?,

    @Embedded(prefix = "max_acceleration_")
    val maxAccelerationDto: AccelerationDto?
)
