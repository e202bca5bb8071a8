/*
 * Stores an accuracy value and its length unit, which LocationDto embeds under the accuracy_
 * prefix.
 */
package app.dto

import androidx.room.ColumnInfo
import units.LengthUnit

data class AccuracyDto(
    @ColumnInfo(name = "accuracyValue")
    val value: Double,

    @ColumnInfo(name = "lengthUnit")
    val unit: LengthUnit
)
