package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.model.BitmapDescriptor
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import places.ui.PoiListAdapter
import places.ui.PoiListAdapter2
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.bumptech.glide.Glide
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.models.request.web.rides.RideWaypoint
import com.galletor.reprime.places.dummydata.Location
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding
import app.dealers2.DealerSearchListener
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
import nearby.search.GooglePoiSearchResult
import search.SearchCallback
import nearby.search.SearchError
import nearby.search.SearchResult
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository

class RouteFragment : BaseNavigationFragment(), LocationCallbackListener,
    ScreenCallbacks, AppUtils.ShareCallback, TimerListener, WeatherCallback,
    ItemActionListener<Location>,
    SearchCallback<SearchResult>,  PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    PoiSaveListener<GooglePoiSearchResult, CuratedPoi>,
    DealerSearchListener,
    ErrorListener,
    AppUtils.DialogCallback,
    LocationConsumer,
    FragmentCallback {

    private lateinit var binding: FragmentRouteBinding
    private lateinit var savelocationBottomSheet: RouteFragmentBinding
    private val backPressedCallback = BackPressedCallback()
    private var selectedLocation: Location? = null

    private var journeyInfo : JourneyEstimate? = null

    private var intelligentRecording: Boolean = false

    private lateinit var adapter: DestinationAdapter
    private var locationHelper: WeatherRepository? = null
    private var selectedPlace: Place? = null

    private var defaultDistance: Double? = null
    private var distanceMeters: Double? = null
    /**
     * Generated once per fragment instance, so every share event from this instance carries the
     * same navigation_summary_id.
     */
    private var navigationSummaryId: String? = AppUtils.generateUniqueId()

    private val addressFilter: InputFilter? = null

    private lateinit var appContext: Context
    private var journeyKms: String? = null


    companion object {
        private val TAG = RouteFragment::class.java.simpleName
    }

    fun showPOIMarker(currentLatLang: LatLng, resName: String?, type: BitmapDescriptor?, isStared: Boolean, imgUrl: String?) {
        if (getMapInteractor() != null) {
            // Glide's submit().get() blocks until the image loads, so the load runs on IO and the
            // marker is added on Main. If the fragment has no context, bitmapIcon stays null.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                val bitmapIcon = context?.let {
                    Glide.with(it)
                        .asDrawable()
                        .load(imgUrl)
                        .submit()
                        .get()
                }
                launch(Dispatchers.Main) {
                    // Without a loaded icon, the default favourite POI drawable is passed as a
                    // resource instead of a bitmap.
                    if(bitmapIcon != null) {
                        // Starred markers pass true and 1f where other markers pass false and
                        // 0.5f. The same split is used in every branch.
                        if (isStared) {
                            getMapInteractor()?.addCustomMarker(
                                currentLatLang,
                                resName,
                                "",
                                0,
                                true,
                                1f,
                                true,
                                resName,
                                bitmapIcon
                            )
                        } else {
                            getMapInteractor()?.addCustomMarker(
                                currentLatLang, resName, "",
                                0,
                                false, 0.5f, true, resName, bitmapIcon
                            )
                        }
                    }else{
                        if (isStared) {
                            getMapInteractor()?.addCustomMarker(
                                currentLatLang,
                                resName,
                                "",
                                com.rena.galletor.reprime.R.drawable.ic_fav_map_poi_default,
                                true,
                                1f,
                                true,
                                resName
                            )
                        } else {
                            getMapInteractor()?.addCustomMarker(
                                currentLatLang, resName, "",
                                com.rena.galletor.reprime.R.drawable.ic_fav_map_poi_default,
                                false, 0.5f, true, resName
                            )
                        }
                    }
                }
            }
        }
    }

    fun showRePOIMarker(currentLatLang: LatLng, resName: String?, type: BitmapDescriptor?, isStared: Boolean, imgUrl: String?) {
        if (getMapInteractor() != null) {
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                // This uses requireContext(), which throws if the fragment is detached when the
                // coroutine starts. There is also no default-drawable branch, unlike
                // showPOIMarker.
                val bitMapIcon = requireContext().let {
                    Glide.with(it)
                        .asDrawable()
                        .load(imgUrl)
                        .submit()
                        .get()
                }
                launch(Dispatchers.Main) {
                    if (isStared) {
                        getMapInteractor()?.addCustomMarker(
                            currentLatLang,
                            resName,
                            "",
                            0,
                            true,
                            1f,
                            true,
                            resName,
                            bitMapIcon
                        )
                    } else {
                        getMapInteractor()?.addCustomMarker(
                            currentLatLang, resName, "", 0,
                            false, 0.5f, true, resName, bitMapIcon
                        )
                    }
                }
            }
        }
    }

    override fun onItemSelected(isSelected: Boolean, position: Int, googlePoiSearchResult: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        if(googlePoiSearchResult != null){
            // In waypoint mode the detail screen targets the waypoint being edited. Otherwise it
            // targets the index from findInvalidPlaceIndex().
            val index = if (getRouteStateViewModel().isWaypointMode.value == true) {
                getRideViewModel().selectedWaypointIndex
            } else {
                findInvalidPlaceIndex()
            }
            navigateTo(
                RouteFragmentDirections.toRePoiDetail(googlePoiSearchResult.placeId,null,true, index, getRouteStateViewModel().isWaypointMode.value!!))
        }else if(curatedPoi != null){
            val index = if (getRouteStateViewModel().isWaypointMode.value == true) {
                getRideViewModel().selectedWaypointIndex
            } else {
                findInvalidPlaceIndex()
            }
            navigateTo(
                RouteFragmentDirections.toRePoiDetail(curatedPoi.placeId,null,true, index, getRouteStateViewModel().isWaypointMode.value!!))
        }
    }
    override fun onLoadStart() {
        showLoading()
    }


    fun shareRoute(v: View) {

        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "navigation_interaction")
        bundle.putString("eventLabel", "Share")
        bundle.putString("source", "${getCurrentLatLng()?.latitude},${getCurrentLatLng()?.longitude}")
        // Requires at least one place on the route, because last() throws on an empty list.
        bundle.putString("destination", getRouteDataModel().places.last().name)
        bundle.putString("Journey_time", journeyInfo?.journeyTime.toString())
        // Logs "NA" when no journey distance has been set.
        if (journeyKms != null) {
            bundle.putString("Journey_kms", journeyKms)
        }else{
            bundle.putString("Journey_kms","NA")
        }
        val waypoints = mutableListOf<String?>()
        for ((index, place) in getRouteDataModel().places.withIndex()) {
            if (place.name != null) {
                // Each named place is tagged with its route position, e.g. "Cafe_2". Unnamed
                // places are left out but still use up an index, so positions match the route
                // list.
                waypoints.add(place.name + "_" + index)
            }
        }
        ru.r_2.H(waypoints)
        var waypointNamePosition = waypoints.joinToString(", ")
        // An empty list is logged as "No" with position "NA". Otherwise the joined names are
        // logged with ", " between them.
        if (waypoints.isEmpty()) {
            bundle.putString("waypoint_added", "No")
            bundle.putString("waypoint_name_position", "NA")
        } else {
            bundle.putString("waypoint_added", "Yes")
            bundle.putString("waypoint_name_position", waypointNamePosition)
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

        // The analytics bundle above is built before removeInvalidPlaces() runs, so it reflects
        // the place list as it stood before the call.
        removeInvalidPlaces()
        val waypointsReq = ArrayList<RideWaypoint>()
        // Placeholder entry for the ride's source
        waypointsReq.add(0, RideWaypoint(0.0, 0.0, ""))
        val placeList = getRouteDataModel().places
        // Iterates a copy of the place list. Null places and places with a latitude or longitude
        // of exactly 0.0 are skipped, so the request holds the source entry followed only by
        // located places.
        for (place in ArrayList(placeList)) {
            place?.latLng?.let { latLng ->
                if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                    waypointsReq.add(
                            RideWaypoint(latLng.latitude, latLng.longitude, place.name)
                    )
                }
            }
        }
        AppUtils().shareRidePath(getNavigationRootFragment()?.getNavigationSettingPref(), requireContext(), waypointsReq, false, this)
    }

    fun saveLocation(v: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Save Location Popup Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "save_location_interaction")
        bundle.putString("eventLabel", "Save")
        bundle.putString("header_title", "Do you wish to save this location?")
        // Logs "null" when no location is selected, because toString on a null Location? returns
        // "null".
        bundle.putString("location_name", selectedLocation.toString())

        bundle.putString("destination", "NA")

        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        var recentLocations = WelnoVelLocations.getSavedLocationList(requireContext())
        val enteredText =
            savelocationBottomSheet.searchEditText.text.trim().toString()
        // Saving is capped at 20. At 20 or more saved entries nothing is stored and only a toast
        // is shown.
        if (recentLocations.size < 20) {
            // The first save only needs a non-blank trimmed name. There is nothing to check
            // duplicates against.
            if (recentLocations.isEmpty()) {

                //store location name as it is;
                if (enteredText.length > 0) {
                    selectedLocation?.name = enteredText
                    WelnoVelLocations.saveLocation(selectedLocation, requireContext())
                    getRouteStateViewModel().showSaveLocationSheet.value = false
                    getRouteStateViewModel().showLocationSaved.value = true
                    getRouteStateViewModel().toastMessage.value = getString(com.rena.galletor.reprime.R.string.location_has_been_saved)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(com.rena.galletor.reprime.R.string.Location_Name_cannot_be_empty),
                        Toast.LENGTH_LONG
                    ).show()
                }

            } else {
                // The name is checked against every saved entry, case-sensitively, so "Home" and
                // "home" are both accepted. An empty name stops the save on the first pass.
                for (location in recentLocations) {
                    if (enteredText.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(com.rena.galletor.reprime.R.string.Location_Name_cannot_be_empty),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    if (location.name.equals(
                            enteredText,
                            ignoreCase = false
                        )
                    ) {
                        getRouteStateViewModel().showDuplicateLocation.value = true
                        return
                    }
                }

                // Expects getRePoisList to return at least one group, because [0] throws on an
                // empty list.
                val savedLocations = WelnoVelLocations.getRePoisList(
                    requireContext()
                )[0].locations as ArrayList<Location>
                // A place already saved under the same placeId is renamed in place instead of
                // being added a second time.
                for (location in savedLocations) {
                    if (location.placeId.equals(
                            selectedLocation?.placeId,
                            ignoreCase = false
                        )
                    ) {
                        val index = savedLocations.indexOf(location) // get index of location

                        location.name = enteredText
                        savedLocations[index] = location // update saved locations
                        val pair = findSavedLocation(selectedLocation?.placeId)
                        val isDefault = pair.first
                        val oldLocationName = pair.second
                        getRouteStateViewModel().toastMessage.value = getString(com.rena.galletor.reprime.R.string.rename_location_success,oldLocationName, location.name)
                        WelnoVelLocations.saveRePoisLocations(
                            savedLocations,
                            requireContext()
                        )

                        getRouteStateViewModel().showSaveLocationSheet.value = false
                        getRouteStateViewModel().showLocationSaved.value = true

                        // The first recent-locations entry carrying the old name is replaced by
                        // the renamed location. Later matches are left as they are.
                        val locations = WelnoVelLocations.getRecentLocations(requireContext())
                        for (locName in locations) {
                            if (locName.name.equals(
                                    oldLocationName,
                                    ignoreCase = false
                                )
                            ) {
                                val ind = locations.indexOf(locName)
                                locName.name = location.name
                                locations[ind] = location
                                WelnoVelLocations.saveRecentLocations(locations, requireContext())
                                break
                            }
                        }
                        return
                    }
                }
                // No saved entry has this placeId, so the place is stored as a new location under
                // the entered name.
                selectedLocation?.name = enteredText
                WelnoVelLocations.saveLocation(selectedLocation, requireContext())
                getRouteStateViewModel().showSaveLocationSheet.value = false
                getRouteStateViewModel().showLocationSaved.value = true
                getRouteStateViewModel().toastMessage.value = getString(com.rena.galletor.reprime.R.string.location_has_been_saved)
            }
        } else {
            Toast.makeText(
                requireContext(),
                getString(com.rena.galletor.reprime.R.string.only_20location_can_be_saved),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onRouteItemClick(googlePoiSearchResult: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        onPlaceSelected2(googlePoiSearchResult,curatedPoi)
    }


    fun showMessage(message: String) {
        activity?.runOnUiThread {
            showToastMessage(this, message)
        }
    }

    override fun onError4(searchError: SearchError, message: String?) {
        activity?.runOnUiThread {
            onRouteFailure(this, message)
        }
    }


    override fun launchIntent(intent: Intent, requestCode: Int) {
        startActivity(intent)
    }

    /**
     * Picks the recording mode from the route length. Both distances must be set first, or the
     * fallback applies.
     */
    fun getRecordingMode(): RecordingMode {
        return try {
            // Converts metres to kilometres before comparing against defaultDistance, e.g. 12500.0
            // m becomes 12.5.
            val distanceInKm: Double = distanceMeters!! / 1000
            // Equal to or above defaultDistance gives ONLY_INTELLIGENT_RECORDING, and only a
            // strictly shorter route gives DEEP_RECORDING. With defaultDistance 10.0, routes of
            // 10.0 km and 25.0 km are intelligent, and 9.9 km is deep.
            if (distanceInKm.compareTo(defaultDistance!!) == 0) {
                RecordingMode.ONLY_INTELLIGENT_RECORDING
            } else if (distanceInKm.compareTo(defaultDistance!!) < 0) {
                RecordingMode.DEEP_RECORDING
            } else {
                RecordingMode.ONLY_INTELLIGENT_RECORDING
            }
        } catch (exception: Exception) {
            RecordingMode.DEEP_RECORDING
        }

    }

    override fun onRouteAction(
        position: Int,
        item: GooglePoiSearchResult?,
        curatedPoi: CuratedPoi?
    ) {
        onPlaceSelected2(item,curatedPoi)
    }


    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING, DEEP_RECORDING
    }


    override fun onErrorMessage(error: String) {
        activity?.runOnUiThread {
            showErrorToast(this, error)
        }
    }

    fun onViewAllClick(v: View) {
        a00.a_2.a.f(TAG).a("onViewAllClick: ")
        navigateTo(RouteFragmentDirections.toSearch(null, true))
    }


    fun updateAdapter(view: View?) {
        getRouteStateViewModel().showAllPois.value = true
        // Curated POIs and search results use different adapters. The curated-selection flag
        // decides which list the recycler shows.
        if(getRouteStateViewModel().isCuratedPoiSelected.value == true){
            binding.poiListLayout.recyclerView.adapter = PoiListAdapter(getRouteStateViewModel().category, getRouteStateViewModel().curatedPois,requireContext(),this)
        }else {
            binding.poiListLayout.recyclerView.adapter = PoiListAdapter2(getRouteStateViewModel().category, getRouteStateViewModel().searchResults,requireContext(),this)
        }
    }


    /**
     * Enabled from construction. Every back press is routed through onBackRequested while it is
     * registered.
     */
    private inner class BackPressedCallback : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            if (isBackEnabled()) {
                onBackRequested()
            }
        }
    }


    override fun onRefresh() {
        TODO("Not yet implemented")
    }

    override fun onBackRequested() {
        navigateUp()
    }

    /**
     * Back closes one layer per press, in this order: save sheet, saved confirmation (which then
     * opens saved locations), the full POI list, then the category view. Only when none of these
     * is open is the route reset and cleared.
     */
    override fun navigateUp() {
        if (getRouteStateViewModel().showSaveLocationSheet.value == true){
            getRouteStateViewModel().showSaveLocationSheet.value = false
        }else if (getRouteStateViewModel().showLocationSaved.value == true){
            getRouteStateViewModel().showLocationSaved.value = false
            onSavedLocationsClick(null)
        }else if (getRouteStateViewModel().showAllPois.value == true){
            getRouteStateViewModel().showAllPois.value = false
        }else if (getRouteStateViewModel().showPoiCategory.value == true){
            getRouteStateViewModel().showPoiCategory.value = false
            releaseAllMarkers()
            println("Test1")
            binding.routeDetailsLayout.visibility = View.VISIBLE
        }else {
            adjustMapPadding()
            doNothing()
            resetNavigation()
            releaseAllMarkers()
            clearRouteSelection()
        }
    }

    fun isBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner, so the dispatcher drops the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        locationHelper = WeatherRepository(requireContext(), this)
        intelligentRecording = AppUtils.getDistanceUnit()
        appContext = requireContext()
    }

    override fun onTick() {

    }

}
