package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import android.Manifest
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.core.view.k1_2
import androidx.core.view.y1_2
import tripper.AppEventListener
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import app.databinding.FragmentNavigationBinding
import display.DisplayOptions
import events.ActivityEventListener
import events.LocationUpdateCallback
import flags.FeatureFlags
import guidance.NavigationStep
import java.util.Timer
import java.util.TimerTask
import listeners.PairListener
import places.ui.WaypointRemoveAdapter
import app.remote.BroadcastSender
import requests.ActiveRequest
import routes.NavigationRoute
import app.trail.LocationRequestOptions
import v2.ViewModelHolder
import weather.TimerListener
import weather.WeatherCallback

open class NavigationFragment : BaseNavigationFragment(), GoogleMap.OnCameraIdleListener, PhoneStateListener, PairListener,
    WaypointRemoveAdapter.WaypointRemovedListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.SnapshotReadyCallback, TimerListener,
    WeatherCallback, ActivityEventListener, AppEventListener {
    private var displayOptions: DisplayOptions? = null
    private var isNavigationPaused = false
    private var pollTimer: Timer? = null
    private lateinit var binding: FragmentNavigationBinding
    private var activeRequest: ActiveRequest? = null
    private var serviceConnection: ServiceConnection? = null
    private var navigationHandler: BroadcastSender? = null
    private var routeIndex = 0
    private var commandSent = false
    private var isLive = false

    private lateinit var placeWeather: Place

    private var timeAndDistances: MutableList<TimeAndDistance>? = null

    private val viewModelHolder = ViewModelHolder()
    private var isBound = false
    private var isMapReady = false

    private val mainHandler2 = Handler(Looper.getMainLooper())
    /**
     * The refresh path goes through the companion helper, which calls onLockClick.
     */
    private val refreshRunnable = Runnable { runDelayedRefresh(this@NavigationFragment) }
    private val delayHandler = Handler(Looper.getMainLooper())
    private val dismissTask = Runnable {
        exitTripMode(null)
    }

    private var waypointAdded = false

    private val fineLocationRequest = LocationRequestOptions.create(
        interval = 5.0,
        singleUpdate = false,
        priority = LocationRequestOptions.PRIORITY_MEDIUM_ACCURACY
    )

    private val coarseLocationRequest = LocationRequestOptions.create(
        interval = 5.0,
        singleUpdate = false,
        priority = LocationRequestOptions.PRIORITY_LOW_ACCURACY
    )

    enum class DisplayDuration { SHORT, LONG, NONE }

    private fun startTimer() {
        Log.d(TAG, "startTimer: ${displayOptions?.interval}")
        // Cancelling any earlier timer first means at most one snapshot timer runs, so calling
        // this again replaces the schedule instead of stacking a second one.
        stopTimer()
        if (displayOptions != null) {
            pollTimer = Timer()
            displayOptions?.let { config ->
                pollTimer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
                        // This runs on the Timer's background thread, not the main thread. A
                        // snapshot is taken only while snapshots are enabled and route details
                        // exist.
                        if (isSnapshotEnabled(this@NavigationFragment)
                            && getRouteDetails(this@NavigationFragment) != null) {
                            try {
                                captureSnapshot(this@NavigationFragment)?.let { bitmap ->
                                    sendSnapshot(this@NavigationFragment, bitmap)
                                }
                            } catch (e: java.lang.NullPointerException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }, 0, config.interval)
            }
        }
    }

    private fun loadTimeAndDistance(t: Int) {
        if (navigator != null) {
            val list = navigator?.timeAndDistanceList
            if (list != null) {
                timeAndDistances = list
                // An index at or past the end of the waypoint list only stores the list and
                // selects nothing.
                if (t < navigationViewModel2.waypoints.size) {
                    selectPlace(t)
                }
            }
        }
    }

    private fun observeSnapshotTrigger(){
        navigationViewModel.savedLive
            .observe(viewLifecycleOwner) { value ->
                if(value) {
                    Log.d(TAG, "handleSnapshotOnCallTrigger: $value")
                    refreshPlaces(this)
                    getSettings(this).savedLive.value = false
                }
        }
    }

    // Restarts the 2 second delay before the refresh runnable runs
    private fun scheduleRefresh() {
        mainHandler2.removeCallbacks(refreshRunnable)
        // Each call pushes the run back. Calls at 0 s and 1.5 s produce a single onLockClick at
        // 3.5 s.
        mainHandler2.postDelayed(refreshRunnable, 2000)
    }

    private fun selectPlace(waypointIndex: Int) {
        if (navigationViewModel.dirtyLive.value == false) {
            placeWeather = navigationViewModel2.waypoints[waypointIndex]
            val latLng = placeWeather.latLng
            // Index 0, or a waypoint without coordinates, is measured from the device location
            // instead.
            if (latLng != null && waypointIndex != 0) {
                reportLocation(latLng.latitude, latLng.longitude)
            }else{
                routeFromCurrentLocation()
            }
        }
        else if(navigationViewModel.dirtyLive.value == true) {
            if (waypointIndex == 0) {
                routeFromCurrentLocation()
            }  else if (waypointIndex < routeViewModel.recentPlaces.size) {
                // In the dirty state any index from 1 to recentPlaces.size - 1 picks the newest
                // recent place, not the place at that index.
                placeWeather =
                    routeViewModel.recentPlaces[routeViewModel.recentPlaces.size - 1]
                failedFetchCount = routeViewModel.recentPlaces.size
                placeWeather.latLng?.let { latLng ->
                    reportLocation(latLng.latitude, latLng.longitude)
                }
            }
        }
    }

    private fun routeFromCurrentLocation() {
        currentLocation?.let { location ->
            reportLocation(location.latitude, location.longitude)
        } ?: run {
            System.out.println("Current location not available")
            // With no current location, this falls back to waypoint 1, and only when at least two
            // waypoints exist.
            loadTimeAndDistance(1)
        }
    }


    private fun hideRouteViews() {
        isTracking = false
        binding.routeInfoLayout.visibility = View.GONE
        binding.routeDetailsLayout.visibility = View.GONE
        updatePipVisibility()
    }


    private fun onNetworkConnected() {
        Log.d(TAG, "onNetworkConnected")
        // Cleared on every connect and disconnect, so the next navigation update can send the
        // cluster mode command again.
        commandSent = false
        navigationHandler = navigationRootFragment?.connectionSocket
        navigationRootFragment?.postToUiThread()
        binding.connectionLayout.visibility = View.VISIBLE

        if (REApplication.getInstance().tripperDashAuthSuccess || REApplication.getInstance().rideMode == REApplication.ConnectionType.TRIPPER) {
            binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_connect_bike)
        } else {
            binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_connect_bike_yellow)
        }

        binding.connectionLayout.visibility = View.VISIBLE
        Log.d(TAG, "isGuidanceRunning: ${navigator?.isGuidanceRunning()}")

        Log.d(
            TAG,
            "isNavigationInProgress: ${REApplication.getInstance().navigationInProgress}"
        )
        if (navigator?.isGuidanceRunning() == true || REApplication.getInstance().navigationInProgress) {

            navigationRootFragment?.sendCommandValue(0)
            Log.d(TAG, "Checking the mode and then handling projection")
            // Projection starts only when enabledLive is exactly false. A true or null value, or a
            // detached fragment, shows the lock screen instead.
            if (context != null && navigationViewModel.enabledLive.value == false) {
                if(!FeatureFlags
                        .getInstance(requireContext()).getBoolean(
                            requireContext(),
                            "pip"
                        ))
                {
                    showLockScreen()
                }
                startProjection()
                navigationRootFragment?.onProjectionStarted()
            } else {
                showLockScreen()
            }
        }
        // PiP mode is entered on every connect, whether or not navigation is running.
        enterPipMode(true)
    }


    private fun requestLocationUpdates(request: LocationUpdateCallback) {
        if (context != null) {
            val isFine = androidx.core.content.a_2.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val isCoarse = androidx.core.content.a_2.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            // Either permission is enough. The request is then chosen by isBound rather than by
            // which permission was granted. Both requests poll every 5.0. Without any permission
            // nothing is recorded, and the caller is not told.
            if (isFine || isCoarse) {
                if (isBound) {
                    mapController!!.startRecording(fineLocationRequest, request)

                } else {
                    mapController!!.startRecording(coarseLocationRequest, request)

                }
            }
        }
    }

    private fun toggleRouteView() {
        if (navigationViewModel2.overlayVisible.value == true) {
            resetNavigationState(null)
        } else {
            onRefreshTimeClick(null)
        }
    }



    private fun onNetworkDisconnected() {
        commandSent = false
        // When updateLive is not false, the connection UI is left as it is and only projection is
        // stopped.
        if (navigationViewModel.updateLive.value == false) {
            navigationRootFragment?.resetNavigationUi()
            binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_disconnected_bike)
            binding.connectionLayout.visibility = View.GONE
            binding.headerLayout.projectionView.visibility = View.GONE
            navigationRootFragment?.setBottomOffset(bottomOffset)
            // stopProjection starts its own thread for releaseProjection, so this is two thread
            // hops off the caller.
            Thread{stopProjection() }.start()
        } else {
            Thread{stopProjection()}.start()
        }
        enterPipMode(false)
    }
    private fun updateWeatherCache(
        list: List<NavigationRoute>,
        weatherId: String
    ) {
        for (existingData in list) {
            // The first route whose dateTime matches wins. The cache entry is replaced only when
            // the place has a non-empty id.
            if (existingData.dateTime.contentEquals(weatherId)) {
                val cacheKey = placeWeather.id
                if (cacheKey != null && cacheKey.isNotEmpty()) {
                    routeViewModel.placeCache.remove(cacheKey)
                    routeViewModel.placeCache[placeWeather.id!!] = existingData
                }
                break
            }
        }
    }


    private fun refreshTripState() {
        // Only a level below 50 counts as busy, and only display mode 5 in light theme is exited.
        val sessionBusy = REApplication.getInstance().level < 50
        if (sessionBusy) {
            val inTripScreen = displayOptions?.mode == 5 && !REApplication.getInstance().isDarkThemeOn
            if (inTripScreen) {
                cancelPendingRunnable()
                displayOptions = navigationViewModel.fastSyncSettings.value
                exitTripMode(null)
                delayHandler.removeCallbacks(dismissTask)
                // exitTripMode runs now and again 1 s later. Removing any pending task first keeps
                // it to one delayed run.
                delayHandler.postDelayed(dismissTask, 1000)
            }
        }
    }

    private fun stopProjection() {
        Log.d(TAG, "stopProjection")
        Thread{releaseProjection(this)}.start()
    }

    private fun dispatchToNavigator(hour: Int, minutes: Int, step: NavigationStep?) {
        if (navigationViewModel.enabledLive.value==true) {
            sendCommand("0016000200000000020100054B314720000556000155")
            sendCommand("0016000200000000020100054B314720000605000155")
        }
        // The analog check runs only while not live, while no command has been sent, and once a
        // cluster name is known. The live branch sends a command and marks it sent.
        if (!navigationViewModel.clusterNameLive.value.isNullOrEmpty()
            && !commandSent && !isLive) {
            checkAnalogMode()
        } else if (isLive) {
            sendCommand("0016000200000000020100054B314720000556000155")
            commandSent = true
        }
        // The handler is fetched lazily from the root fragment. The update is dropped if it is
        // still null or the fragment is detached.
        if (navigationHandler == null) navigationHandler =
            navigationRootFragment?.connectionSocket
        if (context != null && navigationHandler != null) {
            navigationHandler!!.sendNavUpdate(
                requireContext(),
                hour,
                minutes,
                step,
                darkModeEnabled,
                navigationViewModel2.statusMessage ,
                isNavigationPaused ,
                waypointAdded
            )
        }
    }

    private fun stopNavigation2() {
        // The request is told to stop before the reference is dropped, so nothing left holding it
        // keeps running.
        activeRequest?.setRunning(false)
        activeRequest = null
        navigationViewModel2.routeActive = false
        stopNavigation()
        navigationRootFragment?.updateFuelLevel(0)
        stopProjection()
        sendCommand("0016000200000000020100054B3147200005560001AA")
        // Cancels a pending refresh so onLockClick does not fire after navigation has stopped.
        mainHandler2.removeCallbacks(refreshRunnable)
        REApplication.getInstance().isPaused = false
        resetNavigationUi2()
        val overlayVisible = navigationViewModel2.overlayVisible.value
        if(overlayVisible == false) {
            // The summary opens only when the overlay is explicitly hidden. A null value skips it.
            startRouteSummaryActivity(navigationViewModel.callback)
        }
        val initialBottomOffset =
            resources.getDimensionPixelSize(R.dimen._130sdp)
        navigationRootFragment?.setBottomOffset(initialBottomOffset)
        resetDisplaySettings()
        routeViewModel.isAlertShown.postValue(false)
        updateSystemBars(isNavigating = false)
    }

    private fun updateSystemBars(isNavigating: Boolean) {
        // Does nothing once detached. Window changes are posted to the UI thread because callers
        // may be on other threads.
        val activity = activity ?: return
        activity.runOnUiThread {
            val window = this@NavigationFragment.activity?.window
            if (window != null) {
                val view = window.decorView?.findViewById<View>(android.R.id.content)
                val controller = y1_2(window, view!!)

                if (isNavigating) {
                    controller.a(k1_2.l_2.e())
                    controller.e(2)
                } else {
                    controller.f(k1_2.l_2.e())
                }
            }
        }
    }


    private fun updateRootFragmentVisibility() {
        // While refreshing, the root UI is updated instead of reset.
        if (REApplication.getInstance().isRefreshing){
            navigationRootFragment?.postToUiThread()
        } else {
            navigationRootFragment?.resetNavigationUi()
        }
    }


    private var darkModeEnabled = false
    private var isTracking = false


    private var failedFetchCount = 0
    private var bottomOffset =0

    companion object {
        private val TAG = NavigationFragment::class.java.simpleName

        /**
         * These companion functions give callers outside the class access to private members of a
         * given fragment.
         */
        private fun runDelayedRefresh(fragment: NavigationFragment) {
            fragment.onLockClick(null)
        }
        fun onPipModeChanged(fragment: NavigationFragment,t: Boolean?) {
            fragment.onPipModeChanged(t)
        }

        fun hideRoutesFor(fragment: NavigationFragment) {
                fragment.hideRouteViews()

        }

        fun toggleRouteViewFor(fragment: NavigationFragment) {
            fragment.toggleRouteView()
        }

        fun onNavigationEventFor(
            fragment: NavigationFragment,
            hour: Int,
            minutes: Int,
            step: NavigationStep?
        ) {
            fragment.dispatchToNavigator(hour, minutes, step)
        }

        fun onNavigationUpdate(f: NavigationFragment,mesage:Int ,d: Int, n: NavigationStep?) {
            f.handleNavigationUpdate(mesage,d,n)
        }
    }


}
