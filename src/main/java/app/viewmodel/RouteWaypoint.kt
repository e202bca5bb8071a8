package app.viewmodel

/** A stop of a planned or recent route; saved routes may lack its coordinates. */
data class RouteWaypoint(val latitude: Double?, val longitude: Double?, val name: String?, val placeId: String?)
