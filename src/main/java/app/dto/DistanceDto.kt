/*
 * Stores a distance value and its length unit, and embedding prefixes keep its columns apart from
 * AccuracyDto's.
 */
package app.dto

import androidx.room.ColumnInfo
import units.LengthUnit

data class DistanceDto(
    @ColumnInfo(name = "distanceValue")
    val value: Double,

    @ColumnInfo(name = "lengthUnit")
    val unit: LengthUnit
)
