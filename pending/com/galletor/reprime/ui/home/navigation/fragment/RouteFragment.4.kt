package com.galletor.reprime.ui.home.navigation.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import places.ui.SelectedPoiAdapter
import curated.CuratedPoi
import app.databinding.FragmentRouteBinding
import databinding.RouteBottomSheetBinding
import app.databinding.RouteFragmentBinding
import app.dealers2.DealerSearchListener
import gps.LocationClient
import listeners.ErrorListener
import listeners.FragmentCallback
import listeners.LocationCallbackListener
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import listeners.ResultCallback
import listeners.ScreenCallbacks
import app.location.LocationConsumer
import app.welnovel.WelnoVelLocations
import nearby.search.GooglePoiSearchResult
import search.SearchCallback
import nearby.search.SearchMode
import nearby.search.SearchResult
import app.nav.util.RouteShareHelper
import app.ui.AppLog
import app.ui.AppUtils
import weather.TimerListener
import weather.WeatherCallback

class RouteFragment :
    BaseNavigationFragment(),
    LocationCallbackListener,
    ScreenCallbacks,
    AppUtils.DialogCallback,
    TimerListener,
    WeatherCallback,
    ItemActionListener<Location?>,
    SearchCallback<SearchResult?>,
    PoiItemSelectedListener<GooglePoiSearchResult?, CuratedPoi?>,
    PoiButtonClickListener<GooglePoiSearchResult?, CuratedPoi?>,
    PoiSaveListener<GooglePoiSearchResult?, CuratedPoi?>,
    DealerSearchListener,
    ResultCallback,
    ErrorListener,
    LocationConsumer,
    FragmentCallback {

    // ===== Core Fields =====
    private lateinit var binding: FragmentRouteBinding
    private lateinit var adapter: DestinationAdapter
    private lateinit var fragmentContext: Context

    // ===== Bottom Sheets =====
    private lateinit var quickAccessBottomSheet: RouteBottomSheetBinding
    private lateinit var savelocationBottomSheet: RouteFragmentBinding
    private var selectedLocation: Location? = null

    private var selectedIndex = 0
    private var countryLookupPending = false
    private var isOriginSet = false
    private var hasLoadedRoute = false
    private var routeSize = 0
    private var hasRouteError = false
    /**
     * A value of -1 means no stop is waiting to be removed.
     */
    private var pendingRemovePosition = -1
    private var distanceMeters: Double? = null
    private var distanceText: String? = null
    private var lastScrollPosition: Int? = null
    private var routeChangedListener: Navigator.RouteChangedListener? = null
    private var selectedPlace: Place? = null

    // ===== Location =====
    private var locationClient: LocationClient? = null

    // ===== Recording mode =====
    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    private fun onAddWaypoint(isNewSession: Boolean) {
        if (isNewSession) {
            if (REApplication.getInstance().isNotifyEnabled) {
                updateWaypoints(routeDataModel.recentPlaces)
                REApplication.getInstance().openFlag = false
            } else if (!REApplication.getInstance().isNotifyEnabled) {
                rebuildRouteUi()
            }
            // The list height is updated only for a new session.
            updateDestinationsListHeight(true)
        } else {
            // With an active route, navigation mode rebuilds the summary, and other modes only
            // refresh the waypoints.
            if (viewModel.isRouteActive()) {
                if (viewModel.isNavigationMode()) {
                    rebuildRouteUi()
                } else {
                    updateWaypoints(routeDataModel.recentPlaces)
                }
            }
            else {
                if (!viewModel.isRouteEmpty()) {
                    updateWaypoints(routeDataModel.recentPlaces)
                    if (routeDataModel.recentPlaces != null) {
                        if (routeDataModel.recentPlaces.size > 2) {
                            val bundle=
                                Bundle()
                            bundle.putString("screenname","K Dash Navigation Menu Screen")
                            bundle.putString("eventCategory", "k_dash_navigation")
                            bundle.putString("eventAction", "add_waypoint")

                            val waypointNames = ArrayList<String>()
                            val placesList = routeDataModel.recentPlaces
                            // Only indices below size - 2 are reported, so the last two places are
                            // left out. For example, 4 places give at most "Name_0, Name_1". The
                            // outer check size > 2 makes this bound at least 1.
                            val indexToStopAt = placesList.size - 2
                            placesList.forEachIndexed { index, currentPlace ->
                                if (currentPlace.name != null && index < indexToStopAt) {
                                    // The index suffix keeps places with the same name apart in
                                    // the label.
                                    waypointNames.add(currentPlace.name!! + "_" + index)
                                }
                            }

                            val placeNames = waypointNames.joinToString(", ")

                            // If every counted place has a null name, the label falls back to
                            // "NA".
                            if (waypointNames.isEmpty()) {
                                bundle.putString("eventLabel", "NA")
                            } else {
                                bundle.putString("eventLabel", placeNames)
                            }

                            bundle.putString("click_type", "plus_icon")
                            bundle.putString(
                                "connection_status",
                                if (REApplication.getInstance().isRefreshing) "active" else "inactive"
                            )

                            AppUtils.logEvent(
                                "k_dash_navigation",
                                bundle
                            )

                        }
                    } else {
                        // A null place list still sends the add_waypoint event, always with the
                        // label "NA".
                        val bundle=
                            Bundle()
                        bundle.putString("screenname","K Dash Navigation Menu Screen")
                        bundle.putString("eventCategory", "k_dash_navigation")
                        bundle.putString("eventAction", "add_waypoint")

                        bundle.putString("eventLabel", "NA")

                        bundle.putString("click_type", "plus_icon")
                        bundle.putString("connection_status", if (REApplication.getInstance().isRefreshing()) "active" else "inactive")
                        AppUtils.logEvent(
                            "k_dash_navigation",
                            bundle
                        )
                    }
                }
            }
        }
    }

    private fun stopLocationUpdates() {
        locationClient?.removeListener(this)
        locationClient?.stopLocation()
    }

    /**
     * The pending stop is removed before the segments are cleared. Loading is hidden last, after
     * the error message and both analytics events.
     */
    private fun onNoRouteAvailable() {
        removePendingStop()
        clearRouteSegments()

        getNavigationRootFragment()?.showMessageOnUiThread(
            getString(R.string.connection_something_went_wrong_error)
        )
        val bundle=
            Bundle()
        bundle.putString(
            "screenname",
            "No Route Available Error Screen"
        )
        AppUtils.logEvent(
            "openScreen",
            bundle
        )

        // The screen_view event carries screen_name and screen_class as well as the screenname key
        // used by openScreen.
        val bundle1=
            Bundle()
        bundle1.putString(
            "screen_name",
            "No Route Available Error Screen"
        )
        bundle1.putString(
            "screen_class",
            RouteFragment::class.simpleName)
        bundle1.putString(
            "screenname",
            "No Route Available Error Screen"
        )
        AppUtils.logEvent(
            "screen_view",
            bundle1
        )
        hideLoading()
    }

    private fun updateSheetsState() {
        if (routeStateViewModel.routeLoaded.value == true) {
            setBottomMarginLarge()
            updateQuickAccess()
        }
        if (routeStateViewModel.navigationActive.value == true) {
            if (routeStateViewModel.showingPlaces.value == true) {
                displayPlaceResults(routeStateViewModel.placeResults)
            } else {
                showRouteResults(routeStateViewModel.routeResults)
            }
        }
    }

    private fun adjustMapPadding() {
        getNavigationRootFragment()?.showNavigationPanel()
        getNavigationRootFragment()?.setSignalVisibility(true)
        getNavigationRootFragment()?.updateFuelLevel(0)
        val bottomPadding = resources.getDimensionPixelSize(R.dimen._130sdp)
        getNavigationRootFragment()?.setMapBottomMargin(bottomPadding)
    }

    private fun loadRoutePlaces() {
        // Throws NullPointerException if getRoutePlaces returns null. The list is copied into a
        // new mutable list before the adapter is bound.
        routeDataModel.recentPlaces = viewModel.getRoutePlaces()?.toMutableList()!!
        updateWaypoints(routeDataModel.recentPlaces)
        setAdapter()
        refreshAdapter()
    }

    private fun updateRouteState() {
        updateQuickAccess()
        // A reset clears the updating and navigation flags and releases all markers. Otherwise the
        // results currently shown are redrawn.
        if (viewModel.isRouteReset()) {
            routeStateViewModel.routeUpdating.value = false
            routeStateViewModel.navigationActive.value = false

            // The `!!` throws if placeholderAdded has no value yet.
            if (!routeStateViewModel.placeholderAdded.value!!) {
                addPlaceholderStop()
                routeStateViewModel.placeholderAdded.value = false
            }
            releaseAllMarkers()
        } else {
            if (routeStateViewModel.showingPlaces.value == true) {
                displayPlaceResults(routeStateViewModel.placeResults)
            } else {
                showRouteResults(routeStateViewModel.routeResults)
            }
            if (routeStateViewModel.routeUpdating.value == true) {
                updateAdapter(null)
            }
        }
    }

    private fun refreshAdapter() {
        adapter.updateDataSet(routeDataModel.recentPlaces)
    }


    private fun onRouteReady() {
        // UI work is skipped when the fragment is detached, but loading is still hidden.
        if (context != null) {
            hasRouteError = false
            hasLoadedRoute = false
            val ctx = requireContext()
            adapter.notifyDataSetChanged()
            setupBottomSheetAdapter(ctx)
            getNavigator()?.let { navigator ->
                updateRouteSummary(navigator, ctx)
            }
            clearRouteSegments()
            updateRouteOverview(!viewModel.isRouteEmpty())
            getSupportNavigation()?.showRouteOverview()
        }
        hideLoading()
    }

    private fun updateRouteOverview(addStops: Boolean) {
        getNavigationRootFragment()?.addPlaceMarkers(
            routeDataModel.recentPlaces,
            routeDataModel.markerCache,
            addStops,
            rideViewModel.getSharingState().value != false
        )
    }

    private fun applyDimOverlay() {
        // The dim overlay is applied only when sharing is off and the fragment is attached.
        if (!RouteShareHelper.isShareEnabled() && context != null) {
            binding.overlayContainer.dimOverlay.foreground =
                AppCompatResources.getDrawable(requireContext(), R.color.color_black_with_opacity5)
        }
    }

    private fun openHomeDrawer() {
        (activity as REHomeActivity).openDrawer()
    }

    private fun startNavigation() {
        // Nothing happens, and the route data is kept, unless checkBatteryOptimization returns
        // true.
        if (checkBatteryOptimization()) {
            showRouteSummaries()
            // toTypedArray copies the places into a new array, so clearRouteData below does not
            // empty the navigation arguments. Keep the copy before the clear.
            val placesArray = routeDataModel.recentPlaces.toTypedArray()
            // A null sharing state counts as sharing, because only an explicit false turns it off.
            val isSharing = rideViewModel.getSharingState().value != false
            navigateTo(RouteFragmentDirections.toNavigation(placesArray, isSharing, true))
            clearRouteData()
        }
    }

    private fun rebuildRouteUi() {
        val ctx = requireContext()
        updateWaypointHint()
        setupBottomSheetAdapter(ctx)
        getNavigator()?.let { navigator ->
            updateRouteSummary(navigator, ctx)
        }
    }

    private fun addScrollListener() {
        binding.routeRecycler.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        val position = layoutManager?.m()

                        // A position of NO_POSITION after scrolling stops is ignored. Otherwise
                        // the position goes to the end or start handler, depending on whether
                        // place results are showing.
                        if (position == RecyclerView.NO_POSITION) {
                            return
                        }

                        if (routeStateViewModel.showingPlaces.value == true) {
                            onEndItemChanged(position)
                        } else {
                            onStartItemChanged(position)
                        }
                    }
                }
            }
        )
    }

    private fun updateQuickAccess() {
        quickAccessBottomSheet.quickAccessList.adapter = SelectedPoiAdapter(
            WelnoVelLocations.getSelectedListQuickAccessPois(requireContext()),
            requireContext(),
            this
        )
        // With fewer than 5 quick-access POIs the empty view shows and the footer hides. With 5 or
        // more it is the other way round.
        if (WelnoVelLocations.getSelectedListQuickAccessPois(requireContext()).size < 5) {
            quickAccessBottomSheet.quickAccessEmpty.visibility = View.VISIBLE
            quickAccessBottomSheet.quickAccessFooter.visibility = View.GONE
        } else {
            quickAccessBottomSheet.quickAccessEmpty.visibility = View.GONE
            quickAccessBottomSheet.quickAccessFooter.visibility = View.VISIBLE
        }
    }

    /**
     * Only a non-OK result acts. The listed OEMs go through checkBatteryOptimization again, and
     * others request an exemption only when the permission is not granted.
     */
    private fun onPermissionResult(result: ActivityResult) {
        if (result.resultCode != Activity.RESULT_OK) {
            if (isVivoDevice() || isAggressiveBatteryOem()) {
                checkBatteryOptimization()
            } else if (!hasBatteryOptimizationPermission()) {
                requestBatteryOptimizationExemption()
            }
        }
    }

    /**
     * With no client yet, this only creates one and requests no update, so a later call is needed.
     * If location is off, nothing happens and loading is not hidden.
     */
    private fun requestLocation() {
        if (locationClient != null) {
            if (AppUtils.isLocationEnabled(requireContext())) {
                showLoading()
                locationClient?.startUpdates()
                locationClient!!.requestSingleUpdate(this)
            }
        } else {
            hideLoading()
            initLocationClient()
        }
    }

    private fun initLocationClient() {
        if (context != null && AppUtils.isLocationEnabled(requireContext())) {
            // fragmentContext is lateinit and must be set before this runs, or an
            // UninitializedPropertyAccessException is thrown.
            locationClient = LocationClient(fragmentContext)
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.turn_on_gps),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun registerRouteListener() {
        // Without a navigator no listener is registered, and routeChangedListener keeps its
        // previous value.
        val navigator = getNavigator() ?: return

        routeChangedListener = Navigator.RouteChangedListener {
            onRouteChanged()
        }
        navigator.addRouteChangedListener(routeChangedListener)
    }

    /**
     * This is an exact, case-sensitive match on the brand string. A null manufacturer gives false.
     */
    private fun isAggressiveBatteryOem(): Boolean =
        AppUtils.getDeviceManufacturer()?.let { brand ->
            when (brand) {
                "Xiaomi", "OnePlus", "OPPO" -> true
                else -> false
            }
        } ?: false

    private fun onRouteChanged() {
        AppLog.logDebug(TAG, "onRouteChanged")
    }
    /**
     * Drops entries that have neither an id nor a latLng, the same test containsEmptyPlace uses.
     * An iterator is used so removal during the walk does not raise
     * ConcurrentModificationException.
     */
    private fun removeInvalidPlaces() {
        val iterator = routeDataModel.recentPlaces.iterator()
        while (iterator.hasNext()) {
            val place = iterator.next()
            if (place.id == null && place.latLng == null) {
                iterator.remove()
            }
        }
    }

    private fun hasBatteryOptimizationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * The side margins of 16 are raw pixels, not dp. Only the bottom margin comes from a dimension
     * resource.
     */
    private fun setBottomMarginSmall() =
        (binding.routeContainer.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(
                16, 0, 16, resources.getDimensionPixelSize(R.dimen._20sdp)
            )

    /**
     * The cache is passed to the root fragment before it is cleared. Reversing the two steps would
     * pass an empty list, because the same list object is handed over.
     */
    private fun clearRouteSegments() {
        getNavigationRootFragment()?.updateMarkersOnUi(routeDataModel.markerCache)
        routeDataModel.markerCache.clear()
    }

    private fun addPlaceholderStop() {
        if (routeDataModel.recentPlaces.size > 0 &&
            routeDataModel.recentPlaces.size < 25
        ) {
            getNavigationRootFragment()?.resetNavigationMarkers()
            routeStateViewModel.placeholderVisible.value = false
            routeStateViewModel.routeLoaded.value = true
            updateQuickAccess()
            setBottomMarginLarge()
            getNavigationRootFragment()?.clearMapBottomMargin()
            // Inserts an empty Place just before the last entry, so the destination stays last.
            // For example, [A, B] becomes [A, empty, B], and the scroll goes to index 2. The size
            // guard keeps the index at 0 or more (an empty list would give -1) and stops adding
            // once the list holds 25 entries.
            routeDataModel.recentPlaces.add(routeDataModel.recentPlaces.size - 1, Place.builder().build())
            binding.destinationsRecycler.scrollToPosition(routeDataModel.recentPlaces.size - 1)
            refreshAdapter()

            if (routeStateViewModel.navigationActive.value == true) {
                binding.routeContainer.visibility = View.GONE
            } else {
                println("Test4")
                binding.routeContainer.visibility = View.VISIBLE
            }
        } else {
            getNavigationRootFragment()?.clearMapListeners()
        }
    }

    /**
     * This is an identity comparison, which is valid for enum constants.
     */
    private fun hasActiveMode(): Boolean =
        REApplication.getInstance().rideMode !== REApplication.RideMode.NONE

    private fun removePendingStop() {
        // Acts only when a removal is pending and more than two places are left. Resetting to -1
        // afterwards makes a repeat call do nothing.
        if (pendingRemovePosition != -1 && routeDataModel.recentPlaces.size > 2) {
            routeDataModel.recentPlaces.removeAt(pendingRemovePosition)
            refreshAdapter()
            adapter.notifyDataSetChanged()
            updateDestinationsListHeight(false)
            pendingRemovePosition = -1
            updateWaypoints(routeDataModel.recentPlaces)
        }
    }

    private fun setBottomMarginLarge() {
        (binding.routeContainer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            16, 0, 16, resources.getDimensionPixelSize(R.dimen._145sdp)
        )
    }

    /**
     * This is the same empty-entry test as removeInvalidPlaces. Keep the two in step so a place
     * one treats as empty is also removed by the other.
     */
    private fun containsEmptyPlace(): Boolean {
        for (place in routeDataModel.recentPlaces) {
            if (place.id == null && place.latLng == null) {
                return true
            }
        }
        return false
    }

    private fun prepareSaveLocation(poiResult: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        // hasError is set to true before branching, so it is set even when neither result can be
        // shown.
        routeStateViewModel.hasError.value = true

        // The search result is used only when it has an address with a city. Otherwise the curated
        // POI is used, and if that is also null the sheet is left as it was.
        if (poiResult != null && (poiResult.address != null) && poiResult.address.city != null) {
            updateSaveLocationSheet(poiResult)
        } else {
            if (curatedPoi != null) {
                // Names longer than 25 characters are cut to 21 plus "...". For example, a
                // 30-character name shows as 24 characters.
                if (curatedPoi.name != null && curatedPoi.name.length > 0 && curatedPoi.name.length > 25) {
                    var modifiedName = curatedPoi.name.substring(0, 21)
                    modifiedName = "$modifiedName..."
                    savelocationBottomSheet.searchEditText.setText(modifiedName)
                } else {
                    savelocationBottomSheet.searchEditText.setText(curatedPoi.name)
                }

                val location = Location(
                    curatedPoi.name,
                    curatedPoi.latitude,
                    curatedPoi.longitude,
                    "ReCurated",
                    false,
                    curatedPoi.street + curatedPoi.area,
                    curatedPoi.photoUrl,
                    SearchMode.SINGLE
                )
                selectedLocation = location
                // The first value tells whether the place is already saved, and the second is the
                // name used in the rename label.
                val (first, second) = findSavedLocation(location.placeId)
                if (first) {
                    savelocationBottomSheet.textViewThird.text =
                        getString(R.string.rename_Location) + " " + second
                } else {
                    savelocationBottomSheet.textViewThird.text =
                        getString(R.string.Save_this_Location)
                }
            }
        }
    }

    companion object {
        private val TAG = RouteFragment::class.java.getSimpleName()
    }



}
