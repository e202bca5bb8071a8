package app.dto

import measurement.Distance

/**
 * Converts the domain-model [Distance] to the database entity [DistanceDto].
 *
 * @receiver The domain-model [Distance] instance to be converted.
 * @return The converted database entity [DistanceDto] instance.
 * @see [DistanceDto]
 * @see [Distance]
 */
fun Distance.toDto(): DistanceDto = DistanceDto(value = value, unit = unit)

/**
 * Converts the database entity [DistanceDto] to the domain-model [Distance].
 *
 * @receiver The [DistanceDto] instance to be converted.
 * @return The converted domain-model [Distance] instance.
 * @see [Distance]
 * @see [DistanceDto]
 */
fun DistanceDto.toDomain(): Distance = Distance(value = value, unit = unit)
