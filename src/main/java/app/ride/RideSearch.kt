/*
 * Runs ride searches through the application's user profile data after lifting StrictMode limits
 * on the calling thread; searchRides starts a search and searchNextPage continues one from a
 * context and a next token.
 */
package app.ride

import android.os.StrictMode
import app.trip.RideSearchResult
import app.trip.SearchContext
import com.galletor.reprime.application.REApplication

// Lifts all StrictMode restrictions for the calling thread.
fun disableStrictMode() {
    val policy = StrictMode.ThreadPolicy.Builder().permitAll().build()
    StrictMode.setThreadPolicy(policy)
}

fun searchRides(
    strTripId: String,
    terrain: String,
    difficulty: String,
    rideCategory: String,
): RideSearchResult {
    disableStrictMode()

    // An empty trip id calls fetchTrips with 10 and an empty string; any other id calls it with 11
    // and the id.
    return if (strTripId.length == 0) {
        REApplication.getInstance().userProfileData.fetchTrips(10, "", null, terrain, difficulty, rideCategory)
    } else {
        REApplication.getInstance().userProfileData.fetchTrips(11, strTripId, null, terrain, difficulty, rideCategory)
    }
}

fun searchNextPage(
    searchContext: SearchContext,
    next: String,
): RideSearchResult {
    disableStrictMode()

    return REApplication.getInstance().userProfileData.searchTrips(searchContext, 10, next, null)
}
