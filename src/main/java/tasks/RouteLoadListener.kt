package tasks

/**
 * Told whether a saved trip was deleted from the trips backend (RetryDetailsTask).
 */
interface RouteLoadListener {
    fun onTripDeleted(tripId: String?)

    fun onRouteDeleteFailed(error: String?)
}
