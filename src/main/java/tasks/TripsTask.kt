package tasks

import android.os.AsyncTask
import app.trip.RideSearchResult
import app.trip.SearchContext
import com.galletor.reprime.application.REApplication

/**
 * Loads one page of the user's trips from the trips backend. The parameters are the page token,
 * terrain, difficulty and ride category; empty text means none. A search (isSearch) asks for the
 * trips matching searchContext instead and takes only the page token.
 */
class TripsTask(
    private val callback: TripsCallback,
    private val isSearch: Boolean,
    private val searchContext: SearchContext?
) : AsyncTask<String?, Void, RideSearchResult?>() {
    private var error: String? = null

    override fun doInBackground(vararg params: String?): RideSearchResult? {
        val repository = REApplication.getInstance().getUserProfileData()
        if (repository == null) {
            error = "Trips backend not available"
            return null
        }
        val next = params.getOrNull(0)?.ifEmpty { null }
        return try {
            if (isSearch && searchContext != null) {
                repository.searchTrips(searchContext, PAGE_SIZE, next, null)
            } else {
                repository.fetchTrips(
                    PAGE_SIZE, next, null, params.getOrNull(1)?.ifEmpty { null },
                    params.getOrNull(2)?.ifEmpty { null }, params.getOrNull(3)?.ifEmpty { null }
                )
            }
        } catch (e: Exception) {
            error = e.message ?: e.toString()
            null
        }
    }

    override fun onPostExecute(result: RideSearchResult?) {
        if (result != null) callback.onFetchTripsSuccess(result) else callback.onFetchTripsFailed(error)
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
