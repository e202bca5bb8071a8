package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.InputFilter
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.recyclerview.widget.LinearSnapHelper
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import places.ui.PoiWaypointAdapter
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import app.ui.AppLog
import app.ui.AppUtils
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding
import app.databinding.RouteFragmentBinding3
import app.dealers2.DealerSearchClient
import app.dealers2.DealerSearchListener
import events.StatusListener
import com.google.android.gms.maps.model.LatLng
import holders.ViewModelHolder
import journey.JourneyEstimate
import listeners.ErrorListener
import listeners.FragmentCallback
import listeners.LocationCallbackListener
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import listeners.ScreenCallbacks
import logging.AppLogger
import nearby.Coordinates
import poi.CuratedPoi
import nearby.search.GooglePoiSearchResult
import nearby.search.PlaceSearcher
import nearby.search.PoiCategory
import nearby.search.Response2
import search.SearchCallback
import nearby.search.SearchOptions
import nearby.search.SearchResult
import app.nav.util.NavigationUtils
import weather.TimerListener
import weather.WeatherCallback

class RouteFragment : BaseNavigationFragment(), ScreenCallbacks, FragmentCallback,
    AppUtils.DialogCallback, TimerListener, WeatherCallback, ItemActionListener<Location>,
    SearchCallback<SearchResult>,
    PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    PoiSaveListener<GooglePoiSearchResult, CuratedPoi>,
    DealerSearchListener, LocationCallbackListener, AppUtils.Listener, StatusListener,
    ErrorListener {

    companion object {
        private val TAG = RouteFragment::class.java.simpleName
    }

    private lateinit var binding: FragmentRouteBinding
    private lateinit var bottomSheetBinding: RouteFragmentBinding3
    private lateinit var savelocationBottomSheet: RouteFragmentBinding
    private var selectedPlace: Place? = null
    private lateinit var placesClientHolder: PlaceSearcher
    private lateinit var defaultPlaceIconUrl: String
    private var isOriginSet = false
    private var originPlace: Place? = null
    private var locationCategory: String? = null
    private var awaitingInitialLocation = false
    private var countryLookupPending = false
    private var placesClient: SearchOptions? = null
    private lateinit var adapter: DestinationAdapter
    private var pendingRemovePosition = 0
    private var distanceMeters: Double? = null
    private var hasLoadedRoute = false
    private var hasRouteError = false
    private var journeyInfo: JourneyEstimate? = null
    private lateinit var addressFilter: InputFilter
    private lateinit var placesClient2: ViewModelHolder
    private var selectedLocation: Location? = null
    private lateinit var lazyViewModel: Lazy<*>
    private var journeyKms: String? = null

    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    /**
     * Every status other than OK sets hasRouteError and clears hasLoadedRoute, so a later OK is
     * the only way to leave the error state.
     */
    private fun onRouteStatusChanged(status: Navigator.RouteStatus?) {
        AppLog.logDebug(TAG, status.toString())
        when (status) {
            Navigator.RouteStatus.OK -> onRouteReady()

            Navigator.RouteStatus.NETWORK_ERROR -> {
                hasRouteError = true
                // Only when no route has loaded yet: the route is still displayed and the spinner
                // hidden, so the screen does not stay stuck loading.
                if (!hasLoadedRoute) {
                    displayRoute()
                    hideLoading()
                }
                clearRouteSegments()
                hasLoadedRoute = false
            }

            // Cancelled and no-route statuses are handled the same way as any unlisted status in
            // the else branch.
            Navigator.RouteStatus.ROUTE_CANCELED, Navigator.RouteStatus.NO_ROUTE_FOUND -> {
                hasLoadedRoute = false
                hasRouteError = true
                onNoRouteAvailable()
            }

            else -> {
                hasRouteError = true
                hasLoadedRoute = false
                onNoRouteAvailable()
            }
        }
    }

    private fun openRouteSettings() {
        navigateTo(
            RouteFragmentDirections.toRouteSettings()
        )
    }

    private fun observeRouteData() {
        getRideViewModel().doneLive.observe(viewLifecycleOwner) { done ->
            if (done == true) {
                getRouteDataModel().refreshDistance()
                val stepsList = bottomSheetBinding.stepsList
                stepsList.adapter?.notifyDataSetChanged()
                binding.includedPanel.destinationsList.adapter?.notifyDataSetChanged()
                // The distance text changes only when getPendingPosition returns a value;
                // otherwise the previous text stays.
                getPendingPosition(this)?.let { distanceMeters ->
                    binding.setDistanceText(
                        NavigationUtils.formatDistance(distanceMeters)
                    )
                }
            }
        }
    }

    private fun requestBatteryOptimizationExemption() {
        try {
            // Open battery optimization settings
            val intent = Intent().apply {
                action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                data = Uri.parse("package:${activity?.packageName}")
            }
            batteryOptimizationLauncher.launch(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Must be assigned before requestBatteryOptimizationExemption runs. An uninitialized access
     * there is an exception, so the catch block absorbs it and nothing is launched.
     */
    private lateinit var batteryOptimizationLauncher: ActivityResultLauncher<Intent>

    private fun showRouteState(showRoute: Boolean, position: Int) {
        navigateTo(
            RouteFragmentDirections.toSearch(
                null, true, "", false, null, position, showRoute
            )
        )
    }

    private fun showRouteResults(results: List<SearchResult>) {
        hideLoading()
        showSearchResults(results)
    }

    private fun requestWeatherForCurrentLocation() {
        Log.d(TAG, "callWeatherApiForCurrentLocation")
        getCurrentLocation()?.let { location ->
            fetchWeather(location.latitude, location.longitude)
        }
    }

    /**
     * Order matters because only the first matching branch runs. An existing route wins over a new
     * location, and a placeholder stop is added only when nothing else applies and the route is
     * not drawn.
     */
    private fun updateRouteForLocation(location: Location?) {
        when {
            getViewModel().hasRoute() -> {
                updateRouteState()
            }

            location != null -> {
                updateQuickAccess()
                handleLocationResult(location)
            }

            getViewModel().hasError() -> {
                updateQuickAccess()
                println("Test2")
                binding.progressBar.visibility = View.VISIBLE
                setBottomMarginLarge()
            }

            getViewModel().isSearching() -> {
                AppLogger.tag(TAG).log("onViewCreated: ")
                updateQuickAccess()
                println("Test3")
                binding.progressBar.visibility = View.VISIBLE
                setBottomMarginLarge()
            }

            !getViewModel().isDrawn() -> {
                addPlaceholderStop()
            }
        }
    }

    /**
     * Markers are drawn only for a non-empty list while the fragment is attached. A null or empty
     * list, or a missing context, shows the not-found message and the empty state instead.
     */
    private fun displayPlaceResults(places: List<CuratedPoi>?) {
        when {
            places != null && places.isNotEmpty() && context != null -> {
                // Old markers are released and the marker list is cleared first, so repeated
                // results do not pile up on the map.
                releaseAllMarkers()
                getRouteStateViewModel().markerList.clear()
                places.forEach { place ->
                    showRePOIMarker(
                        LatLng(place.latitude, place.longitude),
                        place.name,
                        vectorToBitmapDescriptor(
                            requireContext(),
                            R.drawable.ic_poi_gray_bg
                        ),
                        false,
                        defaultPlaceIconUrl
                    )
                }

                getRideViewModel().getLastLocation()?.value?.let { e ->
                    val latLng = LatLng(e.latitude, e.longitude)
                    getNavigationRootFragment()?.animateCameraTo(
                        latLng,
                        12f
                    )
                }
                getRouteStateViewModel().resultsShown.value = true

                binding.progressBar.visibility = View.GONE
                // LinearSnapHelper.attachToRecyclerView throws IllegalStateException if the
                // RecyclerView already has an OnFlingListener, so the listener is cleared first.
                binding.routeList.onFlingListener = null

                LinearSnapHelper().attachToRecyclerView(binding.routeList)

                // editMode.value is force-unwrapped, so it must already hold a value here or this
                // throws.
                binding.routeList.adapter =
                    PoiWaypointAdapter(
                        getRouteStateViewModel().editMode.value!!,
                        getRouteStateViewModel().queryText(),
                        getRouteStateViewModel().curatedList(),
                        requireContext(),
                        this,
                        this,
                        this
                    )
                // Index 0 is safe because the branch condition already required a non-empty list;
                // the first place is the one drawn highlighted.
                val topPlace = places[0]
                val topLatLng = LatLng(topPlace.latitude, topPlace.longitude)
                val topName = topPlace.name
                showHighLightedPOIMarker(
                    topLatLng,
                    topName,
                    null,
                    false,
                    defaultPlaceIconUrl
                )

                addScrollListener()
            }

            else -> {
                showMessage(getString(R.string.result_not_found))
                getRouteStateViewModel().emptyStateVisible.value = true
                updateQuickAccess()
            }
        }
    }

    /**
     * Everything is skipped when the view is gone, but location updates are still stopped, so each
     * request yields at most one handled fix.
     */
    override fun onLocation(location: android.location.Location) {
        view?.let {

            // The first fix after a request centers the map at zoom 17. Later search-driven moves
            // use zoom 12.
            if (awaitingInitialLocation) {
                awaitingInitialLocation = false
                getNavigationRootFragment()?.animateCameraTo(
                    LatLng(location.latitude, location.longitude),
                    17f
                )
                hideLoading()
            }

            getRideViewModel().getLastLocation()?.value = location
            // A search runs only when a category is set and no country lookup is waiting. Dealer
            // mode searches dealers around the fix; otherwise a nearby POI search runs.
            if (!countryLookupPending && !locationCategory.isNullOrEmpty()) {
                if (getRouteStateViewModel().dealerMode.value == true) {
                    DealerSearchClient(this).searchDealers(
                        location.latitude,
                        location.longitude,
                        getRouteStateViewModel().queryText()
                    )
                } else {
                    val latLng = Coordinates(
                        location.latitude,
                        location.longitude, null
                    )

                    getNavigationRootFragment()?.animateCameraTo(
                        LatLng(location.latitude, location.longitude),
                        12f
                    )
                    // PoiCategory.valueOf throws IllegalArgumentException if locationCategory is
                    // not exactly an enum constant name.
                    placesClientHolder.searchNearbyAsync(
                        PoiCategory.valueOf(locationCategory!!),
                        latLng,
                        placesClient,
                        this
                    )

                }
            } else if (countryLookupPending) {
                // Call reverse geocoding now we have location
                view?.let {
                    // The flag is cleared before reverse geocoding, so one fix triggers at most
                    // one lookup.
                    countryLookupPending = false
                    getRideViewModel().reverseGeocode(requireContext(), location, this)
                }

            }
            // With no category no search runs, so the loader is hidden here.
            if (locationCategory.isNullOrEmpty()) {
                hideLoading()
            }
        }
        stopLocationUpdates()
    }

    fun onConfirmClick(v: View) {
        getRouteStateViewModel().confirmVisible.value = false

        if (getRouteStateViewModel().dealerMode.value == true) {
            displayPlaceResults(getRouteStateViewModel().curatedList())
        } else {
            showRouteResults(getRouteStateViewModel().searchResults())
        }
    }

    fun onCancelSaveLocation(v: View) {

        val bundle = Bundle().apply {
            putString("screenname", "K Dash Save Location Popup Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "save_location_interaction")
            putString("eventLabel", "Cancel")
            putString("header_title", "Do you wish to save this location")
            putString("location_name", selectedLocation.toString())
            putString("destination", "NA")

            if (REApplication.getInstance().isRefreshing) {
                putString("connection_status", "active")
            } else {
                putString("connection_status", "inactive")
            }
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
        getRouteStateViewModel().savePromptVisible.value = false
    }

    fun onSaveLocationDismiss(v: View) {
        // The field is cleared only when it holds text.
        if (savelocationBottomSheet.searchEditText.text.length > 0) {
            savelocationBottomSheet.searchEditText.text.clear()
        }

        savelocationBottomSheet.textViewSecond.visibility = View.GONE
        getRouteStateViewModel().saveSheetVisible.value = false
    }

    /**
     * The shared result list is replaced in place, not appended to. The refresh is posted to the
     * UI thread and is skipped when the fragment has no activity.
     */
    override fun onResponse(response: Response2<SearchResult>) {
        getRouteStateViewModel().searchResults().clear()
        getRouteStateViewModel().searchResults().addAll(response.results)
        activity?.runOnUiThread {
            refreshRouteList(this)
        }
    }

    fun onAddWaypointClicked(view: View?) {
        // Both checks use == false, so a null LiveData value counts as not allowed and falls
        // through to the toast.
        val notReordering = getRideViewModel().getDirtyLive().value == false
        val noQueryEntered = getRouteStateViewModel().addEnabled.value == false
        if (notReordering && noQueryEntered) {
            getRouteStateViewModel().waypointMode.value = true
            getRouteStateViewModel().pinVisible.value = false

            addPlaceholderStop()
            getRouteStateViewModel().editMode.value = false
            clearRouteSegments()
            updateRouteOverview(true)
            adapter.notifyDataSetChanged()
            adapter.attachTouchHelper(binding.destinationsRecyclerview)
            getNavigationRootFragment()?.setSignalVisibility(false)
            // Signal is hidden and fuel level set to 8 while adding a waypoint; confirming
            // restores signal and sets the level to 0.
            getNavigationRootFragment()?.updateFuelLevel(8)

        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.hint_add_waypoint_record),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun onBackClicked(v: View) {
        getNavigationRootFragment()?.sendCommandValue(1)
    }

    fun onAddWaypointConfirmed(view: View?) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "add_waypoint_confirm")

        // Build eventLabel
        val waypointInfo = mutableListOf<String>()
        val allPlaces = getRouteDataModel().getRecentPlaces()
        // The last two entries are left out of the label. For example, with 5 places only indices
        // 0, 1 and 2 are reported. With fewer than 3 places, count is 0 or less and nothing is
        // added.
        val count = allPlaces.size - 2

        allPlaces.forEachIndexed { index, place ->
            val name = place.name
            // Entries with a null name are skipped but keep their index, so labels such as
            // "Cafe_2" show the real list position.
            if (name != null && index < count) {
                waypointInfo.add("${name}_$index")
            }
        }
        val eventLabel = waypointInfo.joinToString(", ")

        if (waypointInfo.isEmpty()) {
            bundle.putString("eventLabel", "NA")
            bundle.putString("waypoint_added", "No")
            bundle.putString("waypoint_name_position", "NA")
        } else {
            bundle.putString("eventLabel", eventLabel)
            bundle.putString("waypoint_added", "Yes")
            bundle.putString("waypoint_name_position", eventLabel)
        }

        bundle.putString(
            "source",
            "${getCurrentLatLng()?.latitude},${getCurrentLatLng()?.longitude}"
        )

        // last() throws NoSuchElementException if the recent places list is empty.
        bundle.putString(
            "destination",
            getRouteDataModel().getRecentPlaces().last().name
        )

        // A null journeyInfo is sent as the string "null", while a missing journeyKms is sent as
        // "NA".
        bundle.putString("Journey_time", journeyInfo?.time.toString())
        journeyKms?.let {
            bundle.putString("Journey_kms", it)
        } ?: bundle.putString("Journey_kms", "NA")

        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }

        AppUtils.logEvent("k_dash_navigation", bundle)

        // A pixel size, applied to the map bottom margin further down.
        val height5 = resources.getDimensionPixelSize(R.dimen._130sdp)

        getNavigationRootFragment()?.setSignalVisibility(true)
        getNavigationRootFragment()?.updateFuelLevel(0)
        getNavigationRootFragment()?.clearMapListeners()

        getRouteStateViewModel().routeVisible.value = true
        getRouteStateViewModel().waypointMode.value = false
        getRouteStateViewModel().emptyStateVisible.value = false
        getRouteStateViewModel().resultsShown.value = false
        setBottomMarginSmall()
        releaseAllMarkers();
        getRouteStateViewModel().pinVisible.value = true
        // Invalid entries are removed before the hint and adapter refresh, so the list shows only
        // real stops.
        removeInvalidPlaces()
        updateWaypointHint()
        refreshAdapter()
        adapter.notifyDataSetChanged()
        adapter.detachTouchHelper()
        getNavigationRootFragment()?.setMapBottomMargin(height5.toInt())
        updateDestinationsListHeight(true)
        clearRouteSegments()
        updateRouteOverview(false)

        this.view?.let {
            // loading is force-unwrapped, so a null value from getLoadingLive throws inside the
            // observer.
            getRideViewModel().getLoadingLive().observe(viewLifecycleOwner) { loading ->
                if (loading!!) {
                    println("weather update called in RouteFragment")
                    notifyIndexChanged(this, getScrollPosition(this))
                }
            }

        }
    }

    override fun onPlaceSelected(place: Place, position: Int?) {
        val totalPlaces = getRouteDataModel().getRecentPlaces().size

        // With exactly two places, the selection always replaces index 1 and the list length does
        // not change.
        if (totalPlaces == 2) {
            getRouteDataModel().getRecentPlaces()[1] = place
            pendingRemovePosition = totalPlaces - 1
            refreshAdapter()
            updateWaypoints(getRouteDataModel().getRecentPlaces())
            if (getRouteStateViewModel().resultsShown.value == true) {
                getRouteStateViewModel().resultsShown.value = false
                getRouteStateViewModel().editMode.value = false
                releaseAllMarkers()
            }
        } else {

            getRouteStateViewModel().routeVisible.value = false
            getRouteStateViewModel().editMode.value = false

            // A given position overwrites that slot. Without one, the first invalid slot is filled
            // and a new placeholder stop is appended for the next waypoint.
            if (position != null) {

                pendingRemovePosition = position
                getRouteDataModel().getRecentPlaces()[position] = place
            } else {
                // The returned index is used directly as a list index, so it must be within
                // bounds.
                val emptyIndex = findInvalidPlaceIndex()

                getRouteDataModel().getRecentPlaces()[emptyIndex] = place

                pendingRemovePosition = emptyIndex
                trackAddWaypoint()
                addPlaceholderStop()
            }

            updateDestinationsListHeight(false)
            updateWaypoints(getRouteDataModel().getRecentPlaces())
            refreshAdapter()
            showRouteContent()
        }
    }
}
