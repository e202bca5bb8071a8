/*
 * Shows a single saved or unsaved route: it loads the trip, fills RouteDetailViewModel for the
 * layout, draws the path on a MapView and offers navigation, editing, sharing, GPX export and
 * deletion. A trip id starting with UNSAVED_TRIP_ goes to FetchRouteTask and any other id to
 * DetailsTask, both with the fragment as listener. The trip arrives in onTripDetailsFetched as a
 * Trip or in onSavedTripLoaded as a SavedTrip, and each sets the trip field before
 * setupSlidingPanel asks for the map, whose callbacks lead through DrawRouteTask to onRouteLoaded,
 * which draws the polyline, markers and camera. The fields trip, tripDetail and optimizedTracks
 * and the view model's start and end locations are shared state that the buttons and map drawing
 * read later, and most user actions also build an analytics Bundle for AppUtils.logEvent.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.Html
import android.util.Log
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper
import places.ui.ImageGridAdapter
import trip.Trip as BreadcrumbTrip
import converter.TripConverter
import app.databinding.RouteDetailBaseBinding
import helper.LoadingDialogHelper
import logging.AppLogger
import app.nav.MyRouteDetailFragmentArgs
import app.welnovel.ImageItem
import app.welnovel.SavedTrip
import app.response.ResultsResponse
import app.ride.extractImageIds
import poi.PoiCategoryListener
import listeners.ScreenCallbacks
import places.search.PlacesSearchClient
import app.nav.util.RouteShareHelper
import tasks.DetailsTask
import tasks.DrawRouteTask
import tasks.FetchRouteTask
import tasks.OnTripSaveListener
import tasks.RetryDetailsTask
import tasks.RouteLoadListener
import tasks.SaveTripTask
import tasks.ShareListener
import app.trip.GpsPoint
import app.trip.Trip
import app.trip.TripBodyWithImage
import tripdata.GpxExportListener
import tasks.DetailsCallback
import tasks.OnRouteDrawnListener
import tasks.OnTripFetchListener
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.RouteDetailViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.RouteViewModel
import java.io.File
import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import kotlin.io.FileSystemException
import retrofit2.Response

/**
 * Implements many listener interfaces so the fragment itself can be handed to the background
 * tasks, the places client, the map and the scroll view; every callback below therefore works on
 * this fragment's fields, and several of them call requireContext(), which throws
 * IllegalStateException once the fragment is detached.
 */
