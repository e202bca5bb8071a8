package com.galletor.reprime.ui.home.navigation.fragment

import adapter.PlaceListAdapter
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.c_2
import androidx.navigation.fragment.navArgs
import app.ble.TftMessageSender
import com.google.android.libraries.navigation.DisplayOptions
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import databinding.BottomSheetBinding
import app.databinding.FragmentNavigationBinding
import tripper.AppEventListener
import flags.FeatureFlags
import mapping.PlaceMapper
import maps.MapController
import app.media.SurfaceEncoder
import app.nav.NavigationFragmentArgs
import places.ui.WaypointRemovedListener
import app.nav.util.NavigationUtils
import trip.ActivityEventListener
import trip.Trip
import app.ui.AppLog
import app.ui.AppUtils
import weather.TimerListener
import weather.WeatherCallback

open class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener, PhoneStateListener,
    WaypointRemovedListener, PlaceListAdapter.Listener, MapController.MapStateListener, MapController.MapCameraListener,
    TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {

    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, so
     * delayed runnables run on that thread.
     */
    private val mainHandler = Handler()
    private var isLocked = false


    private var binding: FragmentNavigationBinding? = null
    private var bottomSheetBinding: BottomSheetBinding? = null
    private var isTracking = false
    private var guidanceStarted = false
    private var pendingAccuracy: Int? = null
    private var isNavigationPaused: Boolean = false
    private var mapSnapshotHolder: SurfaceEncoder? = null
    private var hasPendingRoute: Boolean = false


    private var currentRouteStatus: Trip? = null

    private var inBackground = false

    private var activeRequest: TftMessageSender? = null

    private var isNavigationStarted = false
    private var dismissRunnable: Runnable? = null

    private lateinit var waypoints: List<Waypoint>


    private var dialog : c_2? = null


    private var errorMessage: String? = null


    private var destinationTitle: String? = null


    enum class DisplayDuration {
        SHORT, LONG, NONE
    }

    private var distanceFormat = DisplayDuration.SHORT


    private var cameraMode = 0

    private var bottomOffset = 0

    private var commandSent = false

    private var waypointAdded = false

    private var arrivalPending = false

    private var routeChangedListener: Navigator.RouteChangedListener? = null

    private var navigationSummaryId: String? = null

    private val routeRepository: NavigationFragmentArgs by navArgs()


    private fun trackActiveNavigationOpen() {

        val parameters23 = Bundle()
        parameters23.putString("screenname", "K Dash Active Navigation Popup Screen")
        parameters23.putString("connection_type", if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.TRIPPER
        ) "tripper" else if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.INFOTAINMENT
        ) "infotainment" else "NA")
        // String concatenation turns a null location into the text "null,null" rather than leaving
        // the value absent.
        parameters23.putString(
            "source",
            getCurrentLatLng()?.getName() + "," + getCurrentLatLng()?.getAddress()
        )
        parameters23.putString(
            "destination",
            getNavigationViewModel().lastPlaceNameLive.value
        )

        parameters23.putString("Journey_time", getNavigationViewModel().finalTimeText.value)

        parameters23.putString("Journey_kms", getNavigationViewModel().finalDistanceText.value)

        // Each title gets its 1-based route position before sorting, so the suffix keeps the route
        // order after alphabetical sorting. For example, "Pune", "Agra" becomes "Pune_1",
        // "Agra_2", which is sent as "Agra_2, Pune_1".
        val waypointsFinalProcessed = ArrayList<String>()
        var index1 = 1 // Initialize index starting at 1 for 1-based indexing
        for (waypoint in waypoints) {
            waypointsFinalProcessed.add(waypoint.title + "_" + index1)
            index1++
        }

        if (waypointsFinalProcessed.isNotEmpty()) {
            waypointsFinalProcessed.sort()
        }

        val waypointNameAndPos = StringBuilder()
        waypointNameAndPos.append(waypointsFinalProcessed.joinToString(", "))


        if (waypointsFinalProcessed.isEmpty()) {
            parameters23.putString("waypoint_added", "No")
            parameters23.putString("waypoint_name_position", "NA")
        } else {
            parameters23.putString("waypoint_added", "Yes")
            parameters23.putString("waypoint_name_position", waypointNameAndPos.toString())
        }
        AppUtils.logEvent("openScreen", parameters23)

        // This repeats the same data as the "openScreen" event under the "screen_view" keys, which
        // use "screen_name" and "screen_class".
        val firebaseParameters1 = Bundle()
        firebaseParameters1.putString("screen_name", "K Dash Active Navigation Popup Screen")
        firebaseParameters1.putString("screen_class", NavigationFragment::class.simpleName)
        firebaseParameters1.putString("connection_type", if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.TRIPPER
        ) "tripper" else if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.INFOTAINMENT
        ) "infotainment" else "NA")
        firebaseParameters1.putString(
            "source",
            getCurrentLatLng()?.getName() + "," + getCurrentLatLng()?.getAddress()
        )
        firebaseParameters1.putString(
            "destination",
            getNavigationViewModel().lastPlaceNameLive.value
        )
        firebaseParameters1.putString("Journey_time", getNavigationViewModel().finalTimeText.value)
        firebaseParameters1.putString("Journey_kms", getNavigationViewModel().finalDistanceText.value)
        if (waypointsFinalProcessed.isEmpty()) {
            firebaseParameters1.putString("waypoint_added", "No")
            firebaseParameters1.putString("waypoint_name_position", "NA")
        } else {
            firebaseParameters1.putString("waypoint_added", "Yes")
            firebaseParameters1.putString("waypoint_name_position", waypointNameAndPos.toString())
        }
        firebaseParameters1.putString("screenname", "K Dash Active Navigation Popup Screen")
        AppUtils.logEvent("screen_view", firebaseParameters1)
    }


    private fun trackStopRecordingOpen() {
        val parameters = Bundle()
        parameters.putString("screenname", "K Dash Stop Recording Popup Screen")
        AppUtils.logEvent("openScreen", parameters)

        val parameters1 = Bundle()
        parameters1.putString("screen_name", "K Dash Stop Recording Popup Screen")
        parameters1.putString("screen_class", NavigationFragment::class.simpleName)
        parameters1.putString("screenname", "K Dash Stop Recording Popup Screen")
        AppUtils.logEvent("screen_view", parameters1)
    }


    private fun trackStopRecordingConfirmation() {


        val firebaseParameters = Bundle()
        firebaseParameters.putString("screenname", "K Dash Stop Recording Popup Screen")
        firebaseParameters.putString("eventCategory", "k_dash_navigation")
        firebaseParameters.putString("eventAction", "stop_recording_route_confirmation")
        firebaseParameters.putString("eventLabel", "manual_stop_navigation")
        firebaseParameters.putString(
            "source",
            getCurrentLatLng()?.getName() + "," + getCurrentLatLng()?.getAddress()
        )
        firebaseParameters.putString(
            "destination",
            getNavigationViewModel().lastPlaceNameLive.value
        )
        firebaseParameters.putString("Journey_time", getNavigationViewModel().nextTimeSpannable.value.toString())
        firebaseParameters.putString("Journey_kms", getNavigationViewModel().finalDistanceText.value)
        // Uses the waypointAdded flag, not the size of the waypoint list.
        if (!waypointAdded) {
            firebaseParameters.putString("waypoint_added", "No")
        } else {
            firebaseParameters.putString("waypoint_added", "Yes")
        }

        for (place in getRouteViewModel().recentPlaces.withIndex()) {
            firebaseParameters.putString(
                "waypoint_name_position",
               getRouteViewModel().recentPlaces[place.index].name +  "_" + place.index
            )
        }



        if (REApplication.getInstance().isRefreshing()) {
            firebaseParameters.putString("connection_status", "active")
        } else {
            firebaseParameters.putString("connection_status", "inactive")
        }



        // navigationSummaryId may still be null here, and putString stores the null.
        firebaseParameters.putString("navigation_summary_id", navigationSummaryId)
        firebaseParameters.putString("recorded_summary_id", "NA")
        firebaseParameters.putString("gps_file_upload_id", "NA")

        AppUtils.logEvent("k_dash_navigation", firebaseParameters)
    }


    private fun trackActiveNavigationUnlock() {
        val parameters = Bundle()
        parameters.putString("screenname", "K Dash Active Navigation Unlock Screen")
        parameters.putString("eventCategory", "k_dash_navigation")
        parameters.putString("eventAction", "screen_unlock_active_navigation")
        val navigator = getNavigationViewModel().navigatorLive.value
        // The label is the destination of the current route segment. It is "NA" when there is no
        // navigator or segment.
        if (navigator?.currentRouteSegment != null) {
            parameters.putString("eventLabel", navigator.currentRouteSegment.destinationWaypoint.title)
        } else {
            parameters.putString("eventLabel", "NA")
        }
        // A device name is only attached while the connection is active. Otherwise "deviceName" is
        // set to "NA".
        if (REApplication.getInstance().isRefreshing()) {
            parameters.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(parameters)
        } else {
            parameters.putString("connection_status", "inactive")
            parameters.putString("deviceName", "NA")
        }
        parameters.putString("quick_access_type", "NA")
        parameters.putString("location_type", "NA")
        parameters.putString("destination", getNavigationViewModel().lastPlaceNameLive.value)
        parameters.putString("Journey_time", getNavigationViewModel().finalTimeText.value)
        parameters.putString("Journey_kms", getNavigationViewModel().finalDistanceText.value)
        parameters.putString("header_title", "Navigation")
        AppUtils.logEvent("k_dash_navigation", parameters)

        val parameters1 = Bundle()
        parameters1.putString("screenname", "K Dash Active Navigation Unlock Screen")
        if (REApplication.getInstance().isRefreshing()) {
            AppUtils.addConnectedDeviceDetails(parameters1)
        }
        AppUtils.logEvent("openScreen", parameters1)

        val parameters2 = Bundle()
        parameters2.putString("screen_name", "K Dash Active Navigation Unlock Screen")
        parameters2.putString("screen_class", NavigationFragment::class.simpleName)
        if (REApplication.getInstance().isRefreshing()) {
            AppUtils.addConnectedDeviceDetails(parameters2)
        }
        parameters2.putString("screenname", "K Dash Active Navigation Unlock Screen")
        AppUtils.logEvent("screen_view", parameters2)
    }


    private fun trackWaypointRemoval(removedWaypoints: List<String>) {


        val parameter = Bundle()
        parameter.putString("screenname", "K Dash Active Navigation Popup Screen")
        parameter.putString("eventCategory", "k_dash_navigation")
        parameter.putString("eventAction", "remove_waypoint")
        // Create a new list to store the indexed waypoint names
        val waypointsFinalProcessed = ArrayList<String>()
        var index1 = 1 // Start indexing at 1
        // Iterate through the waypoints and append the index to each name
        for (waypoint in removedWaypoints) {
            waypointsFinalProcessed.add(waypoint + "_" + index1)
            index1++
        }
        // Join the waypoints with commas
        val waypointNameAndPos = waypointsFinalProcessed.joinToString(", ")

        if (waypointsFinalProcessed.isEmpty()) {
            parameter.putString("eventLabel", "NA")
        } else {
            parameter.putString("eventLabel", waypointNameAndPos)
        }


        parameter.putString("click_type", "duration_navigation")


        if (REApplication.getInstance().isRefreshing()) {
            parameter.putString("connection_status", "active")
        } else {
            parameter.putString("connection_status", "inactive")
        }
        // No event is sent for an empty list.
        if (removedWaypoints.isNotEmpty()) {
            AppUtils.logEvent("k_dash_navigation", parameter)
        }
    }


    // Leaves the navigation screen: clears the loading state, resets the dashboard and opens the next screen
    private fun closeNavigationScreen() {
        getSharedViewModel().loading.value = false
        getNavigationRootFragment()?.updateBottomBarState(4)
        // Both dashboard commands go out before navigating away, while the root fragment's socket
        // is still reachable.
        sendCommand("0016000200000000020100054B3147200005560001AA")
        sendCommand("0016000200000000020100054B3147200006050001AA")
        enterPipMode(false)
        // Restores the map bottom padding for the search screen before navigating there.
        val bottomPadding = resources.getDimensionPixelSize(R.dimen._130sdp)
        getNavigationRootFragment()?.setMapBottomPadding(bottomPadding)
        navigateTo(
            NavigationFragmentDirections.actionNavigationFragmentToSearchFragment(
                null, null, false, false, "", false, true
            )
        )
    }


    private fun startRouteCalculation(destinations: List<Waypoint>, routePlaces: List<Place>) {
        val navigator = getNavigator() ?: return
        // Returns before destinationTitle is cleared or analytics are sent, so an empty list
        // leaves earlier state untouched.
        if (destinations.isEmpty()) return
        destinationTitle = null

        // Track analytics
        sendAddWaypointAnalytics()

        // Show loading and hide destination markers
        showLoading()
        val displayOptions = DisplayOptions().apply { hideDestinationMarkers(true) }

        // Build routing options
        val routingOptions = getNavigationRootFragment()?.getNavigationSettingPref()?.let {
            NavigationUtils.buildAllRoutesOptions(it)
        }


        // setDestinations is asynchronous, so route state is only updated in the result listener.
        // ROUTE_CANCELED shows a message and hides loading. Any other non-OK status goes to
        // handleNavigationError.
        val future = navigator.setDestinations(destinations, routingOptions, displayOptions)
        future.setOnResultListener { code: Navigator.RouteStatus? ->
            when (code) {
                Navigator.RouteStatus.OK -> {
                    updatePlaces(routePlaces)
                    getNavigationViewModel().waypointMode.value = destinations.size > 1
                    saveWaypointState()
                    commandSent = false
                    // The result may arrive after the fragment detaches. Checking context first
                    // keeps requireContext from throwing IllegalStateException.
                    if (context != null && FeatureFlags.getInstance(requireContext())
                            .getBoolean(requireContext(), "pip")
                    ) {
                        onPipModeChanged(true)
                    }
                    // While an arrival is pending, route tracking is not resumed.
                    if (!arrivalPending) {
                        resumeRouteTracking()
                    }
                }

                Navigator.RouteStatus.ROUTE_CANCELED -> {
                    val navigationRootFragment = getNavigationRootFragment()
                    if (navigationRootFragment != null) {
                        val string = getString(R.string.error_loading_navigation)
                        navigationRootFragment.showMessageOnUiThread(string)
                    }
                    hideLoading()

                }

                else -> handleNavigationError()
            }
        }
    }

    private fun applyMapSettings() {
        // Only while the app is paused is the current camera scale copied into the application.
        // Nothing happens if there is no activity, session or camera state.
        if (REApplication.getInstance().isPaused()) {
            activity?.runOnUiThread {
                if (navigationSession != null) {
                    if (navigationSession?.cameraState != null) {
                        val zoomLevel = navigationSession?.cameraState?.scale
                        if (zoomLevel != null) {
                            REApplication.getInstance().setScale(zoomLevel)
                        }
                    }
                }
            }
        }
    }

    private fun onSnapshotReady(bitmap: Bitmap) {

        AppLog.logDebug(
            TAG,
            "Bitmap: Width: " + bitmap.getWidth() + " Height " + bitmap.getHeight()
        );
        if (mapSnapshotHolder != null) {
            mapSnapshotHolder?.encodeBitmap(bitmap)
        }

        // commandSent becomes true even when the command was skipped because the app is in the
        // background or tracking.
        if (!inBackground && !isTracking) sendCommand("0016000200000000020100054B314720000556000155")
        commandSent = true


        if (!isNavigationPaused && !inBackground && !isTracking) {
            // The lock and guidance flags are read when the runnable runs, 1600 ms later, not when
            // it is posted.
            dismissRunnable = Runnable {
                if (!isLocked && guidanceStarted) {
                    isNavigationPaused = true
                }
            }
            mainHandler.postDelayed(dismissRunnable!!, 1600)
        } else {
            dismissRunnable?.let { mainHandler.removeCallbacks(it) }
        }


    }

    /**
     * The hex string is turned into bytes by the root fragment. Nothing is sent if the root
     * fragment or its socket is missing.
     */
    private fun sendCommand(command: String?) {
        val navigationRootFragment = getNavigationRootFragment()
        navigationRootFragment?.getConnectionSocket()
            ?.sendBroadcast(getNavigationRootFragment()?.hexToBytes(command))
    }

    private fun publishMapState(trip: Trip) {
        // postValue and runOnUiThread allow this to be called from a thread other than the main
        // thread.
        getSharedViewModel().loading.postValue(false)
        enterPipMode(false)
        getSharedViewModel().tripData?.postValue(trip)
        navigateTo(NavigationFragmentDirections.actionNavigationFragmentToHomeFragment())
        activity?.runOnUiThread {
            hideLoading()
        }
    }


    private fun onRoutePlacesReceived(list: List<Place>) {
        // The first place is the starting point and is not a destination
        val places = list.toMutableList()
        // Throws IndexOutOfBoundsException on an empty list. The first entry is the origin, so
        // only the rest become destinations. Places that PlaceMapper cannot turn into a Waypoint
        // are dropped without notice.
        places.removeAt(0)
        val destinations: MutableList<Waypoint> = ArrayList()
        for (place in places) {
            val waypoint = PlaceMapper.toWaypoint(place)
            if (waypoint != null) {
                destinations.add(waypoint)
            }
        }


        // The lateinit list is only assigned here. trackActiveNavigationOpen reads it, so calling
        // that before a place list arrives throws UninitializedPropertyAccessException.
        waypoints = destinations
        // With a pending route, setDestinations is skipped and only the place state is refreshed.
        // Clearing the flag makes the next list run a full route calculation.
        if (!hasPendingRoute) {
            startRouteCalculation(destinations, list)
        } else {
            commandSent = false
            updatePlaces(list)
            // This counts all places after the origin, including ones that did not map to a
            // Waypoint. The OK branch of startRouteCalculation counts mapped destinations instead.
            getNavigationViewModel().waypointMode.value = places.size > 1
            saveWaypointState()
            if (context != null && FeatureFlags.getInstance(requireContext())
                    .getBoolean(requireContext(), "pip")
            ) {
                onPipModeChanged(true)
            }

            hasPendingRoute = false

        }
    }

    companion object {
        private val TAG: String = NavigationFragment::class.java.simpleName
    }
}
