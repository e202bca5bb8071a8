package app.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Represents a database entity for a breadcrumb.
 *
 * @property location The database entity for the location of the breadcrumb.
 * @property vehicleDataId The ID of the vehicle data associated with the breadcrumb.
 * @property isNavigationPoint Indicates if the breadcrumb is a navigation point.
 */
@Entity(
    tableName = "Breadcrumb",
    foreignKeys = [
        ForeignKey(entity = VehicleDataDto::class, parentColumns = ["vehicleDataId"], childColumns = ["vehicleDataId"])
    ],
    indices = [Index(value = ["vehicleDataId"])]
)
/**
 * A null vehicleDataId leaves the foreign key unchecked, so a breadcrumb may exist without vehicle
 * data. The id of 0 lets Room generate a key on insert.
 */
data class BreadcrumbDto(
    @Embedded(prefix = "location_")
    val location: LocationDto,

    @ColumnInfo(name = "vehicleDataId")
    val vehicleDataId: Long?,

    @ColumnInfo(name = "isNavigationPoint")
    val isNavigationPoint: Boolean
) {
    /** The ID of the breadcrumb. */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "breadcrumbId")
    var id: Long = 0
}
