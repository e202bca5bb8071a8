/*
 * Converts between the domain Speed and its Room form, copying the value and unit unchanged in
 * both directions.
 */
package app.dto

import measurement.Speed

fun Speed.toSpeedDto(): SpeedDto =
    SpeedDto(
        speedValue = speedValue,
        speedUnit = speedUnit
    )

fun SpeedDto.toSpeed(): Speed =
    Speed(
        speedValue = speedValue,
        speedUnit = speedUnit
    )
