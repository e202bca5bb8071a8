package tasks

import app.trip.RideSearchResult
import app.welnovel.SavedTrip

/**
 * Told how a page of trips (TripsTask) and the locally kept unsaved trips (UnsavedTripsTask)
 * loaded.
 */
interface TripsCallback {
    fun onFetchTripsSuccess(searchResults: RideSearchResult?)

    fun onFetchTripsFailed(error: String?)

    fun onRoutesLoaded(savedRoutes: ArrayList<SavedTrip>?)

    fun onFetchUnsavedTripFailure(error: String?)
}
