/*
 * Plans a multi-stop route for the navigator and lets the rider pick stops, browse nearby places,
 * save locations and start a navigation or recording session. The ordered stop list lives in the
 * activity-scoped RoutePlanViewModel: index 0 is the origin (an empty-id place for the rider's
 * position), the last entry is the destination, and an empty Place marks the slot the next pick
 * fills. Picks from search results, curated POIs, dealer lists or passed locations are written
 * into that list, and updateWaypoints sends everything after the origin to the navigator, whose
 * status reaches onRouteStatusChanged and drives the summary, markers and loading state. Starting
 * a session passes a battery optimization check, sometimes a recording-mode dialog, then navigates
 * away with the places array. Weather runs as a chain: updateSelectedPlace asks for a location key
 * per stop, and onWeatherLoaded caches the result and advances routeSize to the next index.
 */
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import timber.log.Timber
import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.request.RequestOptions
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.RoutingOptions
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import nearby.search.PlaceSearcher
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
import app.dealers2.DealerSearchListener
import forecast.WeatherViewModel
import journey.JourneyEstimate
import listeners.ErrorListener
import listeners.FragmentCallback
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import app.location.LocationConsumer
import locator.LocationClient
import app.nav.RouteFragmentArgs
import app.viewmodel.SettingsViewModel
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.CounterViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.RouteViewModel
import app.viewmodel.RouteWaypoint
import app.viewmodel.ToggleStateViewModel
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository
import java.util.Locale
import android.content.Intent
import android.os.Bundle
import android.text.Spanned
import android.util.Log
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.ui.home.service.diy.activity.DoItYourSelfActivity
import nearby.search.GooglePoiSearchResult
import nearby.search.SearchMode
import android.app.Activity
import android.content.ActivityNotFoundException
import android.net.Uri
import android.provider.Settings
import android.widget.CheckBox
import androidx.activity.result.ActivityResultLauncher
import app.nav.util.RouteShareHelper
import com.galletor.reprime.preference.PreferenceException
import com.galletor.reprime.ui.home.rides.activity.RideTermsAndConditions
import helper.LoadingDialogHelper
import units.LengthUnit
import measurement.Distance
import flags.FeatureFlags
import java.util.Arrays
import androidx.activity.result.ActivityResult
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import places.ui.SelectedPoiAdapter
import app.welnovel.WelnoVelLocations
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.libraries.navigation.DisplayOptions
import com.google.android.libraries.navigation.Waypoint
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.nav.util.NavigationUtils
import java.util.LinkedList
import androidx.recyclerview.widget.LinearSnapHelper
import places.ui.PoiWaypointAdapter
import app.dealers2.DealerSearchClient
import logging.AppLogger
import nearby.search.PoiCategory
import nearby.search.SearchResponse
import nearby.search.SearchStatus
import places.ui.PoiListAdapter
import places.ui.PoiSearchResultListAdapter
import com.galletor.reprime.places.dummydata.RePois
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.dealers2.model.DealersResponse
import retrofit2.Response
import ks.LocationData
import com.galletor.reprime.models.request.web.rides.RideWaypoint
import androidx.lifecycle.lifecycleScope
import app.databinding.SettingsViewModel as QuickAccessBinding
import ks.NavigationRoute
import app.nav.SaveLaterManager

/**
 * Location fixes, search results, dealer lists, weather, dialogs and POI card taps all come back
 * through the interfaces listed here. Handlers that touch views post through
 * activity?.runOnUiThread, so their work is dropped when the fragment has no activity.
 */
