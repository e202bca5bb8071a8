/*
 * Holds a length in its own unit and converts through meters. Sums, kilometers and miles are all
 * computed from meters, and the parcel form stores the value followed by the unit's name.
 */
package measurement

import android.os.Parcel
import android.os.Parcelable
import units.LengthUnit

/**
 * A length in [unit]. Sums are taken in meters. Parcelable, so place results can carry it.
 */
class Distance(value: Number, val unit: LengthUnit) : Parcelable {
    val value: Double = value.toDouble()

    val meters: Double
        get() = value * unit.metersPerUnit

    /**
     * The result is in meters whatever the operands' units are.
     */
    operator fun plus(other: Distance): Distance = Distance(meters + other.meters, LengthUnit.METERS)

    override fun toString(): String = "Distance($value $unit)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeDouble(value)
        out.writeString(unit.name)
    }

    /**
     * Reads the value, then the unit name, in the order writeToParcel wrote them. A null or
     * unknown name throws.
     */
    companion object CREATOR : Parcelable.Creator<Distance> {
        override fun createFromParcel(parcel: Parcel) =
            Distance(parcel.readDouble(), LengthUnit.valueOf(parcel.readString()!!))

        override fun newArray(size: Int) = arrayOfNulls<Distance>(size)
    }

    fun toKilometers(): Double = meters / 1000.0

    /**
     * 1609.344 meters per mile, e.g. 3218.688 m gives 2.0.
     */
    fun toMiles(): Double = meters / 1609.344
}
