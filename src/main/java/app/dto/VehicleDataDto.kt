/*
 * Room entity for one vehicle-data row: a lean angle plus an acceleration whose columns are stored
 * with the acceleration_ prefix.
 */
package app.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "VehicleData",
)
data class VehicleDataDto(
    @ColumnInfo(name = "leanAngle")
    val leanAngle: Float,
    @Embedded(prefix = "acceleration_")
    val acceleration: AccelerationDto,
) {
    /**
     * With autoGenerate, an id of 0 counts as unset, so Room assigns a key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "vehicleDataId")
    var vehicleDataId: Long = 0
}