class RouteFragment : BaseNavigationFragment(), LocationConsumer, AppUtils.Listener,
    TimerListener, WeatherCallback, ItemActionListener<Location>, SearchCallback<SearchResult>,
    PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>, PoiSaveListener<GooglePoiSearchResult, CuratedPoi>,
    DealerSearchListener, ErrorListener, AppUtils.DialogCallback, FragmentCallback {

    /**
     * The helpers here take the fragment as a parameter. Because a companion object sits inside
     * the class, they can reach its private members, which the input filter and the dialog click
     * listeners rely on.
     */
    companion object {
        private val TAG: String = RouteFragment::class.java.simpleName
        private val TAG10 = RouteFragment::class.java.getSimpleName()
        /**
         * The dialog is dismissed first, and settings open only when reqMode equals "permission"
         * ignoring case, which the "Permission" passed by checkBatteryOptimization does. One
         * manufacturer check opens the general settings screen, the aggressive-battery group opens
         * this app's details page, and any other device goes through the runtime permission
         * request.
         */
        private fun onPermissionDialogClick(
            dialog: AlertDialog,
            reqMode: String,
            fragment: RouteFragment,
            view: View?
        ) {
            dialog.dismiss()
            if (reqMode.equals("permission", ignoreCase = true)) {
                if (fragment.isVivoDevice()) fragment.openSettings()
                else if (fragment.isAggressiveBatteryOem()) fragment.openAppSettings()
                else fragment.requestBatteryOptimizationPermission()
            }
        }
        /**
         * Resends the current recentPlaces to the navigator through refreshRoute, which is
         * updateWaypoints under another name.
         */
        fun refreshNavigation(fragment: RouteFragment) = fragment.refreshRoute()

        /**
         * Same drawing as the internal getMarkerIcon further down: the background drawable with
         * the tinted icon drawn over it.
         */
        fun getMarkerIcon(fragment: RouteFragment, context: Context, resId: Int, icon: Drawable): BitmapDescriptor =
            fragment.vectorWithIconToBitmapDescriptor(context, resId, icon)

        /**
         * The view model is activity-scoped and lazily created, so the first call needs the
         * fragment attached to an activity.
         */
        fun getViewModel(fragment: RouteFragment): RouteViewModel = fragment.routeStateViewModel

        private fun onDialogDismissClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }

        private fun onCloseDialogClick(dialog: AlertDialog, view: View?) {
            dialog.dismiss()
        }
        /**
         * Opens the do-it-yourself screen with a slide-up enter animation; the transition override
         * applies to the activity change this startActivity begins.
         */
        private fun onDoItYourselfClick(fragment: RouteFragment, view: View?) {
            fragment.startActivity(Intent(fragment.context, DoItYourSelfActivity::class.java))
            fragment.requireActivity()
                .overridePendingTransition(R.anim.slide_up, R.anim.anim_exit)
        }
        /**
         * requireContext throws when the fragment is detached; the only caller, onErrorMessage,
         * posts here through the activity's UI thread.
         */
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
            // An InputFilter that returns "" rejects the inserted text, and null keeps it as
            // typed. Regex.matches needs the whole source to match the single-character class.
            // Typing "a" gives source "a", which matches, so it is dropped; pasting "ab" does not
            // match the whole pattern, so it is kept, as is a single "@".
            return if (source?.let { fragment.allowedCharsPattern.matches(it) } == true) "" else null
        }

        /**
         * Runs on the UI thread for a SINGLE-mode location. The !! on routeListVisible throws when
         * that LiveData holds no value.
         */
        private fun updateRouteOnUiThread(fragment: RouteFragment, item: Location) {
            println("Test6")
            if (fragment.routeStateViewModel.routeListVisible.value!!) {
                fragment.binding.dropPinHint.visibility= View.GONE
            } else {
                fragment.binding.dropPinHint.visibility= View.VISIBLE
            }
            fragment.setBottomMarginLarge()
            fragment.routeStateViewModel.searchActive.value = false

            // A location without a non-empty address or either coordinate changes only the hint,
            // margin and search flag; the route list is left as it was.
            val name = item.address
            if (name != null && name.isNotEmpty() && item.longitude != null && item.latitude != null) {
                val latitude: Double = item.latitude!!
                val longitude: Double = item.longitude!!
                // When item.placeId is null the Place has no id, so findInvalidPlaceIndex will
                // later treat this stop as an open slot.
                val code = Place.builder().setId(item.placeId).setAddress(item.address).setLatLng(
                    LatLng(latitude, longitude)).setName(item.title).build()
                // This is read before it is reset to false below. When a stop's row is open (its search), the
                // chosen place replaces the entry at selectedIndex. Otherwise it is inserted at
                // the first invalid slot.
                if (fragment.routeStateViewModel.routeListVisible.value == true) {
                    fragment.routeDataModel.recentPlaces[fragment.rideViewModel.selectedIndex] = code
                    fragment.routeStateViewModel.routeListVisible.value = false

                } else {
                    // add inserts rather than replaces. With [origin, A, placeholder]
                    // findInvalidPlaceIndex gives 2, and the list becomes [origin, A, new,
                    // placeholder], so the placeholder stays last before any destination.
                    fragment.routeDataModel.recentPlaces.add(
                        fragment.findInvalidPlaceIndex(), code
                    )
                }
                // The navigator gets the new list first, then the rows are refreshed from the same
                // list.
                fragment.updateWaypoints(fragment.routeDataModel.recentPlaces)
                fragment.refreshAdapter()
            }
        }
    }



    /**
     * The recording options dialog, kept so its buttons and onDestroyView can dismiss it.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * Set in onCreate from AppUtils.getDistanceUnit(); showRecordingOptionsDialog shows the
     * recording limit in miles when it is true and in kilometers otherwise.
     */
    private var intelligentRecording: Boolean = false

    private var appContext: Context? = null

    /**
     * Assigned only in setAdapter. refreshAdapter, notifyDataSetChanged or the touch-helper calls
     * made before setAdapter throw UninitializedPropertyAccessException.
     */
    private lateinit var adapter: DestinationAdapter

    /**
     * Inflated in onCreateView; the three sheet bindings below are taken from it there, so none of
     * them is usable before the view exists.
     */
    private lateinit var  binding: FragmentRouteBinding

    private lateinit var bottomSheetBinding: RouteFragmentBinding3

    private lateinit var quickAccessBottomSheet: QuickAccessBinding

    private lateinit var savelocationBottomSheet: RouteFragmentBinding

    /**
     * The place offered in the save-location sheet, filled by updateSaveLocationSheet or
     * prepareSaveLocation and read by saveLocation and the analytics of the sheet's buttons.
     */
    private var selectedLocation: Location? = null

    /**
     * Set when no country code is stored; the next onLocation fix clears it and starts reverse
     * geocoding, whose result arrives in onCountryCodeSuccess or onCountryCodeFailure.
     */
    private var countryLookupPending = false

    private var journeyInfo: JourneyEstimate?=null

    /**
     * In the trip branch of onViewCreated this holds the pending place from placeLive, which is
     * appended as the last entry of the stop list.
     */
    private var originPlace: Place? = null

    /**
     * True when proceedToRoute (the recording path) is taken and false after checkRouteClearance;
     * onOkCLick reads it to choose between the recording dialog and startNavigation2.
     */
    private var isOriginSet = false

    /**
     * Set when the rider reorders the stop list and cleared by each route result; on NETWORK_ERROR
     * a false value also resets the route content and hides loading.
     */
    private var hasLoadedRoute = false

    /**
     * Created in onCreate with this fragment as its callback; fetchWeather does nothing while it
     * is still null.
     */
    private var locationHelper : WeatherRepository?= null

    /**
     * Index cursor of the weather chain: updateSelectedPlace reads it as the stop to fetch next,
     * onWeatherLoaded adds one, and running past the list sets it back to 0.
     */
    private var routeSize = 0

    private var selectedPlace: Place? = null

    /**
     * The recording limit in kilometers, from RouteShareHelper or 50 when reading it throws;
     * getRecordingMode compares the route length against it and the dialog multiplies it by 1000
     * for display.
     */
    private var defaultDistance : Double ?= null

    /**
     * Total route length in meters, taken from the last time-and-distance entry in
     * updateRouteSummary and read by getRecordingMode.
     */
    private var distanceMeters : Double ?= null

    /**
     * Set by every route status except OK and cleared in onRouteReady; while set, the start and
     * record buttons show an error toast instead of going on.
     */
    private var hasRouteError = false

    /**
     * Kept so registerRouteListener and onDestroyView remove exactly the instance that was added.
     */
    private var routeChangedListener: Navigator.RouteChangedListener? = null

    /**
     * Built from the navigation settings in onViewCreated, with different builders for the trip
     * branch and the others; setNavigatorDestinations passes it only while those settings exist.
     */
    private var routingOptions: RoutingOptions? = null

    /**
     * Written on an IO coroutine in onViewCreated with the number of unsaved trips;
     * hasMultipleStops reads it.
     */
    private var selectedIndex = 0

    /**
     * While true, the next fix moves the camera to the rider at zoom 17 and hides loading, then it
     * is cleared so later fixes do not move the camera again.
     */
    private var awaitingInitialLocation = false

    /**
     * Holds the route length in meters from updateRouteSummary; observeRouteData formats it again
     * when the ride data reports done.
     */
    private var lastScrollPosition: Int? = null

    /**
     * One id per fragment instance, attached to every navigation analytics event this instance
     * logs.
     */
    private var navigationSummaryId: String = AppUtils.generateUniqueId()

    /**
     * The two-wheeler country codes loaded by loadTwoWheelerCountries; resolveCountry and
     * onCountryCodeSuccess test the rider's country against it, and an empty list matches nothing,
     * so the navigation state is cleared.
     */
    private var savedSearches: List<String> = ArrayList()

    /**
     * Scoped to this fragment through ViewModelProvider(this), unlike the activity-scoped models
     * below that outlive it.
     */
    private val navigationViewModel: SettingsViewModel by lazy { ViewModelProvider(this).get(SettingsViewModel::class.java) }

    private val searchViewModel: CounterViewModel by lazy { ViewModelProvider(requireActivity()).get(CounterViewModel::class.java) }

    /**
     * The category name set by setLocationDestination. onLocation turns it into a dealer or nearby
     * search, and in the nearby case it must be a PoiCategory constant name or valueOf throws
     * IllegalArgumentException.
     */
    private var locationCategory: String = ""

    /**
     * Formatted recording limit built in showRecordingOptionsDialog. With a limit of 50, 50 km
     * becomes "50km", or 50000 m is about 31.07 miles, which rounds to "31mi".
     */
    private var distanceText: String = ""

    /** The map icon of a dealer or curated POI: the placeIconURL setting (the backend stand-in serves it). */
    private val defaultPlaceIconUrl = AppUtils.getAppConfig().placeIconURL

    /**
     * Runs nearby searches; results come back to onResponse and failures to onError, since this
     * fragment is the SearchCallback passed in.
     */
    private val placesClientHolder = PlaceSearcher()

    private val searchLocale = Locale.getDefault()

    /**
     * Search options fixed at construction with the device's default locale; a locale change later
     * does not rebuild them.
     */
    private var placesClient: SearchOptions =
        SearchOptions.SearchOptionsBuilder()
            .setLocale(searchLocale)
            .build()

    private val maxNameLength = 25

    /**
     * Caps a field at maxNameLength, 25 characters, the same limit that the save sheets truncate
     * names against.
     */
    private  val nameLengthFilter: InputFilter.LengthFilter =
        InputFilter.LengthFilter(maxNameLength)

    /**
     * A single character class; filterInput needs the whole inserted text to match it.
     */
    private val allowedCharsPattern = "([A-Za-z0-9\\-\\_])".toRegex()

    /**
     * Delegates to the companion's filterInput so the filter can read allowedCharsPattern from
     * this instance.
     */
    private val addressFilter = InputFilter { source, start, end, spanned, dstart, dend ->
        filterInput(this, source, start, end, spanned, dstart, dend)
    }

    private var journeyKms: String = ""

    /**
     * Parses the same navigation arguments as args; like every lazy argument read here, it needs
     * arguments set, or requireArguments throws.
     */
    private val placesClient2: RouteFragmentArgs by lazy { RouteFragmentArgs.fromBundle(requireArguments()) }

    /**
     * Activity-scoped, so recentPlaces, placeCache, markerCache and timeText survive this fragment
     * and are shared with the other screens of the same activity.
     */
    private val routeDataModel: RoutePlanViewModel by lazy { ViewModelProvider(requireActivity()).get(RoutePlanViewModel::class.java) }

    private val routeStateViewModel: RouteViewModel by lazy { ViewModelProvider(requireActivity()).get(RouteViewModel::class.java) }

    private val rideViewModel: ClusterViewModel by lazy { ViewModelProvider(requireActivity()).get(ClusterViewModel::class.java) }

    /**
     * Also the runtime permission request code through permissionRequestCode, so both equal 12.
     */
    private val maxWaypoints = 12

    /**
     * The stops after the origin as RouteWaypoint values, rebuilt by updateWaypoints;
     * showRouteSummaries stores them only when there are at least two.
     */
    private var destinationList = ArrayList<RouteWaypoint>()

    /**
     * -1 means no stop is pending. onPlaceSelected sets it to the slot just filled, and
     * removePendingStop takes that slot out when no route is found, provided more than two places
     * remain.
     */
    private var pendingRemovePosition: Int = -1

    /**
     * Registered in onCreate with the fragment as lifecycle owner. isBackEnabled always returns
     * true, so each back press resets the map padding and lets navigateUp close the topmost sheet
     * or leave the screen.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!isBackEnabled()) return
            adjustMapPadding()
            navigateUp()
        }
    }

    /**
     * Used by openSettings; the result callback is empty, so coming back from settings triggers
     * nothing here.
     */
    private val routePermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    /**
     * Registered as a property initializer, which happens before the fragment is created as the
     * Activity Result API requires; the result goes to onPermissionResult.
     */
    private val batteryOptimizationResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onPermissionResult(result)
        }

    /**
     * getRecordingMode picks one of these and updateRecordingOptions maps each to the dialog's
     * radio states.
     */
    enum class RecordingMode {
        ONLY_INTELLIGENT_RECORDING,
        DEEP_RECORDING
    }

    /**
     * The !! on activity throws when the fragment is detached. When the app is not exempt the
     * dialog is shown and false is returned, so startNavigation and startNavigation2 stop, and the
     * rider has to tap again after granting.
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

    /**
     * Four or more places without forceMatchParent give a fixed _190sdp height, so the list
     * scrolls inside it. For example origin, two stops and destination is four entries, so fixed;
     * anything shorter, or any forced call, wraps its content.
     */
    private fun updateDestinationsListHeight(forceMatchParent: Boolean) {
        val rv = binding.destinationsRecyclerview
        if (routeDataModel.recentPlaces.size >= 4 && !forceMatchParent) {
            rv.layoutParams = rv.layoutParams.apply {
                height = resources.getDimensionPixelSize(R.dimen._190sdp)
            }
        } else {
            rv.layoutParams = rv.layoutParams.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
        }
    }

    /**
     * With the permission already held the exemption request opens directly; the null-activity
     * branch goes to openAppSettings.
     */
    private fun requestBatteryOptimizationPermission() {
        activity?.let {
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS) == PackageManager.PERMISSION_GRANTED) {
                // Permission already granted
                requestBatteryOptimizationExemption()
            } else {
                // The request code is permissionRequestCode, which onRequestPermissionsResult
                // matches.
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf(Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS),
                    permissionRequestCode
                )
            }
        } ?: run {
            // Handle the case where activity is null
            openAppSettings()
        }
    }

    /**
     * Null, empty or no context goes to the else branch: a toast, noResultsFound and a
     * quick-access refresh. Otherwise the old POI markers are removed and forgotten, one gray
     * marker is drawn per result, and the card list is rebuilt.
     */
    private fun showPoiResults(results: List<SearchResult>?) {
        if (!results.isNullOrEmpty() && context != null) {
            releaseAllMarkers()
            routeStateViewModel.markers.clear()
            for (result in results) {
                // Every result must be a GooglePoiSearchResult with a known position, or this
                // loop throws before the adapter is set.
                val poi = result as GooglePoiSearchResult
                val latitude = poi.address.position!!.latitude
                val longitude = poi.address.position!!.longitude
                showPOIMarker(
                    LatLng(latitude, longitude),
                    poi.poiName,
                    vectorToBitmapDescriptor(requireContext(), R.drawable.ic_poi_gray_bg),
                    false,
                    poi.iconUrl
                )
            }
            // The camera centers on the rider's last known location at zoom 12, not on the
            // results.
            if (rideViewModel.currentLocation.value != null) {
                val latitude = rideViewModel.currentLocation.value!!.latitude
                val longitude = rideViewModel.currentLocation.value!!.longitude
                navigationRootFragment?.moveCamera(LatLng(latitude, longitude), 12.0f)
            }
            routeStateViewModel.poiResultsVisible.value = true
            binding.searchContainer.visibility = View.GONE
            val recyclerView = binding.stepsList
            val snapHelper: SnapHelper = PagerSnapHelper()
            // A snap helper can only be attached when no fling listener is set
            binding.stepsList.onFlingListener = null
            snapHelper.attachToRecyclerView(binding.stepsList)
            // The !! throws when isGooglePlace has never been set.
            val isGooglePlace = routeStateViewModel.isGooglePlace.value!!
            val category = routeStateViewModel.category
            recyclerView.adapter = PoiSearchResultAdapter(
                isGooglePlace,
                category,
                results,
                requireContext(),
                this,
                this,
                this
            )
            // The first card is the one visible after the adapter is set, so the first result gets
            // the highlighted marker; addScrollListener moves the highlight as cards change.
            val firstPoi = results[0] as GooglePoiSearchResult
            val latitude = firstPoi.address.position!!.latitude
            val longitude = firstPoi.address.position!!.longitude
            showHighLightedPOIMarker(LatLng(latitude, longitude), firstPoi.poiName, null, false, firstPoi.iconUrl)
            addScrollListener()
        } else {
            Toast.makeText(requireContext(), getString(R.string.result_not_found), Toast.LENGTH_SHORT)
                .show()
            routeStateViewModel.noResultsFound.value = true
            updateQuickAccess()
        }
    }

    /**
     * As called from onViewCreated, isDiscovery is isStaticWaypointFlow and station is fromSearch:
     * the static flow only rebuilds the sheet, other flows go through onAddWaypoint.
     */
    private fun updateSheetState(isDiscovery: Boolean, station: Boolean) {
        if (!isDiscovery) {
            onAddWaypoint(station)
        } else {
            rebuildRouteUi()
        }
    }

    /**
     * Only places whose id is not null reach the sheet, and only when there is more than one
     * entry. [origin with id "", A with an id, placeholder] gives [origin, A], since "" is not
     * null; trip points built without an id are left out.
     */
    private fun setupBottomSheetAdapter(context : Context) {
        val savedDestinations = routeDataModel.recentPlaces
        val destinations = ArrayList<Place>()
        if (savedDestinations.size > 1) {
            savedDestinations.forEach {
                if (it.id != null) {
                    destinations.add(it)
                }
            }
        }
        // The last argument is true unless startNavLive is exactly false, so a null value counts
        // as navigation started.
        val adapter = RouteDetailsAdapter(
            context,
            navigator,
            destinations,
            routeDataModel.placeCache,
            rideViewModel.startNavLive.value != false
        )
        bottomSheetBinding.stepsList.adapter = adapter
    }

    /**
     * As called from showRecordingOptionsDialog, btnRecordOff is the deep radio and btnRecordOn
     * the intelligent one. Both modes leave intelligent checked; only DEEP_RECORDING keeps deep
     * selectable and appends the limit text, while ONLY_INTELLIGENT_RECORDING disables deep and
     * clears the message.
     */
    private fun updateRecordingOptions(
        mode: RecordingMode?,
        btnRecordOff: RadioButton?,
        btnRecordOn: RadioButton?,
        tvRecordOnSecond: TextView?
    ) {
        when (mode) {
            RecordingMode.DEEP_RECORDING -> {
                btnRecordOff?.isChecked = false
                btnRecordOff?.isEnabled = true
                btnRecordOn?.isChecked = true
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

    /**
     * The listener's onTouch consumes every touch on the handle and opens the saved locations on
     * release.
     */
    private fun setupQuickAccessTouchListener() {
        val activity = requireActivity()
        quickAccessBottomSheet.quickAccess
            .setOnTouchListener(QuickAccessTouchListener(this, activity))
    }

    /** Returns whether the place is a saved location and, if so, its saved name. */
    private fun findSavedLocationName(placeId: String?): Pair<Boolean, String> {
        // Every saved entry is scanned, so if several share the placeId, the last one's title
        // wins. A null placeId gives (false, "").
        val savedLocations = WelnoVelLocations.getSavedLocationList(requireContext())
        var isSaved = false
        var name = ""
        if (placeId != null) {
            for (location in savedLocations) {
                if (placeId == location.placeId && location.title != null) {
                    name = location.title!!
                    isSaved = true
                }
            }
        }
        return Pair(isSaved, name)
    }

    private fun updateWaypointHint() {
        // Waypoints are the destinations besides the origin and the final destination
        val waypointCount = routeDataModel.recentPlaces.size - 2
        if (waypointCount > 0) {
            routeStateViewModel.hasWaypoints.value = true
            if (waypointCount == 1) {
                bottomSheetBinding.emptyText.text =
                    requireContext().getString(R.string.waypoint_added_hint, waypointCount)
            } else {
                bottomSheetBinding.emptyText.text =
                    requireContext().getString(R.string.waypoints_added_hint, waypointCount)
            }
        } else {
            routeStateViewModel.hasWaypoints.value = false
        }
    }

    /**
     * Any exception while building the dialog is logged and no dialog appears, so the caller's
     * false result from checkBatteryOptimization is the only effect.
     */
    private fun showBatteryOptimizationDialog(context: Context, message: String, btnType: String) {
        try {
            val mInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = mInflater.inflate(R.layout.dialog_battery_optimization_alert, null)
            val txtMsg = view.findViewById<TextView>(R.id.textView_alert_message)!!
            val cancelButton = view.findViewById<ImageView>(R.id.dialog_customalert_close_IMG)!!
            val deviceImage = view.findViewById<ImageView>(R.id.dialog_battery_optimization_screen_IMG)!!
            txtMsg.setText(getBatteryOptimizationMessage(message))
            val btnOk = view.findViewById<TextView>(R.id.textView_alert_okbutton)!!
            val btnClose = view.findViewById<TextView>(R.id.textView_alert_cancel_button)!!
            val viewDIY = view.findViewById<TextView>(R.id.textView_alert_diy_link)!!
            // A btnType without "permission" shows the secondary close button; the permission
            // variant uses the close icon below instead.
            if (!btnType.contains("permission", true))
                btnClose.setVisibility(View.VISIBLE)
            val builder = AlertDialog.Builder(context)
            builder.setView(view)
            builder.setCancelable(true)
            val dialog = builder.create()
            dialog.show()
            // The permission variant can't be dismissed by touching outside, though the back key
            // still cancels it since the builder is cancelable.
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
                // A screenshot of the settings screen loads only for the manufacturers these
                // checks cover; Glide shows a placeholder while loading and a fallback image on
                // error.
                if (isVivoDevice() || isAggressiveBatteryOem()) {
                    deviceImage.visibility = View.VISIBLE
                    Glide.with(view.context)
                        .asDrawable()
                        .load(batteryOptimizationIcon)
                        .apply(
                            RequestOptions()
                                .placeholder(R.drawable.placeholder_img)
                                .error(R.drawable.no_image_found)
                                .priority(Priority.HIGH)
                        )
                        .into(deviceImage)
                }
            }
            // OK passes btnType on, so the permission variant opens settings after dismissing, and
            // any other variant only dismisses.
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

    /**
     * Confirming asks the root fragment to connect with a null view; cancelling does nothing.
     */
    private fun showConnectDisplayDialog(){
        val message = getString(R.string.text_hint_connect_re_display)
        AppUtils.showAlertDialog(requireContext(),
            message, object :
                AppUtils.DialogCallback {
                override fun onOkCLick() {
                    navigationRootFragment?.onConnectClicked(null)
                }
                override fun onCancelClick() {

                }
            })
    }

    /**
     * Row taps act only when startNavLive is exactly false. The position is stored in
     * selectedIndex so the search screen's pick replaces this row, and a place with an id opens
     * the search with showRoute true.
     */
    private fun onPlaceSelected(position : Int,poi: Place) {
        if (rideViewModel.startNavLive.value == false) {
            rideViewModel.selectedIndex = position
            if (poi.id == null) {
                routeStateViewModel.isGooglePlace.value = false
                showRouteState(false, position)
            } else {
                routeStateViewModel.isGooglePlace.value = true
                showRouteState(true, position)
            }
        }
    }

    private fun clearRouteData() {

        // Both the primary and alternate routes are nulled along with the cluster info and the
        // trip seeded from it, so observers see no route at all and the next route is its own.
        routeStateViewModel.primaryRoute.value =
            null
        routeStateViewModel.alternateRoute.value = null

        rideViewModel.clusterInfoLive.value = null
        routeStateViewModel.tripLive.value = null

    }

    /**
     * Order: view model route data, the active marker, the cached segment markers, then the
     * navigator's destinations.
     */
    private fun resetNavigation() {
        clearRouteData()
        navigationRootFragment?.clearActiveMarker()
        clearRouteSegments()
        navigator?.clearDestinations()
    }

    /**
     * The two flags are set together so the ready state and the summary panel appear as one.
     */
    private fun showRouteReady() {
        routeStateViewModel.routeReady.value = true
        routeStateViewModel.routeSummaryVisible.value = true
    }

    /**
     * Takes the markers off the map but leaves them in the list; showPoiResults and
     * displayPlaceResults clear the list themselves after calling this.
     */
    private fun releaseAllMarkers() {
        routeStateViewModel.markers.forEach{
            it?.remove()
        }
    }

    private val args: RouteFragmentArgs by lazy { RouteFragmentArgs.fromBundle(requireArguments()) }

    /**
     * The label covers named places with index below size - 2. With [origin, A, B, placeholder]
     * the bound is 2, so "A_1" is included and B at index 2 is not; the origin has no name and is
     * skipped.
     */
    private fun trackAddWaypoint() {
        val event = Bundle().apply {
            putString("screenname", "K Dash Navigation Menu Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "add_waypoint")

            val waypointNames = mutableListOf<String>()
            var sizeOfWaypoints = routeDataModel.recentPlaces.size - 2

            routeDataModel.recentPlaces.forEachIndexed { index, place ->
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

        // After a map-pin add, the drop-pin hint is hidden and dragging rows to reorder is
        // switched on.
        binding.dropPinHint.visibility=View.GONE
        adapter.attachTouchHelper(binding.destinationsRecyclerview)

    }

    /**
     * Builds the save sheet for a Google result: shortened name, a Location with SINGLE search
     * mode, and a save or rename prompt.
     */
    private fun updateSaveLocationSheet(selectedResult: GooglePoiSearchResult) {
        val name = selectedResult.poiName

        // Names over 25 characters keep their first 21 plus "...", so a 30-character name becomes
        // 24 characters and fits the 25-character filter.
        val templocation = when {
            name != null && name.length > 25 -> "${name.substring(0, 21)}..."
            else -> name
        }

        savelocationBottomSheet.searchEditText.setText(templocation)

    // position!! throws for a result without a position, and toList()[0] throws when the result
    // has no categories.
    val location = Location(
        title = selectedResult.poiName,
        latitude = selectedResult.address.position!!.latitude,
        longitude = selectedResult.address.position!!.longitude,
        type = selectedResult.poiCategories.toList()[0].toString(),
        isActive = false,
        address = selectedResult.address.formattedAddress,
        placeId = selectedResult.placeId,
        searchMode = SearchMode.SINGLE
    )
    selectedLocation = location

    // The prompt says rename, with the current saved name, when the place id is already saved, and
    // save otherwise.
    val (isSaved, saveLocationName) = findSavedLocationName(location.placeId)

    if (isSaved) {
        savelocationBottomSheet.textViewThird.text = getString(R.string.rename_Location) + " $saveLocationName"
    } else {
        savelocationBottomSheet.textViewThird.text = getString(R.string.Save_this_Location)


    }
}

    /**
     * Redraws every result as a gray marker, then highlights the visible one in red and moves the
     * camera to it at zoom 17.
     */
    private fun showSearchResultsOnMap(visibleItemPosition: Int?) {
        // A null position makes the cast of null throw, so callers must pass a real index.
        val selectedResult = visibleItemPosition?.let { routeStateViewModel.searchResults[it] } as GooglePoiSearchResult

        routeStateViewModel.searchResults.forEach {
            val searchResult = it as GooglePoiSearchResult
            val searchLatLng = searchResult.address.position!!

            val position = LatLng(searchLatLng.latitude, searchLatLng.longitude)
            this.showPOIMarker(position, searchResult.poiName, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_poi_gray_bg), false, searchResult.iconUrl)
        }

        val selectedLatLng = selectedResult.address.position!!
        val selectedPosition = LatLng(selectedLatLng.latitude, selectedLatLng.longitude)
        navigationRootFragment?.animateCameraTo(selectedPosition, 17f)
        this.showHighLightedPOIMarker(selectedPosition, selectedResult.poiName, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_location_red), false, selectedResult.iconUrl)
    }

    /**
     * The curated counterpart of showSearchResultsOnMap, using the shared place icon URL for every
     * marker.
     */
    private fun showCuratedPoisOnMap(visibleItemPosition: Int?) {
        val selectedPoi = visibleItemPosition?.let { routeStateViewModel.curatedPois[it] } as CuratedPoi
        routeStateViewModel.curatedPois.forEach {
            this.showRePOIMarker(LatLng(it.latitude!!, it.longitude!!), it.name, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_poi_gray_bg), false, defaultPlaceIconUrl)
        }
        val selectedPosition = LatLng(selectedPoi.latitude!!, selectedPoi.longitude!!)
        navigationRootFragment?.animateCameraTo(selectedPosition, 17f)
        this.showHighLightedPOIMarker(selectedPosition, selectedPoi.name, vectorToBitmapDescriptor(requireContext(), R.drawable.ic_location_red), false, defaultPlaceIconUrl)

    }

    /**
     * A running session leads to the save-for-later dialog, whose OK comes back to onOkCLick.
     * Otherwise the recording dialog opens only when loading is exactly false; true shows the
     * route error, and null does nothing.
     */
    private fun proceedToRoute() {
        var isNavActive = isNavigationActive()
        if (!isNavActive) {
            // Before the dialog the active marker and signal are cleared and placeCache is
            // emptied; isOriginSet = true makes a later onOkCLick open the recording dialog again.
            if (routeStateViewModel.loading.value == false) {
                navigationRootFragment?.clearActiveMarker()
                navigationRootFragment?.setSignalVisibility(false)
                routeDataModel.placeCache.clear()
                isOriginSet = true

                showRecordingOptionsDialog(getRecordingMode())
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

    /**
     * Only the location key is requested here; the key arrives in onLocationKeyLoaded, which asks
     * for current conditions.
     */
    private fun fetchWeather(lat: Double, long: Double){
        Log.d(TAG10, "fetchWeather")
        println("weather update = route screen")
        locationHelper?.requestLocationKey(
            lat, long
        )
    }

    /**
     * Maps the manufacturer string to a settings screenshot; unknown manufacturers get the
     * no-image drawable.
     */
    private val batteryOptimizationIcon: Int
        get() = when (AppUtils.getDeviceManufacturer()) {
            "Xiaomi" -> R.drawable.battery_setting_redmi
            "OPPO" -> R.drawable.battery_setting_oppo
            "vivo" -> R.drawable.battery_setting_vivo_setting
            "OnePlus" -> R.drawable.battery_setting_oneplus
            else -> R.drawable.no_image_found
        }

    /**
     * Mirrors panelVisible onto the root fragment's navigation panel for as long as the view
     * exists.
     */
    private fun observeSaveState() {
        routeStateViewModel.panelVisible.observe(viewLifecycleOwner) { enabled ->
            if (enabled) {
                navigationRootFragment?.showNavigationPanel()
            } else {
                navigationRootFragment?.hideNavigationPanel()
            }
        }
    }

    /**
     * A missing settings preference counts as false, so the map is hidden and compact mode is off.
     */
    private fun updateNavigationVisibility() {
        val isNavigationEnabled = navigationRootFragment?.getNavigationSettingPref()?.getETA() ?: false

        if (isNavigationEnabled) {
            navigationRootFragment?.setCompactMode(true)
            navigationRootFragment?.setMapVisibility(View.VISIBLE)
        } else {
            navigationRootFragment?.setCompactMode(false)
            navigationRootFragment?.setMapVisibility(View.GONE)
        }
    }

    /**
     * Listed manufacturers get their own text; the second group and everyone else get the generic
     * text, since the caller in checkBatteryOptimization passes that same string as the default.
     */
    private fun getBatteryOptimizationMessage(defaultMessage: String): String = when (AppUtils.getDeviceManufacturer()) {
        "Xiaomi" -> getString(R.string.text_battery_optimization_xiaomi_redmi)
        "OPPO" -> getString(R.string.text_battery_optimization_oppo)
        "vivo" -> getString(R.string.text_battery_optimization_vivo)
        "OnePlus" -> getString(R.string.text_battery_optimization_oneplus)
        "Realme", "motorola", "samsung", "HUAWEI" -> getString(R.string.text_battery_optimisation)
        else -> defaultMessage
    }

    /**
     * A null searchMode makes the left side null, and Kotlin's String?.equals then returns false,
     * so neither branch runs.
     */
    private fun handleLocationResult(location: Location) {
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


    /**
     * Activity-scoped weather model shared through getDistanceCalculator; its weather LiveData are
     * cleared on errors.
     */
    private val distanceLazy: Lazy<WeatherViewModel> = lazy { ViewModelProvider(requireActivity()).get(WeatherViewModel::class.java) }

    /**
     * Logs two screen events, then builds the dialog. Any exception in the try, such as a missing
     * view or a null defaultDistance, is printed and leaves no dialog on screen.
     */
    private fun showRecordingOptionsDialog(mode: RecordingMode) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Recording Option Popup Screen")
        AppUtils.logEvent("openScreen", bundle)

        val bundle1 = Bundle()
        bundle1.putString("screen_name", "K Dash Recording Option Popup Screen")
        bundle1.putString("screen_class", RouteFragment::class.simpleName)
        bundle1.putString("screenname", "K Dash Recording Option Popup Screen")
        AppUtils.logEvent("screen_view", bundle1)
        // defaultDistance is set by loadDefaultDistance in onViewCreated; if it were still null
        // the !! below throws into this catch.
        try {
            // Create dialog
            val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val alertCustomdialog = inflater.inflate(R.layout.dialog_record_option_alert, null)

            val tvTitle = alertCustomdialog.findViewById<TextView>(R.id.textView_record_alert_title)!!
            tvTitle.text = getResources().getString(R.string.customalert_title)
            val tvMessage = alertCustomdialog.findViewById<TextView>(R.id.textView_record_alert_message)!!
            // Views
            val btnOk = alertCustomdialog.findViewById<TextView>(R.id.textView_record_alert_okbutton)!!
            val cannelBtn = alertCustomdialog.findViewById<TextView>(R.id.textView_alert_cancel_button)!!
            val termText = alertCustomdialog.findViewById<TextView>(R.id.terms_and_condition_text)!!
            termText.setOnClickListener {
                val intent = Intent(
                    getActivity(),
                    RideTermsAndConditions::class.java
                )
                startActivity(intent)
            }

            val radio_deep = alertCustomdialog.findViewById<RadioButton>(R.id.radio_deeprecord)!!
            val radio_intelligent = alertCustomdialog.findViewById<RadioButton>(R.id.radio_intelligentrecord)!!
            radio_intelligent.isChecked = true
            radio_intelligent.setText(resources
                .getString(R.string.intelligent_recording_radio_text))
            val checkBox_terms = alertCustomdialog.findViewById<CheckBox>(R.id.record_terms_checkBox)!!

            // The OK button only looks disabled; its click handler itself checks the terms box.
            btnOk.setAlpha(0.3f)

            // A limit of 50 km becomes 50000 m here before it is converted back for display.
            val distanceMt = defaultDistance!!*1000

            // Math.round returns a whole number, so the text is an integer with a unit, such as
            // "31mi" or "50km".
            if(intelligentRecording){
                distanceText =  Math.round(Distance(distanceMt,
                    LengthUnit.METERS).toMiles()).toString()+"mi"
            }else{

                distanceText =  Math.round(Distance(distanceMt,
                    LengthUnit.METERS).toKilometers()).toString()+"km"
            }

            // The radio label is filled now, so the decimal-comma change below affects only text
            // built afterwards, which is the deep message in updateRecordingOptions.
            val deepRecordTextTemplate = resources.getString(R.string.deep_recording_radio_text)
            val finalText = String.format(deepRecordTextTemplate, distanceText)
            radio_deep.setText(finalText)

            // Use a decimal comma when the preference asks for it
            try {
                // A PreferenceException only prints its trace; distanceText stays as formatted
                // above.
                val distanceValue = FeatureFlags.getInstance(REApplication.getAppContext()).getString(
                    REApplication.getAppContext(),
                    "key_comma_Point",
                    "DECIMAL_POINT"
                )
                if (distanceValue.equals("DECIMAL_COMMA",true)) {
                    distanceText = distanceText.replace(".", ",")
                }
            }catch (preferenceException: PreferenceException){
                preferenceException.printStackTrace()
            }



            // Passes the deep radio as btnRecordOff and the intelligent radio as btnRecordOn.
            updateRecordingOptions(mode,radio_deep,radio_intelligent,tvMessage)


            // Build dialog

            val builder = activity?.let { AlertDialog.Builder(it) }
            builder?.setView(alertCustomdialog)
            builder?.setCancelable(false)
            // Show dialog
            alertDialog = builder?.create()
            alertDialog?.show()

            // Accept button

            btnOk.setOnClickListener {

                // Handle OK button clicks based on recording mode
                if (checkBox_terms.isChecked) {

                    // The checked radio decides which label is logged and which flag is stored
                    // through LoadingDialogHelper before navigation starts.
                    if(radio_deep.isChecked){

                        val bundle = Bundle()
                        bundle.putString(
                            "screenname",
                            "Recording Options"
                        )
                        bundle.putString("eventCategory", "k_dash_navigation")
                        bundle.putString("eventAction", "navigation_record_route_confirmed")
                        bundle.putString("eventLabel", "Deep Recording")
                        bundle.putString(
                            "source", "${getCurrentLatLng()?.latitude},${
                                getCurrentLatLng()?.longitude
                            }"
                        )
                        bundle.putString("destination",
                            routeDataModel.recentPlaces.last().name
                            )
                        bundle.putString(
                            "Journey_time", "${journeyInfo?.text.toString()}")
                        if (journeyKms != null)
                            bundle.putString("Journey_kms", "$journeyKms")
                        else
                            bundle.putString("Journey_kms", "NA")
                        if (REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "active"
                            )
                        }else if (!REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "inactive"
                            )
                        }
                        bundle.putString(
                            "navigation_summary_id",
                            navigationSummaryId
                        )
                        bundle.putString("recorded_summary_id", "NA")
                        bundle.putString("gps_file_upload_id", "NA")

                        AppUtils.logEvent("k_dash_navigation", bundle)

                        val activity: Activity? = getActivity()
                        // The recording choice is stored before startNavigation, so it is set
                        // before the next screen opens.
                        LoadingDialogHelper.setDeepRecording(activity,true)

                    }else{
                        val bundle = Bundle()
                        bundle.putString(
                            "screenname",
                            "Recording Options"
                        )
                        bundle.putString("eventCategory", "k_dash_navigation")
                        bundle.putString("eventAction", "navigation_record_route_confirmed")
                        bundle.putString("eventLabel", "Intelligent Recording")
                        bundle.putString(
                            "source", "${getCurrentLatLng()?.latitude},${
                                getCurrentLatLng()?.longitude
                            }")
                        bundle.putString("destination",
                            routeDataModel.recentPlaces.last().name
                        )

                        bundle.putString("Journey_time",
                            routeDataModel.timeText.value)


                        if (journeyKms != null)
                            bundle.putString("Journey_kms", "$journeyKms")
                        else
                            bundle.putString("Journey_kms", "NA")
                        if (REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "active"
                            )
                        }else if (!REApplication.getInstance().isPaused){
                            bundle.putString(
                                "connection_status",
                                "inactive"
                            )
                        }
                        bundle.putString(
                            "navigation_summary_id",
                            navigationSummaryId
                        )
                        bundle.putString("recorded_summary_id", "NA")
                        bundle.putString("gps_file_upload_id", "NA")

                        AppUtils.logEvent("k_dash_navigation", bundle)

                        val activity: Activity? = getActivity()
                        LoadingDialogHelper.setDeepRecording(activity,false)
                    }
                    // startNavigation repeats the battery check; when the app is not exempt the
                    // dialog still closes and navigation does not start.
                    startNavigation()
                    alertDialog?.dismiss()

                }
            }

            // Cancel button
            cannelBtn.setOnClickListener {
                // Cancelling shows the signal indicator again, which proceedToRoute hid before
                // opening the dialog.
                alertDialog?.dismiss()
                navigationRootFragment?.setSignalVisibility(true)
            }

            // Only the button's look follows the checkbox; the click handler checks isChecked on
            // its own.
            checkBox_terms.setOnCheckedChangeListener { _, isChecked ->
                btnOk.alpha = if (isChecked) 1.0f else 0.3f
            }

            // setOnClickListener replaces the listener set earlier on termText; both open the same
            // terms screen.
            termText.setOnClickListener {
                startActivity(Intent(getActivity(), RideTermsAndConditions::class.java))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * An empty config keeps whatever list was loaded before.
     */
    private fun loadTwoWheelerCountries() {
        if (AppUtils.getTwoWheelerCountries().isNotEmpty()) {
            // Entries are split on commas without trimming, so "IN, ID" yields "IN" and " ID", and
            // " ID" never equals a code "ID".
            savedSearches = Arrays.asList(*AppUtils.getTwoWheelerCountries().split(",").toTypedArray())
            Log.d(TAG, "twoWheelerCountriesList: ${savedSearches.size}")
            Log.d(TAG, "twoWheelerCountries: ${AppUtils.getTwoWheelerCountries().split(",")}")
        }
    }

    /**
     * Leaves calculating mode, shows the search bar with the large margin and removes the POI
     * markers.
     */
    private fun showRouteContent() {
        routeStateViewModel.calculatingRoute.value = false
        println("Test5")
        binding.searchContainer.visibility = View.VISIBLE
        setBottomMarginLarge()
        releaseAllMarkers()
    }

    /**
     * Decides whether navigation is offered in the rider's country.
     */
    private fun resolveCountry() {
        val countryCode = navigationRootFragment?.getSelectedAddress()

        Log.d(TAG, "countryCode: $countryCode")
        // With no stored code the country is looked up: loading is shown, the list is loaded, and
        // the next location fix triggers reverse geocoding. A stored code is checked against the
        // list at once.
        if (countryCode.isNullOrEmpty()) {
            showLoading()
            loadTwoWheelerCountries()

            countryLookupPending = true
            requestLocation()
        } else {
            loadTwoWheelerCountries()
            if (savedSearches?.contains(countryCode) == true) {
                rideViewModel.pendingLive.value = true
            } else {
                clearNavigationState()
            }
        }
    }

    /**
     * Finds where the next pick goes: the first entry after the origin whose id is null or empty.
     * An empty list gives 0.
     */
    private fun findInvalidPlaceIndex(): Int {
        val locations = routeDataModel.recentPlaces

        if (!locations.isNullOrEmpty()) {
            // The first entry is the origin, so only later stops are checked
            locations.forEachIndexed { index, place ->
                if (index > 0 && place.id.isNullOrEmpty()) return index
            }
        } else {
            return 0
        }
        // With no open slot the result is size - 2. For [origin, A, B] that is 1, so callers that
        // replace overwrite A and callers that insert put the new place before B. A single-entry
        // list gives -1.
        return locations.size-2
    }

    /**
     * Any exception while reading the limit falls back to 50 km.
     */
    private fun loadDefaultDistance() {
        try {
            defaultDistance=RouteShareHelper.getTrailRecordLimit().toDouble()
        }catch (e:Exception){
            defaultDistance =50.toDouble()
            e.stackTrace
        }
    }


    /**
     * Posts to the UI thread itself, so it is safe to call from any thread while an activity is
     * attached; otherwise nothing happens.
     */
    fun onRouteFailure(message: String) {
        activity?.runOnUiThread {
        hideLoading()

        routeStateViewModel.routeNotFound.value = true
        routeStateViewModel.calculatingRoute.value = false

        navigationRootFragment?.setBottomPanelMarginMedium()
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        updateQuickAccess()
        }
    }

    /**
     * Opens the category and saved-location screen with fixed flags; the rider's choice comes back
     * through this fragment's arguments.
     */
    private fun requestLocationPermission() {
        navigateTo(RouteFragmentDirections.toCategoryAndSavedLocation(null, false, true,true))
    }

    /**
     * One step of the weather chain; a null dirtyLive does nothing. Each onWeatherLoaded adds one
     * to routeSize and calls back here, so position walks the list.
     */
    private fun updateSelectedPlace(position: Int) {
        // Planning mode: position 0, or a place without coordinates, uses the rider's location;
        // each later index uses that stop. With three places the chain asks 0, 1, 2, and at 3 it
        // refreshes the sheet and resets routeSize to 0.
        if (rideViewModel.dirtyLive.value == false){
            if (position < routeDataModel.recentPlaces.size) {
                selectedPlace = routeDataModel.recentPlaces[position]

                if (selectedPlace?.latLng != null && position != 0) {
                    fetchWeather(selectedPlace?.latLng!!.latitude, selectedPlace?.latLng!!.longitude)

                } else {
                    requestWeatherForCurrentLocation()
                }
            } else {
                activity?.let {
                    it.runOnUiThread {
                        bottomSheetBinding.stepsList.adapter?.notifyDataSetChanged()
                    }
                }
                routeSize = 0
            }
        }
         else if (rideViewModel.dirtyLive.value == true){
             // Trip mode: after the rider's location, any index in range fetches the last place
             // only and jumps routeSize to the list size. With three places, 0 then 1
             // (destination, routeSize = 3), then 4 is out of range and resets to 0.
             if(position == 0) {
                 requestWeatherForCurrentLocation()

             }else if (position <routeDataModel.recentPlaces.size) {
                 // selectedPlace becomes the destination here, so onWeatherLoaded caches this
                 // result under the destination's id.
                 selectedPlace = routeDataModel.recentPlaces[routeDataModel.recentPlaces.size - 1]
                 routeSize = routeDataModel.recentPlaces.size
                 selectedPlace?.latLng?.latitude?.let {
                     fetchWeather(selectedPlace?.latLng!!.latitude, selectedPlace?.latLng!!.longitude)
                 }
             }else {
                 routeSize = 0
             }

        }
    }

    private fun refreshRouteList() {
        val results =  routeStateViewModel.searchResults
        this.showRouteResults(results)

    }

    /**
     * The isAdded check keeps startActivity from running on a detached fragment; a device without
     * the app details screen falls back to the list of all apps.
     */
    private fun openAppSettings(){
        if (isAdded && getActivity() != null) {
            try {
                val intent = Intent( Settings.ACTION_APPLICATION_DETAILS_SETTINGS )
                intent.data = Uri.parse("package:" + getActivity()?.packageName)
                startActivity(intent)
            } catch (exception: ActivityNotFoundException) {
                AppLog.logException( exception )

                // The fallback is started outside any try, so a device without this screen either
                // throws here.
                val settingsIntent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)

                startActivity(settingsIntent);
            }
        }
    }

    /**
     * Opens the general settings through routePermissionLauncher, whose empty callback means
     * nothing happens on return.
     */
    private fun openSettings()
    {
        try{
            val intent = Intent(Settings.ACTION_SETTINGS)
            routePermissionLauncher.launch(intent)
        }
        catch (e: Exception){
            e.printStackTrace()
        }

    }

    /**
     * Returns the weather model behind distanceLazy, created on first use.
     */
    private fun getDistanceCalculator() = distanceLazy.value

    private fun doNothing() { }

    /**
     * routeRestricted exactly false starts navigation; true and null both show the route error.
     */
    private fun checkRouteClearance() {
        if (routeStateViewModel.routeRestricted.value == false) {
            isOriginSet = false
            navigationRootFragment?.clearActiveMarker()
            navigationRootFragment?.setSignalVisibility(false)
            routeDataModel.placeCache.clear()
            startNavigation2()
        } else {
            navigationRootFragment?.showMessageOnUiThread(getString(R.string.error_route_bct))
        }
    }

    private fun showToastMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private lateinit var fragmentContext: Context

    // ===== Location =====
    private var locationClient: LocationClient? = null

    /**
     * isNewSession is fromSearch as passed by updateSheetState. From the search screen the route
     * is resent when the notify flag is on, otherwise the sheet is rebuilt, and the list height is
     * forced to wrap.
     */
    private fun onAddWaypoint(isNewSession: Boolean) {
        if (isNewSession) {
            if (REApplication.getInstance().isNotifyEnabled) {
                updateWaypoints(routeDataModel.recentPlaces)
                REApplication.getInstance().setOpenFlag(false)
            } else if (!REApplication.getInstance().isNotifyEnabled) {
                rebuildRouteUi()
            }
            updateDestinationsListHeight(true)
        } else {
            // isRouteActive is the waypoint-update argument: coming from a running navigation only
            // the sheet is rebuilt, otherwise the new stops are sent.
            if (args.isRouteActive()) {
                if (args.isNavigationMode()) {
                    rebuildRouteUi()
                } else {
                    updateWaypoints(routeDataModel.recentPlaces)
                }
            }
            else {
                // Any other entry sends the stops when the arguments carried places, and logs an
                // add_waypoint event only when there are more than two entries.
                if (!args.isRouteEmpty()) {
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
                            // The label stops before size - 2: with [origin, A, B, dest] only
                            // named entries at 0 and 1 count, so A appears as "A_1" and B does
                            // not.
                            val indexToStopAt = placesList.size - 2
                            placesList.forEachIndexed { index, currentPlace ->
                                if (currentPlace.name != null && index < indexToStopAt) {
                                    waypointNames.add(currentPlace.name!! + "_" + index)
                                }
                            }

                            val placeNames = waypointNames.joinToString(", ")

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

    /**
     * The listener is removed before updates stop, so no further fix reaches onLocation.
     */
    private fun stopLocationUpdates() {
        locationClient?.removeListener(this)
        locationClient?.stopLocation()
    }

    /**
     * Called for every failed route status except a network error: the stop just added is taken
     * out, old segment markers are cleared, an error is shown and two screen events are logged.
     */
    private fun onNoRouteAvailable() {
        removePendingStop()
        clearRouteSegments()

        navigationRootFragment?.showMessageOnUiThread(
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

    /**
     * Only a true routeLoaded resets the margin and quick access; only a true navigationActive
     * redraws the results, curated or Google.
     */
    private fun updateSheetsState() {
        if (routeStateViewModel.routeLoaded.value == true) {
            setBottomMarginLarge()
            updateQuickAccess()
        }
        if (routeStateViewModel.navigationActive.value == true) {
            if (routeStateViewModel.showingPlaces.value == true) {
                displayPlaceResults(routeStateViewModel.curatedPois)
            } else {
                showRouteResults(routeStateViewModel.searchResults)
            }
        }
    }

    /**
     * Restores the panel and signal, passes 0 to updateFuelLevel and sets a _130sdp bottom map
     * margin; the overload further down sets padding from the list height instead.
     */
    private fun adjustMapPadding() {
        navigationRootFragment?.showNavigationPanel()
        navigationRootFragment?.setSignalVisibility(true)
        navigationRootFragment?.updateFuelLevel(0)
        val bottomPadding = resources.getDimensionPixelSize(R.dimen._130sdp)
        navigationRootFragment?.setMapBottomMargin(bottomPadding)
    }

    /**
     * The !! throws when the arguments carry no places. setAdapter must run before refreshAdapter
     * because the adapter field is lateinit.
     */
    private fun loadRoutePlaces() {
        routeDataModel.recentPlaces = args.getRoutePlaces()?.toMutableList()!!
        updateWaypoints(routeDataModel.recentPlaces)
        setAdapter()
        refreshAdapter()
    }

    /**
     * Coming from route settings resets the navigation flags, adds a placeholder when none was
     * added and removes markers; otherwise the last results are redrawn and, while routeUpdating
     * is true, the full list adapter is shown.
     */
    private fun updateRouteState() {
        updateQuickAccess()
        if (args.isRouteReset()) {
            routeStateViewModel.routeUpdating.value = false
            routeStateViewModel.navigationActive.value = false

            // The !! throws when placeholderAdded has no value; after adding, the flag is set back
            // to false.
            if (!routeStateViewModel.placeholderAdded.value!!) {
                addPlaceholderStop()
                routeStateViewModel.placeholderAdded.value = false
            }
            releaseAllMarkers()
        } else {
            if (routeStateViewModel.showingPlaces.value == true) {
                displayPlaceResults(routeStateViewModel.curatedPois)
            } else {
                showRouteResults(routeStateViewModel.searchResults)
            }
            if (routeStateViewModel.routeUpdating.value == true) {
                updateAdapter(null)
            }
        }
    }

    /**
     * The adapter is given the same list object that routeDataModel holds.
     */
    private fun refreshAdapter() {
        adapter.updateDataSet(routeDataModel.recentPlaces)
    }

    /**
     * Runs for RouteStatus.OK. When the fragment has no context only hideLoading runs.
     */
    private fun onRouteReady() {
        if (context != null) {
            hasRouteError = false
            hasLoadedRoute = false
            val ctx = requireContext()
            adapter.notifyDataSetChanged()
            setupBottomSheetAdapter(ctx)
            navigator?.let { navigator ->
                updateRouteSummary(navigator, ctx)
            }
            clearRouteSegments()
            // The place markers are redrawn with stops only when the arguments carried places,
            // after clearRouteSegments has removed the old cache.
            updateRouteOverview(!args.isRouteEmpty())
            supportNavigation?.showRouteOverview()
        }
        hideLoading()
    }

    /**
     * The sharing flag passed on is true unless sharingState is exactly false.
     */
    private fun updateRouteOverview(addStops: Boolean) {
        navigationRootFragment?.addPlaceMarkers(
            routeDataModel.recentPlaces,
            routeDataModel.markerCache,
            addStops,
            rideViewModel.sharingState.value != false
        )
    }

    /**
     * The overlay dims the screen only while route sharing is disabled.
     */
    private fun applyDimOverlay() {
        if (!RouteShareHelper.isShareEnabled() && context != null) {
            binding.dimOverlay.foreground =
                AppCompatResources.getDrawable(requireContext(), R.color.color_black_with_opacity5)
        }
    }

    /**
     * The host activity must be REHomeActivity; any other host makes this cast throw
     * ClassCastException.
     */
    private fun openHomeDrawer() {
        (activity as REHomeActivity).openDrawer()
    }

    /**
     * The battery check gates everything: summaries are stored, the navigation screen opens with
     * the places, the sharing flag and true, and the route data is cleared only after navigating.
     */
    private fun startNavigation() {
        if (checkBatteryOptimization()) {
            showRouteSummaries()
            val placesArray = routeDataModel.recentPlaces.toTypedArray()
            val isSharing = rideViewModel.sharingState.value != false
            navigateTo(RouteFragmentDirections.toNavigation(placesArray, isSharing, true))
            clearRouteData()
        }
    }

    /**
     * Refreshes the waypoint hint and sheet list, then the summary when a navigator exists.
     */
    private fun rebuildRouteUi() {
        val ctx = requireContext()
        updateWaypointHint()
        setupBottomSheetAdapter(ctx)
        navigator?.let { navigator ->
            updateRouteSummary(navigator, ctx)
        }
    }

    /**
     * On each idle scroll the card list reports its first completely visible card, and the map
     * highlight follows it.
     */
    private fun addScrollListener() {
        binding.stepsList.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager?
                        val position = layoutManager?.findFirstCompletelyVisibleItemPosition()

                        // NO_POSITION, -1, comes back when no card is fully visible, so the
                        // highlight stays as it was.
                        if (position == RecyclerView.NO_POSITION) {
                            return
                        }

                        if (routeStateViewModel.showingPlaces.value == true) {
                            showCuratedPoisOnMap(position)
                        } else {
                            showSearchResultsOnMap(position)
                        }
                    }
                }
            }
        )
    }

    /**
     * The selected POI list is read twice from storage, once for the adapter and once for the
     * count.
     */
    private fun updateQuickAccess() {
        quickAccessBottomSheet.savedLocations.adapter = SelectedPoiAdapter(
            WelnoVelLocations.getSelectedQuickAccessPois(requireContext()),
            requireContext(),
            this
        )
        // Under 5 quick-access places shows the add-stop row; 5 or more shows the view-all button
        // instead.
        if (WelnoVelLocations.getSelectedQuickAccessPois(requireContext()).size < 5) {
            quickAccessBottomSheet.addStopLayout.visibility = View.VISIBLE
            quickAccessBottomSheet.viewAllButton.visibility = View.GONE
        } else {
            quickAccessBottomSheet.addStopLayout.visibility = View.GONE
            quickAccessBottomSheet.viewAllButton.visibility = View.VISIBLE
        }
    }

    /**
     * Only a result other than RESULT_OK does anything. Devices in the manufacturer groups run
     * checkBatteryOptimization again, which shows the dialog if still not exempt; others repeat
     * the exemption request when the runtime permission is missing.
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
     * With a client and location on, updates start and a single fix is asked for with this
     * fragment as the consumer, so it arrives in onLocation. Location off does nothing.
     */
    private fun requestLocation() {
        if (locationClient != null) {
            if (AppUtils.isLocationEnabled(requireContext())) {
                showLoading()
                locationClient?.startUpdates()
                locationClient!!.requestSingleUpdate(this)
            }
        } else {
            // Without a client this call only creates one, when location is on; it asks for no
            // fix, so a later call is needed.
            hideLoading()
            initLocationClient()
        }
    }

    /**
     * Uses fragmentContext, set in onCreate; with location off the rider gets a toast and the
     * client stays null.
     */
    private fun initLocationClient() {
        if (context != null && AppUtils.isLocationEnabled(requireContext())) {
            locationClient = LocationClient(fragmentContext)
        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.turn_on_gps),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Removing the old listener before adding a new one keeps one registered, even though
     * onViewCreated and onResume both call this.
     */
    private fun registerRouteListener() {
        val navigator = navigator ?: return

        routeChangedListener?.let { navigator.removeRouteChangedListener(it) }
        routeChangedListener = Navigator.RouteChangedListener {
            onRouteChanged()
        }
        navigator.addRouteChangedListener(routeChangedListener)
    }

    /**
     * A null manufacturer string counts as false.
     */
    private fun isAggressiveBatteryOem(): Boolean =
        AppUtils.getDeviceManufacturer()?.let { brand ->
            when (brand) {
                "Xiaomi", "OnePlus", "OPPO" -> true
                else -> false
            }
        } ?: false

    /**
     * Only logs; route changes start no refresh here.
     */
    private fun onRouteChanged() {
        AppLog.logDebug(TAG, "onRouteChanged")
    }

    /**
     * Drops placeholders, the entries with neither id nor coordinates. The origin has id "" and
     * trip points have coordinates, so both stay.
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

    /**
     * Checks only the runtime permission, not whether the app is already exempt.
     */
    private fun hasBatteryOptimizationPermission(): Boolean =
        ContextCompat.checkSelfPermission(
            requireContext(),
            Manifest.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
        ) == PackageManager.PERMISSION_GRANTED

    /**
     * Side margins are 16 raw pixels; only the bottom margin comes from a dimension resource.
     */
    private fun setBottomMarginSmall() =
        (binding.searchContainer.layoutParams as ViewGroup.MarginLayoutParams)
            .setMargins(
                16, 0, 16, resources.getDimensionPixelSize(R.dimen._20sdp)
            )

    /**
     * The cached markers go to the root fragment before the cache is emptied.
     */
    private fun clearRouteSegments() {
        navigationRootFragment?.updateMarkersOnUi(routeDataModel.markerCache)
        routeDataModel.markerCache.clear()
    }

    /**
     * Runs only for 1 to 24 entries, so the list never grows past 25. An empty or full list only
     * clears the map listeners.
     */
    private fun addPlaceholderStop() {
        if (routeDataModel.recentPlaces.size > 0 &&
            routeDataModel.recentPlaces.size < 25
        ) {
            navigationRootFragment?.resetNavigationMarkers()
            routeStateViewModel.placeholderVisible.value = false
            routeStateViewModel.routeLoaded.value = true
            updateQuickAccess()
            setBottomMarginLarge()
            navigationRootFragment?.clearMapBottomMargin()
            // Inserts before the last entry: [origin, dest] becomes [origin, placeholder, dest],
            // and findInvalidPlaceIndex then returns 1.
            routeDataModel.recentPlaces.add(routeDataModel.recentPlaces.size - 1, Place.builder().build())
            binding.destinationsRecyclerview.scrollToPosition(routeDataModel.recentPlaces.size - 1)
            refreshAdapter()

            // The search bar stays hidden while navigation is active.
            if (routeStateViewModel.navigationActive.value == true) {
                binding.searchContainer.visibility = View.GONE
            } else {
                println("Test4")
                binding.searchContainer.visibility = View.VISIBLE
            }
        } else {
            navigationRootFragment?.clearMapListeners()
        }
    }

    /**
     * Enum values are single instances, so the identity check !== behaves like !=.
     */
    private fun hasActiveMode(): Boolean =
        REApplication.getInstance().rideMode !== REApplication.RideMode.NONE

    /**
     * Requires more than two entries, so the origin and the destination are never removed.
     */
    private fun removePendingStop() {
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
        (binding.searchContainer.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
            16, 0, 16, resources.getDimensionPixelSize(R.dimen._145sdp)
        )
    }

    /**
     * Same test as removeInvalidPlaces: only entries with neither id nor coordinates count as
     * empty.
     */
    private fun containsEmptyPlace(): Boolean {
        for (place in routeDataModel.recentPlaces) {
            if (place.id == null && place.latLng == null) {
                return true
            }
        }
        return false
    }

    /**
     * Fills the save sheet from a Google result when it has a city, otherwise from the curated
     * POI; with neither, only hasError is set.
     */
    private fun prepareSaveLocation(poiResult: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        routeStateViewModel.hasError.value = true

        if (poiResult != null && (poiResult.address != null) && poiResult.address.city != null) {
            updateSaveLocationSheet(poiResult)
        } else {
            if (curatedPoi != null) {
                // Same shortening as updateSaveLocationSheet: over 25 characters keeps 21 plus
                // "...".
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
                val (first, second) = findSavedLocationName(location.placeId)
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

    private var japiResponseModel: JourneyEstimate? = null

    /**
     * Draws the drawable at its intrinsic size into an ARGB bitmap. The !! throws for a missing
     * resource, and a drawable with no intrinsic size makes createBitmap throw for a zero width.
     */
    private fun vectorToBitmapDescriptor(context: Context, vectorResId: Int): BitmapDescriptor {
        val drawable = ContextCompat.getDrawable(context, vectorResId)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Compares the manufacturer string exactly, so case matters.
     */
    private fun isVivoDevice(): Boolean {
        return AppUtils.getDeviceManufacturer() == "vivo"

    }

    /**
     * Stores the stops through WelnoVelLocations only when at least two are known; the flag from
     * the arguments goes with them.
     */
    private fun showRouteSummaries() {
        if (destinationList.isNotEmpty() && destinationList.size > 1) {
            WelnoVelLocations.addWelnoVel(
                destinationList,
                requireContext(),
                args.isWelnoVel
            )
        }
    }

    /**
     * Each call builds a new adapter with an empty list, wires its callbacks, and stores the same
     * instance in the adapter field.
     */
    private fun setAdapter() {
        val recyclerView = binding.destinationsRecyclerview
        val destinationsAdapter = DestinationAdapter(routeStateViewModel, rideViewModel, this, LinkedList())
        destinationsAdapter.setClickListener(object : ItemActionListener<Place> {
            override fun onItemAction(position: Int, value: Place) {
                onPlaceSelected(position, value)
            }

            override fun onRefresh() {
                TODO("Not yet implemented")
            }
        })
        // onDataChanged follows a drag reorder: the new order becomes recentPlaces and is sent to
        // the navigator.
        destinationsAdapter.setActionListener(object : DestinationAdapter.ItemListener<Place?> {
            override fun onDataChanged(dataSet: List<Place?>?) {
                hasLoadedRoute = true
                routeDataModel.recentPlaces = dataSet as MutableList<Place>
                setPlaces(dataSet)
            }

            override fun onItemClick(position: Int, item: Place?) {
                // In trip mode (defaultFocus true) the row at size - 2 is not removable, so the
                // tap is ignored.
                if (rideViewModel.defaultFocus.value == true && position == routeDataModel.recentPlaces.size - 2) {
                    return
                }
                // With three entries outside trip mode nothing is removed: reordering is switched
                // off and the route is resent as it is.
                if (routeDataModel.recentPlaces.size == 3 && rideViewModel.defaultFocus.value == false) {
                    routeStateViewModel.reOrderEnabled.value = false
                    onRouteUpdated()

                    return
                }
                val placeId = item?.id
                if (placeId != null) {
                    routeDataModel.placeCache.remove(placeId)
                }
                // The entry removed is recentPlaces[position + 1], so position 0 removes the first
                // entry after the origin.
                routeDataModel.recentPlaces.removeAt(position + 1)
                // A list that drops to 24 with no placeholder left, outside trip mode, is resent
                // at once.
                if (routeDataModel.recentPlaces.size == 24 && !containsEmptyPlace() && rideViewModel.defaultFocus.value == false) {
                    refreshRoute()
                }
                adapter.updateDataSet(routeDataModel.recentPlaces)
                setRouteFlag(false)
                adapter.notifyDataSetChanged()

                // When the removed row was the last one, the waypoint add is confirmed and the
                // add-waypoint flow starts again.
                if (position == routeDataModel.recentPlaces.size - 1) {
                    onAddWaypointConfirmed(null)
                    onAddWaypointClicked(null)
                    setRouteFlag(false)
                }
                // In trip mode, removing the first row down to origin plus destination hides the
                // sheet and rebuilds the route UI.
                if (rideViewModel.defaultFocus.value == true && position == 0 && routeDataModel.recentPlaces.size == 2) {
                    routeStateViewModel.isSheetVisible.value = false
                    refreshRouteState()
                }
                setPlaces(routeDataModel.recentPlaces)
                val bundle = Bundle()
                bundle.putString("screenname", "K Dash Active Navigation Popup Screen")
                bundle.putString(
                    "eventCategory",
                    "k_dash_navigation"
                )
                bundle.putString("eventAction", "remove_waypoint")
                bundle.putString(
                    "eventLabel",
                    item?.name + "_" + (position + 1)
                )
                bundle.putString("click_type", "plus_icon")
                if (REApplication.getInstance().isPaused) {
                    bundle.putString("connection_status", "active")
                } else {
                    bundle.putString("connection_status", "inactive")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)
            }
        })

        // Set on the RecyclerView first, then read back into the lateinit field, so both refer to
        // the same adapter.
        recyclerView.adapter = destinationsAdapter
        adapter =
            (binding.destinationsRecyclerview.adapter as DestinationAdapter)
    }

    // Draws the marker drawable with a tinted icon on top of it.
    private fun vectorWithIconToBitmapDescriptor(
        context: Context,
        vectorResId: Int,
        vectorDrawable: Drawable
    ): BitmapDescriptor {
        // Draws the marker drawable with the tinted icon on top of it. The icon gets left and top
        // 30 px and right and bottom at 28 dp in pixels; at density 3 that is (30, 30, 84, 84), a
        // 54 px square on the pin. The tint is set on the passed drawable itself.
        val drawable = ContextCompat.getDrawable(context, vectorResId)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val bitmap = Bitmap.createBitmap(
            drawable.intrinsicWidth,
            drawable.intrinsicHeight,
            Bitmap.Config.ARGB_8888
        )
        val iconSize = 28f
        val iconBottom = (resources.displayMetrics.density * iconSize).toInt()
        vectorDrawable.setBounds(30, 30, (iconSize * resources.displayMetrics.density).toInt(), iconBottom)
        DrawableCompat.setTint(vectorDrawable, ContextCompat.getColor(context, R.color.black_bg))
        val canvas = Canvas(bitmap)
        drawable.draw(canvas)
        vectorDrawable.draw(canvas)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    /**
     * Dealer-like types mark a dealer click; any other non-null type becomes the search category
     * too. Either way requestLocation leads to onLocation, which runs the search.
     */
    private fun setLocationDestination(place: Location?) {
        if (place?.type.equals("GarageCafe") ||
            place?.type.equals("Dealers") ||
            place?.type.equals("ServiceCenter")
        ) {
            routeStateViewModel.isDealerClicked.value = true
            routeStateViewModel.selectedDealerName = place?.title!!
            locationCategory = place.type!!
            requestLocation()
        } else {
            routeStateViewModel.isDealerClicked.value = false
            routeStateViewModel.selectedDealerName = place?.title!!
            // A null place makes the title !! above throw before this check is reached.
            if (place?.type != null) {

                routeStateViewModel.selectedDealerName = place?.title!!
                locationCategory = place.type!!
                requestLocation()
            }


        }
    }

    /**
     * Sends every entry after the origin to the navigator and rebuilds destinationList; nothing
     * happens without a context or view.
     */
    private fun updateWaypoints(places: List<Place>) {
        if (context == null || view == null) return
        val recyclerView = binding.destinationsRecyclerview
        // Posted to the view's queue, so the list height is read later rather than during this
        // call.
        recyclerView.post { adjustMapPadding(recyclerView, this) }
        if (places.isNotEmpty()) {
            // Index 0 is the origin, so [origin, A, placeholder, B] sends [A, placeholder, B];
            // entries NavigationUtils cannot convert are dropped by mapNotNull.
            val subList = places.toMutableList().apply {
                removeAt(0)
            }
            setNavigatorDestinations(subList.mapNotNull {
                NavigationUtils.toWaypoint(it)
            })
            destinationList =
                subList.mapNotNull { NavigationUtils.toPlaceInfo(it) } as ArrayList<RouteWaypoint>


        }
    }

    /**
     * The non-recording start: after the battery check, trip mode opens navigation as a recorded
     * route and clears route data; planning mode passes only the places.
     */
    private fun startNavigation2() {
        if (checkBatteryOptimization()) {


            showRouteSummaries()
            val places = routeDataModel.recentPlaces.toTypedArray()
            if (rideViewModel.defaultFocus.value == false) {
                navigateTo(
                    RouteFragmentDirections.toNavigation(places = places),
                )
            } else {
                navigateTo(
                    RouteFragmentDirections.toNavigation(
                        places = places,
                        isRecordedRoute = true
                    ),
                )
                clearRouteData()
            }


        }


    }

    /**
     * Collapsed shows the end label; expanded scrolls the step list back to the top and shows the
     * map icon. Other states change nothing.
     */
    private fun setupBottomSheet() {

        val sheetBehavior: BottomSheetBehavior<*> =
            BottomSheetBehavior.from(bottomSheetBinding.headerContainer)
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {

                when (newState) {
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBinding.endLabel.visibility = View.VISIBLE
                        bottomSheetBinding.mapIcon.visibility = View.GONE
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        if (bottomSheetBinding.stepsList.adapter != null) {
                            bottomSheetBinding.stepsList.scrollToPosition(0)
                        }
                        bottomSheetBinding.endLabel.visibility = View.GONE
                        bottomSheetBinding.mapIcon.visibility = View.VISIBLE
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    /**
     * Top padding is the stop list's height plus 280, so a 400 px list gives 680; the second value
     * comes from an integer resource.
     */
    private fun adjustMapPadding(destinationRecyclerView: RecyclerView, navigationFragment: RouteFragment) {
        val paddingTop = destinationRecyclerView.height

        val paddingBottom = navigationFragment.resources.getInteger(R.integer.google_map_padding_top)
        navigationFragment.navigationRootFragment?.setPadding(paddingTop + 280, paddingBottom)


    }

    /**
     * The analytics bundle carries the whole route's names, times and ids; sharing the id with
     * other events.
     */
    private fun logStartNavigationEvent() {
        val analyticBundle = Bundle()
        analyticBundle.putString("screenname", "K Dash Navigation Menu Screen")
        analyticBundle.putString("eventCategory", "k_dash_navigation")
        analyticBundle.putString("eventAction", "navigation_interaction")
        analyticBundle.putString("eventLabel", "Start Navigation")
        analyticBundle.putString(
            "source",
            "${getCurrentLatLng()?.latitude},${getCurrentLatLng()?.longitude}"
        )
        if (routeDataModel.recentPlaces.isNotEmpty() && routeDataModel.recentPlaces.size > 1) {
            analyticBundle.putString(
                "destination",
                routeDataModel.recentPlaces.last().name
            )
        } else {
            analyticBundle.putString(
                "destination",
                "NA"
            )
        }
        // Journey_time is taken from the formatted duration in japiResponseModel, though it is the
        // timeText value that decides whether "NA" is used.
        val duration = routeDataModel.timeText.value
        if (duration != null) {
            analyticBundle.putString(
                "Journey_time",
                japiResponseModel?.spannable.toString()
            )
        } else {
            analyticBundle.putString(
                "Journey_time",
                "NA"
            )
        }
        val kms = journeyKms
        if (kms != null) {
            analyticBundle.putString(
                "Journey_kms",
                kms
            )
        } else {
            analyticBundle.putString(
                "Journey_kms",
                "NA"
            )
        }
        val places = mutableListOf<String>()
        routeDataModel.recentPlaces.forEachIndexed { currIndex, mainIndex ->
            if (mainIndex.name != null) {
                places.add(mainIndex.name + "_" + currIndex)
            }
        }
        // Sorted as strings, so "A_10" comes before "A_2".
        places.sort()
        val allPlaces = places.joinToString(separator = ", ")
        if (places.isEmpty()) {
            analyticBundle.putString("waypoint_added", "No")
            analyticBundle.putString("waypoint_name_position", "NA")
        } else {
            analyticBundle.putString("waypoint_added", "Yes")
            analyticBundle.putString("waypoint_name_position", allPlaces)
        }

        if (REApplication.getInstance().isPaused) {
            analyticBundle.putString("connection_status", "active")
        } else if (!REApplication.getInstance().isPaused) {
            analyticBundle.putString("connection_status", "inactive")
        }

        analyticBundle.putString("navigation_summary_id", navigationSummaryId)
        analyticBundle.putString("recorded_summary_id", "NA")
        analyticBundle.putString("gps_file_upload_id", "NA")

        AppUtils.logEvent("k_dash_navigation", analyticBundle)

    }

    /**
     * Marks navigation as not started and sets the settings state to 0.
     */
    private fun clearNavigationState() {
        rideViewModel.startNavLive.value = false
        navigationRootFragment?.getNavigationSettingPref()?.setState(0)
    }

    /**
     * Hides the sheet and shows loading before the guards, then sends the waypoints; the result
     * goes to onRouteStatusChanged.
     */
    private fun setNavigatorDestinations(places: List<Waypoint>) {
        if (context == null)
            return

        routeStateViewModel.isBottomsheetVisible.value = false

        showLoading()
        // A missing navigator or root fragment, or an empty list, returns after loading has been
        // shown.
        val navigator = navigator ?: return
        val fragment = navigationRootFragment ?: return
        if (places.isEmpty()) return

        navigator.clearDestinations()
        // The navigator's own destination markers are hidden; the fragment's place markers come
        // from updateRouteOverview.
        val displayOptions = DisplayOptions().apply { hideDestinationMarkers(true) }

        // Routing options are passed only while the navigation settings exist, otherwise null.
        navigator.setDestinations(
            places,
            if (navigationRootFragment?.getNavigationSettingPref() != null) {
                routingOptions
            } else {
                null
            },
            displayOptions
        ).setOnResultListener { onRouteStatusChanged(it) }
    }

    /**
     * Clears the pending place and trip focus before returning to the navigation home screen.
     */
    private fun clearRouteSelection() {
        rideViewModel.placeLive.value = null
        rideViewModel.defaultFocus.value = false
        navigateTo(RouteFragmentDirections.toNavigationHome(null, null, false, false, "", true, false))
    }

    /**
     * The navigator's list holds the time and distance to each destination in turn, so the last
     * entry covers the whole route.
     */
    private fun updateRouteSummary(navigator: Navigator, context: Context) {
        var totalTimeSeconds = 0
        // The !! throws when the navigator returns null; an empty list keeps time 0 and leaves the
        // previous distance.
        val timeAndDistanceList = navigator.getTimeAndDistanceList()!!
        if (timeAndDistanceList.isNotEmpty()) {
            timeAndDistanceList[timeAndDistanceList.size - 1].let {
                totalTimeSeconds = it.seconds
                this.lastScrollPosition = it.meters
                distanceMeters = lastScrollPosition!!.toDouble()
            }
        }

        // Data binding shows the formatted distance; null while no distance has been read.
        binding.distanceText = lastScrollPosition?.let { NavigationUtils.formatDistance(it) }

        // Formats totalTimeSeconds into a spannable for the sheet and plain text for the header.
        japiResponseModel = NavigationUtils.formatDurationSpanned(context, totalTimeSeconds)

        bottomSheetBinding.durationText.text = japiResponseModel!!.spannable
        binding.duration.text = getString(R.string.duration_route, japiResponseModel!!.text)
        journeyKms = binding.distanceText.toString()
    }

    /**
     * OK shows the route. A network error keeps the route flags but resets the content when no
     * reorder was pending. Canceled, no route, and any other status remove the pending stop
     * through onNoRouteAvailable.
     */
    private fun onRouteStatusChanged(status: Navigator.RouteStatus?) {
        AppLog.logDebug(TAG, status.toString())
        when (status) {
            Navigator.RouteStatus.OK -> onRouteReady()

            // hasLoadedRoute is read before it is reset, so only a route without a pending reorder
            // resets the content and hides loading here.
            Navigator.RouteStatus.NETWORK_ERROR -> {
                hasRouteError = true
                if (!hasLoadedRoute) {
                    showRouteContent()
                    hideLoading()
                }
                clearRouteSegments()
                hasLoadedRoute = false
            }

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

    /**
     * Opens the route settings screen; coming back takes the route-settings branch of
     * updateRouteState.
     */
    private fun openRouteSettings() {
        navigateTo(
            RouteFragmentDirections.toRouteSettings()
        )
    }

    /**
     * When the ride data reports done, distances are refreshed, both lists redrawn and the stored
     * distance formatted again.
     */
    private fun observeRouteData() {
        rideViewModel.doneLive.observe(viewLifecycleOwner) { done ->
            if (done == true) {
                routeDataModel.refreshDistance()
                val stepsList = bottomSheetBinding.stepsList
                stepsList.adapter?.notifyDataSetChanged()
                binding.destinationsRecyclerview.adapter?.notifyDataSetChanged()
                lastScrollPosition?.let { distanceMeters ->
                    binding.setDistanceText(
                        NavigationUtils.formatDistance(distanceMeters)
                    )
                }
            }
        }
    }

    /**
     * Asks the system to exempt this package; the result goes to onPermissionResult through
     * batteryOptimizationResultLauncher. An exception, such as no activity to handle the intent,
     * is only printed.
     */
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
     * Assigned in onCreate from batteryOptimizationResultLauncher; a use before onCreate throws.
     */
    private lateinit var batteryOptimizationLauncher: ActivityResultLauncher<Intent>

    /**
     * Opens the search for the row at position; showRoute tells it whether the row held a place
     * with an id.
     */
    private fun showRouteState(showRoute: Boolean, position: Int) {
        navigateTo(
            RouteFragmentDirections.toSearch(
                null, true, "", false, null, position, showRoute
            )
        )
    }

    /**
     * Loading is hidden before the results are drawn.
     */
    private fun showRouteResults(results: List<SearchResult>) {
        hideLoading()
        showPoiResults(results)
    }

    /**
     * Without a current location nothing is requested.
     */
    private fun requestWeatherForCurrentLocation() {
        Log.d(TAG, "callWeatherApiForCurrentLocation")
        currentLocation?.let { location ->
            fetchWeather(location.latitude, location.longitude)
        }
    }

    /**
     * The first true case wins, so their order decides which start-up state is shown.
     */
    private fun updateRouteForLocation(location: Location?) {
        when {
            args.hasRoute() -> {
                updateRouteState()
            }

            location != null -> {
                updateQuickAccess()
                handleLocationResult(location)
            }

            args.hasError() -> {
                updateQuickAccess()
                println("Test2")
                binding.progressBar.visibility = View.VISIBLE
                setBottomMarginLarge()
            }

            args.isSearching() -> {
                AppLogger.tag(TAG).log("onViewCreated: ")
                updateQuickAccess()
                println("Test3")
                binding.progressBar.visibility = View.VISIBLE
                setBottomMarginLarge()
            }

            // The placeholder is added only when the arguments mark neither a waypoint nor device
            // management.
            !args.isDrawn() -> {
                addPlaceholderStop()
            }
        }
    }

    /**
     * The adapter is given routeStateViewModel.curatedPois rather than places; every caller here
     * passes that same list.
     */
    private fun displayPlaceResults(places: List<CuratedPoi>?) {
        when {
            places != null && places.isNotEmpty() && context != null -> {
                releaseAllMarkers()
                routeStateViewModel.markers.clear()
                places.forEach { place ->
                    showRePOIMarker(
                        LatLng(place.latitude!!, place.longitude!!),
                        place.name,
                        vectorToBitmapDescriptor(
                            requireContext(),
                            R.drawable.ic_poi_gray_bg
                        ),
                        false,
                        defaultPlaceIconUrl
                    )
                }

                rideViewModel.lastLocation.value?.let { e ->
                    val latLng = LatLng(e.latitude, e.longitude)
                    navigationRootFragment?.animateCameraTo(
                        latLng,
                        12f
                    )
                }
                routeStateViewModel.resultsShown.value = true

                binding.progressBar.visibility = View.GONE
                binding.stepsList.onFlingListener = null

                // LinearSnapHelper snaps to the nearest card while allowing a fling across
                // several, unlike the pager snap used for Google results.
                LinearSnapHelper().attachToRecyclerView(binding.stepsList)

                // The !! on editMode throws when it has no value.
                binding.stepsList.adapter =
                    PoiWaypointAdapter(
                        routeStateViewModel.editMode.value!!,
                        routeStateViewModel.category,
                        routeStateViewModel.curatedPois,
                        requireContext(),
                        this,
                        this,
                        this
                    )
                val topPlace = places[0]
                val topLatLng = LatLng(topPlace.latitude!!, topPlace.longitude!!)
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
                routeStateViewModel.emptyStateVisible.value = true
                updateQuickAccess()
            }
        }
    }

    /**
     * One fix per request: stopLocationUpdates runs at the end, even when there is no view.
     */
    override fun onLocation(location: android.location.Location) {
        view?.let {

            // Only the first fix after the flag is set moves the camera and hides loading.
            if (awaitingInitialLocation) {
                awaitingInitialLocation = false
                navigationRootFragment?.animateCameraTo(
                    LatLng(location.latitude, location.longitude),
                    17f
                )
                hideLoading()
            }

            // The fix is stored whether or not a search follows; displayPlaceResults later centers
            // on it.
            rideViewModel.lastLocation.value = location
            // A search runs when a category is set, and a waiting country lookup takes the same
            // fix. Dealer mode searches dealers around the fix; otherwise a nearby POI search runs.
            if (!locationCategory.isNullOrEmpty()) {
                routeStateViewModel.category = locationCategory
                if (routeStateViewModel.dealerMode.value == true) {
                    DealerSearchClient(this).searchDealers(
                        location.latitude,
                        location.longitude,
                        routeStateViewModel.category
                    )
                } else {
                    val latLng = LatLng(
                        location.latitude,
                        location.longitude
                    )

                    navigationRootFragment?.animateCameraTo(
                        LatLng(location.latitude, location.longitude),
                        12f
                    )
                    // The !! is safe after the emptiness check, but valueOf throws for a name that
                    // is not a PoiCategory constant.
                    placesClientHolder.searchNearbyAsync(
                        PoiCategory.valueOf(locationCategory!!),
                        latLng,
                        placesClient,
                        this
                    )

                }
            }
            // The country lookup reuses the same fix; the flag is cleared before reverse geocoding
            // so a later fix does not start it again.
            if (countryLookupPending) {
                // Call reverse geocoding now we have location
                view?.let {
                    countryLookupPending = false
                    rideViewModel.reverseGeocode(requireContext(), location, this)
                }

            }
            if (locationCategory.isNullOrEmpty()) {
                hideLoading()
            }
        }
        // Runs after the view check, so the client stops even when the fragment has no view.
        stopLocationUpdates()
    }

    /**
     * Hides the confirm step and shows curated results in dealer mode, Google results otherwise.
     */
    fun onConfirmClick(v: View) {
        routeStateViewModel.confirmVisible.value = false

        if (routeStateViewModel.dealerMode.value == true) {
            displayPlaceResults(routeStateViewModel.curatedPois)
        } else {
            showRouteResults(routeStateViewModel.searchResults)
        }
    }

    /**
     * Logs the cancel with the selected location's toString and hides the save prompt.
     */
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
        routeStateViewModel.savePromptVisible.value = false
    }

    /**
     * Clears any typed name so the next opening starts empty.
     */
    fun onSaveLocationDismiss(v: View) {
        if (savelocationBottomSheet.searchEditText.text.length > 0) {
            savelocationBottomSheet.searchEditText.text.clear()
        }

        savelocationBottomSheet.textViewSecond.visibility = View.GONE
        routeStateViewModel.saveSheetVisible.value = false
    }

    /**
     * Results are replaced on the calling thread, then the redraw is posted to the UI thread.
     */
    override fun onResponse(response: SearchResponse<SearchResult>) {
        routeStateViewModel.searchResults.clear()
        routeStateViewModel.searchResults.addAll(response.results)
        activity?.runOnUiThread {
            refreshRouteList()
        }
    }

    /**
     * Both flags must be exactly false; a null value counts as not allowed and shows the hint
     * toast.
     */
    fun onAddWaypointClicked(view: View?) {
        // After the checks a placeholder is added, dragging is switched on and the overview is
        // redrawn with stops.
        val notReordering = rideViewModel.dirtyLive.value == false
        val noQueryEntered = routeStateViewModel.addEnabled.value == false
        if (notReordering && noQueryEntered) {
            routeStateViewModel.waypointMode.value = true
            routeStateViewModel.pinVisible.value = false

            addPlaceholderStop()
            routeStateViewModel.editMode.value = false
            clearRouteSegments()
            updateRouteOverview(true)
            adapter.notifyDataSetChanged()
            adapter.attachTouchHelper(binding.destinationsRecyclerview)
            navigationRootFragment?.setSignalVisibility(false)
            navigationRootFragment?.updateFuelLevel(8)

        } else {
            Toast.makeText(
                requireContext(),
                getString(R.string.hint_add_waypoint_record),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun onBackClicked(v: View) {
        navigationRootFragment?.sendCommandValue(1)
    }

    /**
     * Logs the confirmation, then leaves waypoint mode: placeholders are removed, the hint
     * refreshed, dragging switched off and the overview redrawn without stops.
     */
    fun onAddWaypointConfirmed(view: View?) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "add_waypoint_confirm")

        // Build eventLabel
        val waypointInfo = mutableListOf<String>()
        val allPlaces = routeDataModel.recentPlaces
        // The label stops before size - 2, as in trackAddWaypoint.
        val count = allPlaces.size - 2

        allPlaces.forEachIndexed { index, place ->
            val name = place.name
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

        bundle.putString(
            "destination",
            routeDataModel.recentPlaces.last().name
        )

        bundle.putString("Journey_time", journeyInfo?.text.toString())
        journeyKms?.let {
            bundle.putString("Journey_kms", it)
        } ?: bundle.putString("Journey_kms", "NA")

        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }

        AppUtils.logEvent("k_dash_navigation", bundle)

        // The dimension is read before the UI changes and applied as the map's bottom margin
        // further down.
        val height5 = resources.getDimensionPixelSize(R.dimen._130sdp)

        navigationRootFragment?.setSignalVisibility(true)
        navigationRootFragment?.updateFuelLevel(0)
        navigationRootFragment?.clearMapListeners()

        routeStateViewModel.routeVisible.value = true
        routeStateViewModel.waypointMode.value = false
        routeStateViewModel.emptyStateVisible.value = false
        routeStateViewModel.resultsShown.value = false
        setBottomMarginSmall()
        releaseAllMarkers();
        routeStateViewModel.pinVisible.value = true
        // Placeholders are removed before the hint counts waypoints, so an open slot is not
        // counted.
        removeInvalidPlaces()
        updateWaypointHint()
        refreshAdapter()
        adapter.notifyDataSetChanged()
        adapter.detachTouchHelper()
        navigationRootFragment?.setMapBottomMargin(height5.toInt())
        updateDestinationsListHeight(true)
        clearRouteSegments()
        updateRouteOverview(false)

        // Each call adds an observer for this view; a true loading value restarts the weather
        // chain from routeSize, and the !! throws on a null value.
        this.view?.let {
            rideViewModel.loadingLive.observe(viewLifecycleOwner) { loading ->
                if (loading!!) {
                    println("weather update called in RouteFragment")
                    updateSelectedPlace(routeSize)
                }
            }

        }
    }

    fun onPlaceSelected(place: Place, position: Int?) {
        // Called with the place picked on another screen and the slot it belongs to.
        val totalPlaces = routeDataModel.recentPlaces.size

        // A two-entry list replaces the destination at index 1 and marks it as the pending stop.
        if (totalPlaces == 2) {
            routeDataModel.recentPlaces[1] = place
            pendingRemovePosition = totalPlaces - 1
            refreshAdapter()
            updateWaypoints(routeDataModel.recentPlaces)
            if (routeStateViewModel.resultsShown.value == true) {
                routeStateViewModel.resultsShown.value = false
                routeStateViewModel.editMode.value = false
                releaseAllMarkers()
            }
        } else {

            routeStateViewModel.routeVisible.value = false
            routeStateViewModel.editMode.value = false

            // An explicit position replaces that row. Without one, the first open slot is filled
            // and a new placeholder follows: [origin, placeholder, B] becomes [origin, P, B], then
            // [origin, P, placeholder, B], with pendingRemovePosition 1.
            if (position != null) {

                pendingRemovePosition = position
                routeDataModel.recentPlaces[position] = place
            } else {
                // With no open slot this is size - 2, so that entry is overwritten.
                val emptyIndex = findInvalidPlaceIndex()

                routeDataModel.recentPlaces[emptyIndex] = place

                pendingRemovePosition = emptyIndex
                trackAddWaypoint()
                addPlaceholderStop()
            }

            // The list height is set before the route is resent and the rows refreshed.
            updateDestinationsListHeight(false)
            updateWaypoints(routeDataModel.recentPlaces)
            refreshAdapter()
            showRouteContent()
        }
    }

    // ---------------- Click Handlers ----------------

    fun onCancelRouteClick(view: View) {
        // Outside trip mode a placeholder is added and the add-stop button is shown for 1 to 24
        // entries; in trip mode the button stays hidden.
        navigationRootFragment?.setSignalVisibility(false)
        updateDestinationsListHeight(false)
        // dirtyLive is true in the trip branch of onViewCreated, so trip routes can't be edited
        // from here.
        if (rideViewModel.dirtyLive.value == false) {
            addPlaceholderStop()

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

        adapter.notifyDataSetChanged()
        // Attach item touch helper if dirty == false
        if (rideViewModel.dirtyLive.value == false) {
            adapter.attachTouchHelper(binding.destinationsRecyclerview)
        } else {
            adapter.detachTouchHelper()
        }

        // Clear map bottom margin
        navigationRootFragment?.clearMapBottomMargin()

        // Clear route segments & reset overview
        clearRouteSegments()
        updateRouteOverview(true)
        navigationRootFragment?.updateFuelLevel(8)
    }

    fun onStartRouteClick(view: View) {
        // The start event is logged before the checks, so it is logged even when starting fails.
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
                    // Both a navigator and the navigation settings must exist; isBackEnabled is
                    // always true.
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
            // Without an active ride mode the rider is asked to connect the display.
            showConnectDisplayDialog()
        }
    }

    /**
     * A missing body or item list shows no-result; otherwise the POIs are stored and drawn.
     */
    override fun onDealersLoaded(response: Response<DealersResponse>) {
        hideLoading()
        val poiResponse = response.body()?.items

        if (poiResponse != null) {

            // Save the POIs sorted
            routeStateViewModel.curatedPois.clear()
            // Sorted by name; sortedBy puts null names first.
            val convertToList = poiResponse.sortedBy { it.name }
            routeStateViewModel.curatedPois.addAll(convertToList)

            displayPlaceResults(routeStateViewModel.curatedPois)

        } else {

            val message = getString(R.string.no_result)
            showMessage(message)
        }

    }

    /**
     * Logs the preview event, collapses the sheet and shows the navigator's route overview.
     */
    fun onPreviewRouteClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "navigation_interaction")
        bundle.putString("eventLabel", "Preview Route")
        bundle.putString("source", "${getCurrentLatLng()?.latitude},${getCurrentLatLng()?.longitude}")
        // recentPlaces must not be empty here, because last() throws on an empty list.
        bundle.putString("destination", routeDataModel.recentPlaces.last().name)
        bundle.putString("Journey_time", journeyInfo?.text.toString())

        if (journeyKms != null) {
            bundle.putString("Journey_kms", journeyKms)
        } else {
            bundle.putString("Journey_kms", "NA")
        }

        val placename = mutableListOf<String>()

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

        // The sheet is briefly draggable for the state change and left non-draggable, so the rider
        // can't drag it open again.
        val sheet = BottomSheetBehavior.from(bottomSheetBinding.headerContainer)

        // Collapse the bottom sheet
        sheet.isDraggable = true
        // Collapsing triggers the sheet callback, which shows the end label.
        sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        sheet.isDraggable = false

        // Display the route overview
        supportNavigation?.showRouteOverview()

    }

    /**
     * Opens the search marked as a waypoint pick.
     */
    fun onAddStopClick(view: View) {
        val action = RouteFragmentDirections.toSearch(null, isWaypoint = true)
        navigateTo(action)
    }

    /**
     * Nothing is logged or started while route sharing is disabled.
     */
    fun onRecordRouteClick(view: View) {
        if (!RouteShareHelper.isShareEnabled()) return

        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "navigation_interaction")
        bundle.putString("eventLabel", "Record Route")
        bundle.putString("source", getCurrentLatLng().toString())
        bundle.putString("destination", routeDataModel.recentPlaces.last().name)
        bundle.putString("Journey_time", "NA")
        bundle.putString("Journey_kms", "NA")
        bundle.putString("waypoint_added", "NA")

        // Each pass writes the same key, so only the last entry's toString with its index stays in
        // the bundle.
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

        // Checks run in order: ride mode, route error, GPS, then configuration, before the
        // recording path.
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

    /**
     * Only when not in trip mode and no search is active does clearing go back to the search.
     */
    fun onClearRouteClick(view: View) {
        if (rideViewModel.dirtyLive.value == false && routeStateViewModel.searchActiveLive.value == false) {
            showSearchingState()
        }
    }

    /**
     * Closes the picker and route details together.
     */
    fun onCloseClick(view: View) {
        routeStateViewModel.pickerVisibleLive.value = false
        routeStateViewModel.routeDetailsLive.value = false
    }

    /**
     * Closes the picker, refreshes the saved-locations entry of the quick-access list, then
     * redraws the last results.
     */
    fun onSavedLocationsClick(view: View?) {
        routeStateViewModel.pickerVisibleLive.value = false
        routeStateViewModel.routeDetailsLive.value = false

        val quickAccessList: MutableList<RePois> =
            WelnoVelLocations.getQuickAccessLocationList(requireContext());
        val savedLocationList: MutableList<Location> =
            WelnoVelLocations.getSavedLocationList(requireContext());
        // Entry 0 of the quick-access list is replaced by the saved locations; an empty
        // quick-access list makes set(0) throw.
        quickAccessList.set(0, RePois("Saved Locations", savedLocationList));
        WelnoVelLocations.saveQuickAccessList(quickAccessList, requireContext());
        releaseAllMarkers()
        //Below block to show the Saved locations
        if (routeStateViewModel.showCuratedLive.value == true) {
            displayPlaceResults(routeStateViewModel.curatedPois)
        }
        else {
            showRouteResults(routeStateViewModel.searchResults)
        }
        // While the saved-locations view is open its list shows curated or Google results,
        // following the same flag.
        if (routeStateViewModel.savedLocationsLive.value == true) {
            if (routeStateViewModel.showCuratedLive.value == true) {
                binding.baseFragment.destinationsRecyclerView.adapter =
                    PoiListAdapter(
                        routeStateViewModel.category,
                        routeStateViewModel.curatedPois,
                        requireContext(),
                        this
                    )
            } else {
                binding.baseFragment.destinationsRecyclerView.adapter =
                    PoiSearchResultListAdapter(
                        routeStateViewModel.category,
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
        // The icon loads on an IO coroutine and the marker is built on the main thread; without a
        // navigation session nothing happens.
        if (navigationSession != null) {
            // Glide's submit().get() blocks until the image loads, so it must run off the main
            // thread. If the fragment has no context or the icon fails to load, bitmap is null
            // and the marker is still created.
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                // The scope is created here and not tied to the fragment, so a load that finishes
                // after the view is gone still reaches the main-thread step.
                val bitmap = try {
                    context?.let {
                        Glide.with(it)
                            .asDrawable()
                            .load(markerIcon)
                            .submit()
                            .get()
                    }
                } catch (e: Exception) {
                    AppLog.logException(e)
                    null
                }
                launch(Dispatchers.Main) {
                    HighlightedPoiMarkerCoroutine(
                        this@RouteFragment,
                        currentLatLang,
                        title ?: "",
                        showBubble,
                        bitmap
                    ).invokeSuspend()
                }
            }
        }
    }

    // ---------------- Interface Implementations ----------------

    override fun onPlaceSelected(currentLatLng: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        // Builds a Place from the Google result, or from the curated POI when the result is null;
        // with neither, the empty-id place is used.
        var localPlace = Place.builder().setId("").build()

        currentLatLng?.apply {
            val latLng = LatLng(
                address.position!!.latitude,
                address.position!!.longitude
            )
            localPlace = Place.builder().setId(placeId)
                .setAddress(address.formattedAddress)
                .setLatLng(latLng)
                .setName(poiName)
                .build()

        } ?: curatedPoi?.apply {
            val latLng = LatLng(
                latitude!!,
                longitude!!
            )
            localPlace = Place.builder().setId(id)
                .setAddress(address)
                .setLatLng(latLng)
                .setName(name)
                .build()
        }
        println("Test7")
        // The !! throws when waypointAddingLive has no value; the add-stop button hides while a
        // stop's row is being replaced.
        if (routeStateViewModel.waypointAddingLive.value!!) {
            binding.addStopButton.visibility = View.GONE
        } else {
            binding.addStopButton.visibility = View.VISIBLE

        }

        // Any pending waypoint is cleared before the pick is written.
        routeStateViewModel.waypointPendingLive.value = false


        // Put the selected place into the route
        if (routeStateViewModel.waypointAddingLive.value == true) {
            // Replace the selected destination with the new place
            routeDataModel.recentPlaces[rideViewModel.selectedIndex] = localPlace
            routeStateViewModel.waypointAddingLive.value = false
        } else {
            // Replace the invalid place with the new place; a route not yet begun (a category's
            // POIs) first gets its origin, the rider's location, and an empty stop for the place,
            // and is ready as a picked place's route is.
            if (routeDataModel.recentPlaces.isEmpty()) {
                routeDataModel.recentPlaces.addAll(listOf(Place.builder().setId("").build(), Place.builder().build()))
                showRouteReady()
            }
            val validPlace = findInvalidPlaceIndex()
            routeDataModel.recentPlaces[validPlace] = localPlace
            addPlaceholderStop()
        }
        // Scroll to the last destination
        if (routeDataModel.recentPlaces.isNotEmpty() && routeDataModel.recentPlaces.size > 1) {
            // Scrolls to the destination row so the newly added stop near the end is visible.
            binding.destinationsRecyclerview.scrollToPosition(routeDataModel.recentPlaces.size - 1)
        }
        updateDestinationsListHeight(false)
        setBottomMarginLarge()

        // The navigator gets the new list before the markers are removed and the rows refreshed.
        updateWaypoints(routeDataModel.recentPlaces)


        releaseAllMarkers()
        refreshAdapter()

        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "add_waypoint")
        val placename = mutableListOf<String>()
        // The label stops before size - 2, as in trackAddWaypoint; the click type marks the bottom
        // button.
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

    /**
     * A response without a body stops the weather chain here.
     */
    override fun onLocationKeyLoaded(response: Response<LocationData>) {
        response.body()?.let {
            locationHelper?.fetchCurrentCondition(it.key)
        }
    }

    /**
     * Location list rows take the same path as passed locations: SINGLE joins the route, MULTIPLE
     * starts a category search.
     */
    override fun onItemAction(position: Int, item: Location) {
        handleLocationResult(item)
    }

    /**
     * The icon loads off the main thread. A loaded icon is drawn on a red pin when starred and a
     * gray one otherwise; a failed load uses the default drawable. Starred markers get zIndex 1
     * and others 0.5, so starred ones draw on top.
     */
    fun showPOIMarker(currentLatLang: LatLng, resName: String?, type: BitmapDescriptor?, isStared: Boolean, imgUrl: String?) {
        if (navigationSession != null) {
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                val bitmapIcon = try {
                    context?.let {
                        Glide.with(it)
                            .asDrawable()
                            .load(imgUrl)
                            .submit()
                            .get()
                    }
                } catch (e: Exception) {
                    AppLog.logException(e)
                    null
                }
                launch(Dispatchers.Main) {
                    // bitmapIcon is a Drawable despite its name; addCustomMarker draws it on the
                    // pin.
                    if(bitmapIcon != null) {
                        if (isStared) {
                            addCustomMarker(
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
                            addCustomMarker(
                                currentLatLang, resName, "",
                                0,
                                false, 0.5f, true, resName, bitmapIcon
                            )
                        }
                    }else{
                        if (isStared) {
                            addCustomMarker(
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
                            addCustomMarker(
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

    /**
     * Curated POIs always pass an icon URL, so the marker always carries the loaded icon on a pin.
     */
    fun showRePOIMarker(currentLatLang: LatLng, resName: String?, type: BitmapDescriptor?, isStared: Boolean, imgUrl: String?) {
        if (navigationSession != null) {
            CoroutineScope(Dispatchers.IO).launch(Dispatchers.IO) {
                // This uses requireContext(), which throws if the fragment is detached when the
                // coroutine starts. There is also no default-drawable branch, unlike
                // showPOIMarker, so an icon that fails to load adds no marker.
                val bitMapIcon = try {
                    requireContext().let {
                        Glide.with(it)
                            .asDrawable()
                            .load(imgUrl)
                            .submit()
                            .get()
                    }
                } catch (e: Exception) {
                    AppLog.logException(e)
                    return@launch
                }
                launch(Dispatchers.Main) {
                    if (isStared) {
                        addCustomMarker(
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
                        addCustomMarker(
                            currentLatLang, resName, "", 0,
                            false, 0.5f, true, resName, bitMapIcon
                        )
                    }
                }
            }
        }
    }

    /**
     * The target slot is the stop being edited in waypoint mode, otherwise the first open slot.
     * The !! on isWaypointMode throws when unset.
     */
    override fun onItemSelected(isSelected: Boolean, position: Int, googlePoiSearchResult: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        if(googlePoiSearchResult != null){
            val index = if (routeStateViewModel.isWaypointMode.value == true) {
                rideViewModel.selectedIndex
            } else {
                findInvalidPlaceIndex()
            }
            // The details screen gets the slot so its "add" writes into that row.
            navigateTo(
                RouteFragmentDirections.toRePoiDetail(googlePoiSearchResult.placeId,null,true, index, routeStateViewModel.isWaypointMode.value!!))
        }else if(curatedPoi != null){
            val index = if (routeStateViewModel.isWaypointMode.value == true) {
                rideViewModel.selectedIndex
            } else {
                findInvalidPlaceIndex()
            }
            navigateTo(
                RouteFragmentDirections.toRePoiDetail(curatedPoi.placeId,null,true, index, routeStateViewModel.isWaypointMode.value!!))
        }
    }

    /**
     * The loading shown here is hidden by onLoadingDone or the failure handlers.
     */
    override fun onLoadStart() {
        showLoading()
    }

    /**
     * Logs the share event, then shares the stops as a ride path.
     */
    fun shareRoute(v: View) {

        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Navigation Menu Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "navigation_interaction")
        bundle.putString("eventLabel", "Share")
        bundle.putString("source", "${getCurrentLatLng()?.latitude},${getCurrentLatLng()?.longitude}")
        bundle.putString("destination", routeDataModel.recentPlaces.last().name)
        bundle.putString("Journey_time", journeyInfo?.text.toString())
        if (journeyKms != null) {
            bundle.putString("Journey_kms", journeyKms)
        }else{
            bundle.putString("Journey_kms","NA")
        }
        val waypoints = mutableListOf<String?>()
        for ((index, place) in routeDataModel.recentPlaces.withIndex()) {
            if (place.name != null) {
                waypoints.add(place.name + "_" + index)
            }
        }
        waypoints.sortBy { it }
        var waypointNamePosition = waypoints.joinToString(", ")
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

        // Placeholders are removed before the share list is built, and they stay removed from
        // recentPlaces afterwards.
        removeInvalidPlaces()
        // The list starts with a zero entry; the stops follow in route order.
        val waypointsReq = ArrayList<RideWaypoint>()
        // Placeholder entry for the ride's source
        waypointsReq.add(0, RideWaypoint(0.0, 0.0, ""))
        val placeList = routeDataModel.recentPlaces
        // Iterates over a copy. Places without coordinates, such as the origin, are skipped, as is
        // any place with a latitude or longitude of exactly 0.
        for (place in ArrayList(placeList)) {
            place?.latLng?.let { latLng ->
                if (latLng.latitude != 0.0 && latLng.longitude != 0.0) {
                    waypointsReq.add(
                            RideWaypoint(latLng.latitude, latLng.longitude, place.name)
                    )
                }
            }
        }
        // The share result comes back through this fragment as the callback.
        AppUtils().shareRidePath(navigationRootFragment?.getNavigationSettingPref(), requireContext(), waypointsReq, false, this)
    }

    /**
     * Logs the save, then adds a new saved location or renames an existing one; at most 20 can be
     * saved.
     */
    fun saveLocation(v: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Save Location Popup Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "save_location_interaction")
        bundle.putString("eventLabel", "Save")
        bundle.putString("header_title", "Do you wish to save this location?")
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
        // At 20 saved locations a toast refuses the save.
        if (recentLocations.size < 20) {
            // With nothing saved yet the name only needs to be non-empty.
            if (recentLocations.isEmpty()) {

                //store location name as it is;
                if (enteredText.length > 0) {
                    selectedLocation?.title = enteredText
                    WelnoVelLocations.addSavedLocation(selectedLocation, requireContext())
                    routeStateViewModel.showSaveLocationSheet.value = false
                    routeStateViewModel.showLocationSaved.value = true
                    routeStateViewModel.toastMessage.value = getString(com.rena.galletor.reprime.R.string.location_has_been_saved)
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(com.rena.galletor.reprime.R.string.Location_Name_cannot_be_empty),
                        Toast.LENGTH_LONG
                    ).show()
                }

            } else {
                // Titles compare case-sensitively, so "Home" and "home" can both be saved.
                for (location in recentLocations) {
                    if (enteredText.isEmpty()) {
                        Toast.makeText(
                            requireContext(),
                            getString(com.rena.galletor.reprime.R.string.Location_Name_cannot_be_empty),
                            Toast.LENGTH_LONG
                        ).show()
                        return
                    }
                    if (location.title.equals(
                            enteredText,
                            ignoreCase = false
                        )
                    ) {
                        routeStateViewModel.showDuplicateLocation.value = true
                        return
                    }
                }

                // Entry 0 of the quick-access list holds the saved locations; a match by place id
                // means a rename.
                val savedLocations = WelnoVelLocations.getQuickAccessLocationList(
                    requireContext()
                )[0].locations as ArrayList<Location>
                for (location in savedLocations) {
                    if (location.placeId.equals(
                            selectedLocation?.placeId,
                            ignoreCase = false
                        )
                    ) {
                        val index = savedLocations.indexOf(location) // get index of location

                        // The title is changed on the stored object before the list is written
                        // back.
                        location.title = enteredText
                        savedLocations[index] = location // update saved locations
                        val pair = findSavedLocationName(selectedLocation?.placeId)
                        val isDefault = pair.first
                        val oldLocationName = pair.second
                        routeStateViewModel.toastMessage.value = getString(com.rena.galletor.reprime.R.string.rename_location_success,oldLocationName, location.title)
                        WelnoVelLocations.replaceSavedLocations(
                            savedLocations,
                            requireContext()
                        )

                        routeStateViewModel.showSaveLocationSheet.value = false
                        routeStateViewModel.showLocationSaved.value = true

                        // Any quick-access POI with the old name is renamed too; only the first
                        // match is changed.
                        val locations = WelnoVelLocations.getSelectedQuickAccessPois(requireContext())
                        for (locName in locations) {
                            if (locName.title.equals(
                                    oldLocationName,
                                    ignoreCase = false
                                )
                            ) {
                                val ind = locations.indexOf(locName)
                                locName.title = location.title
                                locations[ind] = location
                                WelnoVelLocations.saveQuickAccessPois(locations, requireContext())
                                break
                            }
                        }
                        return
                    }
                }
                // A new place is saved under the typed name.
                selectedLocation?.title = enteredText
                WelnoVelLocations.addSavedLocation(selectedLocation, requireContext())
                routeStateViewModel.showSaveLocationSheet.value = false
                routeStateViewModel.showLocationSaved.value = true
                routeStateViewModel.toastMessage.value = getString(com.rena.galletor.reprime.R.string.location_has_been_saved)
            }
        } else {
            Toast.makeText(
                requireContext(),
                getString(com.rena.galletor.reprime.R.string.only_20location_can_be_saved),
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Opens the save sheet for the tapped card.
     */
    override fun onRouteItemClick(googlePoiSearchResult: GooglePoiSearchResult?, curatedPoi: CuratedPoi?) {
        prepareSaveLocation(googlePoiSearchResult,curatedPoi)
    }

    /**
     * Posts the toast to the UI thread; nothing appears without an activity.
     */
    fun showMessage(message: String) {
        activity?.runOnUiThread {
            showToastMessage(message)
        }
    }

    /**
     * The status is ignored; only the message reaches onRouteFailure.
     */
    override fun onError(status: SearchStatus, message: String) {
        activity?.runOnUiThread {
            onRouteFailure(message)
        }
    }

    /**
     * The request code is ignored, so no result comes back here.
     */
    override fun launchIntent(intent: Intent, requestCode: Int) {
        startActivity(intent)
    }

    /**
     * The route is converted to km and compared with the limit: 42000 m against 50 gives
     * DEEP_RECORDING, while 50000 m or more gives ONLY_INTELLIGENT_RECORDING.
     */
    fun getRecordingMode(): RecordingMode {
        return try {
            val distanceInKm: Double = distanceMeters!! / 1000
            if (distanceInKm.compareTo(defaultDistance!!) == 0) {
                RecordingMode.ONLY_INTELLIGENT_RECORDING
            } else if (distanceInKm.compareTo(defaultDistance!!) < 0) {
                RecordingMode.DEEP_RECORDING
            } else {
                RecordingMode.ONLY_INTELLIGENT_RECORDING
            }
        } catch (exception: Exception) {
            // A missing distance or limit makes the !! throw, and the deep option is offered.
            RecordingMode.DEEP_RECORDING
        }

    }

    /**
     * A card's route button adds the place exactly as a selection does.
     */
    override fun onRouteAction(
        position: Int,
        item: GooglePoiSearchResult?,
        curatedPoi: CuratedPoi?
    ) {
        onPlaceSelected(item,curatedPoi)
    }

    /**
     * The error shows as a short toast on the UI thread.
     */
    override fun onErrorMessage(error: String) {
        activity?.runOnUiThread {
            showErrorToast(this, error)
        }
    }

    /**
     * Opens the search with the waypoint flag set.
     */
    fun onViewAllClick(v: View) {
        Timber.tag(TAG).d("onViewAllClick: ")
        navigateTo(RouteFragmentDirections.toSearch(null, true))
    }

    /**
     * Shows the full list of the current results, curated or Google, with the same flag check as
     * elsewhere.
     */
    fun updateAdapter(view: View?) {
        routeStateViewModel.showAllPois.value = true
        if(routeStateViewModel.isCuratedPoiSelected.value == true){
            binding.baseFragment.destinationsRecyclerView.adapter = PoiListAdapter(routeStateViewModel.category, routeStateViewModel.curatedPois,requireContext(),this)
        }else {
            binding.baseFragment.destinationsRecyclerView.adapter = PoiSearchResultListAdapter(routeStateViewModel.category, routeStateViewModel.searchResults,requireContext(),this)
        }
    }

    override fun onRefresh() {
        TODO("Not yet implemented")
    }

    /**
     * Same as a back press without the padding reset.
     */
    fun onBackRequested() {
        navigateUp()
    }

    /**
     * Closes one layer per call, in this order: save sheet, saved confirmation, all-POIs list, POI
     * category; with none open the route is reset and the screen returns home.
     */
    override fun navigateUp() {
        if (routeStateViewModel.showSaveLocationSheet.value == true){
            routeStateViewModel.showSaveLocationSheet.value = false
        }else if (routeStateViewModel.showLocationSaved.value == true){
            routeStateViewModel.showLocationSaved.value = false
            onSavedLocationsClick(null)
        }else if (routeStateViewModel.showAllPois.value == true){
            routeStateViewModel.showAllPois.value = false
        }else if (routeStateViewModel.showPoiCategory.value == true){
            routeStateViewModel.showPoiCategory.value = false
            releaseAllMarkers()
            println("Test1")
            binding.quickAccessSheet.visibility = View.VISIBLE
        }else {
            // Restores the map padding before the route and markers are cleared and the screen
            // leaves.
            adjustMapPadding()
            doNothing()
            resetNavigation()
            releaseAllMarkers()
            clearRouteSelection()
        }
    }

    /**
     * Always true, so back presses and the start checks are never blocked by it.
     */
    fun isBackEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tied to the fragment's lifecycle, so the callback is removed when the fragment is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
        // Created here so the weather chain can use it once the view exists.
        locationHelper = WeatherRepository(requireContext(), this)
        intelligentRecording = AppUtils.getDistanceUnit()
        appContext = requireContext()
        fragmentContext = requireContext()
        // The launcher was registered as a property; this only copies it into the lateinit field
        // used by requestBatteryOptimizationExemption.
        batteryOptimizationLauncher = batteryOptimizationResultLauncher
    }

    override fun onTick() {

    }

    private var hostContext: Context? = null

    private var latitude: Double? = null

    private var longitude: Double? = null

    private var displayText: String? = null

    /**
     * Initialized after maxWaypoints, which is declared earlier in the class, so it gets 12.
     */
    private val permissionRequestCode: Int = maxWaypoints

    /**
     * Binds this fragment and the route model to the layout, so its click handlers taking a View
     * are called from the layout.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRouteBinding.inflate(inflater)
        bottomSheetBinding = binding.routeHeader
        quickAccessBottomSheet = binding.settingsView
        savelocationBottomSheet = binding.routeFragmentView

        binding.lifecycleOwner = viewLifecycleOwner
        // The layout calls the public click handlers through this reference.
        binding.routeFragment = this
        binding.viewModel = routeStateViewModel
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Marks sync and navigation off so other screens don't read them as still active.
        rideViewModel.syncLive.value = false
        routeStateViewModel.navigationActiveLive.value = false
        // The same listener instance added in registerRouteListener is removed.
        routeChangedListener?.let {
            navigator?.removeRouteChangedListener(it)
        }
        alertDialog?.dismiss()
        stopLocationUpdates()
    }

    override fun onError(message: String) {
        if (context != null) {
            getDistanceCalculator().weatherDataLive.value = null
            getDistanceCalculator().weatherStatusLive.value = "FetchingWeatherFailed"
        }
    }

    /**
     * Confirming the save-for-later dialog reopens the recording dialog on the recording path,
     * otherwise it starts navigation directly.
     */
    override fun onOkCLick() {
        if (isOriginSet) {
            showRecordingOptionsDialog(getRecordingMode())
        } else {
            startNavigation2()
        }
    }

    /**
     * A denied permission request with this fragment's code runs the battery check again, which
     * shows the dialog once more.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only code 12 with a denial counts; an empty result array, as from a cancelled request,
        // is ignored.
        if (requestCode == permissionRequestCode && grantResults.isNotEmpty() && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            checkBatteryOptimization()
        }
    }

    /**
     * Without a navigator the activity is closed; the listener step then returns early.
     */
    override fun onResume() {
        super.onResume()
        if (navigator == null) {
            navigationRootFragment?.closeActivity()
        }
        // Registers again after the listener may have been removed in onDestroyView.
        registerRouteListener()
        bottomSheetBinding.stepsList.adapter?.notifyDataSetChanged()
    }

    override fun onStart() {
        super.onStart()
        navigationRootFragment?.refreshOnStart()
    }

    /**
     * Sets up location, country, flags and sheets, then chooses one of three start-ups: a trip
     * from the ride data, a route coming back from navigation or recording, or planning from the
     * arguments.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLog.logDebug("weather update","OnViewCreated Called in Route fragment")
        // The client must exist before resolveCountry, which may request a location.
        initLocationClient()
        resolveCountry()
        binding.progressBar.visibility=View.GONE
        // The host must be REHomeActivity for this call.
        openHomeDrawer()
        rideViewModel.syncLive.value = true
        setupQuickAccessTouchListener()
        routeStateViewModel.refreshingLive.value=false
        routeStateViewModel.routeReadyLive.value=false
        navigationRootFragment?.hideOverlay()

        // The trip is seeded once from the cluster info; a trip already in tripLive is kept.
        if (routeStateViewModel.tripLive.value == null){
            val trip = rideViewModel.clusterInfoLive.value
            routeStateViewModel.tripLive.value = trip
            routeStateViewModel.placeLive.value = args.getPendingPlace()
        }
        // The limit is loaded here before the recording dialog can read it.
        loadDefaultDistance()

        val trip = routeStateViewModel.tripLive.value
        // Registered before routing options are built, so route changes are observed from here on.
        registerRouteListener()

        routingOptions = navigationRootFragment?.getNavigationSettingPref()?.let { NavigationUtils.buildAllRoutesOptions(it) }
        setupBottomSheet()

        // The optimized-track argument decides whether the stops come ready-made or are sent to
        // the navigator.
        val isStaticWaypointFlow = args.isOptimizedTrack()

        // Trip branch: dirtyLive is set, the session cleared, and the stop list rebuilt as origin,
        // the trip's points, then the pending place.
        if (trip != null) {
            rideViewModel.dirtyLive.value = true
            navigationSession?.clear()
            // Replaces the options built just above with the trip's routing options.
            routingOptions = navigationRootFragment?.getNavigationSettingPref()?.let { NavigationUtils.buildRoutingOptions(it) }
            navigationRootFragment?.clearMapListeners()
            originPlace = routeStateViewModel.placeLive.value
            routeStateViewModel.hasPlacesLive.value = true

            // The shared list is cleared before it is replaced by the rebuilt one.
            routeDataModel.recentPlaces.clear()
            val recentDestinations: MutableList<Place> = ArrayList()
            val currentLocation = Place.builder()
                .setId("")
                .build()
            recentDestinations.add(currentLocation)
            // Add all waypoints with names
            rideViewModel.items?.forEachIndexed { index, place ->
                if (index != rideViewModel.items?.size?.minus(1)) {
                    // The last trip item is left out; with 4 items, indices 0 to 2 become points
                    // named 1, 2 and 3. Missing coordinates make the !! throw.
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
            // The rebuilt list replaces the shared one, so the adapter set up next shows the trip.
            routeDataModel.recentPlaces = recentDestinations
            showRouteReady()
            setAdapter()
            refreshAdapter()
            updateWaypointHint()
            // Dragging is off, so trip stops can't be reordered.
            adapter.detachTouchHelper()
            // The static flow shows the existing summary; otherwise the stops go to the navigator
            // and the weather chain starts.
            if (isStaticWaypointFlow) {
                setupBottomSheetAdapter(requireContext())
                navigator?.let { updateRouteSummary(it,requireContext()) }
            } else {
                Log.d(TAG, "OptimizedTrackPlaces: ${routeDataModel.recentPlaces.size}")
                updateWaypoints(recentDestinations)
                updateSelectedPlace(routeSize)
            }
        } else {
           // Coming from a running navigation: its places are loaded and the list is fixed and not
           // draggable.
           if (args.isNavigationActive()) {
                routeStateViewModel.navigationActiveLive.value = args.isNavigationActive()
                loadRoutePlaces()
                updateDestinationsListHeight(false)
                adapter.detachTouchHelper()
                navigationRootFragment?.clearMapListeners()
            } else if (args.isRecording()) {
                navigationRootFragment?.attachRouteFragment(this@RouteFragment)
                navigationRootFragment?.clearMapListeners()
                routeStateViewModel.stopRequestedLive.value=false
                showRouteReady()
                loadRoutePlaces()
                updateWaypointHint()
                adapter.detachTouchHelper()
            } else {
                // Planning branch: the arguments decide whether a pending place, a passed location
                // or a search result starts the route.
                routeStateViewModel.navigationActiveLive.value = false
                val fromSearch = args.isFromSearch()
                val place: Place? = args.getPendingPlace()
                val passedLocation: Location? = args.getLastKnownLocation()
                // The adapter exists before any refresh in this branch.
                setAdapter()
                // A category picked under a stop's search (its saved-places mark) puts its POI in that stop's row.
                routeStateViewModel.waypointAddingLive.value = passedLocation != null &&
                    ViewModelProvider(requireActivity()).get(ToggleStateViewModel::class.java).getConnected().value == true
                // A pending place is appended after the existing stops, or after a new origin when
                // the list was empty.
                if (place != null) {
                    // A route not yet begun (a category POI's directions) starts at the rider's location.
                    if (routeDataModel.recentPlaces.isEmpty()) routeDataModel.recentPlaces.add(Place.builder().setId("").build())
                    routeDataModel.recentPlaces.add(place)
                } else {
                    // Without a search return or the location-ready flag, updateRouteForLocation
                    // picks the start-up state from the arguments.
                    if ((!fromSearch && !args.isLocationReady()) && !isStaticWaypointFlow) {
                        updateRouteForLocation(passedLocation)
                    } else if(fromSearch || isStaticWaypointFlow) {
                        // A recent route picked in the search brings its places.
                        if (isStaticWaypointFlow) loadRoutePlaces()
                        showRouteReady()
                    }
                }
                // Exactly two places (start and destination) are enough to mark the route as
                // ready; the destination goes to the navigator, which measures the route.
                if(routeDataModel.recentPlaces.size == 2){
                    showRouteReady()
                    updateWaypoints(routeDataModel.recentPlaces)
                }

                // Recording share forces a wrapping list; other entries use the four-entry rule.
                if (args.isRecording()) {
                    updateDestinationsListHeight((true))
                } else {
                    updateDestinationsListHeight((false))
                }
                // The root fragment must have this fragment attached before the sheet state is
                // set.
                navigationRootFragment?.attachRouteFragment(this@RouteFragment)
                // Runs the static or search path of updateSheetState.
                updateSheetState(isStaticWaypointFlow, fromSearch)
                refreshAdapter()
                observeSaveState()
                updateNavigationVisibility()
                if (args.isWaypointAdded()) {
                    updateSheetsState()
                    AppLog.logWarning("waypointGA", "waypoint added")
                }
                // Shows the battery dialog early; the start buttons check again.
                checkBatteryOptimization()
                // The unsaved-trip count is read from storage on an IO coroutine and written to
                // selectedIndex.
                lifecycleScope.launch(Dispatchers.IO) {
                    selectedIndex = SaveLaterManager(requireContext()).loadUnsavedTrips().size
                    Log.e("onViewCreated: count",""+selectedIndex)
                }
                // When a POI was added as a waypoint the weather chain is not restarted.
                if(!args.isWaypointAdded()){
                    println("weather update - not from search fragment hence making api call")
                    updateSelectedPlace(routeSize)
                }
                // Observers run only in the planning branch.
                observeRouteData()
                applyDimOverlay()

            }
        }
    }

    /**
     * Same as navigateUp.
     */
    fun onNavigateUp() {
        navigateUp()
    }

    override fun onLoadingDone() {
        hideLoading()
    }

    /**
     * Always true.
     */
    fun isFeatureEnabled(): Boolean {
        return true
    }

    /**
     * A failed lookup clears the navigation state.
     */
    override fun onCountryCodeFailure(error: String) {
        Log.d(TAG, "onCountryCodeFailure: $error")
        hideLoading()
        clearNavigationState()
    }

    /**
     * An empty code clears the state; otherwise it is stored and checked against the two-wheeler
     * list.
     */
    override fun onCountryCodeSuccess(code: String?) {
        Log.d(TAG, "onCountryCodeSuccess: $code")
        hideLoading()
        if (code.isNullOrEmpty()) {
            clearNavigationState()
        } else {
            navigationRootFragment?.setSelectedAddress(code)

            // postValue is used here, so pendingLive changes on the main thread later.
            if (savedSearches.contains(code)) {
                rideViewModel.pendingLive.postValue(true)
            } else {
                clearNavigationState()
            }
        }
    }

    /**
     * Same destination as openRouteSettings.
     */
    fun onOpenRouteOptions()  {
        navigateTo(RouteFragmentDirections.toRouteSettings())
    }

    /**
     * selectedIndex holds the unsaved-trip count, so this is true for 5 or more.
     */
    fun hasMultipleStops(): Boolean = selectedIndex > 4

    /**
     * Stores the routes for observers, caches the first route for the current stop, then advances
     * the weather chain.
     */
    override fun onWeatherLoaded(response: Response<List<NavigationRoute>>) {
        if (view == null) return
        // A missing LiveData returns before routeSize changes, so the chain stops here.
        if (getDistanceCalculator().routesLive == null) return
        getDistanceCalculator().routesLive?.value = response.body()

        response.body()?.let { routes ->
            if (routes.isNotEmpty()) {
                val firstRoute = routes.first()
                // A stop with a non-empty id is cached under that id; the origin, with id "", or a
                // stop without an id goes under "yourLocation".
                if (selectedPlace?.id != null && selectedPlace?.id?.isNotEmpty() == true) {
                    routeDataModel.placeCache.remove(selectedPlace?.id)
                    selectedPlace!!.id?.let { routeDataModel.placeCache[it] = firstRoute }
                }else {
                    routeDataModel.placeCache.remove("yourLocation")
                    routeDataModel.placeCache["yourLocation"] = firstRoute
                }
            }
        }
        // Advancing here and calling updateSelectedPlace fetches the next stop; past the end the
        // chain resets.
        routeSize = routeSize + 1
        updateSelectedPlace(routeSize)
    }

    /** Marker icon for the POI marker coroutines: the pin background with the POI's icon on it. */
    internal fun getMarkerIcon(context: Context, backgroundRes: Int, icon: Drawable): BitmapDescriptor =
        vectorWithIconToBitmapDescriptor(context, backgroundRes, icon)

    /** The POI markers on the map, kept so they can be released (see the POI marker coroutines). */
    internal val markers: MutableList<com.google.android.gms.maps.model.Marker?>
        get() = routeStateViewModel.markers

    /**
     * A dealer search error hides loading and shows the message.
     */
    override fun onDealerSearchError(message: String) {
        hideLoading()
        showMessage(message)
    }


    /**
     * Converts the current location into a LatLng, or null when none is known.
     */
    private fun getCurrentLatLng(): LatLng? = currentLocation?.let { LatLng(it.latitude!!, it.longitude!!) }

    // The screen's start-up branches read the navigation arguments under these names.
    private fun RouteFragmentArgs.getPendingPlace(): Place? = place
    /**
     * Read only in the planning branch of onViewCreated.
     */
    private fun RouteFragmentArgs.getLastKnownLocation(): Location? = location
    private fun RouteFragmentArgs.getRoutePlaces(): Array<Place>? = places
    private fun RouteFragmentArgs.isRouteEmpty(): Boolean = places.isNullOrEmpty()
    private fun RouteFragmentArgs.isFromSearch(): Boolean = isFromSearchFragment
    private fun RouteFragmentArgs.isWaypointAdded(): Boolean = isPoiAddedAsWaypoint
    private fun RouteFragmentArgs.isNavigationActive(): Boolean = isAddWaypointFromNavigation
    private fun RouteFragmentArgs.isNavigationMode(): Boolean = isAddWaypointFromNavigation
    private fun RouteFragmentArgs.isRouteActive(): Boolean = isWaypointUpdate
    private fun RouteFragmentArgs.isRecording(): Boolean = isTbtShare
    private fun RouteFragmentArgs.isOptimizedTrack(): Boolean = isWelnoVel
    private fun RouteFragmentArgs.isLocationReady(): Boolean = isBackPressFromSearch
    private fun RouteFragmentArgs.isRouteReset(): Boolean = isFromRouteSettings
    private fun RouteFragmentArgs.hasRoute(): Boolean = isFromREPoiFragment
    private fun RouteFragmentArgs.hasError(): Boolean = isFromREPOiDetailFragment
    private fun RouteFragmentArgs.isSearching(): Boolean = isFromCategorySavedLocationFragment
    /**
     * True for either argument flag, so both skip the placeholder in updateRouteForLocation.
     */
    private fun RouteFragmentArgs.isDrawn(): Boolean = isWaypoint || isFromDeviceManagement

    /**
     * Used when a row removal leaves no reorder pending.
     */
    private fun setRouteFlag(isLoaded: Boolean) {
        hasLoadedRoute = isLoaded
    }

    // A reordered or shortened stop list is sent to the navigator again.
    private fun setPlaces(places: List<Place?>?) {
        // Null entries are dropped before the stops are sent.
        places?.let { updateWaypoints(it.filterNotNull()) }
    }

    /**
     * Sends the shared list to the navigator as it stands.
     */
    private fun refreshRoute() = updateWaypoints(routeDataModel.recentPlaces)

    private fun onRouteUpdated() = updateWaypoints(routeDataModel.recentPlaces)

    private fun refreshRouteState() = rebuildRouteUi()

    /**
     * Both a navigator and the navigation settings must exist.
     */
    private fun isConfigured(): Boolean =
        navigator != null && navigationRootFragment?.getNavigationSettingPref() != null

    // Clearing the route goes back to searching for a destination.
    private fun showSearchingState() {
        // The route is cleared before the search opens.
        resetNavigation()
        navigateTo(RouteFragmentDirections.toSearch())
    }

    /** A released touch on the quick-access handle opens the saved locations. */
    private class QuickAccessTouchListener(
        private val fragment: RouteFragment,
        private val activity: Activity
    ) : View.OnTouchListener {
        /**
         * Only a release while the activity isn't finishing opens the saved locations;
         * performClick also runs any click listener on the view.
         */
        override fun onTouch(v: View, event: android.view.MotionEvent): Boolean {
            if (event.action == android.view.MotionEvent.ACTION_UP && !activity.isFinishing) {
                v.performClick()
                fragment.onSavedLocationsClick(v)
            }
            // Every touch is consumed, so no other touch handling on the handle runs.
            return true
        }
    }

    // A navigation session already running blocks planning a new route.
    private fun isNavigationActive(): Boolean = rideViewModel.startNavLive.value == true

    /**
     * Draws a POI marker (the loaded icon on the POI background, or the given drawable resource)
     * and keeps it with the other POI markers so releaseAllMarkers takes it off again.
     */
    private fun addCustomMarker(
        position: LatLng, title: String?, snippet: String, iconRes: Int, isStarred: Boolean,
        zIndex: Float, visible: Boolean, tag: String?, icon: Drawable? = null
    ) {
        // Without a context or navigation session no marker is added.
        val ctx = context ?: return
        val descriptor = if (icon != null) {
            vectorWithIconToBitmapDescriptor(ctx, if (isStarred) R.drawable.ic_location_red else R.drawable.ic_poi_gray_bg, icon)
        } else {
            vectorToBitmapDescriptor(ctx, iconRes)
        }
        // The icon resource is used only when no loaded icon is given.
        val marker = navigationSession?.addMarker(
            MarkerOptions().position(position).title(title).icon(descriptor).visible(visible)
        ) ?: return
        marker.zIndex = zIndex
        // The tag falls back to the snippet when there is no title.
        marker.tag = tag ?: snippet
        routeStateViewModel.markers.add(marker)
    }
}
