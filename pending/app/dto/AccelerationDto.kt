package app.dto

import androidx.room.ColumnInfo
import units.AccelerationUnit

data class AccelerationDto(
    @ColumnInfo(name = "accelerationValue")
    val accelerationValue: Double,

    @ColumnInfo(name = "accelerationUnit")
    val accelerationUnit: AccelerationUnit
)
