package tasks

import app.welnovel.SavedTrip

/**
 * Told which locally kept unsaved trip FetchRouteTask found.
 */
interface OnTripFetchListener {
    fun onSavedTripLoaded(savedTrip: SavedTrip?)

    fun onFetchUnsavedSingleTripFailure(error: String?)
}
