package measurement

import units.LengthUnit

/**
 * A length in [unit]. Sums are taken in meters.
 */
class Distance(value: Number, val unit: LengthUnit) {
    val value: Double = value.toDouble()

    val meters: Double
        get() = value * unit.metersPerUnit

    operator fun plus(other: Distance): Distance = Distance(meters + other.meters, LengthUnit.METERS)

    override fun toString(): String = "Distance($value $unit)"
}
