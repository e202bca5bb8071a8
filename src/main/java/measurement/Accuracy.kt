package measurement

import units.LengthUnit

/**
 * The radius of a fix's uncertainty.
 */
data class Accuracy(val value: Double, val unit: LengthUnit) {
    val meters: Double
        get() = value * unit.metersPerUnit
}
