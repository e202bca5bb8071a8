package app.nav.maneuver

/**
 * The turn codes the cluster and the TFT show in a navigation frame's primary turn field: the
 * turns and the notices sent in place of a turn (no mobile data, rerouting, low battery).
 */
enum class ManeuverType(val value: Int) {
    STRAIGHT(1),
    DEPART(2),
    DESTINATION(3),
    DESTINATION_LEFT(4),
    DESTINATION_RIGHT(5),
    MOBILE_DATA(60),
    RE_ROUTE_INDICATION(61),
    LOW_BATTERY_NOTIFICATION(62)
}
