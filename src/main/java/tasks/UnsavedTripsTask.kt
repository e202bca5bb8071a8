/*
 * Runs loadUnsavedTrips of a new SaveLaterManager on AsyncTask's background thread, then reports
 * on the main thread through the TripsCallback: a list goes to onRoutesLoaded, and a thrown
 * exception's message goes to onFetchUnsavedTripFailure.
 */
package tasks

import android.content.Context
import android.os.AsyncTask
import app.nav.SaveLaterManager
import app.welnovel.SavedTrip

/**
 * Reads the trips kept locally for a later upload (SaveLaterManager).
 */
class UnsavedTripsTask(context: Context, private val callback: TripsCallback) :
    AsyncTask<Void, Void, ArrayList<SavedTrip>?>() {
    private val appContext = context.applicationContext
    private var error: String? = null

    override fun doInBackground(vararg params: Void?): ArrayList<SavedTrip>? {
        return try {
            SaveLaterManager(appContext).loadUnsavedTrips()
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            null
        }
    }

    override fun onPostExecute(result: ArrayList<SavedTrip>?) {
        // A null list with no exception also reaches the failure call, with a null error.
        if (result != null) callback.onRoutesLoaded(result) else callback.onFetchUnsavedTripFailure(error)
    }
}
