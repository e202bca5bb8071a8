package trip

import measurement.Acceleration

/**
 * What the bike reported at a breadcrumb. An [id] of 0 means not stored yet.
 */
class VehicleData(val leanAngle: Float, val acceleration: Acceleration) {
    var id: Long = 0
}
