/*
 * Maps a ride summary to its storage form and back, field by field. Moving time, average speed,
 * max speed and max acceleration may be null and stay null in both directions. Distance and
 * duration are always converted. Lean angles pass through unchanged.
 */
package app.dto

import trip.RideSummary

fun RideSummary.toTripDto(): RideSummaryDto = RideSummaryDto(
    totalDistance = totalDistance.toDto(),
    totalDuration = totalDuration.toDto(),
    totalMovingTime = totalMovingTime?.toDto(),
    minLeanAngle = minLeanAngle,
    maxLeanAngle = maxLeanAngle,
    averageSpeed = averageSpeed?.toSpeedDto(),
    maxSpeed = maxSpeed?.toSpeedDto(),
    maxAcceleration = maxAcceleration?.toDto()
)

fun RideSummaryDto.toTrip(): RideSummary = RideSummary(
    totalDistance = totalDistance.toDomain(),
    totalDuration = totalDuration.toDomain(),
    totalMovingTime = totalMovingTime?.toDomain(),
    minLeanAngle = minLeanAngle,
    maxLeanAngle = maxLeanAngle,
    averageSpeed = averageSpeed?.toSpeed(),
    maxSpeed = maxSpeed?.toSpeed(),
    maxAcceleration = maxAcceleration?.toDomain()
)
