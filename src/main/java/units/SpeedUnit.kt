package units

/**
 * A speed unit with its size in meters per second.
 */
enum class SpeedUnit(val metersPerSecondPerUnit: Double) {
    METERS_PER_SECOND(1.0),
    KILOMETERS_PER_HOUR(1.0 / 3.6)
}
