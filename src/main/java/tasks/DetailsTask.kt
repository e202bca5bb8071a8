/*
 * Runs one trips-backend call on a background thread and reports the result on the main thread.
 * The constructor used decides the mode. With patches it calls updateTrip on routeId and counts
 * only a Boolean true as success. Without patches it calls getTrip on the first parameter and
 * succeeds only when a Trip comes back. Any exception, including one from a missing id, is caught
 * and its text is kept for the failure callback.
 */
package tasks

import android.os.AsyncTask
import app.trip.Trip
import com.bosch.softtec.micro.tenzing.client.model.JsonPatch
import com.galletor.reprime.application.REApplication

/**
 * A saved trip on the trips backend: with a DetailsCallback it loads the trip whose id is the one
 * parameter; with a RouteUpdateListener it sends the trip's changes as JSON-patch operations.
 */
class DetailsTask private constructor(
    private val detailsCallback: DetailsCallback?,
    private val updateListener: RouteUpdateListener?,
    private val routeId: String?,
    private val patches: List<JsonPatch>?
) : AsyncTask<String?, Void, Any?>() {
    private var error: String? = null

    constructor(action: String, callback: DetailsCallback) : this(callback, null, null, null)

    constructor(listener: RouteUpdateListener, routeId: String?, patches: List<JsonPatch>) :
        this(null, listener, routeId, patches)

    override fun doInBackground(vararg params: String?): Any? {
        val repository = REApplication.getInstance().getUserProfileData()
        if (repository == null) {
            error = "Trips backend not available"
            return null
        }
        return try {
            if (patches != null) repository.updateTrip(routeId!!, patches)
            else repository.getTrip(params[0]!!)
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            null
        }
    }

    override fun onPostExecute(result: Any?) {
        if (updateListener != null) {
            // The update path always passes false to onRouteUpdated and gives onError no error
            // text.
            if (result == true) updateListener.onRouteUpdated(false) else updateListener.onError()
        } else if (result is Trip) {
            detailsCallback?.onTripDetailsFetched(result)
        } else {
            // If getTrip returns something other than a Trip without throwing, error is still null
            // here.
            detailsCallback?.onTripDetailsFailure(error)
        }
    }
}
