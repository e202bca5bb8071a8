package app.dto

import com.bosch.softtec.components.theseus.persistance.TheseusDatabase
import trip.Breadcrumb

/**
 * Converts the current [Breadcrumb] instance to a [BreadcrumbDto] instance.
 *
 * @return The converted [BreadcrumbDto] instance.
 */
fun Breadcrumb.toDto(): BreadcrumbDto {
    val locationDto = location.toDto()
    val vehicleDataId = vehicleData?.id

    // The id is copied so a stored breadcrumb keeps its key, and an id of 0 gets a new one.
    return BreadcrumbDto(
        location = locationDto,
        vehicleDataId = vehicleDataId,
        isNavigationPoint = isNavigationPoint
    )
        .also { it.id = this.id }
}

/**
 * Converts the current [BreadcrumbDto] instance to a [Breadcrumb] instance.
 *
 * @param database The [TheseusDatabase] instance used to retrieve the associated
 * [VehicleData] instance.
 * @return The converted [Breadcrumb] instance.
 */
fun BreadcrumbDto.toDomain(database: TheseusDatabase): Breadcrumb {
    val location = this.location.toDomain()
    // One DAO query for each breadcrumb that has vehicle data; a null id skips the lookup.
    val vehicleData = if (vehicleDataId != null) {
        database.vehicleDataDao().findByIds(listOf(vehicleDataId)).firstOrNull()?.toVehicleData()
    } else {
        null
    }

    return Breadcrumb(
        location = location,
        vehicleData = vehicleData,
        isNavigationPoint = isNavigationPoint
    )
        .also { it.id = this.id }
}
