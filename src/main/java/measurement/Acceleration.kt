/*
 * Holds an acceleration value together with its unit.
 */
package measurement

import units.AccelerationUnit

data class Acceleration(val value: Double, val unit: AccelerationUnit)
