/*
 * Converts vehicle data to and from its Room entity. The id is copied after construction through
 * also, which keeps the key in both directions.
 */
package app.dto

import trip.VehicleData

fun VehicleData.toVehicleDataDto(): VehicleDataDto {
    return VehicleDataDto(
        leanAngle = leanAngle,
        acceleration = acceleration.toDto()
    ).also {
        it.vehicleDataId = id
    }
}

fun VehicleDataDto.toVehicleData(): VehicleData {
    return VehicleData(
        leanAngle = leanAngle,
        acceleration = acceleration.toDomain()
    ).also {
        it.id = vehicleDataId
    }
}
