package tasks

import app.trip.Trip

/**
 * Gets a saved trip's details from the trips backend (DetailsTask).
 */
interface DetailsCallback {
    fun onTripDetailsFetched(trip: Trip?)

    fun onTripDetailsFailure(error: String?)
}
