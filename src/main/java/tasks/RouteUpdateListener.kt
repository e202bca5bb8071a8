package tasks

/**
 * Told whether a saved trip's changes were applied on the trips backend (DetailsTask with patches).
 */
interface RouteUpdateListener {
    fun onRouteUpdated(isCreate: Boolean?)

    fun onError()
}
