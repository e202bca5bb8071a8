package trip

import measurement.Location2

/**
 * One recorded point of a trail. An [id] of 0 means not stored yet.
 */
class Breadcrumb(
    val location: Location2,
    val vehicleData: VehicleData?,
    val isNavigationPoint: Boolean
) {
    var id: Long = 0
}
