/*
 * Looks up one unsaved trip through SaveLaterManager on a background thread and reports on the
 * main thread, giving either the trip or an error text.
 */
package tasks

import android.content.Context
import android.os.AsyncTask
import app.nav.SaveLaterManager
import app.welnovel.SavedTrip

/**
 * Finds one locally kept unsaved trip by its list id ("UNSAVED_TRIP_" followed by its slot).
 */
class FetchRouteTask(
    context: Context,
    private val tripId: String?,
    private val listener: OnTripFetchListener
) : AsyncTask<Void, Void, SavedTrip?>() {
    /**
     * Only the application context is kept, because the task can outlive the caller's screen.
     */
    private val appContext = context.applicationContext
    private var error: String? = null

    override fun doInBackground(vararg params: Void?): SavedTrip? {
        return try {
            // A null tripId throws here and is reported through the catch.
            SaveLaterManager(appContext).findUnsavedTrip(tripId!!)
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            null
        }
    }

    override fun onPostExecute(result: SavedTrip?) {
        // A null result with no exception produces a generated text; for example, an unknown
        // "UNSAVED_TRIP_2" gives "No unsaved trip UNSAVED_TRIP_2".
        if (result != null) listener.onSavedTripLoaded(result)
        else listener.onFetchUnsavedSingleTripFailure(error ?: "No unsaved trip $tripId")
    }
}
