/*
 * A thin facade over a TripCloudService built from the BctClient it is created with. Each trip
 * operation (list, search, get, create, patch, delete, share) is delegated to the service along
 * with the current api. Instances come only from Factory.create, and setApi supplies the
 * TripSupport handle that every later call passes on.
 */
package app.trip2

import app.session.SessionListener
import app.trip.RideSearchResult
import app.trip.SearchContext
import app.trip.ShareTicketBody
import app.trip.ShareTicketCode
import app.trip.ShareTicketResult
import app.trip.Trip
import app.trip.TripBodyWithImage
import app.tripcloud.TripCloudService
import com.bosch.softtec.micro.tenzing.client.model.JsonPatch
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType

class TripRepository private constructor(cloudConfiguration: BctClient) {
    /**
     * This is null until setApi is called, and each call passes whatever value is current at that
     * moment.
     */
    private var api: TripSupport? = null
    /**
     * Created once per repository and never replaced; the session listener is set on this service.
     */
    private val repository: TripCloudService = TripCloudService(cloudConfiguration)

    fun removeTrip(tripId: String): Boolean =
        repository.deleteTrip(api, tripId)

    fun fetchTrips(
        limit: Int?,
        next: String?,
        visibilityTypes: List<VisibilityType>?,
        routeTerrain: String?,
        routeDifficulty: String?,
        rideCategory: String?
    ): RideSearchResult {
        return repository.getTrips(api, limit, next, visibilityTypes, routeTerrain, routeDifficulty, rideCategory)
    }

    fun getTrip(tripId: String): Trip {
        return repository.getTrip(api, tripId)
    }

    fun createShareUrl(shareTicketCode: ShareTicketCode): String =
        repository.getShareUrl(api, shareTicketCode)


    fun searchTrips(
        searchContext: SearchContext,
        limit: Int?,
        next: String?,
        visibilityTypes: List<VisibilityType>?
    ): RideSearchResult {
        return repository.searchTrips(api,searchContext,limit,next,visibilityTypes)
    }

    fun setApi(api: TripSupport?) {
        this.api = api
    }

    /**
     * Forwards straight to the service; the repository keeps no copy of the listener.
     */
    fun setSessionListener(value: SessionListener?)
    {
        repository.setSessionListener(value)
    }

    fun shareTrip(shareTicketBody: ShareTicketBody): ShareTicketResult {
        return repository.shareTrip(api, shareTicketBody);
    }

    fun updateTrip(tripId: String, jsonPatches: List<JsonPatch>): Boolean {
        return repository.patchTrip(api, tripId, jsonPatches)
    }

    fun createTripWithImage(tripBodyWithImageUrl: TripBodyWithImage): String? {
        return repository.createTrip(api,tripBodyWithImageUrl)
    }

    /**
     * The constructor is private, so this is the only way to obtain an instance.
     */
    companion object Factory {
        fun create(cloudConfiguration: BctClient): TripRepository {
            return TripRepository(cloudConfiguration)
        }
    }
}
