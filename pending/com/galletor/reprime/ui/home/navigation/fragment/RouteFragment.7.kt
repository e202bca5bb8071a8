package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import places.ui.PoiListAdapter
import places.ui.PoiListAdapter2
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding3
import app.dealers2.DealerSearchListener
import com.google.android.gms.maps.model.BitmapDescriptor
import journey.JourneyEstimate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.ErrorListener
import listeners.FragmentCallback
import listeners.LocationCallbackListener
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import listeners.ScreenCallbacks
import app.location.LocationConsumer
import poi.CuratedPoi
import poi.CuratedPoiResponse
import retrofit2.Response
import app.welnovel.WelnoVelLocations
import nearby.search.GooglePoiSearchResult
import search.SearchCallback
import nearby.search.SearchResult
import app.nav.util.RouteShareHelper
import app.ui.AppUtils
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository
import weatherapi.LocationKeyResponse

class RouteFragment : BaseNavigationFragment(),
    LocationCallbackListener,
    ScreenCallbacks,
    AppUtils.DeviceCallback,
    TimerListener,
    WeatherCallback,
    ItemActionListener<Location>,
    SearchCallback<SearchResult>,
    PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    PoiSaveListener<GooglePoiSearchResult, CuratedPoi>,
    DealerSearchListener,
    ErrorListener,
    AppUtils.DialogCallback, LocationConsumer, FragmentCallback {

    private lateinit var appContext: android.content.Context
    private lateinit var binding: FragmentRouteBinding
    private lateinit var bottomSheetBinding: RouteFragmentBinding3
    private lateinit var adapter: DestinationAdapter
    private var locationHelper: WeatherRepository? = null
    private var distanceMeters: Double? = null
    private var journeyInfo: JourneyEstimate? = null
    private var hasRouteError: Boolean = false
    private var isOriginSet: Boolean = false
    private lateinit var addressFilter: InputFilter
    private var selectedPlace: Place? = null
    private var maxWaypoints: Int = 0

    private var journeyKms: String? = null

    private var intelligentRecording = false
    /**
     * Generated once per fragment instance. Every event from this screen shares the id.
     */
    private var navigationSummaryId: String = AppUtils.generateUniqueId()

    private lateinit var lazyViewModel: Lazy<*>

    private companion object {}

    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING,
    }

    // ---------------- Click Handlers ----------------

    fun onCancelRouteClick(view: View) {
        getNavigationRootFragment()?.setSignalVisibility(false)
        updateDestinationsListHeight(false)
        // A null isDirty counts as dirty, because only an explicit false takes this branch.
        if (rideViewModel.isDirty.value == false) {
            addPlaceholderStop()

            // Add stop is shown only for 1 to 24 places. With 0 places, or 25 or more, it is
            // hidden.
            if (routeDataModel.recentPlaces.size > 0 && routeDataModel.recentPlaces.size < 25) {
                binding.addStopButton.visibility = View.VISIBLE
            } else {
                binding.addStopButton.visibility = View.GONE
            }

            routeStateViewModel.expandedLive.value = false
        }else {
            binding.addStopButton.visibility = View.GONE
            routeStateViewModel.expandedLive.value = true
        }

        routeStateViewModel.collapsedLive.value = true
        routeStateViewModel.clearLive.value = false

        // Redrawn before the touch helper is attached or detached, so the list reflects the new
        // state first.
        adapter.notifyDataSetChanged()
        // Attach item touch helper if dirty == false
        if (rideViewModel.isDirty.value == false) {
            adapter.attachTouchHelper(binding.destinationsRecyclerview)
        } else {
            adapter.detachTouchHelper()
        }

        // Clear map bottom margin
        getNavigationRootFragment()?.clearMapBottomMargin()

        // Clear route segments & reset overview
        clearRouteSegments()
        updateRouteOverview(true)
        getNavigationRootFragment()?.updateFuelLevel(8)
    }

    fun onStartRouteClick(view: View) {
        logStartNavigationEvent()
        // Check Mode
        if (hasActiveMode()) {
            // Check route error
            if (!hasRouteError) {
                // Check GPS status
                if (context == null || !isGpsEnabled(requireContext())) {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.turn_on_location),
                        Toast.LENGTH_SHORT
                    ).show()
                    return
                }

                // Check configuration
                if (isConfigured() && isBackEnabled()) {
                    checkRouteClearance()
                } else {
                    AppUtils.showToast(
                        requireContext(),
                        getString(R.string.insufficient_config)
                    )
                }
            } else {
                // Show route error
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_route),
                    Toast.LENGTH_SHORT
                ).show()
            }

        } else {
            showConnectDisplayDialog()
        }
    }

    override fun onDealersLoaded(response: Response<CuratedPoiResponse>) {
        hideLoading()
        // A null body or null items shows the no-result message. An empty list is displayed as an
        // empty result.
        val poiResponse = response.body()?.items

        if (poiResponse != null) {

            // Save the POIs sorted
            routeStateViewModel.curatedPois.clear()
            val convertToList = poiResponse.sortedBy { it.name }
            routeStateViewModel.curatedPois.addAll(convertToList)

            displayPlaceResults(routeStateViewModel.curatedPois)

        } else {

            val message = getString(R.string.no_result)
            showMessage(message)
        }

    }

    fun onPreviewRouteClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "navigation_interaction")
        bundle.putString("eventLabel", "Preview Route")
        // getCurrentLatLng() is read twice. If it is null, the value becomes "null,null".
        bundle.putString("source", "${getCurrentLatLng()?.source},${getCurrentLatLng()?.destination}")
        // recentPlaces must not be empty here, because first() throws on an empty list.
        bundle.putString("destination", routeDataModel.recentPlaces.first().name)
        // A null journeyInfo is logged as the text "null", not "NA".
        bundle.putString("Journey_time", journeyInfo?.time.toString())

        if (journeyKms != null) {
            bundle.putString("Journey_kms", journeyKms)
        } else {
            bundle.putString("Journey_kms", "NA")
        }

        val placename = mutableListOf<String>()

        // Each name keeps its original position as a suffix before sorting. For ["B", "A"] the
        // result is "A_1, B_0".
        routeDataModel.recentPlaces.forEachIndexed { index, place ->
            place.name?.let {
                placename.add("${it}_${index}")
            }
        }
        placename.sort()
        val commaSeparatedString: String = placename.joinToString(", ")

        if (placename.isEmpty()) {
            bundle.putString("waypoint_added", "No")
            bundle.putString("waypoint_name_position", "NA")
        } else {
            bundle.putString("waypoint_added", "Yes")
            bundle.putString("waypoint_name_position", commaSeparatedString)
        }

        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }

        bundle.putString("navigation_summary_id", navigationSummaryId)
        bundle.putString("recorded_summary_id", "NA")
        bundle.putString("gps_file_upload_id", "NA")
        AppUtils.logEvent("k_dash_navigation", bundle)

        val sheet = BottomSheetBehavior.from(bottomSheetBinding.headerContainer)

        // Collapse the bottom sheet
        sheet.isDraggable = true
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        sheet.isDraggable = false

        // Display the route overview
        getNavigationRootFragment()?.getSupportNavigation()?.showRouteOverview()

    }

    fun onAddStopClick(view: View) {
        val action = RouteFragmentDirections.actionToSearch(null, addStopWayPoint = true)
        navigateTo(action)
    }

    fun onRecordRouteClick(view: View) {
        // When sharing is disabled, nothing is logged and no checks run.
        if (!RouteShareHelper.isShareEnabled()) return

        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "navigation_interaction")
        bundle.putString("eventLabel", "Record Route")
        bundle.putString("source", getCurrentLatLng().toString())
        bundle.putString("destination", routeDataModel.recentPlaces.first().toString())
        bundle.putString("Journey_time", "NA")
        bundle.putString("Journey_kms", "NA")
        bundle.putString("waypoint_added", "NA")

        // Each pass overwrites the same key, so only the last entry is logged. With 3 places the
        // value ends as that place's text followed by "_2".
        routeDataModel.recentPlaces.forEachIndexed { index, _ ->
            bundle.putString(
                "waypoint_name_position",
                "${routeDataModel.recentPlaces[index]}_$index"
            )
        }

        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else if (!REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "inactive")
        }

        bundle.putString("navigation_summary_id", navigationSummaryId)
        bundle.putString("recorded_summary_id", "NA")
        bundle.putString("gps_file_upload_id", "NA")
        AppUtils.logEvent("k_dash_navigation", bundle)

        // Same order as the start flow, but this one calls proceedToRoute directly without a
        // clearance check.
        if (hasActiveMode()) {
            if (hasRouteError) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.error_route),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (!isGpsEnabled(requireContext())) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.turn_on_location),
                    Toast.LENGTH_SHORT
                ).show()
            } else if (isConfigured() && isBackEnabled()) {
                proceedToRoute()
            } else {
                AppUtils.showToast(
                    requireContext(),
                    getString(R.string.insufficient_config)
                )
            }
        } else {
            showConnectDisplayDialog()
        }

    }

    fun onClearRouteClick(view: View) {
        // Both flags must be explicitly false. A null value in either one leaves the screen
        // unchanged.
        if (rideViewModel.isDirty.value == false && routeStateViewModel.searchActiveLive.value == false) {
            showSearchingState()
        }
    }

    fun onCloseClick(view: View) {
        routeStateViewModel.pickerVisibleLive.value = false
        routeStateViewModel.routeDetailsLive.value = false
    }

    fun onSavedLocationsClick(view: View?) {
        routeStateViewModel.pickerVisibleLive.value = false
        routeStateViewModel.routeDetailsLive.value = false

        val quickAccessList: MutableList<RePois> =
            WelnoVelLocations.getQuickAccessLocationList(requireContext());
        val savedLocationList: MutableList<Location> =
            WelnoVelLocations.getSavedLocationList(requireContext());
        // Slot 0 of the quick access list is always replaced by the saved locations. The list must
        // hold at least one entry, or set throws.
        quickAccessList.set(0, RePois("Saved Locations", savedLocationList));
        // Persisted right away, so the rebuilt slot 0 survives outside this fragment.
        WelnoVelLocations.saveQuickAccessList(quickAccessList, requireContext());
        releaseAllMarkers()
        //Below block to show the Saved locations
        if (routeStateViewModel.showCuratedLive.value == true) {
            displayPlaceResults(routeStateViewModel.curatedPois)
        }
        else {
            showRouteResults(routeStateViewModel.searchResults)
        }
        // The adapter is swapped only while saved locations are showing. It uses the same
        // curated-or-search choice as above.
        if (routeStateViewModel.savedLocationsLive.value == true) {
            if (routeStateViewModel.showCuratedLive.value == true) {
                binding.poiLayout.poiRecyclerview.adapter =
                    PoiListAdapter(
                        routeStateViewModel.searchText,
                        routeStateViewModel.curatedPois,
                        requireContext(),
                        this
                    )
            } else {
                binding.poiLayout.poiRecyclerview.adapter =
                    PoiListAdapter2(
                        routeStateViewModel.searchText,
                        routeStateViewModel.searchResults,
                        requireContext(),
                        this
                    )
            }
        }
    }

    /**
     * Loads the marker icon in the background and shows a highlighted POI marker on the map.
     */
    fun showHighLightedPOIMarker(
        currentLatLang: LatLng,
        title: String?,
        type: BitmapDescriptor?,
        showBubble: Boolean,
        markerIcon: String?
    ) {
        if (getNavigationSession() != null) {
            // Glide's submit().get() blocks until the image loads, so it must run off the main
            // thread. If the fragment has no context, bitmap is null and the marker is still
            // created.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                val bitmap = context?.let {
                    Glide.with(it)
                        .asDrawable()
                        .load(markerIcon)
                        .submit()
                        .get()
                }
                // The marker is built on the main thread as a child of the IO coroutine, after the
                // icon load has finished.
                launch(Dispatchers.Main) {
                    HighlightedPoiMarkerCoroutine(
                        this@RouteFragment,
                        currentLatLang,
                        title,
                        showBubble,
                        bitmap
                    )
                }
            }
        }
    }

    // ---------------- Interface Implementations ----------------

    override fun onPlaceSelected(currentLatLng: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        // If both arguments are null, this id-only place is what gets written into the route.
        var localPlace = Place.builder().setId("").build()

        currentLatLng?.apply {
            // Both !! throw if the search result has no address or no position.
            val latLng = LatLng(
                address?.position!!.latitude,
                address?.position!!.longitude
            )
            localPlace = Place.builder().setId(placeId)
                .setAddress(address?.formattedAddress)
                .setLatLng(latLng)
                .setName(poiName)
                .build()

        } ?: curatedPoi?.apply {
            val latLng = LatLng(
                latitude,
                longitude
            )
            localPlace = Place.builder().setId(id)
                .setAddress(address)
                .setLatLng(latLng)
                .setName(name)
                .build()
        }
        println("Test7")
        // Throws if waypointAddingLive has never been given a value.
        if (routeStateViewModel.waypointAddingLive.value!!) {
            binding.addStopButton.visibility = View.GONE
        } else {
            binding.addStopButton.visibility = View.VISIBLE

        }

        // Cleared before the route is changed, whichever branch follows.
        routeStateViewModel.waypointPendingLive.value = false


        // Put the selected place into the route
        if (routeStateViewModel.waypointAddingLive.value == true) {
            // Replace the selected destination with the new place
            routeDataModel.recentPlaces[rideViewModel.selectedIndex] = localPlace
            // Reset so the next selection appends instead of replacing.
            routeStateViewModel.waypointAddingLive.value = false
        } else {
            // Replace the invalid place with the new place
            val validPlace = findInvalidPlaceIndex()
            // Otherwise the slot returned by findInvalidPlaceIndex is filled, then a new
            // placeholder stop is added after it.
            routeDataModel.recentPlaces[validPlace] = localPlace
            addPlaceholderStop()
        }
        // Scroll to the last destination
        if (routeDataModel.recentPlaces.isNotEmpty() && routeDataModel.recentPlaces.size > 1) {
            binding.destinationsRecyclerview.scrollToPosition(routeDataModel.recentPlaces.size - 1)
        }
        updateDestinationsListHeight(false)
        setBottomMarginLarge()

        // Waypoints are pushed before the markers are released and the list is redrawn.
        updateWaypoints(routeDataModel.recentPlaces)


        releaseAllMarkers()
        refreshAdapter()

        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "add_waypoint")
        val placename = mutableListOf<String>()
        // Only names at an index below size - 2 are logged. With 5 entries, indices 0, 1 and 2
        // count and the last two are left out. Entries with a null name are skipped but still
        // advance the index.
        val invalidPos = routeDataModel.recentPlaces.size - 2
        routeDataModel.recentPlaces.forEachIndexed { index, place ->
            if (place.name != null && index < invalidPos) {
                placename.add("${place.name}_$index")
            }
        }
        val commaSeparatedString: String = placename.joinToString(", ")

        if (placename.isEmpty()) {
            bundle.putString("eventLabel", "NA")
        } else {
            bundle.putString("eventLabel", commaSeparatedString)
        }
        bundle.putString("click_type", "bottom_cta")
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }

        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    override fun onLocationKeyLoaded(response: Response<LocationKeyResponse>) {
        response.body()?.let {
            // Nothing is fetched when the response body is null.
            locationHelper?.fetchCurrentCondition(it.key)
        }
    }

    override fun onItemAction(position: Int, item: Location) {
        handleLocationResult(item)
    }
}
