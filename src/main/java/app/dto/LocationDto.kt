package app.dto

import androidx.room.ColumnInfo
import androidx.room.Embedded
import androidx.room.Entity

/**
 * Represents the database entity for a location, which is a point on a map defined by latitude
 * and longitude.
 * It holds optional attributes such as altitude, speed, accuracy and bearing.
 *
 * @property latitude The latitude of the location.
 * @property longitude The longitude of the location.
 * @property altitude The altitude of the location. Optional.
 * @property speed The speed at the location. Optional.
 * @property accuracy The accuracy of the measurement. Optional.
 * @property bearing The direction of motion. Optional.
 * @property timestamp The timestamp of the location.
 */
@Entity(tableName = "Location")
data class LocationDto(
    @ColumnInfo(name = "latitude")
    val latitude: Double,

    @ColumnInfo(name = "longitude")
    val longitude: Double,

    @Embedded(prefix = "altitude_")
    val altitude: DistanceDto?,

    @Embedded(prefix = "speed_")
    val speed: SpeedDto?,

    @Embedded(prefix = "accuracy_")
    val accuracy: AccuracyDto?,

    @ColumnInfo(name = "bearing")
    val bearing: Float?,

    @ColumnInfo(name = "timestamp")
    val timestamp: Long
)