class MyRouteDetailFragment : BaseNavigationFragment(),
    ShareListener,
    RouteLoadListener, OnMapReadyCallback, OnTripSaveListener,
    ScreenCallbacks, PoiCategoryListener, View.OnTouchListener,
    OnTripFetchListener, GpxExportListener, DetailsCallback, OnRouteDrawnListener {

    /**
     * Navigation arguments: tripId and isFromShareFlow are read in onViewCreated, and tripId is
     * read again in shareRouteOnServer.
     */
    private val navArgs: MyRouteDetailFragmentArgs by navArgs()

    /**
     * Set by onTripDetailsFetched; its last point becomes the route's end location in
     * populateRouteDetails.
     */
    private var optimizedTracks: List<GpsPoint>? = null
    /**
     * Kept only when onTripDetailsFetched gets a trip with a non-empty optimized track. The
     * analytics bundles and the place names in onStartNavigationClick read it, so before that they
     * see null, which becomes the text "null" wherever toString() is applied.
     */
    private var tripDetail: Trip? = null

    /**
     * Copied from navArgs in onViewCreated, then used for reloads, retries, editing, deletion and
     * analytics.
     */
    private var tripId: String? = null

    /**
     * Assigned in onCreateView; lateinit, so reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: RouteDetailBaseBinding
    /**
     * Scoped to this fragment, so its LiveData lasts only as long as the fragment; the three view
     * models below are activity-scoped and shared with the other screens that this fragment
     * navigates to.
     */
    private val routeDetailViewModel: RouteDetailViewModel by viewModels()

    /**
     * Backing list for the image grid: setupImages and onSavedTripLoaded clear and refill it in
     * place, and the adapter is handed this same list.
     */
    private var tagItems = ArrayList<ImageItem>()
    /**
     * Its routeWaypoints list is cleared in onClickContinue before a new destination is looked up.
     */
    private val routePlanViewModel: RoutePlanViewModel by activityViewModels()
    /**
     * Its items receive the optimized track in onTripDetailsFetched, and onSuccess only navigates
     * while they are non-empty; clusterInfoLive receives the breadcrumb trip in navigateToPlace.
     */
    private val clusterViewModel: ClusterViewModel by activityViewModels()
    /**
     * Its tripLive is reset to null in navigateToPlace before the route screen opens.
     */
    private val routeViewModel: RouteViewModel by activityViewModels()

    private val context: Context? = getActivity()?.applicationContext
    private val option_filename = "gps.gpx"
    /**
     * Read once when the fragment is constructed, then sent as recorded_summary_id in the share,
     * GPX and delete analytics.
     */
    private val key_savedTripId = AppUtils.getSavedTripId()


    /**
     * Created anew on each onClickContinue; lateinit, so it must not be read before the first one.
     */
    private lateinit var placesEngine: PlacesSearchClient

    /**
     * Set by onTripDetailsFetched or onSavedTripLoaded. The map drawing, GPX export and route planner
     * hand-off all read it.
     */
    private var trip: BreadcrumbTrip? = null

    /**
     * Null until onMapReady stores it; the drawing helpers use it, some behind null checks and
     * some with !!.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Records whether binding.mapView has had onCreate; onResume, onPause and onDestroyView
     * forward lifecycle calls only while it is true, and onDestroyView resets it so the MapView of
     * a recreated view is created again.
     */
    private var mapViewCreated = false
    /**
     * Holds the DetailsTask started for a retry in onTripDetailsFetched.
     */
    private var fetcher: DetailsTask? = null
    /**
     * Limits how many times onTripDetailsFetched refetches a trip that came back without optimized
     * tracks.
     */
    private var retryCount = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment as lifecycle owner, so it only intercepts back
        // while the fragment is at least started and is dropped when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent; the binding variables let layout expressions reach this
        // fragment, the route callback and the view model, and the lifecycle owner lets bound
        // LiveData update the views.
        binding = RouteDetailBaseBinding.inflate(inflater)
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setFragment(this)
        binding.setRouteCallback(this)
        binding.setViewModel(routeDetailViewModel)
        return binding.getRoot()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tripId = navArgs.tripId
        val isFromShareFlow = navArgs.isFromShareFlow
        if (isFromShareFlow) {
            binding.actionsLayout.visibility = View.GONE
        }

        // Ids with the UNSAVED_TRIP_ prefix are fetched by FetchRouteTask; every other id, an
        // empty one included, goes to loadRoute. tripId must be non-null here, because the else
        // branch applies !! and a null would throw NullPointerException.
        if (tripId != null && tripId!!.isNotEmpty() && tripId!!.startsWith("UNSAVED_TRIP_")) {
            val fetcher = FetchRouteTask(requireContext(), tripId, this)
            fetcher.execute()
        } else {
            loadRoute(tripId!!)
        }
        // Any touch on the scroll view runs onTouch, which lets the scroll view intercept again;
        // the map wrapper below turns interception off, so drags that start on the map pan the map
        // instead of scrolling the page.
        binding.scrollView.setOnTouchListener(this)
        // While the map is touched, keep the scroll view from taking the touch events.
        val touchWrapper = binding.touchWrapper
        touchWrapper.onTouch = {
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
        }
        // Builds the direction label as HTML, with the beta text as a small superscript after it.
        if (getContext() != null) {
            binding.getDirectionText.text =
                Html.fromHtml(
                    requireContext().getString(R.string.get_direction) + " <sup><small>" + requireContext().getString(R.string.beta) + "</small></sup>",
                    Html.FROM_HTML_MODE_COMPACT
                )
        }
    }

    // Gives touch handling back to the scroll view.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View?, motionEvent: MotionEvent?): Boolean {
        binding.scrollView.requestDisallowInterceptTouchEvent(false)
        // Returning false leaves the event unconsumed, so the scroll view still scrolls normally.
        return false
    }


    /**
     * Back first closes the direction options panel when it is open and only a second back leaves
     * the screen; onBackClick applies the same rule to the on-screen back button.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (binding.directionOptions?.optionsContainer != null && binding.directionOptions?.optionsContainer?.visibility == View.VISIBLE) {
                binding.directionOptions?.optionsContainer?.visibility = View.GONE
            } else {
                navigateUp()
            }
        }
    }

   override fun onResume() {
       super.onResume()

       Log.d(TAG, "onResume")
        // Leaves this screen when the helper reports a pending value for the activity.
        if (activity != null) {
            val clsName = LoadingDialogHelper.getPendingScreen(requireActivity())
            if (clsName != null && clsName.isNotEmpty()) {
                navigateUp()
            }
        }
        // MapView lifecycle calls are forwarded only after setupSlidingPanel has called onCreate
        // on it.
        if (mapViewCreated) {
            binding.mapView.onResume()
        }

    }

    override fun onPause() {
        if (mapViewCreated) {
            binding.mapView.onPause()
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // Destroying the MapView and clearing the flag lets setupSlidingPanel call onCreate again
        // on the new view's MapView.
        if (mapViewCreated) {
            binding.mapView.onDestroy()
            mapViewCreated = false
        }
        super.onDestroyView()
    }

    /**
     * Shows the loader and starts DetailsTask for the id. The loader stays up until onRouteLoaded,
     * onTripDetailsFailure or onTripDetailsFetched, once its retries run out, hides it.
     */
    private fun loadRoute(tripId: String) {
        showLoading()
        DetailsTask("details", this).execute(tripId)
    }

    fun onBackClick(v: View) {
        if (binding.directionOptions?.optionsContainer != null && binding.directionOptions?.optionsContainer?.visibility == View.VISIBLE) {
            binding.directionOptions?.optionsContainer?.visibility = View.GONE
        } else {
            navigateUp()
        }
    }

    fun onStartNavigationClick(view: View) {
        // The route is navigated as a recorded one: its first point stands as the origin, its last
        // is the destination.
        val ends = listOfNotNull(routeDetailViewModel.locationLive.value, routeDetailViewModel.selectedLocation.value)
            .map { Place.builder().setName(tripDetail?.name).setLatLng(it).build() }
        // listOfNotNull drops a missing point, so the array holds two places when both ends are
        // known, one when only the start or only the end exists, and none before any trip has
        // loaded; every place carries the name from tripDetail.
        navigateTo(NavigationActions.navigateToNavigationFragment(ends.toTypedArray(), true, false, null, false))
    }

    /**
     * Opens the edit screen with tripId as text, so a null id would be passed as "null", and then
     * logs the update-screen events.
     */
    fun onEditClick(view: View) {
        navigateTo(MyRouteDetailFragmentDirections.navigateToEditBCT(tripId.toString()))
        logRouteScreenEvents()
    }

    /**
     * Sends three events: openScreen and screen_view, both under the update-screen name and filled
     * from view model values, and a k_dash_navigation event labelled Edit, whose route type,
     * category, difficulty and terrain come from tripDetail.
     */
    private fun logRouteScreenEvents() {
        val firebaseAnalytics = Bundle()
        firebaseAnalytics.putString("screenname", "K Dash Route Update Screen")

        // Mapping the route tag background to a route_type string
        val visibleIndicator = routeDetailViewModel.distanceLive.value
        // Only the two tag drawables are recognised; any other value, null included, leaves
        // route_type out of the bundle.
        when (visibleIndicator) {
            R.drawable.ic_public_tag_background -> {
                firebaseAnalytics.putString("route_type", "PUBLIC")
            }

            R.drawable.ic_private_tag_background -> {
                firebaseAnalytics.putString("route_type", "PRIVATE")
            }
        }

        firebaseAnalytics.putString(
            "ride_category",
            routeDetailViewModel.rideCategoryLive.value?.lowercase(Locale.getDefault())
        )
        firebaseAnalytics.putString(
            "difficulty_level",
            routeDetailViewModel.routeDateView.value?.lowercase(
                Locale.getDefault()
            )
        )
        firebaseAnalytics.putString(
            "terrain",
            routeDetailViewModel.terrainLive.value?.lowercase(Locale.getDefault())
        )

        // With infotainment connected, AppUtils adds the connected device fields; otherwise
        // deviceName is set to NA.
        if (REApplication.getInstance().isInfotainmentConnected()) {
            firebaseAnalytics.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(
                firebaseAnalytics
            )
        } else {
            firebaseAnalytics.putString("connection_status", "inactive")
            firebaseAnalytics.putString(
                "deviceName",
                "NA"
            )
        }

        val source = "NA"
        firebaseAnalytics.putString("source", source)
        val dest = "NA"
        firebaseAnalytics.putString("destination", dest)
        firebaseAnalytics.putString(
            "Journey_time",
            routeDetailViewModel.durationView.value
        )
        firebaseAnalytics.putString(
            "Journey_kms",
            routeDetailViewModel.distanceView.value
        )
        firebaseAnalytics.putString(
            "ride_start_time",
            routeDetailViewModel.startLocationLive.value
        )
        // toString() on a missing end time yields the text "null", while the neighbouring keys
        // pass a missing value to putString as null.
        firebaseAnalytics.putString(
            "ride_end_time",
            routeDetailViewModel.endTimeView.value.toString()
        )
        firebaseAnalytics.putString(
            "ride_name",
            routeDetailViewModel.routeLiveData.value
        )
        firebaseAnalytics.putString(
            "header_title",
            routeDetailViewModel.routeLiveData.value
        )

        // Log the event with the Bundle
        AppUtils.logEvent("openScreen", firebaseAnalytics)


        val bundleScreenView = Bundle()
        bundleScreenView.putString("screen_name", "K Dash Route Update Screen")
        bundleScreenView.putString("screen_class", MyRouteDetailFragment::class.simpleName)

        // Mapping the route tag background to a route_type string
        val visibleIndicator1 = routeDetailViewModel.distanceLive.value
        when (visibleIndicator1) {
            R.drawable.ic_public_tag_background -> {
                bundleScreenView.putString("route_type", "PUBLIC")
            }

            R.drawable.ic_private_tag_background -> {
                bundleScreenView.putString("route_type", "PRIVATE")
            }
        }

        bundleScreenView.putString(
            "ride_category",
            routeDetailViewModel.rideCategoryLive.value?.lowercase(Locale.getDefault())
        )
        bundleScreenView.putString(
            "difficulty_level",
            routeDetailViewModel.routeDateView.value?.lowercase(
                Locale.getDefault()
            )
        )
        bundleScreenView.putString(
            "terrain",
            routeDetailViewModel.terrainLive.value?.lowercase(Locale.getDefault())
        )

        if (REApplication.getInstance().isInfotainmentConnected()) {
            bundleScreenView.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(
                bundleScreenView
            )
        } else {
            bundleScreenView.putString("connection_status", "inactive")
            bundleScreenView.putString(
                "deviceName",
                "NA"
            )
        }

        val source2 = "NA"
        bundleScreenView.putString("source", source2)
        val dest2 = "NA"
        bundleScreenView.putString("destination", dest2)
        bundleScreenView.putString(
            "Journey_time",
            routeDetailViewModel.durationView.value
        )
        bundleScreenView.putString(
            "Journey_kms",
            routeDetailViewModel.distanceView.value
        )
        bundleScreenView.putString(
            "ride_start_time",
            routeDetailViewModel.startLocationLive.value
        )
        bundleScreenView.putString(
            "ride_end_time",
            routeDetailViewModel.endTimeView.value.toString()
        )
        bundleScreenView.putString(
            "ride_name",
            routeDetailViewModel.routeLiveData.value
        )

        bundleScreenView.putString(
            "header_title",
            routeDetailViewModel.routeLiveData.value
        )

        bundleScreenView.putString("screenname", "K Dash Route Update Screen")

        // Log the 'screen_view' event
        AppUtils.logEvent("screen_view", bundleScreenView)


        val firebaseAnalytics1 = Bundle()
        firebaseAnalytics1.putString("screenname", "K Dash Route Detail Screen")
        firebaseAnalytics1.putString("eventCategory", "k_dash_navigation")
        firebaseAnalytics1.putString("eventAction", "route_details_interaction")
        firebaseAnalytics1.putString("eventLabel", "Edit")


        // A null tripDetail or visibility makes route_type the string "null".
        var visibility = tripDetail?.visibility?.name
        firebaseAnalytics1.putString("route_type", visibility.toString())

        firebaseAnalytics1.putString("ride_category", tripDetail?.rideCategory)

        firebaseAnalytics1.putString("difficulty_level", tripDetail?.difficulty.toString())

        firebaseAnalytics1.putString("terrain", tripDetail?.terrain.toString())

        // Unlike the two bundles above, device details are added here whether or not infotainment
        // is connected.
        AppUtils.addConnectedDeviceDetails(firebaseAnalytics1)


        val source1 = "NA"
        firebaseAnalytics1.putString("source", source1)
        val dest1 = "NA"
        firebaseAnalytics1.putString("destination", dest1)
        firebaseAnalytics1.putString(
            "Journey_time",
            routeDetailViewModel.durationView.value.toString()
        )
        firebaseAnalytics1.putString(
            "Journey_kms",
            routeDetailViewModel.distanceView.value.toString()
        )
        firebaseAnalytics1.putString(
            "ride_start_time",
            routeDetailViewModel.startLocationLive.value.toString()
        )
        firebaseAnalytics1.putString(
            "ride_end_time",
            routeDetailViewModel.endTimeView.value.toString()
        )
        firebaseAnalytics1.putString(
            "ride_name",
            routeDetailViewModel.routeLiveData.value.toString()
        )

        if (REApplication.getInstance().isInfotainmentConnected()) {
            firebaseAnalytics1.putString("connection_status", "active")
        } else {
            firebaseAnalytics1.putString("connection_status", "inactive")
        }

        firebaseAnalytics1.putString("waypoint_time", "NA")

        firebaseAnalytics1.putString("waypoint_kms", "NA")
        firebaseAnalytics1.putString("avg_speed", "NA")

        firebaseAnalytics1.putString(
            "header_title",
            routeDetailViewModel.routeDetails.value?.name
        )
        firebaseAnalytics1.putString("recorded_summary_id", tripId)

        // Log the event with the Bundle
        AppUtils.logEvent("k_dash_navigation", firebaseAnalytics1)
    }

    /**
     * Logs the Get Direction event, then reveals the direction options panel; onClickContinue
     * hides that panel again.
     */
    fun onGetDirectionClick(v: View) {
        val firebaseAnalytics = Bundle()
        firebaseAnalytics.putString("screenname", "K Dash Route Detail Screen")
        firebaseAnalytics.putString("eventCategory", "k_dash_navigation")
        firebaseAnalytics.putString("eventAction", "route_details_interaction")
        firebaseAnalytics.putString("eventLabel", "Get Direction")


        var visibility = tripDetail?.visibility?.name
        // toString() runs before uppercase, so a missing visibility is logged as "NULL".
        firebaseAnalytics.putString("route_type", visibility.toString().uppercase(Locale.getDefault()))

        firebaseAnalytics.putString("ride_category", tripDetail?.rideCategory?.lowercase(Locale.getDefault()))

        // The safe calls stop at a null difficulty, and toString() then turns the null into the
        // text "null".
        firebaseAnalytics.putString("difficulty_level", tripDetail?.difficulty?.lowercase(Locale.getDefault()).toString())

        firebaseAnalytics.putString("terrain", tripDetail?.terrain?.lowercase(Locale.getDefault()).toString())


        val source = "NA"
        firebaseAnalytics.putString("source", source)
        val dest = "NA"
        firebaseAnalytics.putString("destination", dest)
        firebaseAnalytics.putString(
            "Journey_time",
            routeDetailViewModel.durationView.value.toString()
        )
        firebaseAnalytics.putString(
            "Journey_kms",
            routeDetailViewModel.distanceView.value.toString()
        )
        firebaseAnalytics.putString(
            "ride_start_time",
            routeDetailViewModel.startLocationLive.value.toString()
        )
        firebaseAnalytics.putString(
            "ride_end_time",
            routeDetailViewModel.endTimeView.value.toString()
        )
        firebaseAnalytics.putString(
            "ride_name",
            routeDetailViewModel.routeLiveData.value.toString()
        )

        firebaseAnalytics.putString("waypoint_time", "NA")

        firebaseAnalytics.putString("waypoint_kms", "NA")
        firebaseAnalytics.putString("avg_speed", "NA")

        firebaseAnalytics.putString(
            "header_title",
            routeDetailViewModel.routeDetails.value?.name
        )
        firebaseAnalytics.putString("recorded_summary_id", tripId)

        if (REApplication.getInstance().isInfotainmentConnected()) {
            firebaseAnalytics.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(
                firebaseAnalytics
            )
        } else {
            firebaseAnalytics.putString("connection_status", "inactive")
            firebaseAnalytics.putString(
                "deviceName",
                "NA"
            )
        }

        // Log the event with the Bundle
        AppUtils.logEvent("k_dash_navigation", firebaseAnalytics)
        binding.directionOptions?.optionsContainer?.visibility = View.VISIBLE
    }

    /**
     * Asks for confirmation first; only the dialog's positive action starts shareRouteOnServer and
     * logs the Share event, and the share outcome is handled in onSharePrepared and onShareFailed.
     */
    fun onShareClick(v: View) {
        if (requireActivity() != null) {
            requireActivity().runOnUiThread {
                AppUtils.showConfirmDialog(
                    getActivity(),
                    getString(R.string.share_route_title),
                    getString(R.string.share_route_text)
                ) {
                    shareRouteOnServer()
                    val firebaseAnalytics = Bundle()
                    firebaseAnalytics.putString("screenname", "K Dash Route Detail Screen")
                    firebaseAnalytics.putString("eventCategory", "k_dash_navigation")
                    firebaseAnalytics.putString("eventAction", "route_details_interaction")
                    firebaseAnalytics.putString("eventLabel", "Share")
                    firebaseAnalytics.putString("ride_name", tripDetail?.name)

                    var visibility = tripDetail?.visibility?.name
                    firebaseAnalytics.putString("route_type", visibility.toString().uppercase(Locale.getDefault()))
                    firebaseAnalytics.putString("ride_category", tripDetail?.rideCategory?.lowercase(Locale.getDefault()))
                    firebaseAnalytics.putString("difficulty_level", tripDetail?.difficulty?.lowercase(Locale.getDefault()))
                    firebaseAnalytics.putString("terrain", tripDetail?.terrain?.lowercase(Locale.getDefault()))

                    firebaseAnalytics.putString("source", "NA")
                    firebaseAnalytics.putString("destination", "NA")
                    firebaseAnalytics.putString("Journey_time", routeDetailViewModel.durationView.value)
                    firebaseAnalytics.putString("Journey_kms", routeDetailViewModel.distanceView.value)
                    firebaseAnalytics.putString("ride_start_time", routeDetailViewModel.startLocationLive.value)
                    firebaseAnalytics.putString("ride_end_time", routeDetailViewModel.endTimeView.value)
                    firebaseAnalytics.putString("avg_speed", "NA")
                    firebaseAnalytics.putString("header_title", routeDetailViewModel.routeLiveData.value)
                    // recorded_summary_id here is key_savedTripId, while the Edit and Get
                    // Direction events send tripId.
                    firebaseAnalytics.putString("recorded_summary_id", key_savedTripId)

                    if (REApplication.getInstance().isInfotainmentConnected()) {
                        firebaseAnalytics.putString("connection_status", "active")
                        AppUtils.addConnectedDeviceDetails(firebaseAnalytics)
                    } else {
                        firebaseAnalytics.putString("connection_status", "inactive")
                        firebaseAnalytics.putString("deviceName", "NA")
                    }

                    AppUtils.logEvent("k_dash_navigation", firebaseAnalytics)
                }
            }
        }
    }

    fun onDeleteClick(v: View) {
        // Only shows the confirm dialog; the deletion request starts when its confirm button is
        // pressed.
        showDeleteConfirmDialog(requireContext(), requireContext().getString(R.string.delete_route_confirm))
    }

    fun onExportGpxClick(v: View) {
        try {
            // From Android 11 files go under the public Documents directory and below it under the
            // external storage root, in a GPX File folder either way; mkdirs creates that folder
            // when it is missing.
            val gpxDir: File = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS),
                    "GPX File"
                )
            } else {
                File(Environment.getExternalStorageDirectory(), "GPX File")
            }
            if (!gpxDir.exists()) {
                gpxDir.mkdirs()
            }

            // The file name is built from the route name and the current date and time.
            val routeDetail = routeDetailViewModel.routeDetails.value
            val gpxFileName: String? = routeDetail?.name
            var fileName = gpxFileName
            // A null or empty route name falls back to RE_Route_, which with the joining
            // underscore gives RE_Route__<stamp>.gpx; a route named Coast gives Coast_<stamp>.gpx.
            if (fileName == null || fileName.isEmpty()) {
                fileName = "RE_Route_"
            }

            // The pattern has no colons, using hyphens between the time fields, and it is
            // formatted in the default locale.
            val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss")
            val currentDateTime = sdf.format(Calendar.getInstance().getTime())
            fileName = fileName + "_" + currentDateTime + ".gpx"

            val gpxFile = File(gpxDir, fileName)
            // A null trip makes exportGpxAsync do nothing: no loader, no file and no message.
            exportGpxAsync(trip, gpxFile, this)

        } catch (filesystemexception: FileSystemException) {
            // Only kotlin.io.FileSystemException is caught; the loader is hidden and an error
            // toast shown on the UI thread.
            val activity: Activity? = getActivity()
            if(activity != null){
                activity.runOnUiThread {
                    hideLoading()
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.connection_something_went_wrong_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    /**
     * Writes the file on a new Thread so the main thread is not blocked. The listener is called on
     * that same worker thread after exportTrail returns, or at once when mapController is null,
     * which is why onGpxExported posts its UI work with runOnUiThread; the loader shown here is
     * hidden at the end of onGpxExported.
     */
    private fun exportGpxAsync(breadcrumbTrip: BreadcrumbTrip?, gpxFile: File, gpxExportListener: GpxExportListener) {
        if (breadcrumbTrip != null) {
            showLoading()
            Thread {
                mapController?.exportTrail(breadcrumbTrip, gpxFile)
                gpxExportListener.onGpxExported(gpxFile)
            }.start()
        }
    }

    /**
     * Runs on the export thread, so the toast, the share chooser and hideLoading each go through
     * runOnUiThread. Without an activity the elvis return stops before the URI is built, so no
     * chooser, analytics or hideLoading follow.
     */
    override fun onGpxExported(file: File) {
        val activity1: Activity? = getActivity()
        if(activity1 != null) {
            activity1.runOnUiThread {
                Toast.makeText(requireContext(), getString(R.string.gpx_file_saved), Toast.LENGTH_SHORT).show()
            }
        }

        // FileProvider turns the file into a content URI under this authority, which must match a
        // provider the app declares with paths covering the GPX folder; the read-permission flag
        // below lets the app chosen in the chooser open it.
        val gpxuri = FileProvider.getUriForFile(
            activity1 ?: return,
            "com.rena.galletor.reprime.provider",
            file
        )
        val activity2: Activity? = getActivity()
        if(activity2 != null) {
            activity2.runOnUiThread {
                val intent = Intent(Intent.ACTION_SEND)
                intent.type = "text/plain"
                intent.putExtra(Intent.EXTRA_STREAM, gpxuri)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, "Share GPS  File"))
            }
        }

        val firebaseAnalytics = Bundle()
        firebaseAnalytics.putString("screenname", "K Dash Route Detail Screen")
        firebaseAnalytics.putString("eventCategory", "k_dash_navigation")
        firebaseAnalytics.putString("eventAction", "route_details_interaction")
        firebaseAnalytics.putString("eventLabel", "Share")
        firebaseAnalytics.putString("ride_name", tripDetail?.name)


        var visibility = tripDetail?.visibility?.name
        firebaseAnalytics.putString("route_type", visibility.toString().uppercase(Locale.getDefault()))

        firebaseAnalytics.putString("ride_category", tripDetail?.rideCategory?.lowercase(Locale.getDefault()))

        firebaseAnalytics.putString("difficulty_level", tripDetail?.difficulty?.lowercase(Locale.getDefault()))

        firebaseAnalytics.putString("terrain", tripDetail?.terrain?.lowercase(Locale.getDefault()))


        firebaseAnalytics.putString("source", "NA")
        firebaseAnalytics.putString("destination", "NA")
        firebaseAnalytics.putString(
            "Journey_time",
            routeDetailViewModel.durationView.value
        )
        firebaseAnalytics.putString(
            "Journey_kms",
            routeDetailViewModel.distanceView.value
        )
        firebaseAnalytics.putString(
            "ride_start_time",
            routeDetailViewModel.startLocationLive.value
        )
        firebaseAnalytics.putString(
            "ride_end_time",
            routeDetailViewModel.endTimeView.value
        )

        firebaseAnalytics.putString("avg_speed", "NA")
        firebaseAnalytics.putString(
            "header_title",
            routeDetailViewModel.routeLiveData.value
        )
        firebaseAnalytics.putString(
            "recorded_summary_id",
            key_savedTripId
        )

        if (REApplication.getInstance().isInfotainmentConnected()) {
            firebaseAnalytics.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(
                firebaseAnalytics
            )
        } else {
            firebaseAnalytics.putString("connection_status", "inactive")
            firebaseAnalytics.putString(
                "deviceName",
                "NA"
            )
        }

        AppUtils.logEvent("k_dash_navigation", firebaseAnalytics)

        val activity3: Activity? = getActivity()
        if(activity3 != null) {
            activity3.runOnUiThread {
                hideLoading()
            }
        }
    }

    /**
     * Sets up the map controls and, when the trip has breadcrumbs, starts DrawRouteTask, which
     * reports points and bounds back through onRouteLoaded. googleMap must be non-null and a
     * non-null trip must have non-null breadcrumbs, or !! throws; with no trip nothing is drawn.
     */
    override fun onMapReady(googleMap: GoogleMap?) {
        this.googleMap = googleMap
        val uiSettings = googleMap!!.uiSettings
        uiSettings.setZoomControlsEnabled(true)
        uiSettings.setZoomGesturesEnabled(true)
        uiSettings.setMapToolbarEnabled(true)
        uiSettings.setCompassEnabled(true)
        uiSettings.setRotateGesturesEnabled(true)
        uiSettings.setScrollGesturesEnabled(true)

        val breadcrumbs = trip?.breadcrumbs
        if (trip != null) {
            if (breadcrumbs!!.isNotEmpty()) {
                val task = DrawRouteTask(this, breadcrumbs)
                task.execute()
            }
        }
    }

    /**
     * Does nothing once detached. The trip is converted for drawing and export first; only a
     * non-empty optimized track counts as a successful load, which stores it in clusterViewModel
     * and tripDetail, populates the details and sets up the map.
     */
    override fun onTripDetailsFetched(savedTrip: Trip?) {
        if(getContext() != null) {
            this.trip = savedTrip?.let { TripConverter.toBreadcrumbTrip(it) }

            val route = savedTrip?.optimizedTrack
            this.optimizedTracks = route

            if (!route.isNullOrEmpty()) {
                clusterViewModel.items = route
                Log.d("MyRouteDetailFragment", "OptimizedTracks: ${optimizedTracks?.size}")
                tripDetail = savedTrip
                if (savedTrip != null) {
                    populateRouteDetails(savedTrip)
                }

                setupSlidingPanel()

            } else {

                // An empty or missing track refetches while retryCount is below 3, so with an
                // always-empty track there is one first fetch plus three retries, and the fourth
                // empty result shows failed_load_trip. A null trip fails at once, and the loader
                // stays up across retries.
                if (savedTrip != null && retryCount < 3) {
                    fetcher = DetailsTask("details", this)
                    tripId?.let { fetcher?.execute(it) }
                    retryCount++
                } else {
                    hideLoading()
                    if(getContext() != null) {
                        Toast.makeText(requireContext(), R.string.failed_load_trip, Toast.LENGTH_SHORT).show()
                    }
                }
            }
        }
    }

    /**
     * Fills the view model: the start point is the first breadcrumb of trip and the end point the
     * last optimized track point, so onTripDetailsFetched must set both fields first. A last point
     * with no latitude or longitude leaves the end unset; images, tags and two analytics events
     * follow.
     */
    private fun populateRouteDetails(routeDetail: Trip) {
        routeDetailViewModel.routeDetails.value = routeDetail
        routeDetailViewModel.breadcrumbTripLive.value = trip
        val breadcrumbs = trip?.breadcrumbs
        if (!breadcrumbs.isNullOrEmpty()) {
            val sourceLatitude: Double = breadcrumbs[0].location.latitude
            val sourceLongitude: Double = breadcrumbs[0].location.longitude
            routeDetailViewModel.locationLive.value = LatLng(sourceLatitude, sourceLongitude)
        }
        val lastPoint = optimizedTracks?.lastOrNull()
        if (lastPoint != null && lastPoint.latitude != null && lastPoint.longitude != null) {
            val endLatitude = lastPoint.latitude.toDouble()
            val endLongitude = lastPoint.longitude.toDouble()
            routeDetailViewModel.selectedLocation.value = LatLng(endLatitude, endLongitude)
        }
        setupImages(routeDetail)
        if (!routeDetail.tags.isNullOrEmpty()) {
            showTagList(routeDetail.tags)
        }

        // The openScreen and screen_view events below carry the same route fields, the second
        // adding screen_name and screen_class.
        val firebaseAnalytics = Bundle()
        firebaseAnalytics.putString("screenname", "K Dash Route Detail Screen")
        firebaseAnalytics.putString(
            "route_type",
            tripDetail?.visibility?.name?.uppercase(Locale.getDefault()).toString()
        )
        firebaseAnalytics.putString("ride_category", tripDetail?.rideCategory?.lowercase(Locale.getDefault()))
        firebaseAnalytics.putString("difficulty_level", tripDetail?.difficulty?.lowercase(Locale.getDefault()))
        firebaseAnalytics.putString("terrain", tripDetail?.terrain?.lowercase(Locale.getDefault()))
        firebaseAnalytics.putString("source", "NA")
        firebaseAnalytics.putString("destination", "NA")
        firebaseAnalytics.putString("Journey_time", routeDetailViewModel.durationView.value.toString())
        firebaseAnalytics.putString("Journey_kms", routeDetailViewModel.distanceView.value.toString())
        firebaseAnalytics.putString("ride_start_time", routeDetailViewModel.startLocationLive.value.toString())
        firebaseAnalytics.putString("ride_end_time", routeDetailViewModel.endTimeView.value.toString())
        firebaseAnalytics.putString("ride_name", routeDetailViewModel.routeLiveData.value.toString())
        firebaseAnalytics.putString("header_title", routeDetailViewModel.routeDetails.value?.name)
        if (REApplication.getInstance().isInfotainmentConnected()) {
            firebaseAnalytics.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(firebaseAnalytics)
        } else {
            firebaseAnalytics.putString("connection_status", "inactive")
            firebaseAnalytics.putString("deviceName", "NA")
        }
        AppUtils.logEvent("openScreen", firebaseAnalytics)

        val bundleScreenView = Bundle()
        bundleScreenView.putString("screen_name", "K Dash Route Detail Screen")
        bundleScreenView.putString("screen_class", MyRouteDetailFragment::class.simpleName)
        bundleScreenView.putString(
            "route_type",
            tripDetail?.visibility?.name?.uppercase(Locale.getDefault()).toString()
        )
        bundleScreenView.putString("ride_category", tripDetail?.rideCategory?.lowercase(Locale.getDefault()))
        bundleScreenView.putString("difficulty_level", tripDetail?.difficulty?.lowercase(Locale.getDefault()))
        bundleScreenView.putString("terrain", tripDetail?.terrain?.lowercase(Locale.getDefault()))
        if (REApplication.getInstance().isInfotainmentConnected()) {
            bundleScreenView.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundleScreenView)
        } else {
            bundleScreenView.putString("connection_status", "inactive")
            bundleScreenView.putString("deviceName", "NA")
        }
        bundleScreenView.putString("source", "NA")
        bundleScreenView.putString("destination", "NA")
        bundleScreenView.putString("Journey_time", routeDetailViewModel.durationView.value.toString())
        bundleScreenView.putString("Journey_kms", routeDetailViewModel.distanceView.value.toString())
        bundleScreenView.putString("ride_start_time", routeDetailViewModel.startLocationLive.value.toString())
        bundleScreenView.putString("ride_end_time", routeDetailViewModel.endTimeView.value.toString())
        bundleScreenView.putString("ride_name", routeDetailViewModel.routeLiveData.value.toString())
        bundleScreenView.putString("header_title", routeDetailViewModel.routeDetails.value?.name)
        bundleScreenView.putString("screenname", "K Dash Route Detail Screen")
        AppUtils.logEvent("screen_view", bundleScreenView)
    }

    /**
     * Each id from extractImageIds becomes an ImageItem with a null second value, and the grid
     * gets the shared tagItems list; with no ids the whole images section is hidden.
     */
    private fun setupImages(routeDetail: Trip) {
        val imageIds = routeDetail.extractImageIds()
        if (imageIds.isNotEmpty()) {
            tagItems.clear()
            for (imageId in imageIds) {
                tagItems.add(ImageItem(imageId, null))
            }
            binding.imagesRecyclerView.adapter = ImageGridAdapter(requireContext(), 2, tagItems, null, false)
        } else {
            binding.imagesLayout.visibility = View.GONE
        }
    }

    /**
     * Hides the loader and opens the success screen with the deleted message, then logs the Delete
     * event from tripDetail and the view model.
     */
    override fun onTripDeleted(tripId: String?) {
        hideLoading()
        val msg = requireContext().getString(R.string.bct_deleted_msg)
        navigateTo(MyRouteDetailFragmentDirections.actionMyRouteDetailFragmentToSuccessFragment(msg))

        val firebaseAnalytics = Bundle()
        firebaseAnalytics.putString("screenname", "K Dash Route Detail Screen")
        firebaseAnalytics.putString("eventCategory", "k_dash_navigation")
        firebaseAnalytics.putString("eventAction", "route_details_interaction")
        firebaseAnalytics.putString("eventLabel", "Delete")
        firebaseAnalytics.putString("ride_name", tripDetail?.name)

        var visibility = tripDetail?.visibility?.name
        firebaseAnalytics.putString("route_type", visibility.toString().uppercase(Locale.getDefault()))
        firebaseAnalytics.putString("ride_category", tripDetail?.rideCategory?.lowercase(Locale.getDefault()))
        firebaseAnalytics.putString("difficulty_level", tripDetail?.difficulty?.lowercase(Locale.getDefault()))
        firebaseAnalytics.putString("terrain", tripDetail?.terrain?.lowercase(Locale.getDefault()))

        firebaseAnalytics.putString("source", "NA")
        firebaseAnalytics.putString("destination", "NA")
        firebaseAnalytics.putString("Journey_time", routeDetailViewModel.durationView.value)
        firebaseAnalytics.putString("Journey_kms", routeDetailViewModel.distanceView.value)
        firebaseAnalytics.putString("ride_start_time", routeDetailViewModel.startLocationLive.value)
        firebaseAnalytics.putString("ride_end_time", routeDetailViewModel.endTimeView.value)
        firebaseAnalytics.putString("avg_speed", "NA")
        firebaseAnalytics.putString("header_title", routeDetailViewModel.routeLiveData.value)
        firebaseAnalytics.putString("recorded_summary_id", key_savedTripId)

        if (REApplication.getInstance().isInfotainmentConnected()) {
            firebaseAnalytics.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(firebaseAnalytics)
        } else {
            firebaseAnalytics.putString("connection_status", "inactive")
            firebaseAnalytics.putString("deviceName", "NA")
        }

        AppUtils.logEvent("k_dash_navigation", firebaseAnalytics)
    }

    /**
     * Called only after trip has been assigned, in both onTripDetailsFetched and onSavedTripLoaded.
     */
    private fun setupSlidingPanel() {
        // MapView.onCreate runs once per view; later calls only resume and request the map again,
        // so onMapReady can run more than once, and each draw clears the map before adding
        // anything.
        if (!mapViewCreated) {
            binding.mapView.onCreate(null)
            mapViewCreated = true
        }
        binding.mapView.onResume()
        binding.mapView.getMapAsync(this)
    }


    /**
     * Fills the screen from a SavedTrip: images from its JSON, then trip and the view model's
     * breadcrumb trip, then details through applyTripResponse, then the map.
     */
    override fun onSavedTripLoaded(savedTrip: SavedTrip?) {
        // Images attached to the route
        val type: Type = object : TypeToken<ArrayList<ImageItem>>() {
        }.type
        // The TypeToken keeps the generic element type, so Gson builds ImageItem objects; a null
        // or empty imagesJson skips images entirely.
        if (!savedTrip?.imagesJson.isNullOrEmpty()) {
            val listImages: List<ImageItem> = Gson().fromJson(
                savedTrip?.imagesJson,
                type
            )

            // An empty parsed list leaves tagItems and the grid as they were.
            if (listImages.isNotEmpty()) {
                tagItems.clear()
                tagItems.addAll(listImages)
                setTagList(tagItems)
            }
        }

        routeDetailViewModel.breadcrumbTripLive.value = savedTrip?.breadcrumbTrip

        // trip must be set before applyTripResponse, which reads its breadcrumbs, and before
        // setupSlidingPanel, whose map callback draws them.
        this.trip = savedTrip?.breadcrumbTrip

        savedTrip?.let {
            applyTripResponse(it)
        }

        setupSlidingPanel()

    }

    /**
     * Lets the tasks show and hide this fragment's loader.
     */
    override fun showLoader() {
        showLoading()
    }

    override fun hideLoader() {
        hideLoading()
    }


    /**
     * Shows the loader and runs SaveTripTask on the navigation argument id; onSharePrepared or
     * onShareFailed hides the loader again.
     */
    private fun shareRouteOnServer() {
        showLoading()
        val task1 = SaveTripTask(
            this,
            null,
            3,
            -1
        )

        task1.execute(navArgs.tripId)
    }

    /**
     * Reloads the route details once the optimized trip is ready; a null tripId does nothing.
     */
    fun onOptimizedTripLoaded() {
        Log.d(TAG, "onOptimizedTripSuccess")
        tripId?.let { loadRoute(it) }
    }

    fun onOptimizedTripFailed() {
        Log.d(TAG, "onOptimizedTripFailure")

        if(getContext() != null){
            hideLoading()
            Toast.makeText(requireContext(), R.string.failed_load_trip, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The loader is hidden in any case, the toast only while a context is attached.
     */
    override fun onFetchUnsavedSingleTripFailure(error: String?) {
        Log.e("onFetchUnsavedSingleTripFailure: ", "fail")
        hideLoading()
        if (getContext() != null) {
            Toast.makeText(requireContext(), getString(R.string.failed_to_load_trip), Toast.LENGTH_SHORT).show()
        }
    }

    fun onBctUnavailable() {
        hideLoading()
        Toast.makeText(requireContext(), getString(R.string.could_not_get_bct), Toast.LENGTH_SHORT).show()
    }


    /**
     * Hides the loader and reports the failure; the screen stays open with whatever it showed
     * before.
     */
    override fun onTripDetailsFailure(reason: String?) {
        hideLoading()
        Toast.makeText(requireContext(), getString(R.string.failed_to_load_trip), Toast.LENGTH_SHORT).show()
    }



    override fun onSharePrepared(
        shareableUri: String?,
        showPopup: Boolean,
        requestCode: Int
    ) {
        hideLoading()
        // A null URI ends the share here after the loader is hidden; otherwise RouteShareHelper
        // builds the share from it, with this fragment passed along.
        if (shareableUri == null) return
        RouteShareHelper.shareBctRoute(shareableUri, requireContext(), requireActivity(), this)
    }

    fun onIntentRequested(intent: Intent, requestCode: Int) {
    }

    /**
     * Only hides the loader and shows a toast; reason, requestCode and the trip body are not read.
     */
    override fun onShareFailed(reason: String?, requestCode: Int, tripBodyWithImage: TripBodyWithImage?) {
        hideLoading()
        Toast.makeText(requireContext(), getString(R.string.trip_share_failed), Toast.LENGTH_SHORT).show()
    }

    fun onRequestStarted() {
        showLoading()
    }



    /**
     * Start and end markers come from the first and last breadcrumb of trip, not of j, so trip
     * must already hold j's breadcrumb trip with at least one point or !! and indexing throw; one
     * point makes start and end the same. The details are a new Trip with five copied fields, and
     * all three action layouts are hidden.
     */
    private fun applyTripResponse( j: SavedTrip) {
        val breadcrumbs = trip?.breadcrumbs

        // SOURCE LOCATION
        val sourceLatitude: Double = breadcrumbs!![0].location
            .latitude
        val sourceLongitude: Double = breadcrumbs[0].location
            .longitude
        routeDetailViewModel.locationLive.setValue(LatLng(sourceLatitude, sourceLongitude))

        // END LOCATION
        val endLatitude: Double = breadcrumbs[breadcrumbs.size - 1].location
            .latitude
        val endLongitude: Double = breadcrumbs[breadcrumbs.size - 1].location
            .longitude
        routeDetailViewModel.selectedLocation.setValue(LatLng(endLatitude, endLongitude))


        // The tags are cast to ArrayList because showTagList takes that type; a list of another
        // class throws ClassCastException.
        if (j.tripBody.tags?.isEmpty() == false) {
            showTagList(j.tripBody.tags as ArrayList<String>)
        }

        val routeDetail = Trip()

        // route data
        routeDetail.name = j.tripBody?.name
        routeDetail.description = j.tripBody?.description
        routeDetail.terrain = j.tripBody?.terrain
        routeDetail.rideCategory = j.tripBody?.rideCategory
        routeDetail.difficulty = j.tripBody?.difficulty
        routeDetailViewModel.routeDetails.value = routeDetail

        binding.actionsLayout.visibility=View.GONE
        binding.detailsActionsLayout.visibility=View.GONE
        binding.bottomActionsLayout.visibility=View.GONE
    }




    /**
     * Moves the camera so the whole route fits with 90 pixels of padding; a null builder leaves
     * the camera where it is, and googleMap must be set.
     */
    private fun animateCameraToBounds(routeBounds: LatLngBounds.Builder?) {
        if (routeBounds != null) {
            val update: CameraUpdate =
                CameraUpdateFactory.newLatLngBounds((routeBounds.build()), 90)
            googleMap!!.animateCamera(update)
        }
    }

    /**
     * Clearing the map first removes any earlier polyline and markers, so repeated draws do not
     * pile up; nothing is drawn while googleMap is null.
     */
    private fun drawRoutePolyline(routePoints: List<LatLng>) {
        val options = PolylineOptions()
        val cap = RoundCap()
        options.color(-0xff6727)
            .width(1f)
            .startCap(cap)
            .endCap(cap)
            .zIndex(18f)
            .visible(true)
            .geodesic(true)
        options.addAll(routePoints)
        if (googleMap != null) {
            googleMap!!.clear()
            googleMap!!.addPolyline(options)
        }
    }

    /**
     * The order matters: drawRoutePolyline clears the map, so the markers are added after it or
     * they would be wiped. Null or empty points skip everything, the camera move included, and a
     * missing start or end in the view model skips just that marker.
     */
    private fun drawRoute(routePoints: List<LatLng>?, bounds: LatLngBounds.Builder?) {
        if (routePoints.isNullOrEmpty()) return
        drawRoutePolyline(routePoints)
        val startPos = routeDetailViewModel.locationLive.value
        if (startPos != null) {
            addStartMarker(startPos)
        }
        val endPos = routeDetailViewModel.selectedLocation.getValue()
        if (endPos != null) {
            addEndMarker(endPos)
        }
        animateCameraToBounds(bounds)
    }

    /**
     * A fixed hue makes the start marker differ from the end marker, which uses the default
     * colour.
     */
    private fun addStartMarker(pos: LatLng) {
        googleMap!!.addMarker(
            MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker(120.0f))
                .position(pos)
                .draggable(false)
        )
    }

    private fun addEndMarker(pos: LatLng) {
        if (googleMap != null) {
            googleMap!!.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.defaultMarker())
                    .position(pos)
                    .draggable(false)
            )
        }
    }

    private fun showTagList(list: ArrayList<String>) {
        binding.tagsView.setTags(list)
    }

    /**
     * Closes the options panel and clears earlier waypoints, then reverse-geocodes the route's end
     * point; onSuccess or onError then opens the route screen with a Place for it.
     */
    override fun onClickContinue() {
        binding.directionOptions?.optionsContainer?.visibility = View.GONE
        routePlanViewModel.routeWaypoints.clear()
        placesEngine = PlacesSearchClient(requireContext())
        // With no selected end location no lookup starts and neither onSuccess nor
        // onError follows.
        val pos = routeDetailViewModel.selectedLocation.getValue()
        if (pos != null) {
            showLoading()
            placesEngine.reverseGeocode(pos, this)
        }
    }

    /**
     * Sets a new grid only for a non-empty list; an empty one leaves the current adapter.
     */
    private fun setTagList(result: MutableList<ImageItem>) {
        if (result.isNotEmpty()) {
            val adapter = ImageGridAdapter(requireContext(), 2, result, null, false)
            binding.imagesRecyclerView.adapter = (adapter)
        }
    }

    /**
     * Passes the breadcrumb trip to the route screen through clusterViewModel, then opens it with
     * the end place.
     */
    private fun navigateToPlace(place: Place) {
        clusterViewModel.clusterInfoLive.value = trip
        // An earlier route's trip would keep the route screen from seeding this one.
        routeViewModel.tripLive.value = null
        navigateTo(MyRouteDetailFragmentDirections.actionMyRouteDetailFragmentToRouteFragment(false, place, null, false))
    }

    /**
     * Needs a body with at least one result and non-empty clusterViewModel.items, which in this
     * fragment only onTripDetailsFetched fills; otherwise a toast is shown and no navigation
     * happens.
     */
    override fun onSuccess(response: Response<ResultsResponse>) {
        hideLoading()
        if (getContext() == null) return
        if (response.body() == null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.connection_something_went_wrong_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (response.body()!!.getResults() == null || response.body()!!
                .getResults().isEmpty()
        ) {
            Toast.makeText(
                requireContext(),
                getString(R.string.connection_something_went_wrong_error),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        if (clusterViewModel.items.isNotEmpty()) {
            val result = response.body()!!
                .getResults()[0]

            // The name falls back in order: endLocation when non-empty, then the first result's
            // formatted address, then the destination string; an empty endLocation and an address
            // of Main Street gives Main Street.
            var destName: String? = null
            Log.d(TAG, "Dest loc name: ${routeDetailViewModel.endLocation}")
            getContext()?.let { destName = it.getString(R.string.destination) }
            if(!routeDetailViewModel.endLocation.isNullOrEmpty())
                destName = routeDetailViewModel.endLocation
            else if(!result.getFormattedAddress().isNullOrEmpty())
                destName = result.getFormattedAddress()
            // The position is the route's own end point; only the name and place id come from the
            // lookup.
            val place = Place.builder()
                .setName(destName)
                .setId(result.getPlaceId())
                .setLatLng(routeDetailViewModel.selectedLocation.value)
                .build()
            navigateToPlace(place)
        } else {
            Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A failed lookup still navigates, with endLocation as the name and an empty id.
     */
    override fun onError(errorMessage: String) {
        hideLoading()
        val place = Place.builder()
            .setName(routeDetailViewModel.endLocation)
            .setId("")
            .setLatLng(routeDetailViewModel.selectedLocation.getValue())
            .build()
        navigateToPlace(place)
    }

    override fun onRouteDeleteFailed(error: String?) {
        hideLoading()
        Toast.makeText(requireContext(), getString(R.string.route_delete_try_later), Toast.LENGTH_LONG).show()
    }

    /**
     * Last step of map drawing: hides the loader that loadRoute showed and draws the route.
     */
    override fun onRouteLoaded(routePoints: List<LatLng>?, bounds: LatLngBounds.Builder?) {
        hideLoading()
        drawRoute(routePoints, bounds)
    }

    /**
     * Shows a custom confirm dialog; any exception while inflating it or finding its views, a null
     * context included, is logged and no dialog appears.
     */
    @SuppressLint("RestrictedApi")
    private fun showDeleteConfirmDialog(fragment: Context?, message: String?) {

        try {
            val inflater =
                fragment!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogs = inflater.inflate(R.layout.dialog_customalert, null)
            val text_message = dialogs.findViewById<TextView>(R.id.textView_alert_message)!!
            text_message.text = message

            val textconfirm = dialogs.findViewById<TextView>(R.id.textView_alert_okbutton)!!
            val textcancel = dialogs.findViewById<TextView>(R.id.textView_alert_cancel_button)!!
            textcancel.visibility = View.VISIBLE
            val builder = AlertDialog.Builder(fragment)
            builder.setView(dialogs)
            builder.setCancelable(true)
            val dialog = builder.create()
            dialog.show()

            // Confirm closes the dialog, shows the loader and runs RetryDetailsTask with tripId;
            // cancel only closes the dialog.
            textconfirm.setOnClickListener { v: View? ->
                dialog.dismiss()
                showLoading()
                val task = RetryDetailsTask("details", this@MyRouteDetailFragment)
                task.execute(tripId)
            }

            textcancel.setOnClickListener { v: View? -> dialog.dismiss() }
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }
    /**
     * TAG is the class's simple name, used by the Log calls in onResume and the optimized-trip
     * callbacks.
     */
    companion object {
        private val TAG: String = MyRouteDetailFragment::class.java.getSimpleName()
    }
}
