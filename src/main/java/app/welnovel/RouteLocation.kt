package app.welnovel

/**
 * The rider's position as a route source (BaseNavigationFragment.currentRouteLocation). The POI list
 * reports it as "name,address", which holds the latitude and the longitude.
 */
class RouteLocation(latitude: Double?, longitude: Double?) {
    val name: String? = latitude?.toString()
    val address: String? = longitude?.toString()
}
