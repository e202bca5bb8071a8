package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.PowerManager
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.SnapHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.RoutingOptions
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import nearby.search.PlaceSearcher
import com.galletor.reprime.nearby.PoiSearchResult
import nearby.search.SearchCallback
import nearby.search.SearchOptions
import nearby.search.SearchResult
import com.galletor.reprime.places.dummydata.Location
import places.ui.DestinationAdapter
import places.ui.ItemActionListener
import places.ui.PoiSearchResultAdapter
import places.ui.RouteDetailsAdapter
import curated.CuratedPoi
import app.databinding.FragmentRouteBinding
import app.databinding.RouteFragmentBinding
import app.databinding.RouteFragmentBinding3
import databinding.SettingsViewModel
import app.dealers2.DealerSearchListener
import forecast.WeatherViewModel
import journey.JourneyEstimate
import listeners.ErrorListener
import listeners.FragmentCallback
import listeners.LocationCallbackListener
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import listeners.ScreenCallbacks
import app.location.LocationConsumer
import locator.LocationClient
import app.nav.RouteFragmentArgs
import settings.SettingsViewModelData
import storage.SavedLocationStore
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.CounterViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.RouteViewModel
import app.viewmodel.RouteWaypoint
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository
import java.util.Locale

// Members used here but declared in other parts of RouteFragment:
// private fun onPermissionDialogClick(dialog: AlertDialog, reqMode: String, fragment: RouteFragment, view: View)
// private fun onDialogDismissClick(dialog: AlertDialog, view: View)
// private fun onCloseDialogClick(dialog: AlertDialog, view: View)
// private fun onDoItYourselfClick(fragment: RouteFragment, view: View)
// private fun filterInput(fragment: RouteFragment, sequence: CharSequence?, i1: Int, i2: Int, spanned: Spanned?, i3: Int, i5: Int): CharSequence?
// private fun getBatteryOptimizationIcon(): Int
// private fun getBatteryOptimizationMessage(message: String): String
// private fun openAppSettings()
// private fun onAddWaypoint(value: Boolean)
// private fun rebuildRouteUi()
// private fun addScrollListener()
// private fun updateQuickAccess()
// private fun onPermissionResult(fragment: RouteFragment, result: ActivityResult)
// private fun isAggressiveBatteryOem(): Boolean
// private fun onMapPaddingChanged()
// private fun clearRouteSegments()
// private fun vectorToBitmapDescriptor(context: Context, resId: Int): BitmapDescriptor
// private fun isVivoDevice(): Boolean
// private fun requestBatteryOptimizationExemption()
// private fun showRouteState(value: Boolean, index: Int)
// override fun onDealersLoaded(response: Response<DealersResult>)
// fun showHighLightedPOIMarker(latLng: LatLng, address: String, markerIcon: BitmapDescriptor?, flag: Boolean, name: String)
// fun showPOIMarker(latLng: LatLng, address: String, markerIcon: BitmapDescriptor?, flag: Boolean, name: String)
// override fun onErrorMessage(error: String)
// override fun navigateUp()
// class QuickAccessTouchListener(fragment: RouteFragment, activity: FragmentActivity)
class RouteFragment : BaseNavigationFragment(), LocationCallbackListener,
    ScreenCallbacks, AppUtils.Listener,
    TimerListener, WeatherCallback, ItemActionListener<Location>, SearchCallback<SearchResult>,
    PoiItemSelectedListener<PoiSearchResult, CuratedPoi>,
    PoiButtonClickListener<PoiSearchResult, CuratedPoi>, PoiSaveListener<PoiSearchResult, CuratedPoi>,
    DealerSearchListener, ErrorListener, AppUtils.DialogCallback, LocationConsumer, FragmentCallback {

    private companion object {
        private val TAG: String = RouteFragment::class.java.simpleName
    }

    private var alertDialog: AlertDialog? = null

    private var intelligentRecording: Boolean = false

    private lateinit var locationClient: LocationClient

    private var appContext: Context? = null

    private lateinit var adapter: DestinationAdapter

    private lateinit var  binding: FragmentRouteBinding

    private lateinit var bottomSheetBinding: RouteFragmentBinding3

    private lateinit var quickAccessBottomSheet: SettingsViewModel

    private lateinit var savelocationBottomSheet: RouteFragmentBinding

    private var selectedLocation: Location? = null

    private var countryLookupPending = false

    private var journeyInfo: JourneyEstimate?=null

    private var originPlace: Place? = null

    private var isOriginSet = false

    private var hasLoadedRoute = false

    private var locationHelper : WeatherRepository?= null

    private var routeSize = 0

    private var selectedPlace: Place? = null

    private var defaultDistance : Double ?= null

    private var distanceMeters : Double ?= null

    private var hasRouteError = false

    private var routeChangedListener: Navigator.RouteChangedListener? = null

    private var routingOptions: RoutingOptions? = null

    private var selectedIndex = 0

    private var awaitingInitialLocation = false

    private var lastScrollPosition: Int? = null

    /**
     * The summary id is taken once per fragment instance.
     */
    private var navigationSummaryId = AppUtils.generateUniqueId()

    private var savedSearches: List<String> = ArrayList()

    private val navigationViewModel: SettingsViewModelData by viewModels()

    private val searchViewModel: CounterViewModel by activityViewModels()

    private var locationCategory: String = ""
    private var distanceText: String = ""

    private val defaultPlaceIconUrl =
        "https://maps.gstatic.com/mapfiles/place_api/icons/v1/png_71/generic_business-71.png"

    private val placesClientHolder = PlaceSearcher()

    private val searchLocale = Locale.getDefault()

    /**
     * The locale is read once, when the fragment is constructed. A later change of default locale
     * does not reach these options.
     */
    private var placesClient: SearchOptions =
        SearchOptions.SearchOptionsBuilder()
            .setLocale(searchLocale)
            .build()

    private val maxNameLength = 25

    /**
     * Names are limited to 25 characters.
     */
    private  val nameLengthFilter: InputFilter.LengthFilter =
        InputFilter.LengthFilter(maxNameLength)

    /**
     * Matches a single letter, digit, hyphen or underscore.
     */
    private val allowedCharsPattern = "([A-Za-z0-9\\-\\_])".toRegex()

    private val addressFilter = InputFilter { source, start, end, spanned, dstart, dend ->
        filterInput(this, source, start, end, spanned, dstart, dend)
    }

    private var journeyKms: String = ""

    private val placesClient2: RouteFragmentArgs by navArgs()

    private val routeDataModel: RoutePlanViewModel by activityViewModels()

    private val routeStateViewModel: RouteViewModel by activityViewModels()

    private val rideViewModel: ClusterViewModel by activityViewModels()

    private val distanceLazy: WeatherViewModel by activityViewModels()

    /**
     * Caps how many waypoints the route may hold.
     */
    private val maxWaypoints = 12

    private var destinationList = ArrayList<RouteWaypoint>()

    /**
     * -1 means no removal is pending.
     */
    private var pendingRemovePosition: Int = -1

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Map padding is adjusted before leaving, while the map is still owned by this screen.
            onMapPaddingChanged()
            navigateUp()
        }
    }

    private val routePermissionLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    private val batteryOptimizationResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPermissionResult(this, result)
        }

    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    /**
     * Returns true when the app is already exempt from battery optimizations. Otherwise it shows
     * the permission dialog and returns false. It throws if the fragment has no activity.
     */
    private fun checkBatteryOptimization(): Boolean {
        val context: Context = activity!!
        val packageName = context.packageName
        val pm = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val isIgnoring = pm.isIgnoringBatteryOptimizations(packageName)

        if (!isIgnoring) {
            showBatteryOptimizationDialog(requireContext(), getString(R.string.text_battery_optimisation), "Permission")
        }
        return isIgnoring
    }

    private fun updateDestinationsListHeight(forceMatchParent: Boolean) {
        val rv = binding.destinationsRecyclerview
        // With forceMatchParent true the list always wraps its content, whatever the count.
        // Otherwise four or more destinations cap it at the fixed dimension height, and fewer
        // wrap.
        if (routeDataModel.destinations().size >= 4 && !forceMatchParent) {
            rv.layoutParams = rv.layoutParams.apply {
                height = resources.getDimensionPixelSize(R.dimen._190sdp)
            }
        } else {
            rv.layoutParams = rv.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    private fun requestBatteryOptimizationPermission() {
        // Without an activity, the app settings screen is opened instead of asking for the
        // permission.
        activity?.let {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
                requestBatteryOptimizationExemption()
            } else {
                // The request code passed here is the value of maxWaypoints, 12, so a
                // permission-result handler matching on request code has to look for 12.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS),
                    maxWaypoints
                )
            }
        } ?: run {
            // Handle the case where activity is null
            openAppSettings()
        }
    }

    private fun showPoiResults(results: List<SearchResult>?) {
        if (!results.isNullOrEmpty() && context != null) {
            // Markers are released on the map before the tracked list is cleared. Clearing first
            // would drop the references needed to remove them.
            releaseAllMarkers()
            routeStateViewModel.poiMarkers().clear()
            for (result in results) {
                // Every result must be a PoiSearchResult with a non-null geometry location, or
                // this loop throws before the adapter is set.
                val poi = result as PoiSearchResult
                val latitude = poi.geometry.location!!.lat
                val longitude = poi.geometry.location!!.lng
                showPOIMarker(
                    LatLng(latitude, longitude),
                    poi.address,
                    vectorToBitmapDescriptor(requireContext(), R.drawable.ic_poi_gray_bg),
                    false,
                    poi.name
                )
            }
            if (rideViewModel.currentLocation()?.value != null) {
                val latitude = rideViewModel.currentLocation()?.value!!.latitude
                val longitude = rideViewModel.currentLocation()?.value!!.longitude
                // Zoom 12 is applied only when a current location is known. Otherwise the camera
                // stays where it was.
                getNavigationRootFragment()?.moveCamera(LatLng(latitude, longitude), 12.0f)
            }
            routeStateViewModel.poiResultsVisible().value = true
            binding.searchPanel.visibility = View.GONE
            val recyclerView = binding.poiResultsRecyclerview
            val snapHelper: SnapHelper = androidx.recyclerview.widget.t_2()
            // A snap helper can only be attached when no fling listener is set
            binding.poiResultsRecyclerview.onFlingListener = null
            snapHelper.attachToRecyclerView(binding.poiResultsRecyclerview)
            // isGooglePlace must already hold a value, because a null value throws here.
            val isGooglePlace = routeStateViewModel.isGooglePlace().value!!
            val category = routeStateViewModel.searchCategory()
            recyclerView.adapter = PoiSearchResultAdapter(
                isGooglePlace,
                category,
                results,
                requireContext(),
                this,
                this,
                this
            )
            // Indexing 0 holds because the branch only runs for a non-empty list. The first result
            // is drawn a second time as the highlighted marker.
            val firstPoi = results[0] as PoiSearchResult
            val latitude = firstPoi.geometry.location!!.lat
            val longitude = firstPoi.geometry.location!!.lng
            showHighLightedPOIMarker(LatLng(latitude, longitude), firstPoi.address, null, false, firstPoi.name)
            addScrollListener()
        } else {
            // Null or empty results only toast and set noResultsFound. Markers and the results
            // list from an earlier search are left in place.
            Toast.makeText(requireContext(), getString(R.string.result_not_found), Toast.LENGTH_SHORT)
                .show()
            routeStateViewModel.noResultsFound().value = true
            updateQuickAccess()
        }
    }

    /**
     * Outside discovery the station flag decides how the waypoint is added. In discovery the route
     * UI is rebuilt instead.
     */
    private fun updateSheetState(isDiscovery: Boolean, station: Boolean) {
        if (!isDiscovery) {
            onAddWaypoint(station)
        } else {
            rebuildRouteUi()
        }
    }

    private fun setupBottomSheetAdapter(context : Context) {
        val savedDestinations = routeDataModel.destinations()
        val destinations = ArrayList<Place>()
        if (savedDestinations.size > 2) {
            savedDestinations.forEach {
                if (it.id != null) {
                    destinations.add(it)
                }
            }
        }
        val adapter = RouteDetailsAdapter(
            context,
            getNavigator(),
            savedDestinations,
            routeDataModel.placeCache(),
            rideViewModel.isNavigationStarted().value != false
        )
        bottomSheetBinding.stepsList.adapter = adapter
    }

    private fun updateRecordingOptions(
        mode: RecordingMode?,
        btnRecordOff: RadioButton?,
        btnRecordOn: RadioButton?,
        tvRecordOnSecond: TextView?
    ) {
        // Deep recording leaves the off button enabled. Intelligent-only recording disables it so
        // the user can't switch recording off. A null mode changes no view.
        when (mode) {
            RecordingMode.DEEP_RECORDING -> {
                btnRecordOff?.isChecked = false
                btnRecordOff?.isEnabled = true
                btnRecordOn?.isChecked = true
                // The message and distanceText are joined with a space. An empty distanceText
                // leaves a trailing space.
                tvRecordOnSecond?.text = resources.getString(R.string.deep_recording_info_msg)+" "+distanceText
            }
            RecordingMode.ONLY_INTELLIGENT_RECORDING -> {
                btnRecordOff?.isChecked = false
                btnRecordOn?.isChecked = true
                btnRecordOff?.isEnabled = false
                tvRecordOnSecond?.text = ""
            }
            else -> println("nothing")
        }
    }

    private fun setupQuickAccessTouchListener() {
        // Throws if the fragment is not attached to an activity.
        val activity = requireActivity()
        quickAccessBottomSheet.quickAccessHandle
            .setOnTouchListener(QuickAccessTouchListener(this, activity))
    }

    /** Returns whether the place is a saved location and, if so, its saved name. */
    private fun findSavedLocationName(placeId: String?): Pair<Boolean, String> {
        val savedLocations = SavedLocationStore.getSavedLocationList(requireContext())
        var isSaved = false
        var name = ""
        if (placeId != null) {
            for (location in savedLocations) {
                // The loop does not stop at the first match, so when several saved entries share
                // the place id, the last labelled one wins. Entries with a null label are skipped.
                // A null placeId gives (false, "").
                if (placeId == location.placeId && location.label != null) {
                    name = location.label!!
                    isSaved = true
                }
            }
        }
        return Pair(isSaved, name)
    }

    private fun updateWaypointHint() {
        // Waypoints are the destinations besides the origin and the final destination
        val waypointCount = routeDataModel.destinations().size - 2
        if (waypointCount > 0) {
            routeStateViewModel.hasWaypoints().value = true
            if (waypointCount == 1) {
                bottomSheetBinding.waypointHint.text =
                    requireContext().getString(R.string.waypoint_added_hint, waypointCount)
            } else {
                bottomSheetBinding.waypointHint.text =
                    requireContext().getString(R.string.waypoints_added_hint, waypointCount)
            }
        } else {
            routeStateViewModel.hasWaypoints().value = false
        }
    }

    private fun showBatteryOptimizationDialog(context: Context, message: String, btnType: String) {
        try {
            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = mInflater.inflate(R.layout.dialog_battery_optimization_alert, null)
            val txtMsg = view.findViewById<TextView>(R.id.textView_alert_message)
            val cancelButton = view.findViewById<ImageView>(R.id.dialog_customalert_close_IMG)
            val deviceImage = view.findViewById<ImageView>(R.id.dialog_battery_optimization_screen_IMG)
            txtMsg.setText(getBatteryOptimizationMessage(message))
            val btnOk = view.findViewById<TextView>(R.id.textView_alert_okbutton)
            val btnClose = view.findViewById<TextView>(R.id.textView_alert_cancel_button)
            val viewDIY = view.findViewById<TextView>(R.id.textView_alert_diy_link)
            // The match ignores case, so "Permission" from checkBatteryOptimization counts as a
            // permission dialog. Only other types show the close text button.
            if (!btnType.contains("permission", true))
                btnClose.setVisibility(View.VISIBLE)
            val builder = AlertDialog.Builder(context)
            builder.setView(view)
            builder.setCancelable(true)
            val dialog = builder.create()
            dialog.show()
            // Permission dialogs can't be dismissed by tapping outside, so the close icon is shown
            // as the way out.
            if (btnType.contains("permission", true)) {
                dialog.setCanceledOnTouchOutside(false)
                cancelButton.visibility = View.VISIBLE
                if ("productionRena".contains("Apac") ||
                    "productionRena".contains("Rena") ||
                    "productionRena".contains("Latm") ||
                    "productionRena".contains("EU")
                )
                    viewDIY.visibility = View.GONE
                else
                    viewDIY.visibility = View.VISIBLE
                if (isVivoDevice() || isAggressiveBatteryOem()) {
                    deviceImage.visibility = View.VISIBLE
                    Glide.with(view.context)
                        .asDrawable()
                        .load(getBatteryOptimizationIcon())
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.placeholder_img)
                                .error(R.drawable.no_image_found)
                                .priority(Priority.HIGH)
                        )
                        .into(deviceImage)
                }
            }
            btnOk?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onPermissionDialogClick(dialog, btnType, this@RouteFragment, v)
                }
            })
            cancelButton?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onDialogDismissClick(dialog, v)
                }
            })
            btnClose?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onCloseDialogClick(dialog, v)
                }
            })
            viewDIY?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    onDoItYourselfClick(this@RouteFragment, v)
                }
            })
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    private fun showConnectDisplayDialog(){
        val message = getString(R.string.text_hint_connect_re_display)
        AppUtils.showAlertDialog(requireContext(),
            message, object :
                AppUtils.DialogCallback {
                override fun onOkCLick() {
                    // Null is passed as the connect request argument. Cancelling does nothing.
                    getNavigationRootFragment()?.onConnectDisplayRequested(null)
                }
                override fun onCancelClick() {

                }
            })
    }

    private fun onPlaceSelected(position : Int,poi: Place) {
        // Selection is ignored once navigation has started. A null state is ignored as well, since
        // only an explicit false passes.
        if (rideViewModel.isNavigationStarted().value == false) {
            rideViewModel.setSelectedIndex(position)
            // A place without an id is treated as a non-Google place.
            if (poi.id == null) {
                routeStateViewModel.isGooglePlace().value = false
                showRouteState(false, position)
            } else {
                routeStateViewModel.isGooglePlace().value = true
                showRouteState(true, position)
            }
        }
    }

    private fun clearRouteData() {

        // Both the primary and alternate routes are nulled along with the cluster info, so
        // observers see no route at all.
        routeStateViewModel.primaryRoute().value =
            null
        routeStateViewModel.alternateRoute().value = null

        rideViewModel.getClusterInfoLive()?.value = null

    }

    private fun resetNavigation() {
        // Route data is cleared first, then the active marker and drawn segments, and last the
        // navigator's destinations.
        clearRouteData()
        getNavigationRootFragment()?.clearActiveMarker()
        clearRouteSegments()
        getNavigator()?.clearDestinations()
    }

    private fun showRouteReady() {
        routeStateViewModel.routeReady().value = true
        routeStateViewModel.routeSummaryVisible().value = true
    }

    private fun releaseAllMarkers() {
        // This only releases map markers. The caller still has to clear poiMarkers.
        routeStateViewModel.poiMarkers().forEach{
            it?.f()
        }
    }
}
