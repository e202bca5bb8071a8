/*
 * Holds a speed in its own unit and converts through meters per second.
 */
package measurement

import units.SpeedUnit

class Speed(val speedValue: Double, val speedUnit: SpeedUnit) {
    val metersPerSecond: Double
        get() = speedValue * speedUnit.metersPerSecondPerUnit

    /**
     * e.g. 10 m/s times 3.6 gives 36 km/h.
     */
    fun inKilometersPerHour(): Double = metersPerSecond * 3.6

    override fun toString(): String = "Speed($speedValue $speedUnit)"
}
