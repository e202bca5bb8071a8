/*
 * Wraps Google Places SDK calls for autocomplete, photos and place details, plus a Retrofit
 * reverse-geocode request to the app's own backend. Each Places method builds a client from the
 * stored context and starts a request. It attaches whichever success and failure listeners are
 * non-null to the returned Task and returns nothing. initialize must run before any Places method,
 * because Places.createClient requires an initialized SDK. A radius set through setSearchRadius
 * shapes later autocomplete requests, and reverseGeocode reports its result to a
 * PoiCategoryListener through PredictionCallback.
 */
package places.search

import android.content.Context
import app.response.GeocodeRequest
import app.response.ResultsResponse
import app.ui.AppUrls
import app.ui.AppUtils
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.PhotoMetadata
import com.google.android.libraries.places.api.model.RectangularBounds
import com.google.android.libraries.places.api.net.FetchPhotoRequest
import com.google.android.libraries.places.api.net.FetchPhotoResponse
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.libraries.places.api.net.PlacesClient
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import network.HttpClientFactory
import poi.PoiCategoryListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import tbt.TbtService
import java.util.Locale

class PlacesSearchClient(context: Context) {

    /**
     * Keeping the application context means this client never holds on to an Activity.
     */
    private val context: Context = context.applicationContext

    private var gson: Gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
    /**
     * Assigned in the init block, which runs after gson above is initialized, so the converter
     * never sees a null Gson.
     */
    private var service: TbtService

    /**
     * The path travels inside the request body rather than in the Retrofit URL.
     */
    private val geocodePath: String = "/geocode/json"
    /**
     * Radius in meters; while it is null, autocomplete sends no location bias.
     */
    private var searchRadius: Double? = null

    /**
     * Offsets both axes by the same amount: distanceKm 2 gives ±0.018, so the box spans 0.036
     * degrees in latitude and in longitude.
     */
    private fun boundsAround(latLng: LatLng, distanceKm: Double): RectangularBounds {
        return RectangularBounds.newInstance(
            LatLng(latLng.latitude - distanceKm * 0.009, latLng.longitude - distanceKm * 0.009),
            LatLng(latLng.latitude + distanceKm * 0.009, latLng.longitude + distanceKm * 0.009)
        )
    }

    /**
     * Bias is applied only when both origin and a radius are present; origin alone is still passed
     * for distance results.
     */
    fun autocomplete(
        query: String,
        origin: LatLng?,
        onSuccess: OnSuccessListener<FindAutocompletePredictionsResponse>?,
        onFailure: OnFailureListener?
    ) {
        val placesClient: PlacesClient = Places.createClient(this.context)

        // Local copy lets the mutable property be smart-cast to non-null.
        val searchRadiusLoc = searchRadius
        // Example: radius 5000.0 becomes 5.0 km, giving a box of ±0.045 degrees around origin.
        val bounds = if (origin != null && searchRadiusLoc != null) boundsAround(
            origin,
            searchRadiusLoc / 1000.0
        ) else null
        val task: Task<FindAutocompletePredictionsResponse> =
            placesClient.findAutocompletePredictions(
                FindAutocompletePredictionsRequest.builder()
                    .setQuery(query)
                    .setOrigin(origin)
                    .setLocationBias(bounds)
                    .build()
            )

        // With both listeners null the request still runs, but its result is discarded.
        if (onSuccess != null) {
            task.addOnSuccessListener(onSuccess)
        }

        if (onFailure != null) {
            task.addOnFailureListener(onFailure)
        }
    }

    fun fetchPhoto(
        photoMetadata: PhotoMetadata,
        onSuccess: OnSuccessListener<FetchPhotoResponse>?,
        onFailure: OnFailureListener?
    ) {
        val placesClient: PlacesClient = Places.createClient(this.context)
        val fetchPhotoTask = placesClient.fetchPhoto(
            FetchPhotoRequest.builder(
                photoMetadata
            ).build()
        )
        if (onSuccess != null) {
            fetchPhotoTask.addOnSuccessListener(onSuccess)
        }
        if (onFailure != null) {
            fetchPhotoTask.addOnFailureListener(onFailure)
        }
    }

    /**
     * Only the fields listed in placeFields are requested for the place.
     */
    fun fetchPlace(
        placeId: String,
        placeFields: List<Place.Field?>,
        onSuccess: OnSuccessListener<FetchPlaceResponse>?,
        onFailure: OnFailureListener?
    ) {
        val placesClient: PlacesClient = Places.createClient(this.context)
        val fetchPlaceTask =
            placesClient.fetchPlace(FetchPlaceRequest.newInstance(placeId, placeFields))
        if (onSuccess != null) {
            fetchPlaceTask.addOnSuccessListener(onSuccess)
        }
        if (onFailure != null) {
            fetchPlaceTask.addOnFailureListener(onFailure)
        }
    }

    fun reverseGeocode(latLng: LatLng, listener: PoiCategoryListener) {
        // Double formatting in string templates ignores locale, so 52.5 and 13.4 always become
        // "52.5,13.4".
        val location = "${latLng.latitude},${latLng.longitude}"
        val body = GeocodeRequest(
            uri = geocodePath,
            parameters = "latlng=$location"
        )
        // Runs asynchronously; the listener is called later from PredictionCallback.
        service.geocode(AppUrls.jsonMediaType, body).enqueue(PredictionCallback(listener))
    }

    /**
     * The locale sets the language of Places results.
     */
    fun initialize(locale: Locale, apiKey: String) {
        Places.initialize(this.context, apiKey, locale)
    }

    fun setSearchRadius(radius: Double?) {
        searchRadius = radius
    }

    init {
        service = Retrofit.Builder()
            .baseUrl(AppUtils.getAppConfig().tbtURL)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .client(HttpClientFactory.create(context, true))
            .build().create(TbtService::class.java)
    }

    /**
     * Adapts Retrofit's callback to PoiCategoryListener, handing over the whole Response on
     * success.
     */
    private class PredictionCallback(private val listener: PoiCategoryListener) : Callback<ResultsResponse> {
        override fun onFailure(call: Call<ResultsResponse>, t: Throwable) {
            // A failure without a message is reported with the throwable's description instead.
            listener.onError(t.localizedMessage ?: t.toString())
        }

        override fun onResponse(
            call: Call<ResultsResponse>,
            response: Response<ResultsResponse>
        ) {
            // Error responses and empty bodies are reported through onError.
            if (response.isSuccessful && response.body() != null) {
                listener.onSuccess(response)
            } else {
                // A 404 with reason Not Found becomes "HTTP 404 Not Found"; a 2xx reply with a
                // null body also ends here.
                listener.onError("HTTP ${response.code()} ${response.message()}")
            }
        }
    }
}
