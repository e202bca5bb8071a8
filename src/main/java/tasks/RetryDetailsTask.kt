/*
 * Calls removeTrip on a background thread for the id given as the first parameter, then reports
 * the outcome on the main thread and passes the id back on success.
 */
package tasks

import android.os.AsyncTask
import com.galletor.reprime.application.REApplication

/**
 * Deletes the saved trip whose id is the one parameter from the trips backend.
 */
class RetryDetailsTask(private val action: String, private val listener: RouteLoadListener) :
    AsyncTask<String?, Void, Boolean>() {
    private var tripId: String? = null
    private var error: String? = null

    override fun doInBackground(vararg params: String?): Boolean {
        // Kept in a field so that onPostExecute can hand the same id to onTripDeleted.
        tripId = params[0]
        val repository = REApplication.getInstance().getUserProfileData()
        // A missing id and an unavailable backend both return false with the same error text.
        if (repository == null || tripId == null) {
            error = "Trips backend not available"
            return false
        }
        return try {
            repository.removeTrip(tripId!!)
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            false
        }
    }

    override fun onPostExecute(result: Boolean) {
        if (result) listener.onTripDeleted(tripId) else listener.onRouteDeleteFailed(error)
    }
}
