/*
 * Room type converters that store unit enums, TimeUnit and SourceType as text columns and read
 * them back, and store a list of breadcrumb IDs as one string. Each enum is read back with
 * valueOf, so a stored string that is not exactly a constant name throws IllegalArgumentException.
 * The two breadcrumb methods are inverses, because both use the same ", " separator.
 */
package app.database

import androidx.room.TypeConverter
import trip.SourceType
import units.AccelerationUnit
import units.LengthUnit
import units.SpeedUnit
import java.util.concurrent.TimeUnit

object Converters {
    @TypeConverter
    @JvmStatic
    fun stringToTimeUnit(timeUnitString: String): TimeUnit =
        TimeUnit.valueOf(timeUnitString)

    @TypeConverter
    @JvmStatic
    fun timeUnitToString(timeUnit: TimeUnit): String =
        timeUnit.name

    @TypeConverter
    @JvmStatic
    fun lengthUnitToString(lengthUnit: LengthUnit): String =
        lengthUnit.toString()

    @TypeConverter
    @JvmStatic
    fun speedUnitToString(speedUnit: SpeedUnit): String =
        speedUnit.toString()

    @TypeConverter
    @JvmStatic
    fun stringToSourceType(data: String) =
        SourceType.valueOf(data)

    @TypeConverter
    @JvmStatic
    fun sourceTypeToString(sourceType: SourceType) =
        sourceType.toString()

    @TypeConverter
    @JvmStatic
    fun stringToLengthUnit(data: String) =
        LengthUnit.valueOf(data)

    @TypeConverter
    @JvmStatic
    fun stringToSpeedUnit(data: String) =
        SpeedUnit.valueOf(data)

    @TypeConverter
    @JvmStatic
    fun stringToAccelerationUnit(data: String) =
        AccelerationUnit.valueOf(data)

    @TypeConverter
    @JvmStatic
    fun accelerationUnitToString(accelerationUnit: AccelerationUnit): String =
        accelerationUnit.toString()

    /**
     * An empty string maps to an empty list. Otherwise the text is split on ", ", so "3, 7, 12"
     * becomes [3, 7, 12]. A piece that is not a number throws NumberFormatException.
     */
    @TypeConverter
    @JvmStatic
    fun stringToBreadcrumbIds(data: String): List<Long> =
        if (data.isEmpty()) listOf()
        else data.split(", ").map { it.toLong() }

    /**
     * joinToString's default separator is ", ", which is the one the reader splits on. An empty
     * list gives "", and that reads back as an empty list.
     */
    @TypeConverter
    @JvmStatic
    fun breadcrumbIdsToString(breadcrumbIds: List<Long>): String =
        breadcrumbIds.joinToString()
}
