/*
 * Holds a speed reading as two Room columns, a value and its unit.
 */
package app.dto

import androidx.room.ColumnInfo
import units.SpeedUnit

data class SpeedDto(
    @ColumnInfo(name = "speedValue")
    val speedValue: Double,

    @ColumnInfo(name = "speedUnit")
    val speedUnit: SpeedUnit
)
