package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.navArgs
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding
import listeners.ErrorListener
import app.listeners.FragmentCallback
import app.listeners.LocationCallbackListener
import app.listeners.PoiButtonClickListener
import app.listeners.PoiItemSelectedListener
import app.listeners.PoiSaveListener
import app.listeners.ScreenCallbacks
import app.nav.RouteFragmentArgs
import app.ui.AppUtils
import app.location.LocationConsumer
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.rest.recurated.model.CuratedPoi
import com.galletor.reprime.ui.home.service.diy.activity.DoItYourSelfActivity
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import nearby.search.GooglePoiSearchResult
import nearby.search.SearchCallback
import nearby.search.SearchMode
import nearby.search.SearchResult
import app.dealers2.DealerSearchListener
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository

class RouteFragment : BaseNavigationFragment(), LocationCallbackListener, ScreenCallbacks,
    AppUtils.Listener,
    TimerListener, WeatherCallback, ItemActionListener<Location>,
    SearchCallback<SearchResult?>, PoiItemSelectedListener<GooglePoiSearchResult?, CuratedPoi?>,
    PoiButtonClickListener<GooglePoiSearchResult?, CuratedPoi?>,
    PoiSaveListener<GooglePoiSearchResult, CuratedPoi?>, DealerSearchListener, ErrorListener, AppUtils.DialogCallback, LocationConsumer, FragmentCallback {
    private val defaultPlaceIconUrl: String
    private lateinit var binding: FragmentRouteBinding
    private lateinit var savelocationBottomSheet: RouteFragmentBinding
    private var selectedLocation: Location? = null
    private var selectedPlace: Place? = null
    private var savedSearches: MutableList<String> = mutableListOf()
    private var isOriginSet = false
    private var locationHelper: WeatherRepository? = null
    private var countryLookupPending = false
    private val viewModel: RouteFragmentArgs by navArgs()
    private var journeyKms: String? = null
    private var distanceMeters: Double? = null

    private val allowedCharsPattern: Regex

    private companion object {
        private val TAG10 = RouteFragment::class.java.getSimpleName()
        private fun onPermissionDialogClick(
            dialog: AlertDialog,
            reqMode: String,
            fragment: RouteFragment,
            view: View?
        ) {
            dialog.dismiss()
            // Settings are opened only in "permission" mode, whatever its case. Vivo is checked
            // before the general battery-aggressive makes.
            if (reqMode.equals("permission", ignoreCase = true)) {
                if (fragment.isVivoDevice) fragment.openSettings()
                else if (fragment.isAggressiveBatteryOem) fragment.openAppSettings()
                else fragment.requestBatteryOptimizationPermission()
            }
        }
        private fun onDialogDismissClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }

        private fun onCloseDialogClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }
        private fun onDoItYourselfClick(fragment: RouteFragment, view: View?) {
            fragment.startActivity(Intent(fragment.context, DoItYourSelfActivity::class.java))
            fragment.requireActivity()
                .overridePendingTransition(R.anim.slide_up, R.anim.anim_exit)
        }
        private fun showErrorToast(fragment: RouteFragment, error: String) {
            Toast.makeText(fragment.requireContext(), error, Toast.LENGTH_SHORT).show()
        }

        // Input filter body: drops any typed text that the pattern accepts
        private fun filterInput(
            fragment: RouteFragment,
            source: CharSequence?,
            start: Int,
            end: Int,
            dest: Spanned?,
            destStart: Int,
            destEnd: Int
        ): CharSequence? {
            // Returning "" discards the typed chunk and null keeps it as typed. matches() needs
            // the whole chunk to fit the pattern, so a pasted chunk that only partly fits is kept
            // in full.
            return if (source?.let { fragment.allowedCharsPattern.matches(it) } == true) "" else null
        }

        private fun updateRouteOnUiThread(fragment: RouteFragment, item: Location) {
            println("Test6")
            // Throws if routeListVisible has no value yet.
            if (fragment.routeStateViewModel.routeListVisible.value!!) {
                fragment.binding.emptyState.visibility= View.GONE
            } else {
                fragment.binding.emptyState.visibility= View.VISIBLE
            }
            fragment.setBottomMarginLarge()
            fragment.routeStateViewModel.searchActive.value = false

            val name = item.address
            // Needs a non-empty address and both coordinates. Otherwise only the visibility and
            // search-state changes above take effect and the route is left as it was.
            if (name != null && name.isNotEmpty() && item.longitude != null && item.latitude != null) {
                val latitude: Double = item.latitude!!
                val longitude: Double = item.longitude!!
                val code = Place.builder().setId(item.placeId).setAddress(item.address).setLatLng(
                    LatLng(latitude, longitude)).setName(item.name).build()
                // This is read before it is reset to false below. When the route list is open, the
                // chosen place replaces the entry at selectedIndex. Otherwise it is inserted at
                // the first invalid slot.
                if (fragment.routeStateViewModel.routeListVisible.value == true) {
                    fragment.routeDataModel.getRecentPlaces()[fragment.rideViewModel.selectedIndex] = code
                    fragment.routeStateViewModel.routeListVisible.value = false

                } else {
                    fragment.routeDataModel.getRecentPlaces().add(
                        fragment.findInvalidPlaceIndex(), code
                    )
                }
                fragment.updateWaypoints(fragment.routeDataModel.getRecentPlaces())
                fragment.refreshAdapter()
            }
        }
    }


    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    private lateinit var adapter: DestinationAdapter
    private fun trackAddWaypoint() {
        val event = Bundle().apply {
            putString("screenname", "K Dash Navigation Menu Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "add_waypoint")

            val waypointNames = mutableListOf<String>()
            // The last two entries are left out of the label. With 5 places, indices 0 to 2 give
            // labels such as "Home_0". With fewer than 3 places nothing qualifies and the label
            // becomes "NA".
            var sizeOfWaypoints = routeDataModel.getRecentPlaces().size - 2

            routeDataModel.getRecentPlaces().forEachIndexed { index, place ->
                if (place.name != null && index < sizeOfWaypoints) {
                    waypointNames.add(place.name + "_" + index)
                }
            }

            val waypointNamesString = waypointNames.joinToString(", ")

            if (waypointNames.isNullOrEmpty()) {
                putString("eventLabel", "NA")
            } else {
                putString("eventLabel", waypointNamesString)
            }
            putString("click_type", "map_pin")
            if (REApplication.getInstance().isRefreshing) {
                putString("connection_status", "active")

            } else {
                putString("connection_status", "inactive")

            }
        }


        AppUtils.logEvent("k_dash_navigation", event)

        binding.emptyState.visibility=View.GONE
        adapter.attachTouchHelper(binding.destinationsRecyclerview)

    }

    private fun updateSaveLocationSheet(selectedResult: GooglePoiSearchResult) {
        val name = selectedResult.poiName

        val templocation = when {
            // Names over 25 characters are cut to their first 21 plus "...". A 30-character name
            // shows as 24 characters.
            name != null && name.length > 25 -> "${name.substring(0, 21)}..."
            else -> name
        }

        savelocationBottomSheet.searchEditText.setText(templocation)

    // Throws if the result has no latLng or no categories. Only the first category is kept.
    val location = Location(
        name = selectedResult.poiName,
        latitude = selectedResult.address.latLng!!.latitude,
        longitude = selectedResult.address.latLng!!.longitude,
        category = selectedResult.poiCategories.toList()[0].toString(),
        isVerified = false,
        address = selectedResult.address.line,
        placeId = selectedResult.placeId,
        searchMode = SearchMode.SINGLE
    )
    selectedLocation = location

    val (isSaved, saveLocationName) = findSavedLocation(location.placeId)

    // The sheet offers a rename when the place id is already saved, and a save otherwise.
    if (isSaved) {
        savelocationBottomSheet.textViewThird.text = getString(R.string.rename_Location) + " $saveLocationName"
    } else {
        savelocationBottomSheet.textViewThird.text = getString(R.string.Save_this_Location)


    }
}

    private fun showSearchResultsOnMap(visibleItemPosition: Int?) {
        // A null position makes the cast fail, so callers must pass an index inside searchResults.
        val selectedResult = visibleItemPosition?.let { routeStateViewModel.searchResults[it] } as GooglePoiSearchResult

        // Every result is drawn grey first, and then the selected one is drawn red on top.
        // Reversing the order would cover the highlight.
        routeStateViewModel.searchResults.forEach {
            val searchResult = it as GooglePoiSearchResult
            val searchLatLng = searchResult.address.latLng!!

            val position = LatLng(searchLatLng.latitude, searchLatLng.longitude)
            this.showPOIMarker(position, searchResult.poiName, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_poi_gray_bg), false, searchResult.iconUrl)
        }

        val selectedLatLng = selectedResult.address.latLng!!
        val selectedPosition = LatLng(selectedLatLng.latitude, selectedLatLng.longitude)
        navigationRootFragment?.animateCameraTo(selectedPosition, 17f)
        this.showHighLightedPOIMarker(selectedPosition, selectedResult.poiName, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_location_red), false, selectedResult.iconUrl)
    }

    private fun showCuratedPoisOnMap(visibleItemPosition: Int?) {
        // A null position makes the cast fail. The index must be inside curatedPois.
        val selectedPoi = visibleItemPosition?.let { routeStateViewModel.curatedPois[it] } as CuratedPoi
        // Grey markers go first so the red highlight drawn afterwards stays on top.
        routeStateViewModel.curatedPois.forEach {
            this.showRePOIMarker(LatLng(it.latitude, it.longitude), it.name, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_poi_gray_bg), false, defaultPlaceIconUrl)
        }
        val selectedPosition = LatLng(selectedPoi.latitude, selectedPoi.longitude)
        navigationRootFragment?.animateCameraTo(selectedPosition, 17f)
        this.showHighLightedPOIMarker(selectedPosition, selectedPoi.name, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_location_red), false, defaultPlaceIconUrl)

    }

    private fun proceedToRoute() {
        // An active navigation session blocks a new route, and the user is shown the save-later
        // message instead.
        var isNavActive = isNavigationActive()
        if (!isNavActive) {
            // Only an explicit false proceeds. A null loading value gets the same error as loading
            // in progress.
            if (routeStateViewModel.loading.value == false) {
                navigationRootFragment?.clearActiveMarker()
                navigationRootFragment?.setSignalVisibility(false)
                // The place cache is cleared before the recording options are shown, so the new
                // route starts without cached places.
                routeDataModel.placeCache.clear()
                isOriginSet = true

                showRecordingOptionsDialog(recordingMode)
            }
            else {
                navigationRootFragment?.showMessageOnUiThread(getString(R.string.error_route_bct))
            }
        } else {
            AppUtils.showAlertDialog(
                context,
                getString(R.string.text_upload_save_later),
                this
            )
        }
    }
    private fun fetchWeather(lat: Double, long: Double){
        Log.d(TAG10, "fetchWeather")
        println("weather update = route screen")
        // Does nothing while locationHelper is null.
        locationHelper?.requestLocationKey(
            lat, long
        )
    }
    private val batteryOptimizationIcon: Int
        get() = when (AppUtils.getDeviceManufacturer()) {
            "Xiaomi" -> R.drawable.battery_setting_redmi
            "OPPO" -> R.drawable.battery_setting_oppo
            "vivo" -> R.drawable.battery_setting_vivo_setting
            "OnePlus" -> R.drawable.battery_setting_oneplus
            else -> R.drawable.no_image_found
        }


    private fun observeSaveState() {
        routeStateViewModel.panelVisible.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                navigationRootFragment?.showNavigationPanel()
            } else {
                navigationRootFragment?.hideNavigationPanel()
            }
        }
    }
    private fun updateNavigationVisibility() {
        // A missing root fragment or preference counts as disabled, which hides the map and leaves
        // compact mode off.
        val isNavigationEnabled = navigationRootFragment?.navigationSettingPref?.isEnabled ?: false

        if (isNavigationEnabled) {
            navigationRootFragment?.setCompactMode(true)
            navigationRootFragment?.setMapVisibility(View.VISIBLE)
        } else {
            navigationRootFragment?.setCompactMode(false)
            navigationRootFragment?.setMapVisibility(View.GONE)
        }
    }


    /**
     * Several makes share one generic text. Unlisted makes get the caller's default message.
     */
    private fun getBatteryOptimizationMessage(defaultMessage: String): String = when (AppUtils.getDeviceManufacturer()) {
        "Xiaomi" -> getString(R.string.text_battery_optimization_xiaomi_redmi)
        "OPPO" -> getString(R.string.text_battery_optimization_oppo)
        "vivo" -> getString(R.string.text_battery_optimization_vivo)
        "OnePlus" -> getString(R.string.text_battery_optimization_oneplus)
        "Realme", "motorola", "samsung", "HUAWEI" -> getString(R.string.text_battery_optimisation)
        else -> defaultMessage
    }


    private fun handleLocationResult(location: Location) {
        // The SINGLE path edits views and the route list, so it is posted to the UI thread. The
        // MULTIPLE path runs on the calling thread. A null searchMode matches neither branch and
        // is ignored.
        if (location.searchMode?.name.equals(SearchMode.SINGLE.name)){
            activity?.runOnUiThread {
                updateRouteOnUiThread(this, location)
            }

        } else if (location.searchMode?.name.equals(SearchMode.MULTIPLE.name)) {
            println("Test8")
            setLocationDestination(location)
            navigationRootFragment?.showMultiplePoiResults()
        }
    }
}
