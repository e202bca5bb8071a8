package app.welnovel

import app.viewmodel.RouteWaypoint

/**
 * A recent route, kept by WelnoVelLocations: its waypoints in order.
 */
class WelnoVel(val waypoints: List<RouteWaypoint>)
