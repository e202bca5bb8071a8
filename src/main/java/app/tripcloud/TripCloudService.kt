/*
 * Wraps one Retrofit interface of the trips backend. Each public call builds a Call, runs it
 * synchronously through execute, and returns either the parsed body or the success flag. Failures
 * surface as CloudException, whether the request got no response or the status was outside 2xx.
 * The session listener, which can be replaced at any time through setSessionListener, is consulted
 * only when a response is a 401.
 */
package app.tripcloud

import app.session.SessionListener
import app.trip.RideSearchResult
import app.trip.SearchContext
import app.trip.ShareTicketBody
import app.trip.ShareTicketCode
import app.trip.ShareTicketResult
import app.trip.Trip
import app.trip.TripBodyWithImage
import app.trip2.BctClient
import app.trip2.TripSupport
import com.bosch.softtec.components.nephele.CloudException
import com.bosch.softtec.micro.tenzing.client.model.JsonPatch
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Blocking calls to the trips backend; run them off the main thread. A failed call throws
 * CloudException carrying the response, and a 401 also tells the session listener.
 */
class TripCloudService(cloudConfiguration: BctClient) {
    /**
     * Created once from the client, so every call shares its base URL and its Gson with the
     * OffsetDateTime adapter.
     */
    private val api: TripsApi = cloudConfiguration.create(TripsApi::class.java)
    private var sessionListener: SessionListener? = null

    /**
     * Keeps Kotlin from compiling List<VisibilityType> parameters as List<? extends
     * VisibilityType>, which Retrofit would reject as a wildcard parameter type.
     */
    @JvmSuppressWildcards
    private interface TripsApi {
        /**
         * Retrofit leaves out null query values, so each null filter is simply absent, and a
         * visibility list becomes one repeated visibility parameter per entry.
         */
        @GET("trips")
        fun getTrips(
            @Query("limit") limit: Int?, @Query("next") next: String?,
            @Query("visibility") visibility: List<VisibilityType>?, @Query("terrain") terrain: String?,
            @Query("difficulty") difficulty: String?, @Query("rideCategory") rideCategory: String?
        ): Call<RideSearchResult>

        @POST("trips/search")
        fun searchTrips(
            @Body searchContext: SearchContext, @Query("limit") limit: Int?, @Query("next") next: String?,
            @Query("visibility") visibility: List<VisibilityType>?
        ): Call<RideSearchResult>

        @POST("trips")
        fun createTrip(@Body body: TripBodyWithImage): Call<JsonObject>

        @GET("trips/{tripId}")
        fun getTrip(@Path("tripId") tripId: String): Call<Trip>

        @PATCH("trips/{tripId}")
        fun patchTrip(@Path("tripId") tripId: String, @Body patches: List<JsonPatch>): Call<Void>

        @DELETE("trips/{tripId}")
        fun deleteTrip(@Path("tripId") tripId: String): Call<Void>

        @POST("share-tickets")
        fun shareTrip(@Body body: ShareTicketBody): Call<ShareTicketResult>

        @GET("share-tickets/{code}")
        fun getShareUrl(@Path("code") code: String): Call<JsonObject>
    }

    fun setSessionListener(value: SessionListener?) {
        sessionListener = value
    }

    /**
     * Exceptions thrown by execute, whether from the network or from reading the body, are wrapped
     * with their message and cause and no response. A non-2xx response first tells the listener
     * when it is 401, then is thrown inside the exception.
     */
    private fun <T> execute(call: Call<T>): Response<T> {
        val response = try {
            call.execute()
        } catch (e: Exception) {
            throw CloudException(e.message, null, e)
        }
        if (!response.isSuccessful) {
            if (response.code() == 401) sessionListener?.onSessionExpired()
            throw CloudException(response)
        }
        return response
    }

    /**
     * A successful response with no body, such as a 204, still throws, so callers of bodyOf never
     * receive null.
     */
    private fun <T> bodyOf(call: Call<T>): T =
        execute(call).body() ?: throw CloudException("Empty response body")

    fun getTrips(
        api: TripSupport?, limit: Int?, next: String?, visibilityTypes: List<VisibilityType>?,
        routeTerrain: String?, routeDifficulty: String?, rideCategory: String?
    ): RideSearchResult =
        bodyOf(this.api.getTrips(limit, next, visibilityTypes, routeTerrain, routeDifficulty, rideCategory))

    fun searchTrips(
        api: TripSupport?, searchContext: SearchContext, limit: Int?, next: String?,
        visibilityTypes: List<VisibilityType>?
    ): RideSearchResult = bodyOf(this.api.searchTrips(searchContext, limit, next, visibilityTypes))

    fun getTrip(api: TripSupport?, tripId: String): Trip = bodyOf(this.api.getTrip(tripId))

    /** The new trip's id. */
    fun createTrip(api: TripSupport?, body: TripBodyWithImage): String? =
        bodyOf(this.api.createTrip(body)).get("tripId")?.asString

    /**
     * execute throws on every non-2xx status, so this returns true whenever it returns at all; a
     * failure arrives as CloudException.
     */
    fun patchTrip(api: TripSupport?, tripId: String, patches: List<JsonPatch>): Boolean =
        execute(this.api.patchTrip(tripId, patches)).isSuccessful

    fun deleteTrip(api: TripSupport?, tripId: String): Boolean =
        execute(this.api.deleteTrip(tripId)).isSuccessful

    fun shareTrip(api: TripSupport?, body: ShareTicketBody): ShareTicketResult = bodyOf(this.api.shareTrip(body))

    /**
     * The ticket code goes into the path, and the share URL is read from the "url" member of the
     * returned object.
     */
    fun getShareUrl(api: TripSupport?, code: ShareTicketCode): String =
        bodyOf(this.api.getShareUrl(code.getCode())).get("url").asString
}
