/*
 * Acceleration units; meters per second squared is the only one.
 */
package units

enum class AccelerationUnit {
    METERS_PER_SECOND_SQUARED
}
