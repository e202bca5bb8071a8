package app.dto

import measurement.Location2

/**
 * Converts the domain-model [Location2] instance to database entity [LocationDto].
 *
 * @receiver The [Location2] instance to be converted.
 * @return The converted database entity [LocationDto] instance.
 * @see [LocationDto]
 * @see [Location2]
 */
fun Location2.toDto(): LocationDto {
    // Missing altitude, speed or accuracy stay null, with no default, so they round-trip as null.
    val altitudeDto = altitude?.toDto()
    val speedDto = speed?.toSpeedDto()
    val accuracyDto = accuracy?.toDto()

    return LocationDto(
        latitude = latitude,
        longitude = longitude,
        altitude = altitudeDto,
        speed = speedDto,
        accuracy = accuracyDto,
        bearing = bearing,
        timestamp = timestamp
    )
}

/**
 * Converts the database entity [LocationDto] to a domain-model [Location2] instance.
 *
 * @receiver The [LocationDto] instance to be converted.
 * @return The converted domain-model [Location2] instance.
 * @see [Location2]
 * @see [LocationDto]
 */
fun LocationDto.toDomain(): Location2 {
    // Room reads back an embedded object whose columns are all null as null, so the null checks
    // here are needed.
    val altitudeDomain = altitude?.toDomain()
    val speedDomain = speed?.toSpeed()
    val accuracyDomain = accuracy?.toDomain()

    return Location2(
        latitude = latitude,
        longitude = longitude,
        altitude = altitudeDomain,
        speed = speedDomain,
        accuracy = accuracyDomain,
        bearing = bearing,
        timestamp = timestamp
    )
}
