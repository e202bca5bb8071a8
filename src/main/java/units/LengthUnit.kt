package units

/**
 * A length unit with its size in meters.
 */
enum class LengthUnit(val metersPerUnit: Double) {
    METERS(1.0)
}
