/*
 * Stores an acceleration value and its unit as Room columns, which the mappers copy unchanged.
 */
package app.dto

import androidx.room.ColumnInfo
import units.AccelerationUnit

data class AccelerationDto(
    @ColumnInfo(name = "accelerationValue")
    val value: Double,

    @ColumnInfo(name = "accelerationUnit")
    val unit: AccelerationUnit
)
