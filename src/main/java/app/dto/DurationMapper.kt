package app.dto

import measurement.Duration

/**
 * Converts the domain-model [Duration] to a database entity [DurationDto].
 *
 * @receiver The domain-model [Duration] instance to be converted.
 * @return The database entity [DurationDto] instance.
 * @see [DurationDto]
 * @see [Duration]
 */
fun Duration.toDto(): DurationDto = DurationDto(value = value, unit = unit)

/**
 * Converts a database entity [DurationDto] to a domain-model [Duration].
 *
 * @receiver The [DurationDto] instance to be converted.
 * @return The domain-model [Duration] instance.
 * @see [Duration]
 * @see [DurationDto]
 */
fun DurationDto.toDomain(): Duration = Duration(value = value, unit = unit)
