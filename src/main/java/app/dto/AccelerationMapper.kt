package app.dto

import measurement.Acceleration

/**
 * Converts the domain-model [Acceleration] to the data-transfer-object [AccelerationDto].
 *
 * @receiver The domain-model [Acceleration] instance to be converted.
 * @return The converted data-transfer-object [AccelerationDto] instance.
 * @see AccelerationDto
 * @see Acceleration
 */
fun Acceleration.toDto(): AccelerationDto = AccelerationDto(value = value, unit = unit)

/**
 * Converts the data-transfer-object [AccelerationDto] to the domain-model [Acceleration].
 *
 * @receiver The data-transfer-object [AccelerationDto] instance to be converted.
 * @return The converted domain-model [Acceleration] instance.
 * @see Acceleration
 * @see AccelerationDto
 */
fun AccelerationDto.toDomain(): Acceleration = Acceleration(value = value, unit = unit)
