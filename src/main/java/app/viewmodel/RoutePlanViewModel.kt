/*
 * Keeps the route-planning screen's state: the selected place, a route summary fetched for it, and
 * flags, caches and lists that the screens fill in. Setting selectedPlace switches the mic icon
 * through an init observer and feeds the name and address mappings. fetchRoute clears the summary
 * texts and asks the navigator for route info to the selected place. When the result arrives,
 * updateRouteSummary fills the time and distance texts from the first entry, keeps the meters for
 * refreshDistance and sets routeInfoReady.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import app.nav.util.NavigationUtils
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.RouteInfo
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import preferences.ConfigurationPrefManager
import ks.NavigationRoute
import nearby.search.SearchResult
import curated.CuratedPoi

class RoutePlanViewModel : ViewModel() {
    private val micIconRes = MutableLiveData(R.drawable.ic_mic_navigation)
    val micIconLive: LiveData<Int> get() = micIconRes
    val selectedPlace = MutableLiveData<Place?>()
    val currentLocation = MutableLiveData<Location?>()
    val lastLocation = MutableLiveData<Location?>()
    val loadingRoute = MutableLiveData(false)
    val statusText = MutableLiveData<String?>()
    val routeReady2 = MutableLiveData(false)
    val micActive = MutableLiveData(false)
    val alertShown = MutableLiveData(false)
    val locationTracking = MutableLiveData(false)
    val navigationStarted = MutableLiveData(false)
    val mapVisible = MutableLiveData(true)
    val sharingEnabled = MutableLiveData(false)
    val favoriteSet = MutableLiveData(false)
    val stopRequested = MutableLiveData(false)
    val routeSegments: MutableList<SearchResult?> = mutableListOf()
    val routeWaypoints: MutableList<CuratedPoi?> = mutableListOf()
    var searchQuery: String? = ""
    var recentPlaces: MutableList<Place> = mutableListOf()
    val placeCache = HashMap<String, NavigationRoute>()

    val timeText = MutableLiveData<String?>()
    val distanceText = MutableLiveData<String?>()
    val routeInfoReady = MutableLiveData(false)
    /**
     * Length in meters of the last fetched route, kept so refreshDistance can reformat it. It is
     * null before any result arrives or when the last result had no time and distance.
     */
    private var distanceMeters: Int? = null

    val travelModeIconRes = MutableLiveData<Int?>()

    val markerCache: MutableMap<Int, Marker> = HashMap()
    var selectedPlaceIndex: Int = 0;

    init {
        // selectedPlace has no initial value, so this first runs when a place or null is set. A
        // non-null place swaps the mic icon for the close icon.
        selectedPlace.observeForever { place ->
            if (place != null) {
                micIconRes.value = R.drawable.ic_nav_close
            } else {
                micIconRes.value = R.drawable.ic_mic_navigation
            }
        }
    }

    /**
     * Reformats the stored meters without a new fetch. When none are stored, distanceText keeps
     * its current value.
     */
    fun refreshDistance() {
        val meters = distanceMeters
        if (meters != null) {
            distanceText.value = NavigationUtils.formatDistance(meters)
        }
    }

    fun fetchRoute(navigator: Navigator, configurationPrefManager: ConfigurationPrefManager) {
        // Clears both texts first, so values from an earlier route are not shown while the new
        // result is pending.
        timeText.value = null
        distanceText.value = null
        // With no selected place, a null waypoint is passed on to fetchRouteInfo.
        val waypoint =
            if (selectedPlace.value != null) NavigationUtils.toWaypoint(selectedPlace.value!!) else null
        navigator.fetchRouteInfo(waypoint, NavigationUtils.buildAllRoutesOptions(configurationPrefManager))
            .setOnResultListener { info: RouteInfo ->
                updateRouteSummary(
                    info
                )
            }
    }

    private fun updateRouteSummary(routeInfo: RouteInfo) {
        // Only the entry at index 0 is summarised. A null entry clears the texts and the stored
        // meters together.
        val timeAndDistance = routeInfo.getTimeAndDistance(0)
        if (timeAndDistance != null) {
            distanceMeters = timeAndDistance.getMeters()
            timeText.setValue(NavigationUtils.formatDuration(timeAndDistance.getSeconds()))
            distanceText.setValue(NavigationUtils.formatDistance(timeAndDistance.getMeters()))
        } else {
            timeText.setValue(null)
            distanceText.setValue(null)
            distanceMeters = null
        }

        // Set to true after every result, including one without time and distance. The shown code
        // never sets it back to false.
        routeInfoReady.setValue(true)
    }

    // The route's points that NavigationFragment hands to the root fragment on arrival.
    val routePoints: MutableList<LatLng> = mutableListOf()

    /** The number the root screen shows beside the route (routeValueText); none until one is set. */
    val routeCount = MutableLiveData<Int?>()

    /** The selected place's name and address, and the saved location shown with it: the place details sheet reads them. */
    val name: LiveData<String?> = selectedPlace.map { it?.name }
    /**
     * Both mappings follow selectedPlace and give null whenever no place is selected.
     */
    val address: LiveData<String?> = selectedPlace.map { it?.address }
    val selectedLocationData = MutableLiveData<Location?>()
}
