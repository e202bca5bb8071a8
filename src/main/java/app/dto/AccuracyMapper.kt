package app.dto

import measurement.Accuracy

/**
 * Converts the domain-model [Accuracy] to the database entity [AccuracyDto].
 *
 * @receiver The domain-model [Accuracy] instance to be converted.
 * @return The converted database entity [AccuracyDto] instance.
 * @see [AccuracyDto]
 * @see [Accuracy]
 */
fun Accuracy.toDto(): AccuracyDto = AccuracyDto(value = value, unit = unit)

/**
 * Converts the database entity [AccuracyDto] to the domain-model [Accuracy].
 *
 * @receiver The [AccuracyDto] instance to be converted.
 * @return The converted domain-model [Accuracy] instance.
 * @see [Accuracy]
 * @see [AccuracyDto]
 */
fun AccuracyDto.toDomain(): Accuracy = Accuracy(value = value, unit = unit)
