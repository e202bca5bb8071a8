package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.RoutingOptions
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import curated.CuratedPoi
import app.databinding.FragmentRouteBinding
import databinding.NavigateBottomSheetBinding
import databinding.RouteQuickaccessHolderBinding
import databinding.SaveLocationBottomSheetBinding
import app.dealers2.DealerSearchListener
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import app.location.LocationConsumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.nav.util.NavigationUtils
import nearby.search.GooglePoiSearchResult
import nearby.SearchCallback
import nearby.search.SearchResult
import listeners.ErrorListener
import poi.FragmentCallback
import poi.LocationCallbackListener
import poi.PoiButtonClickListener
import poi.PoiItemSelectedListener
import poi.PoiSaveListener
import poi.ScreenCallbacks
import retrofit2.Response
import route.NavigationRoute
import app.nav.SaveLaterManager
import app.ui.AppLog
import app.ui.AppUtils
import weather.TimerListener
import weather.WeatherCallback

class RouteFragment : BaseNavigationFragment(), LocationCallbackListener, ScreenCallbacks, AppUtils.ItemClickListener
    , TimerListener, WeatherCallback, ItemActionListener<Location>, SearchCallback<SearchResult>
    , PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>, PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>, PoiSaveListener<GooglePoiSearchResult, CuratedPoi>, DealerSearchListener
    , ErrorListener, AppUtils.DialogCallback, LocationConsumer, FragmentCallback{
    private var alertDialog: AlertDialog? = null
    private var hostContext: Context? = null
    private lateinit var adapter: DestinationAdapter
    private lateinit var binding: FragmentRouteBinding
    private lateinit var bottomSheetBinding: NavigateBottomSheetBinding
    private lateinit var quickAccessBottomSheet: RouteQuickaccessHolderBinding
    private lateinit var savelocationBottomSheet: SaveLocationBottomSheetBinding
    private var originPlace: Place? = null
    private var isOriginSet = false
    private var routeSize = 0
    private var selectedPlace: Place? = null
    private var latitude: Double? = null
    private var longitude: Double? = null
    private var routeChangedListener: Navigator.RouteChangedListener? = null
    private var routingOptions: RoutingOptions? = null
    private var selectedIndex = 0
    private var savedSearches: List<String> = ArrayList()
    private var displayText: String? = null
    private val permissionRequestCode: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRouteBinding.inflate(inflater)
        bottomSheetBinding = binding.navigateBottomSheet
        quickAccessBottomSheet = binding.routeQuickaccessHolder
        savelocationBottomSheet = binding.saveLocationBottomSheetWp

        binding.lifecycleOwner = this
        binding.routeFragment = this
        binding.viewModel = getRouteStateViewModel()
        return binding.root
    }

    // The listener is removed so the navigator stops calling into this fragment after its view is
    // gone.
    override fun onDestroyView() {
        super.onDestroyView()
        getRideViewModel().syncLive.value = false
        getRouteStateViewModel().navigationActiveLive.value = false
        routeChangedListener?.let {
            getNavigator()?.removeRouteChangedListener(it)
        }
        alertDialog?.dismiss()
        stopLocationUpdates()
    }

    override fun onError(message: String) {
        // Weather state is only changed while the fragment is attached to a context.
        if (context != null) {
            getDistanceCalculator().weatherDataLive.value = null
            getDistanceCalculator().weatherStatusLive.value = "FetchingWeatherFailed"
        }
    }

    override fun onOkCLick() {
        // With an origin already set, recording options are offered instead of starting navigation
        // directly.
        if (isOriginSet) {
            showRecordingOptionsDialog(getRecordingMode())
        } else {
            startNavigationFlow()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result array means the request was interrupted, so it is ignored; the battery
        // check runs only when the first permission is denied.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            checkBatteryOptimization()
        }
    }

    override fun onResume() {
        super.onResume()
        if (getNavigator() == null) {
            getNavigationRootFragment()?.closeActivity()
        }
        startRouteListener(this@RouteFragment)
        bottomSheetBinding.stepsList.adapter?.notifyDataSetChanged()
    }
    override fun onStart() {
        super.onStart()
        getNavigationRootFragment()?.refreshOnStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug("weather update","OnViewCreated Called in Route fragment")
        initLocationClient()
        resolveCountry()
        binding.overlayLayout.overlayProgress.visibility=View.GONE
        openHomeDrawer()
        getRideViewModel().getSyncLive().value = true
        setupQuickAccessTouchListener()
        getRouteStateViewModel().getRefreshingLive().value=false
        getRouteStateViewModel().getRouteReadyLive().value=false
        getNavigationRootFragment()?.hideOverlay()

        // The trip is seeded only once; when the view is recreated, the value already in the view
        // model is kept.
        if (getRouteStateViewModel().getTripLive().value == null){
            val trip = getRideViewModel().getClusterInfoLive()?.value
            getRouteStateViewModel().getTripLive().value = trip
            getRouteStateViewModel().getPlaceLive().value = getViewModel().getPendingPlace()
        }
        loadDefaultDistance()

        val trip = getRouteStateViewModel().getTripLive().value
        registerRouteListener()

        routingOptions = getNavigationRootFragment()?.getNavigationSettingPref()?.let { NavigationUtils.buildAllRoutesOptions(it) }
        setupBottomSheet()

        val isStaticWaypointFlow = getViewModel().isOptimizedTrack()

        if (trip != null) {
            getRideViewModel().getDirtyLive().value = true
            getNavigationSession()?.updateMap()
            // With a trip present, the all-routes options built above are replaced by the
            // single-route options.
            routingOptions = getNavigationRootFragment()?.getNavigationSettingPref()?.let { NavigationUtils.buildRoutingOptions(it) }
            getNavigationRootFragment()?.clearMapListeners()
            originPlace = getRouteStateViewModel().getPlaceLive().value
            getRouteStateViewModel().getHasPlacesLive().value = true

            // Cleared first so the rebuilt list replaces the stored places instead of adding to
            // them.
            getRouteDataModel().getRecentPlaces().clear()
            val recentDestinations: MutableList<Place> = ArrayList()
            val currentLocation = Place.builder()
                .setId("")
                .build()
            // This id-only entry takes the first slot, so the numbered waypoints start at index 1
            // of the list.
            recentDestinations.add(currentLocation)
            // Add all waypoints with names
            getRideViewModel().getItems()?.forEachIndexed { index, place ->
                if (index != getRideViewModel().getItems()?.size?.minus(1)) {
                    // Throws if a waypoint has no coordinates.
                    val latLng = LatLng(place.latitude!!, place.longitude!!)
                    val poiPlace = Place.builder()
                        .setLatLng(latLng)
                        .setName(context?.getString(R.string.important_point_count, index + 1)) // Set as 1,2,3...
                        .setTypes(mutableListOf(Place.Type.GEOCODE))
                        .build()
                    recentDestinations.add(poiPlace)
                }
            }
            // Add the destination with name (if originPlace exists)
            originPlace?.let { destinationPlace ->
                recentDestinations.add(destinationPlace)
            }
            getRouteDataModel().setRecentPlaces(recentDestinations)
            showRouteReady()
            setAdapter()
            refreshAdapter()
            updateWaypointHint()
            adapter.detachTouchHelper()
            // The static flow takes its summary from the navigator; otherwise waypoints are pushed
            // and the per-place weather chain starts at the current routeSize.
            if (isStaticWaypointFlow) {
                setupBottomSheetAdapter(requireContext())
                getNavigator()?.let { updateRouteSummary(it,requireContext()) }
            } else {
                Log.d(TAG, "OptimizedTrackPlaces: ${getRouteDataModel().getRecentPlaces().size}")
                updateWaypoints(recentDestinations)
                updateSelectedPlace(routeSize)
            }
        } else {
           if (getViewModel().isNavigationActive()) {
                getRouteStateViewModel().getNavigationActiveLive().value = getViewModel().isNavigationActive()
                loadRoutePlaces()
                updateDestinationsListHeight(false)
                adapter.detachTouchHelper()
                getNavigationRootFragment()?.clearMapListeners()
            } else if (getViewModel().isRecording()) {
                getNavigationRootFragment()?.attachRouteFragment(this@RouteFragment)
                getNavigationRootFragment()?.clearMapListeners()
                getRouteStateViewModel().getStopRequestedLive().value=false
                showRouteReady()
                loadRoutePlaces()
                updateWaypointHint()
                adapter.detachTouchHelper()
            } else {
                getRouteStateViewModel().getNavigationActiveLive().value = false
                val fromSearch = getViewModel().isFromSearch()
                val place: Place? = getViewModel().getPendingPlace()
                val passedLocation: Location? = getViewModel().getLastKnownLocation()
                setAdapter()
                if (place != null) {
                    getRouteDataModel().getRecentPlaces().add(place)
                } else {
                    // A route is built from the last known location only when not coming from
                    // search, the location is not ready and this is not the static flow.
                    if ((!fromSearch && !getViewModel().isLocationReady()) && !isStaticWaypointFlow) {
                        updateRouteForLocation(passedLocation)
                    } else if(fromSearch || isStaticWaypointFlow) {
                        showRouteReady()
                    }
                }
                // Exactly two places (start and destination) are enough to mark the route as
                // ready.
                if(getRouteDataModel().getRecentPlaces().size == 2){
                    showRouteReady()
                }

                if (getViewModel().isRecording()) {
                    updateDestinationsListHeight((true))
                } else {
                    updateDestinationsListHeight((false))
                }
                getNavigationRootFragment()?.attachRouteFragment(this@RouteFragment)
                updateSheetState(isStaticWaypointFlow, fromSearch)
                refreshAdapter()
                observeSaveState()
                updateNavigationVisibility()
                if (getViewModel().isWaypointAdded()) {
                    updateSheetsState()
                    AppLog.logWarning("waypointGA", "waypoint added")
                }
                checkBatteryOptimization()
                // Loaded on the IO dispatcher; selectedIndex keeps its old value until this
                // finishes.
                lifecycleScope.launch(Dispatchers.IO) {
                    selectedIndex = SaveLaterManager(requireContext()).loadUnsavedTrips().size
                    Log.e("onViewCreated: count",""+selectedIndex)
                }
                if(!getViewModel().isWaypointAdded()){
                    println("weather update - not from search fragment hence making api call")
                    updateSelectedPlace(routeSize)
                }
                observeRouteData()
                applyDimOverlay()

            }
        }
    }

    override fun onNavigateUp() {
        navigateUp()
    }

    override fun onLoadingDone() {
        hideLoading()
    }

    fun isFeatureEnabled(): Boolean {
        return true
    }

    override fun onCountryCodeFailure(error: String) {
        Log.d(TAG, "onCountryCodeFailure: $error")
        hideLoading()
        clearNavigationState()
    }

    override fun onCountryCodeSuccess(code: String?) {
        Log.d(TAG, "onCountryCodeSuccess: $code")
        hideLoading()
        // A null or empty code is treated the same as a failure.
        if (code.isNullOrEmpty()) {
            clearNavigationState()
        } else {
            getNavigationRootFragment()?.setSelectedAddress(code)

            // postValue may be called from any thread; observers get the value later on the main
            // thread.
            if (savedSearches.contains(code)) {
                getRideViewModel().getPendingLive().postValue(true)
            } else {
                clearNavigationState()
            }
        }
    }

    override fun onOpenRouteOptions()  {
        navigateTo(RouteFragmentDirections.openRouteOptions())
    }

    // selectedIndex holds the number of unsaved trips, so this is true from five upward.
    fun hasMultipleStops(): Boolean = selectedIndex > 4

    override fun onRouteFailure(message: String) {
        activity?.runOnUiThread {
            onRouteError(this@RouteFragment, message)
        }
    }

    // Each weather response moves routeSize on by one and asks for the next place, so places are
    // fetched one after another rather than all at once.
    override fun onWeatherLoaded(response: Response<List<NavigationRoute>>) {
        // The response can arrive after the view is gone, so nothing is written once the view no
        // longer exists.
        if (view == null) return
        if (getDistanceCalculator().routesLive == null) return
        getDistanceCalculator().routesLive?.value = response.body()

        response.body()?.let { routes ->
            if (routes.isNotEmpty()) {
                val firstRoute = routes.first()
                // The first route is cached under the selected place's id; a place with a null or
                // empty id is stored under "yourLocation" instead, so at most one such entry
                // exists.
                if (selectedPlace?.id != null && selectedPlace?.id?.isNotEmpty() == true) {
                    getRouteDataModel().getPlaceCache().remove(selectedPlace?.id)
                    selectedPlace!!.id?.let { getRouteDataModel().getPlaceCache()[it] = firstRoute }
                }else {
                    getRouteDataModel().getPlaceCache().remove("yourLocation")
                    getRouteDataModel().getPlaceCache()["yourLocation"] = firstRoute
                }
            }
        }
        // For example, after the second response routeSize is 2 and updateSelectedPlace(2) is
        // requested next.
        routeSize = routeSize + 1
        updateSelectedPlace(routeSize)
    }

    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    companion object {
        private val TAG = RouteFragment::class.java.simpleName
    }
}
