package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import android.content.ServiceConnection
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import places.ui.RouteDetailsAdapter
import places.ui.WaypointRemoveAdapter
import app.ble.TftMessageSender
import weather.TimerListener
import weather.WeatherCallback
import callbacks.WeatherScheduler
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.navigation.service.NavigationInfoService
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.preference.PreferenceException
import app.databinding.FragmentNavigationBinding
import databinding.NavigationBottomSheetBinding
import tripper.AppEventListener
import flags.FeatureFlags
import forecast.WeatherViewModel
import formatter.DistanceFormatter
import app.trail.LocationRequestOptions
import app.nav.NavigationFragmentArgs
import app.callbacks2.ErrorCallback
import app.callbacks2.ValueCallback2
import listeners.PairListener
import app.media.SurfaceEncoder
import app.welnovel.ProjectionParams
import app.more.RouteTracker
import trip.ActivityEventListener
import trip.Trip
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import viewmodel.NavigationViewModel
import viewmodel.RouteViewModel
import viewmodel.SessionViewModel
import weather.WeatherRepository
import java.util.Timer

open class NavigationFragment : BaseNavigationFragment(),
    GoogleMap.OnCameraIdleListener, PhoneStateListener, PairListener,
    WaypointRemoveAdapter.WaypointRemovedListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.SnapshotReadyCallback,
    TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {

    private companion object {
        private val TAG = NavigationFragment::class.java.simpleName
    }

    enum class ViewMode {
        SHORT,
        LONG,
        NONE
    }

    private var reroutingListener: Navigator.ReroutingListener? = null
    private var isRecordingActive = false
    private var projectionParams: ProjectionParams? = null
    private var allWaypointsReached = false
    private var isFirstLoad = false
    private var destinationName: String? = null
    private var pendingRunnable: Runnable? = null
    private var currentStepIndex = 0
    private var inBackground = false
    private var loadingDialog: AlertDialog? = null
    private var timeoutRunnable: Runnable? = null
    private var mapSnapshot: Bitmap? = null
    private var waypointAdded = false
    private var timer: Timer? = null
    private lateinit var binding: FragmentNavigationBinding
    private var bottomSheetBinding: NavigationBottomSheetBinding? = null
    private var waypoints: List<Waypoint>? = null
    private var navigationInfoService: NavigationInfoService? = null
    private var commandSent = false
    private var surfaceEncoder: SurfaceEncoder? = null
    private var guidanceStarted = false
    private var waypointRemoveAdapter: WaypointRemoveAdapter? = null
    private var isRerouting = false
    private var tftMessageSender: TftMessageSender? = null
    private var routeTitle: String? = null
    private var isArrived = false
    private var isPaused = false
    private var isTracking = false
    private var serviceConnection: ServiceConnection? = null
    private var weatherRepository: WeatherRepository? = null
    private var routeAdapter: RouteDetailsAdapter? = null
    private var failedFetchCount = 0
    private var weatherScheduler: WeatherScheduler? = null
    private var peekHeight = 0
    private var waypointCount = 0
    private var timeAndDistances: List<TimeAndDistance>? = null
    private var placeWeather: Place? = null
    private var retryCount = 0
    private var destinationTitle: String? = null
    private var routeId: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var recordingPaused = false
    private var isLocationUpdating = false
    private var isSoundEnabled = false
    private var currentRouteStatus: Trip? = null
    private var arrivalListener: Navigator.ArrivalListener? = null
    private var routeChangedListener: Navigator.RouteChangedListener? = null
    private var viewMode = ViewMode.SHORT
    /**
     * 5000 ms is 5 seconds.
     */
    private val timeoutMillis = 5000L
    private var isBound = true
    private var stepIndex = -1
    private var routeIndex = -1
    private val args: NavigationFragmentArgs by navArgs()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val clusterViewModel: ClusterViewModel by activityViewModels()
    private val routeViewModel: RouteViewModel by activityViewModels()
    private var darkModeEnabled = true
    private val weatherViewModel: WeatherViewModel by activityViewModels()
    private var isNavigationReady = true
    private val handler = Handler(Looper.getMainLooper())
    private var updateIntervalMs = 200
    private val navigationInfoHandler = Handler(Looper.getMainLooper())
    private var currentLanguage = AppUtils.getDefaultLocale()
    private val sessionViewModel: SessionViewModel by activityViewModels()
    private var destinationTemp: Int? = 0
    private var cachedWeatherTemp: Int? = 0
    private var refreshDelayMs = 800

    /**
     * The callback is enabled from the start, so while it is registered it takes every back press.
     * Outside active guidance, or without a context, it does nothing.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (this@NavigationFragment.isGuidanceActive() && this@NavigationFragment.context != null) {
                val message = getString(R.string.text_nav_back_exit)
                // Any dialog still held is dismissed and dropped first, so the exit confirmation
                // does not open on top of it.
                if (this@NavigationFragment.loadingDialog != null) {
                    if (this@NavigationFragment.loadingDialog!!.isShowing) {
                        this@NavigationFragment.loadingDialog!!.dismiss()
                    }
                    this@NavigationFragment.loadingDialog = null
                }
                this@NavigationFragment.showAlertDialog(
                    this@NavigationFragment.requireContext(),
                    message,
                    object : AppUtils.DialogCallback {
                        // Only OK stops navigation. Cancel leaves guidance running.
                        override fun onOkCLick() {
                            stopNavigation()
                        }

                        override fun onCancelClick() {
                        }
                    }
                )
            }
        }
    }

    // Location request presets that differ only in the minimum displacement.
    private val fineLocationRequest = LocationRequestOptions.Builder()
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(10.0f)
        .setPriority(100)
        .build()

    private val coarseLocationRequest = LocationRequestOptions.Builder()
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(20.0f)
        .setPriority(100)
        .build()

    private val coarseLocationRequest2 = LocationRequestOptions.Builder()
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(150.0f)
        .setPriority(100)
        .build()

    private val mainHandler2 = Handler(Looper.getMainLooper())

    private val refreshRunnable = Runnable {
        stopGuidanceIfRunning()
    }

    private val stepChangeListener = object : ErrorCallback {
        override fun onError(stepInfo: ua.d_2) {
            AppLog.logDebug("onStepChanged: %s", stepInfo.toString())
            updateStepUi()
            onRecordingIdle(stepInfo)
        }
    }

    private val routeCache = object : ValueCallback2 {

        override fun onValue(navInfo: ua.c_2) {
            // In the background or once a stop is requested, traffic is hidden, two fixed messages
            // go out through onTextUpdated, and the update is dropped before any progress
            // handling.
            if (isInBackground() || isStopRequested()) {
                setTrafficVisible(false)
                onTextUpdated("0016000200000000020100054B3147200005560001AA")
                onTextUpdated("0016000200000000020100054B3147200006050001AA")
                return
            }

            AppLog.logDebug(TAG, "onRouteProgressChanged: $navInfo")
            try {
                // This callback may run off the main thread, so hiding the loading view is posted
                // to the UI thread. If the fragment is detached, activity is null and the loading
                // view stays.
                resetState()
                activity?.runOnUiThread { hideLoading() }

                // The active flag is cleared on the first update that carries d(), so tracking is
                // switched off only once per activation.
                if (navigationViewModel.isRouteActive() && navInfo.d() != null) {
                    setTrackingState(false)
                    navigationViewModel.setRouteActive(false)
                }

                // postValue can be called from any thread. If several values are posted before the
                // main thread runs, observers get only the latest.
                if (navInfo.j() != null && navInfo.d() != null) {
                    navigationViewModel.routeProgress.postValue(navInfo)
                }

                if (isRouteRequested()) {
                    skipPointIfDeviated(navInfo)
                }

                if (navigationViewModel.overlayVisible.value == true) {
                    updateRecordingOptions(navInfo)
                }

                // The text is the maneuver type followed directly by the remaining distance, with
                // no separator.
                setSheetIndex(
                    getManeuverType(navInfo.b()) + DistanceFormatter.getRemainingDistance(navInfo)
                )
                // This guards g()[0], which would throw on an empty list.
                if (hasRouteSteps(navInfo)) {
                    setPeekHeight(
                        getManeuverType(navInfo.g()[0]) + DistanceFormatter.getRemainingTime(navInfo)
                    )
                }
                onRouteProgress(navInfo)
                // INFOTAINMENT and TRIPPER each forward the update together with routeIndex and
                // stepIndex. NONE only clears recordingPaused, and any other mode forwards
                // nothing.
                val rideMode = REApplication.getInstance().rideMode
                if (rideMode == REApplication.ConnectionType.INFOTAINMENT) {
                    onNavigationEventFor(routeIndex, stepIndex, navInfo)
                } else if (rideMode == REApplication.ConnectionType.TRIPPER) {
                    onNavigationUpdate(routeIndex, stepIndex, navInfo)
                } else if (rideMode == REApplication.ConnectionType.NONE) {
                    recordingPaused = false
                }
                notifyRouteProgressUpdated()
            } catch (e: IllegalStateException) {
                AppLog.logMessage(e.message)
            }
        }
    }

    private val delayHandler = Handler(Looper.getMainLooper())
    private val dismissTask = Runnable {
        runDelayedRefresh()
    }

    /**
     * The dialog is dismissed before the callback runs, so a dialog the callback opens is not
     * closed by this call.
     */
    private fun onAlertOkClick(onClickListener: AppUtils.DialogCallback, view: View) {
        loadingDialog?.dismiss()
        onClickListener.onOkCLick()
    }

    private fun observeRouteTitle() {
        // A null title refreshes the bottom bar. Any other title refreshes the route.
        clusterViewModel.routeTitleLive.observe(this) { title: String? ->
            routeTitle = title
            if (routeTitle == null) {
                refreshBottomBar()
            } else {
                refreshRoute()
            }
        }
    }

    private fun onAlertCancelClick(onClickListener: AppUtils.DialogCallback, view: View) {
        loadingDialog?.dismiss()
        onClickListener.onCancelClick()
    }

    private fun updatePipVisibility() {
        // requireContext would throw without a context, so the null check comes first. With no
        // context, the else branch runs, hides pipView and stops guidance.
        if (context != null
            && !FeatureFlags.getInstance(requireContext())
                .getBoolean(requireContext(), "pip")
        ) {
            stopNavigation2()
            // A null overlay value is not equal to false, so it falls through to the
            // guidanceStarted check.
            if (navigationViewModel.overlayVisible.value == false) {
                stopGuidanceOnUi()
            } else if (guidanceStarted) {
                resumeGuidance()
            }
        } else {
            // When the "pip" flag is on, pipView is shown only on large screens, and guidance is
            // stopped either way.
            if (context != null && AppUtils.isLargeScreen(requireContext())) {
                binding.pipView.visibility = View.VISIBLE
            } else {
                binding.pipView.visibility = View.GONE
            }
            getNavigator()?.stopGuidance()
        }
    }

    private fun startRouteSummaryActivity(routeSummary: RouteTracker.Summary?) {
        try {
            if (routeSummary != null && context != null) {
                // The !! throws NullPointerException if no intent is built, and the catch below
                // does not cover it.
                val intent = buildSummaryIntent(routeSummary)!!
                intent.putExtra("destination", navigationViewModel.lastPlaceNameLive.value as String?)
                // If getCurrentLatLng returns null, this string becomes "null, null".
                intent.putExtra("source", "${getCurrentLatLng()?.name}, ${getCurrentLatLng()?.address}")
                intent.putExtra("startTime", startTime)
                intent.putExtra("endTime", endTime)
                startActivity(intent)
            }
        } catch (e: NumberFormatException) {
            println("Exception occured")
        }
    }

    /**
     * The traveled route is copied into the repository before setCallback reads it back. Without a
     * navigator or a traveled route, setCallback gets whatever the repository already held.
     */
    private fun stopNavigation() {
        resetRoute()
        navigationInfoService?.stopUpdates()
        // Only mainHandler2 receives refreshRunnable here, so removing it from the other handlers
        // is not needed.
        mainHandler2.removeCallbacks(refreshRunnable)
        val navigator = getNavigator()
        if (navigator != null) {
            val traveledRoute = navigator.traveledRoute
            if (traveledRoute != null) {
                clusterViewModel.repository.setTraveledRoute(traveledRoute.toMutableList())
            }
        }
        clusterViewModel.setCallback(clusterViewModel.repository.traveledRoute)
    }

    /**
     * The overlay is cleared before the overview is shown. routeOverviewView becomes visible even
     * when there is no root fragment.
     */
    private fun showRouteOverview() {
        clearRouteOverlay()
        val navigationRootFragment = getNavigationRootFragment()
        if (navigationRootFragment != null) {
            val supportNavigationFragment = navigationRootFragment.getSupportNavigation()
            supportNavigationFragment?.showRouteOverview()
        }
        binding.routeOverviewView.visibility = View.VISIBLE
    }

    @Throws(PreferenceException::class)
    private fun handleNavigationError() {
        // A null navigator goes to the second branch, which shows the error but does not stop
        // navigation.
        val navigator = getNavigator()
        if (navigator != null && !navigator.isGuidanceRunning()) {
            stopNavigation2()
            hideLoading()
            val navigationRootFragment = getNavigationRootFragment()
            if (navigationRootFragment != null) {
                val errorMsg = getString(R.string.connection_something_went_wrong_error)
                navigationRootFragment.showMessageOnUiThread(errorMsg)
            }
            stopGuidanceOnUi()
        } else if (context != null) {
            val navigationRootFragment2 = getNavigationRootFragment()
            if (navigationRootFragment2 != null) {
                val errorMsg2 = getString(R.string.connection_something_went_wrong_error)
                navigationRootFragment2.showMessageOnUiThread(errorMsg2)
            }
            if (context != null && FeatureFlags.getInstance(context)
                    .getBoolean(requireContext(), "pip")
            ) {
                onPipModeChanged(true)
            }
            hideLoading()
        }
    }
}
