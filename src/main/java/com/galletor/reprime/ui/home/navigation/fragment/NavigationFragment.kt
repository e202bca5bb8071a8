/*
 * Runs the active-navigation screen: it turns a list of places into Navigator destinations, starts
 * guidance, and reacts to the progress, arrival, reroute and route-change events that follow.
 * Progress arrives through a bound NavigationInfoService into routeCache. From each update
 * routeCache derives the current and next maneuver codes, adjusts audio guidance and forwards the
 * update to the cluster broadcaster in infotainment mode or to the TftMessageSender in tripper
 * mode. A chain of weather requests walks the stops one index at a time. While projection runs, a
 * self-posting main-thread loop and a Timer feed 526x300 map snapshots into a SurfaceEncoder.
 * State is shared through mutable fields and activity-scoped view models, so call order matters:
 * onCreate picks projection settings, onViewCreated binds the service and builds the route, and a
 * successful route result leads to setupNavigation and guidance.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.location.LocationRequest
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
import weather.PeriodicTimer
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
import tripper.AppEventListener
import flags.FeatureFlags
import guidance.DistanceFormatter
import app.trail.LocationRequestOptions
import app.nav.NavigationFragmentArgs
import app.callbacks2.StepChangedCallback
import app.callbacks2.NavInfoCallback
import listeners.PairListener
import app.media.SurfaceEncoder
import app.welnovel.ProjectionParams
import app.more.RouteTracker
import trip.ActivityEventListener
import trip.Trip
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import app.viewmodel.NavigationViewModel
import weather.WeatherRepository
import java.util.Timer
import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.util.Rational
import android.util.TypedValue
import app.databinding.NavigationFragmentBinding
import com.bumptech.glide.Glide
import com.google.android.libraries.navigation.ArrivalEvent
import com.google.android.libraries.navigation.SimulationOptions
import kotlin.math.roundToInt
import breadcrumbs.PausedBreadcrumbTrailBehavior
import android.Manifest
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import java.util.TimerTask
import app.remote.BroadcastSender
import android.widget.Toast
import androidx.fragment.app.viewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import ks.NavigationRoute
import app.nav.util.NavigationUtils
import android.media.MediaCodecInfo
import android.media.MediaFormat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import app.media.MediaFormatConfig
import android.view.ViewGroup
import velretro.UploadTask
import android.os.Bundle
import androidx.core.content.ContextCompat
import com.google.android.gms.maps.model.MapStyleOptions
import com.galletor.reprime.ui.home.navigation.service.REForeGroundService
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.libraries.navigation.NavInfo
import com.google.android.libraries.navigation.StepInfo
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.android.libraries.navigation.DisplayOptions
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.galletor.reprime.ui.home.navigation.activity.NavigationSummaryActivity
import java.util.Date
import mapper.PlaceMapper
import model.PlaceItem
import app.viewmodel.RoutePlanViewModel
import com.google.android.libraries.navigation.RouteInfo
import weather.WeatherIcons
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.WindowManager
import trip.Breadcrumb
import com.galletor.reprime.ui.home.navigation.activity.TripperRouteSettingsActivity
import app.welnovel.RemovableWaypoint
import ks.LocationData
import retrofit2.Response
import android.widget.TextView
import audio.AudioRouter
import audio.CallState
import app.nav.maneuver.ManeuverType
import app.nav.util.ManeuverMapper
import java.text.MessageFormat
import java.util.ArrayList

/**
 * Most state here is plain mutable fields. Service callbacks, Timer tasks and background threads
 * reach the views through runOnUiThread or main-looper handlers. The view models come in two
 * scopes: navigationViewModel, clusterViewModel and routeViewModel are activity-scoped, while
 * sessionViewModel, connectionViewModel and settingsViewModel are separate fragment-scoped
 * instances.
 */
open class NavigationFragment : BaseNavigationFragment(),
    GoogleMap.OnCameraIdleListener, PhoneStateListener, PairListener,
    WaypointRemoveAdapter.WaypointRemovedListener, GoogleMap.OnCameraMoveStartedListener, GoogleMap.SnapshotReadyCallback,
    TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {

    /**
     * Static helpers that take the fragment as an argument and reach its private members. Lambdas,
     * runnables and listeners go through them. Each helper does only what its body shows, which is
     * not always what its name suggests; for example setTrafficVisible writes isNavigationPaused.
     */
    companion object {
        private val TAG = NavigationFragment::class.java.simpleName

        /**
         * Used by refreshRunnable and dismissTask. onLockClick clears isLocked and, when
         * errorMessage and the view are present, brings up the lock screen.
         */
        private fun runDelayedRefresh(fragment: NavigationFragment) {
            fragment.onLockClick(null)
        }
        fun onPipModeChanged(fragment: NavigationFragment,t: Boolean?) {
            fragment.onPipModeChanged(t)
        }

        /**
         * hideRouteViews also clears isTracking and then calls updatePipVisibility, which outside
         * PiP tears navigation down.
         */
        fun hideRoutesFor(fragment: NavigationFragment) {
                fragment.hideRouteViews()

        }

        fun toggleRouteViewFor(fragment: NavigationFragment) {
            fragment.toggleRouteView()
        }

        /**
         * routeCache calls this in infotainment mode, passing routeIndex and stepIndex (the
         * current and next maneuver codes) into the hour and minutes parameters.
         * dispatchToNavigator forwards them unchanged to sendNavUpdate.
         */
        fun onNavigationEventFor(
            fragment: NavigationFragment,
            hour: Int,
            minutes: Int,
            step: NavInfo?
        ) {
            fragment.dispatchToNavigator(hour, minutes, step)
        }

        /**
         * The tripper-mode counterpart of onNavigationEventFor. A null NavInfo is dropped here and
         * never reaches sendRouteUpdate.
         */
        fun onNavigationUpdate(f: NavigationFragment,mesage:Int ,d: Int, n: NavInfo?) {
            n?.let { f.sendRouteUpdate(mesage, d, it) }
        }

        /**
         * Reached from onRouteStepCompleted when the route has been edited (dirtyLive true) and
         * the weather chain has passed the last stop.
         */
        private fun resumeRouteUpdate(fragment: NavigationFragment){
            fragment.showDestinationWeather()
        }

        /**
         * observeRouteTitle calls this when a cluster name is present; refreshBottomBar below is
         * its counterpart for a null name.
         */
        fun refreshRoute(fragment: NavigationFragment){
            fragment.onNetworkConnected()
        }

        fun refreshBottomBar(fragment: NavigationFragment){
            fragment.onNetworkDisconnected()
        }

        /**
         * Only reached through this helper; registers the phone and bike-state listeners depending
         * on ride mode.
         */
        fun refreshStopList(fragment: NavigationFragment){
            fragment.registerAppListeners()
        }

        /**
         * Used as the origin entry when a fresh route is built from a newly selected place.
         */
        fun currentPlace(fragment: NavigationFragment): Place{
            return fragment.createEmptyPlace()
        }

        /**
         * Stops the snapshot loop and resets cameraMode; the savedLive trigger calls it.
         */
        fun refreshPlaces(fragment: NavigationFragment){
            fragment.cancelPendingRunnable()
        }

        /**
         * Runs on the UI thread from checkAnalogMode. With enabledLive false and guidance running
         * it goes through onLockClick; with enabledLive true the lock screen is shown directly.
         */
        private fun onAnalogModeChanged(fragment: NavigationFragment) {
            Log.d(TAG, "isAnalogModeActive: ${fragment.clusterViewModel.enabledLive.value.toString()}")
            if (fragment.clusterViewModel.enabledLive.value==false){
                val navigator = fragment.navigator
                if (navigator != null && navigator.isGuidanceRunning) {
                    fragment.onLockClick(null)
                }
            }else{
                fragment.showLockScreen()
            }
            // This command is sent only while guidanceStarted is false. commandSent is then set,
            // so dispatchToNavigator stops calling checkAnalogMode on later updates.
            if (!fragment.guidanceStarted) {
            fragment.sendCommand("0016000200000000020100054B314720000556000155")
            fragment.commandSent = true
            }
        }

        /**
         * The Navigator's RouteChangedListener. applyTripperState(false) stops the tripper sender,
         * or turns off the mobile-data fallback in infotainment mode. The service is then told,
         * and routeActive is cleared.
         */
        private fun handleRouteChanged(fragment: NavigationFragment) {
            AppLog.logDebug(TAG, "onRouteChanged")
            fragment.applyTripperState(false)
            fragment.navigationInfoService?.onRouteChanged()
            fragment.navigationViewModel.routeActive = false
        }

        private fun onArrivalEvent(
            fragment: NavigationFragment,
            event: ArrivalEvent?,
        ) {
            AppLog.logDebug(TAG, "onArrival")
            // event!! throws on a null event, so the null checks in handleArrival3 only see events
            // whose waypoint or title is null.
            fragment.handleArrival3(event!!)
        }

        /**
         * Only a count of exactly 2 (origin plus one destination) switches waypoint mode off and
         * restores the single-stop 138sdp margins. Any other count leaves the layout unchanged.
         * postStopCount runs this on the UI thread.
         */
        private fun resetStopsPanel(count: Int, fragment: NavigationFragment){
            if (count == 2){
                fragment.navigationViewModel.waypointMode.value = false
                fragment.applyStopMargins(
                    fragment.resources.getDimensionPixelSize(R.dimen._138sdp),
                    true
                )
            }
        }


        /**
         * The Navigator's ReroutingListener. It asks the service to reroute, re-enables the
         * tripper sender or fallback, and sets routeActive. routeCache turns tracking off again on
         * the first update that carries a step distance.
         */
        private fun handleOffRoute(fragment: NavigationFragment) {
            AppLog.logDebug(TAG, "offRouteDetected")
            fragment.navigationInfoService?.reroute()
            fragment.applyTripperState(true)
            fragment.navigationViewModel.routeActive = true
        }

        /**
         * The slider's change listener. The thresholds split the range: above 0.3 the track turns
         * transparent and the hint text is shown; below 0.3 the plain swipe background is
         * restored; exactly 0.3 changes only the thumb. Past 0.9 counts as a completed swipe.
         */
        @JvmStatic
        fun handleSliderChange(
            fragment: NavigationFragment,
            slider: Slider,
            value: Float,
            fromUser: Boolean
        ) {
            fragment.binding.lockLayout.unlockText.background = AppCompatResources.getDrawable(
                fragment.requireContext(),
                R.drawable.ic_swipe_to_unlock
            )
            // For example, value 0.5 takes this branch and also moves the thumb to horizontal bias
            // 0.5 below.
            if (value > 0.3) {
                fragment.binding.lockLayout.unlockText.foreground = AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_nav_button_background_transparent
                )
                fragment.binding.lockLayout.unlockText.text =
                    fragment.context?.getString(R.string.swipe_to_unlock)
            } else if (value < 0.3) {
                fragment.binding.lockLayout.unlockText.foreground = null
                fragment.binding.lockLayout.unlockText.background = AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_swipe_to_unlock
                )
            }
            fragment.setSwipeThumbBias(value)
            // A completed swipe leaves trip mode, removes the lock screen and resets the slider.
            // Setting slider.value to 0 re-enters this listener with 0, which takes the below-0.3
            // branch. The slider stays disabled until unlockTouchArea is touched again.
            if (value > 0.9) {
                fragment.exitTripMode(null)
                fragment.completeUnlock()
                slider.value = 0f
                fragment.setSwipeThumbBias(0f)
                slider.isEnabled = false
                // Handle the case when the slider is in the end  position.
            }
        }

        private val TAG6 = NavigationFragment::class.java.simpleName
        /**
         * This is the destination temperature in Celsius written by showDestinationWeather;
         * observeRouteCount reads it for single-stop routes.
         */
        fun getDestinationTemp(fragment: NavigationFragment): Int? {
            return fragment.destinationTemp
        }

        /**
         * The pixel value becomes the map's top padding through refreshStep.
         */
        fun updateNavigationStep(fragment: NavigationFragment, i1: Int) {
            fragment.refreshStep(i1)
        }

        fun getCameraMode(fragment: NavigationFragment): Int {
            return fragment.cameraMode
        }

        fun setNavigationInfoService(
            fragment: NavigationFragment,
            navigationInfoService: NavigationInfoService
        ) {
            fragment.navigationInfoService = navigationInfoService
        }

        fun getDialog(instance: NavigationFragment): AlertDialog? {
            return instance.dialog
        }

        fun setTrackingState(instance: NavigationFragment, activeTripping: Boolean) {
            instance.applyTripperState(activeTripping)
        }

        fun isTrackingState(instance: NavigationFragment): Boolean {
            return instance.isTracking
        }

        /**
         * This helper sets only routeIndex. The member setSheetIndex(turn) sets both primaryTurn
         * and routeIndex.
         */
        fun setSheetIndex(mapController: NavigationFragment, position: Int) {
            mapController.routeIndex = position
        }
        fun getRouteBitmap(navigationFragment: NavigationFragment): Bitmap? {
            return navigationFragment.routeBitmap
        }

        /**
         * Writes isNavigationPaused, which dispatchToNavigator sends to the cluster and
         * onFrameCaptured uses to decide whether to arm its 1.6 s runnable.
         */
        fun setTrafficVisible(navigationFragment: NavigationFragment, b: Boolean) {
            navigationFragment.isNavigationPaused = b
        }

        fun getHandler(navigationFragment: NavigationFragment): Handler {
            return navigationFragment.handler
        }

        /**
         * Writes updateIntervalMs, the delay the snapshot loop waits before its next run.
         */
        fun setRouteIndex(navigationFragment: NavigationFragment, updateIntervalInMsForNavigation: Int) {
            navigationFragment.updateIntervalMs = updateIntervalInMsForNavigation
        }

        private fun showConnectedBike(navigationFragment: NavigationFragment) {
            navigationFragment.binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_connect_bike)
        }

        // Snapshots for the cluster projection: taken while an encoder exists, for a route in
        // progress, at most one request in flight (retryCount), every updateIntervalMs.
        private fun isSnapshotEnabled(fragment: NavigationFragment): Boolean =
            fragment.mapSnapshotHolder != null

        /**
         * Non-null only while the navigator has an active route segment; the snapshot timer and
         * loop skip work without one.
         */
        private fun getRouteDetails(fragment: NavigationFragment) =
            fragment.navigator?.currentRouteSegment

        /**
         * Returns the last bitmap stored by storeRouteBitmap; releaseSnapshots sets it back to
         * null.
         */
        private fun captureSnapshot(fragment: NavigationFragment): Bitmap? = fragment.snapshotBitmap

        /**
         * Does nothing when no encoder exists.
         */
        private fun sendSnapshot(fragment: NavigationFragment, bitmap: Bitmap) {
            fragment.mapSnapshotHolder?.encodeBitmap(bitmap)
        }

        /**
         * Each frame request raises pendingSnapshotCount, and onSnapshotReady lowers it when a
         * bitmap arrives.
         */
        private fun prepareFrameCapture(fragment: NavigationFragment) {
            fragment.pendingSnapshotCount++
        }

        private fun getRetryCount(fragment: NavigationFragment): Int = fragment.retryCount

        private fun setRetryCount(fragment: NavigationFragment, count: Int) {
            fragment.retryCount = count
        }

        /**
         * These are the projection parameters chosen in onCreate; the loop reads their frameRate
         * to pick the next interval.
         */
        private fun getTripRecorder(fragment: NavigationFragment): ProjectionParams? =
            fragment.displayOptions

        private fun getFrameHandler(fragment: NavigationFragment): Handler = fragment.handler

        private fun getUpdateIntervalMs(fragment: NavigationFragment): Int = fragment.updateIntervalMs

        // Guidance stops and the root fragment's navigation UI goes back to its idle state.
        private fun restoreNavigationRoot(fragment: NavigationFragment) {
            fragment.navigator?.stopGuidance()
            fragment.navigationRootFragment?.resetNavigationUi()
        }

        // The multi-stop value: the cached weather reading of the next stop.
        private fun getRerouteCount(fragment: NavigationFragment): Int? = fragment.cachedWeatherTemp

        /**
         * The Navigator waypoints built by onRoutePlacesReceived, without the origin; empty until
         * the first route is built.
         */
        private fun getWaypoints(fragment: NavigationFragment): List<Waypoint> =
            fragment.waypoints ?: emptyList()
    }


    private var reroutingListener: Navigator.ReroutingListener? = null
    private var isRecordingActive = false
    private var projectionParams: ProjectionParams? = null
    private var allWaypointsReached = false
    private var isFirstLoad = false
    private var destinationName: String? = null
    private var pendingRunnable: Runnable? = null
    /**
     * Advanced by one for each stop the weather chain moves past, on success or failure.
     */
    private var currentStepIndex = 0
    /**
     * While true, routeCache sends the two off commands and ignores the update. The updateLive
     * observer and onResume clear it and reopen the route view.
     */
    private var inBackground = false
    private var timeoutRunnable: Runnable? = null
    private var mapSnapshot: Bitmap? = null
    /**
     * True when more than two places exist, meaning at least one stop between origin and
     * destination. It is sent with every cluster update and reported in analytics.
     */
    private var waypointAdded = false
    private var timer: Timer? = null
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentNavigationBinding
    private lateinit var bottomSheetBinding: NavigationFragmentBinding
    /**
     * The destinations handed to the Navigator, in order and without the origin.
     */
    private var waypoints: List<Waypoint>? = null
    /**
     * Set when the service binds and cleared on disconnect, so every use is null-safe.
     */
    private var navigationInfoService: NavigationInfoService? = null
    /**
     * Cleared whenever the connection or route changes, so that dispatchToNavigator sends the mode
     * command again.
     */
    private var commandSent = false
    private var surfaceEncoder: SurfaceEncoder? = null
    /**
     * Set in onResume, cleared in onStop and in onPause outside PiP, and set by
     * onPipModeChanged(true). registerForMapSnapshot starts its loop only while this is true.
     */
    private var guidanceStarted = false
    private var waypointRemoveAdapter: WaypointRemoveAdapter? = null
    private var isRerouting = false
    private var tftMessageSender: TftMessageSender? = null
    private var routeTitle: String? = null
    private var isArrived = false
    private var isPaused = false
    /**
     * Set by clearRoute after the final arrival; while true, onResume and the updateLive observer
     * hide the route views.
     */
    private var isTracking = false
    private var serviceConnection: ServiceConnection? = null
    private var weatherRepository: WeatherRepository? = null
    private var routeAdapter: RouteDetailsAdapter? = null
    /**
     * The index of the next stop in the weather chain. Both a success (onRouteStepCompleted) and a
     * failure (onError) raise it. The success path resets it to 0 once it reaches the waypoint
     * count.
     */
    private var failedFetchCount = 0
    private var weatherScheduler: PeriodicTimer? = null
    /**
     * Holds the next step's maneuver code (set by setPeekHeight), not a height; handleRouteInfo
     * compares it with ManeuverType values.
     */
    private var peekHeight = 0
    private var waypointCount = 0
    /**
     * Filled by loadTimeAndDistance from the navigator; updateArrivalTime throws if it was never
     * filled.
     */
    private lateinit var timeAndDistances: List<TimeAndDistance>
    /**
     * The place whose weather is being fetched. selectPlace sets it, and showDestinationWeather
     * and the cache writers use its id.
     */
    private lateinit var placeWeather: Place
    /**
     * 0 or 1: the loop requests a snapshot only at 0, and onSnapshotReady resets it.
     */
    private var retryCount = 0
    /**
     * Title of the last arrival handled; handleArrival3 ignores a second arrival event with the
     * same non-null title.
     */
    private var destinationTitle: String? = null
    private var routeId: String? = null
    private var startTime: String? = null
    private var endTime: String? = null
    private var recordingPaused = false
    private var isLocationUpdating = false
    private var isSoundEnabled = false
    /**
     * Passed through into the upload payload built by publishRouteState.
     */
    private var currentRouteStatus: Trip? = null
    private var arrivalListener: Navigator.ArrivalListener? = null
    private var routeChangedListener: Navigator.RouteChangedListener? = null
    private var viewMode = DisplayDuration.SHORT
    /**
     * The delay in milliseconds before skip-waypoint logic is re-armed by scheduleSkipEnable.
     */
    private val timeoutMillis = 5000L
    /**
     * No assignment besides this initializer appears in this class, so requestLocationUpdates
     * takes fineLocationRequest (10 m displacement).
     */
    private var isBound = true
    /**
     * The next step's maneuver code, -1 until the first progress update.
     */
    private var stepIndex = -1
    /**
     * The current step's maneuver code, -1 until the first update; setSheetIndex overwrites it on
     * every update.
     */
    private var routeIndex = -1
    private val args: NavigationFragmentArgs by navArgs()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val clusterViewModel: ClusterViewModel by activityViewModels()
    /**
     * Gives the getter the JVM name routePlanViewModel for callers outside Kotlin.
     */
    @get:JvmName("routePlanViewModel")
    private val routeViewModel: RoutePlanViewModel by activityViewModels()
    private var darkModeEnabled = true
    private var isNavigationReady = true
    /**
     * Main-looper handler that runs the self-reposting snapshot loop.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Starts at 200 ms. After each frame request the loop sets it to 200 when the projection frame
     * rate is 5 and to 500 otherwise.
     */
    private var updateIntervalMs = 200
    private val navigationInfoHandler = Handler(Looper.getMainLooper())
    private var currentLanguage = AppUtils.getDefaultLocale()
    /**
     * A fragment-scoped ClusterViewModel, separate from the activity-scoped clusterViewModel.
     * getSharedViewModel returns it, and its loadingLive is what closeNavigationScreen and
     * publishMapState reset.
     */
    private val sessionViewModel: kotlin.Lazy<ClusterViewModel> = lazy {
        ViewModelProvider(this).get(ClusterViewModel::class.java)
    }
    /**
     * Celsius; observeRouteCount shows nothing for null or 0.
     */
    private var destinationTemp: Int? = 0
    private var cachedWeatherTemp: Int? = 0
    private var refreshDelayMs = 800

    /**
     * The callback is enabled from the start, so while it is registered it takes every back press.
     * Outside active guidance, or without a context, the press is passed on to the next handler.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Only while guidance runs and the fragment is attached does back open the exit
            // confirmation instead of leaving.
            if (this@NavigationFragment.isGuidanceActive() && this@NavigationFragment.context != null) {
                val message = getString(R.string.text_nav_back_exit)
                // Any open alert is dismissed first, so at most one dialog is tracked in the
                // field.
                if (this@NavigationFragment.dialog != null) {
                    if (this@NavigationFragment.dialog!!.isShowing) {
                        this@NavigationFragment.dialog!!.dismiss()
                    }
                    this@NavigationFragment.dialog = null
                }
                this@NavigationFragment.showAlertDialog(
                    this@NavigationFragment.requireContext(),
                    message,
                    object : AppUtils.DialogCallback {
                        override fun onOkCLick() {
                            stopNavigation()
                        }

                        override fun onCancelClick() {
                        }
                    }
                )
            } else {
                // Disabling the callback lets the dispatcher hand this press to the next callback
                // or the activity default. Re-enabling it means the next press is caught here
                // again.
                isEnabled = false
                requireActivity().onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }

    // Location request presets that differ only in the minimum displacement.
    private val fineLocationRequest = LocationRequestOptions.Builder()
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(10.0f)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .build()

    /**
     * The 20 m preset; updateRecordingOptions pairs it with DisplayDuration.SHORT.
     */
    private val coarseLocationRequest = LocationRequestOptions.Builder()
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(20.0f)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .build()

    /**
     * The 150 m preset; updateRecordingOptions pairs it with DisplayDuration.LONG.
     */
    private val coarseLocationRequest2 = LocationRequestOptions.Builder()
        .setInterval(1000L)
        .setFastestInterval(1000L)
        .setSmallestDisplacement(150.0f)
        .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
        .build()

    /**
     * Dedicated handler for refreshRunnable, so stopNavigation and stopNavigation2 can cancel it
     * on its own.
     */
    private val refreshHandler = Handler(Looper.getMainLooper())

    /**
     * Pauses breadcrumb recording if guidance is running, then goes through onLockClick.
     */
    private val refreshRunnable = Runnable {
        stopGuidanceIfRunning(this)
        runDelayedRefresh(this@NavigationFragment)
    }

    /**
     * Registered with the service in bindNavigationService.
     */
    private val stepChangeListener = object : StepChangedCallback {
        override fun onStepChanged(stepInfo: StepInfo) {
            AppLog.logDebug("onStepChanged: %s", stepInfo.toString())
            postRouteUpdateToUi()
            onRecordingIdle(stepInfo)
        }
    }

    /**
     * The service calls this for every progress update. Per update it refreshes trip state, clears
     * tracking once, publishes progress, may skip a passed stop, tunes recording and derives both
     * maneuver codes. It then sets audio guidance and forwards to the cluster by ride mode.
     */
    private val routeCache = object : NavInfoCallback {

        override fun onValue(navInfo: NavInfo) {
            // In the background, or after a stop request, the update is dropped after
            // isNavigationPaused is cleared and the two off commands are sent.
            if (inBackground || (routeViewModel.stopRequested.value == true)) {
                setTrafficVisible(this@NavigationFragment, false)
                sendCommand("0016000200000000020100054B3147200005560001AA")
                sendCommand("0016000200000000020100054B3147200006050001AA")
                return
            }

            AppLog.logDebug(TAG, "onRouteProgressChanged: $navInfo")
            // The helpers here call requireContext and resources, which throw
            // IllegalStateException once the fragment is detached; the catch logs and drops that
            // update. Other exception types are not caught.
            try {
                refreshTripState()
                activity?.runOnUiThread { hideLoading() }

                // The active flag is cleared on the first update that carries distanceToCurrentStepMeters, so tracking is
                // switched off only once per activation.
                if (navigationViewModel.routeActive && navInfo.distanceToCurrentStepMeters != null) {
                    setTrackingState(this@NavigationFragment, false)
                    navigationViewModel.routeActive = false
                }

                // Only updates carrying both step time and step distance are posted to
                // routeProgress.
                if (navInfo.timeToCurrentStepSeconds != null && navInfo.distanceToCurrentStepMeters != null) {
                    navigationViewModel.routeProgress.postValue(navInfo)
                }

                // On an edited route a stop can be dropped when the rider moves away from it.
                if ((clusterViewModel.dirtyLive.value == true)) {
                    skipPointIfDeviated(navInfo)
                }

                // overlayVisible marks a recording session, where location granularity follows
                // step length.
                if (navigationViewModel.overlayVisible.value == true) {
                    updateRecordingOptions(navInfo)
                }

                // The primary turn is the current step's maneuver, the secondary one the step after it.
                setSheetIndex(
                    getManeuverType(navInfo.currentStep)
                )
                // This guards remainingSteps[0], which would throw on an empty list.
                if (hasNavigationSteps(navInfo)) {
                    setPeekHeight(
                        getManeuverType(navInfo.remainingSteps[0])
                    )
                }
                // Must follow the two index updates above, because it reads primaryTurn and
                // peekHeight.
                handleRouteInfo(navInfo)
                val rideMode = REApplication.getInstance().rideMode
                if (rideMode == REApplication.RideMode.INFOTAINMENT) {
                    onNavigationEventFor(this@NavigationFragment, routeIndex, stepIndex, navInfo)
                } else if (rideMode == REApplication.RideMode.TRIPPER) {
                    onNavigationUpdate(this@NavigationFragment, routeIndex, stepIndex, navInfo)
                } else if (rideMode == REApplication.RideMode.NONE) {
                    recordingPaused = false
                }
                // While the app is paused, the current camera zoom is copied to the application
                // scale.
                applyMapSettings()
            } catch (e: IllegalStateException) {
                AppLog.logMessage(e.message)
            }
        }
    }

    /**
     * Holds dismissTask; refreshTripState posts it with a 1 s delay and onDestroy removes it.
     */
    private val delayHandler = Handler(Looper.getMainLooper())
    private val dismissTask = Runnable {
        runDelayedRefresh(this)
        exitTripMode(null)
    }

    /**
     * The dialog is dismissed before the callback runs, so a callback that opens a new alert is
     * not closed by this one.
     */
    private fun onAlertOkClick(onClickListener: AppUtils.DialogCallback, view: View) {
        dialog?.dismiss()
        onClickListener.onOkCLick()
    }

    /**
     * Observed with the fragment's own lifecycle from onCreate. A null cluster name takes the
     * disconnected path; any name takes the connected path.
     */
    private fun observeRouteTitle() {
        clusterViewModel.clusterNameLive.observe(this) { title: String? ->
            routeTitle = title
            if (routeTitle == null) {
                refreshBottomBar(this@NavigationFragment)
            } else {
                refreshRoute(this@NavigationFragment)
            }
        }
    }

    private fun onAlertCancelClick(onClickListener: AppUtils.DialogCallback, view: View) {
        dialog?.dismiss()
        onClickListener.onCancelClick()
    }

    /**
     * Outside PiP this is a full teardown. Guidance is then stopped when not recording, or
     * restarted when recording and guidanceStarted. In PiP only pipView visibility changes, shown
     * on large screens, and guidance stops.
     */
    private fun updatePipVisibility() {
        if (context != null
            && !FeatureFlags.getInstance(requireContext())
                .getBoolean(requireContext(), "pip")
        ) {
            stopNavigation2()
            if (navigationViewModel.overlayVisible.value == false) {
                stopGuidanceOnUi()
            } else if (guidanceStarted) {
                resumeGuidance()
            }
        } else {
            if (context != null && AppUtils.isLargeScreen(requireContext())) {
                binding.pipView.visibility = View.VISIBLE
            } else {
                binding.pipView.visibility = View.GONE
            }
            navigator?.stopGuidance()
        }
    }

    /**
     * Only a NumberFormatException is caught; other failures while building or starting the intent
     * propagate.
     */
    private fun startRouteSummaryActivity(routeSummary: RouteTracker.Summary?) {
        try {
            if (routeSummary != null && context != null) {
                val intent = buildSummaryIntent(routeSummary)!!
                intent.putExtra("destination", navigationViewModel.lastPlaceNameLive.value)
                // The ride's own origin: where the traveled route it tracked begins (none without one).
                intent.putExtra("source", routeSummary.traveledRoute.firstOrNull()?.let { "${it.latitude}, ${it.longitude}" })
                intent.putExtra("startTime", startTime)
                intent.putExtra("endTime", endTime)
                startActivity(intent)
            }
        } catch (e: NumberFormatException) {
            println("Exception occured")
        }
    }

    /**
     * The traveled route is copied into the repository, whose summary the trip summary reads.
     * Without a navigator or a traveled route, the repository keeps what it already held.
     */
    private fun stopNavigation() {
        resetRoute()
        navigationInfoService?.stopUpdates()
        // Only refreshHandler receives refreshRunnable here, so removing it from the other handlers
        // is not needed.
        refreshHandler.removeCallbacks(refreshRunnable)
        // The traveled route is read after resetRoute has cleared the destinations.
        val navigator = navigator
        if (navigator != null) {
            val traveledRoute = navigator.traveledRoute
            if (traveledRoute != null) {
                clusterViewModel.repository.addPoints(traveledRoute)
            }
        }
    }

    /**
     * Hides the route overlay and asks the root's support fragment to switch its camera to the
     * route overview.
     */
    private fun showRouteOverview() {
        clearRouteOverlay()
        val navigationRootFragment = navigationRootFragment
        if (navigationRootFragment != null) {
            val supportNavigationFragment = navigationRootFragment.supportNavigation
            supportNavigationFragment?.showRouteOverview()
        }
        binding.routeOverviewView.visibility = View.VISIBLE
    }

    /**
     * When guidance is not running, the failed route leads to a full teardown, a message and a
     * reset of the root UI. When guidance is running, only the message is shown, with the PiP
     * layout re-applied if PiP is on.
     */
    @Throws(PreferenceException::class)
    private fun handleNavigationError() {
        val navigator = navigator
        if (navigator != null && !navigator.isGuidanceRunning()) {
            stopNavigation2()
            hideLoading()
            val navigationRootFragment = navigationRootFragment
            if (navigationRootFragment != null) {
                val errorMsg = getString(R.string.connection_something_went_wrong_error)
                navigationRootFragment.showMessageOnUiThread(errorMsg)
            }
            stopGuidanceOnUi()
        } else if (context != null) {
            val navigationRootFragment2 = navigationRootFragment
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
    /**
     * Pixel value of _130sdp set in onViewCreated; it serves as the map's bottom padding and as
     * the base for the sheet margins.
     */
    private var bottomOffset = 0
    /**
     * A fresh id from each startNavigation, reported as ride_start_time in exit analytics.
     */
    private var navSessionId: String? = null
    /**
     * True when resuming or editing an active navigation. startNavigation then skips
     * repository.start, resumeOrDiscardSession returns early, and dispatchToNavigator takes its
     * live branch.
     */
    private var isLive: Boolean = false

    /**
     * Armed within 300 m of the next destination and disarmed on arrival or once past 500 m.
     */
    private var arrivalHandled: Boolean = false
    /**
     * The duration class last applied to recording, so recording options change only when the
     * class changes.
     */
    private var distanceFormat = DisplayDuration.SHORT
    /**
     * Arms skipping: setSkipEnabled(true) or enableSkipWaypointLogic set it, handleArrival and
     * removeImmediatePoint clear it, and while set startRouteCalculation does not restart
     * navigation.
     */
    private var arrivalPending: Boolean = false
    private var dialog: AlertDialog? = null

    /**
     * Classifies the next step's length for recording granularity; updateRecordingOptions uses
     * only SHORT and LONG.
     */
    enum class DisplayDuration {
        SHORT,
        LONG,
        NONE
    }

    /**
     * Fills the compact weather views for a stop from the shared place cache. For example, 77°F
     * becomes (77-32)/1.8 = 25. A missing reading hides the layout but keeps its space
     * (INVISIBLE). Exactly 0 °C skips the temperature text and the minCount update but still shows
     * the layout.
     */
    private fun showCachedWeather(placeId: String?) {
        try {
            if (context != null && placeId != null && isAdded && requireContext() != null) {
                val weather = routeViewModel.placeCache[placeId]
                // Fahrenheit to Celsius
                val temp = weather?.temperature?.let {
                    ((it.value - 32) / 1.8).roundToInt()
                }
                cachedWeatherTemp = temp

                if (temp == null) {
                    bottomSheetBinding.weatherLayout.visibility = View.INVISIBLE
                    return
                }
                if (temp != 0) {
                    REApplication.getInstance().minCount = AppUtils.safeInt(cachedWeatherTemp)
                    bottomSheetBinding.compactTemperatureText.text = AppUtils.weatherText(cachedWeatherTemp)
                }

                bottomSheetBinding.weatherLayout.visibility = View.VISIBLE
                bottomSheetBinding.compactWeatherPhrase.text = weather?.iconPhrase
                weather?.weatherIcon?.let {
                    REApplication.getInstance().selectedIndex = WeatherIcons.getWeatherIconID(it)
                }
                Glide.with(requireContext())
                    .load(buildWeatherIconUrl(weather?.weatherIcon))
                    .into(bottomSheetBinding.compactWeatherIcon)
            }
        } catch (e: IllegalArgumentException) {
            bottomSheetBinding.temperatureText.text = ""
        }
    }

    /**
     * Same flow as showCachedWeather, for placeWeather into the main weather views. placeWeather
     * must have been set by selectPlace; otherwise the lateinit access throws, and that exception
     * is not the IllegalArgumentException caught below.
     */
    private fun showDestinationWeather() {
        try {
            if (context != null && placeWeather.id != null && placeWeather.id!!.isNotEmpty() && isAdded && requireContext() != null) {
                val weather =
                    routeViewModel.placeCache[placeWeather.id!!]
                // Fahrenheit to Celsius
                destinationTemp =
                    weather?.temperature?.let {
                        ((it.value - 32) / 1.8).roundToInt()
                    }
                if (destinationTemp == null) {
                    bottomSheetBinding.weatherLayout.visibility = View.INVISIBLE
                    return
                }
                if (destinationTemp != 0) {
                    REApplication.getInstance().minCount = AppUtils.safeInt(destinationTemp)
                    bottomSheetBinding.temperatureText.text =
                        AppUtils.weatherText(destinationTemp)
                }

                bottomSheetBinding.weatherLayout.visibility = View.VISIBLE
                bottomSheetBinding.weatherPhrase.text = weather?.iconPhrase
                weather?.weatherIcon?.let {
                    REApplication.getInstance().selectedIndex = WeatherIcons.getWeatherIconID(it)
                }
                Glide.with(requireContext())
                    .load(buildWeatherIconUrl(weather?.weatherIcon))
                    .into(bottomSheetBinding.weatherIcon)
            }
        } catch (e: IllegalArgumentException) {
            Log.d(TAG, "showWeatherInfoForDestination: ${e.printStackTrace()}")
            bottomSheetBinding.temperatureText.text = ""
        }
    }

    /**
     * Unlike the two methods above, a reading of exactly 0 °C is still written to the text and to
     * minCount.
     */
    private fun showWeatherForPlaceId(startPointId: String?) {
        try {
            if (context != null && startPointId != null) {
                val weather =
                    routeViewModel.placeCache[startPointId]
                // Fahrenheit to Celsius
                val temp =
                    weather?.temperature?.let {
                        ((it.value - 32) / 1.8).roundToInt()
                    }

                if (temp == null) {
                    bottomSheetBinding.weatherLayout.visibility = View.INVISIBLE
                    return
                }
                REApplication.getInstance().minCount = AppUtils.safeInt(temp)
                bottomSheetBinding.weatherLayout.visibility = View.VISIBLE
                bottomSheetBinding.temperatureText.text =
                    AppUtils.weatherText(temp)
                bottomSheetBinding.weatherPhrase.text = weather?.iconPhrase
                weather?.weatherIcon?.let {
                    REApplication.getInstance().selectedIndex = WeatherIcons.getWeatherIconID(it)
                }
                Glide.with(requireContext())
                    .load(buildWeatherIconUrl(weather?.weatherIcon))
                    .into(bottomSheetBinding.weatherIcon)
            }
        } catch (e: IllegalArgumentException) {
            bottomSheetBinding.temperatureText.text = ""
        }
    }

    // Placeholder place with an empty id.
    private fun createEmptyPlace(): Place {
        return Place.builder().setId("").build()
    }

    /**
     * Works with hysteresis on the distance to the next destination. Under 300 m arms
     * arrivalHandled; once armed, over 500 m means the rider has moved away, so the flag clears
     * and, with network, the stop is dropped. For example, 250 m then 520 m removes the stop; 400
     * m changes nothing.
     */
    private fun skipPointIfDeviated(c: NavInfo?) {
        if (c == null || clusterViewModel.dirtyLive.value != true || c.getDistanceToNextDestinationMeters() == null) return

        if (c.getDistanceToNextDestinationMeters()!!.toInt() < 300) {
            arrivalHandled = true
            AppLog.logDebug(
                "skipPointIfUserDeviates",
                "isUserReachedNearToPoint: $arrivalHandled Dist: " + c.getDistanceToNextDestinationMeters()
            )
        }

        if (arrivalHandled) {
            if (c.getDistanceToNextDestinationMeters()!!.toInt() > 500) {
                AppLog.logDebug(
                    "skipPointIfUserDeviates",
                    "Remove immediate point: $arrivalHandled Dist: " + c.getDistanceToNextDestinationMeters()
                )
                arrivalHandled = false
                // When users is lost it trigger update and removes the point.
                if (context != null && AppUtils.isNetworkAvailable(
                        requireContext()
                    )
                ) {
                    removeImmediatePoint()
                }
            }
        }
    }

    /**
     * Clears the skip arming, records the title for de-duplication, publishes the navigator and
     * stops the service's navigation. A final destination shows the arrival text and hands over
     * the route points; intermediate stops go to handleArrival2.
     */
    private fun handleArrival(event: ArrivalEvent?) {
        arrivalPending = false
        destinationTitle = event?.waypoint?.title
        navigationViewModel.navigator.value = navigator

        navigationInfoService?.stopNavigation()

        if (event?.isFinalDestination == true) {
            binding.arrivalText.text = getString(R.string.destination_arrived)
            clearRoute()
            // updatePipVisibility runs only while the app is in the foreground, so a final arrival
            // in the background leaves guidance state as is.
            if (REApplication.getInstance().isAppInForeground) {
                updatePipVisibility()
            }
        } else {
            handleArrival2(event)
        }
    }

    // Hands the route points to the root fragment, then clears them.
    private fun clearRoute() {
        navigationRootFragment?.updateRoutePoints(routeViewModel.routePoints)
        routeViewModel.routePoints.clear()
        // This setting makes onResume and the updateLive observer hide the route views.
        isTracking = true
    }

    // -------------------------------------------------------------------------
    // PiP
    // -------------------------------------------------------------------------

    @Suppress("DEPRECATION")
    private fun enterPipMode(autoEnter: Boolean) {
        try {
            activity?.packageManager?.let { pm ->
                if (pm.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                    // 526:300 matches the encoder and snapshot size. This sets the activity's PiP
                    // parameters and does not itself enter PiP.
                    val aspectRatio = Rational(526, 300)
                    activity?.let {
                        val builder = PictureInPictureParams.Builder()
                            .setAspectRatio(aspectRatio)
                        // Auto-enter exists only from API 31. There, autoEnter true lets the
                        // system switch to PiP when the user leaves the app; older versions get
                        // only the aspect ratio.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            builder.setAutoEnterEnabled(autoEnter)
                        }
                        it.setPictureInPictureParams(builder.build())
                    }
                }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }
    }

    /**
     * Entering PiP dismisses any alert, hides the guidance UI, marks guidanceStarted and applies
     * the tripper PiP top padding. Leaving restores the UI: tripper mode gets a 75 dp top padding
     * and mode NONE gets bottomOffset. Both paths restart the snapshot loop, which only runs when
     * an encoder exists.
     */
    private fun onPipModeChanged(pipMode: Boolean?) {
        val nextInstuction = clusterViewModel.clusterNameLive.value
        val rideMode = REApplication.getInstance().getRideMode()

        if (pipMode == true) {
            dialog?.dismiss()
            navigationRootFragment?.sendCommandValue(0)
            guidanceStarted = true
            updateGuidanceVisibility(false, nextInstuction)

            if (rideMode === REApplication.RideMode.TRIPPER) {
                val topPad = resources.getInteger(R.integer.google_map_padding_top_nav_tripper_pip)
                navigationRootFragment?.setMapPadding(0, topPad)
            }
        } else {
            updateGuidanceVisibility(true, nextInstuction)
            when (rideMode) {
                REApplication.RideMode.TRIPPER -> {
                    refreshStep(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 75f, resources.displayMetrics
                        ).toInt()
                    )
                }

                REApplication.RideMode.NONE -> {
                    navigationRootFragment?.applyMapPadding(bottomOffset)
                }

                else -> {}
            }
        }
        registerForMapSnapshot()
    }

    // -------------------------------------------------------------------------
    // Service Binding
    // -------------------------------------------------------------------------

    private fun bindNavigationService() {
        // An earlier connection is unbound first, so only one binding is held.
        serviceConnection?.let { requireActivity().unbindService(it) }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                // The LocalBinder cast works only for a service in the same process. Both
                // callbacks are set before startTracking so the first update is delivered.
                navigationInfoService =
                    (service as NavigationInfoService.LocalBinder).getService()
                navigationInfoService?.setStepCallback(stepChangeListener)
                navigationInfoService?.setNavInfoCallback(routeCache)
                navigationInfoService?.startTracking()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                AppLog.logDebug(TAG, "onServiceDisconnected, $name")
                navigationInfoService = null
            }
        }

        val context = requireActivity()
        // An explicit component intent: package name plus the service class name.
        val intent = Intent().apply {
            component = ComponentName(context.packageName, NavigationInfoService::class.java.name)
        }
        // BIND_AUTO_CREATE creates the service if needed; onDestroy unbinds it.
        context.bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    // -------------------------------------------------------------------------
    // Session / Navigation
    // -------------------------------------------------------------------------

    private fun resumeOrDiscardSession() {
        // Only a new session that records (overlayVisible true) and is not live gets here. A
        // pending upload resumes the paused breadcrumb trail; otherwise the paused trail is
        // discarded.
        val hasNavSession = REApplication.getInstance().getCrashHandler().hasPendingUpload()
        val notNavigating = navigationViewModel.overlayVisible.value != true
        if (isLive || notNavigating) return

        if (hasNavSession) requestLocationUpdates(
            PausedBreadcrumbTrailBehavior.RESUME
        ) else requestLocationUpdates(PausedBreadcrumbTrailBehavior.DISCARD)
    }

    /**
     * Returns without an activity. The service is registered for navigator updates before guidance
     * starts, with Int.MAX_VALUE as the third argument. Listeners are attached before
     * startGuidance so no event is missed.
     */
    private fun startNavigation(resumeMode: Boolean) {
        val navInfo = activity ?: return
        navSessionId = AppUtils.generateUniqueId()
        toggleAudioGuidance()

        navigator?.registerServiceForNavUpdates(
            navInfo.packageName,
            NavigationInfoService::class.java.name,
            Int.MAX_VALUE
        )

        if (navigationRootFragment?.getNavigationSettingPref()?.isSimulation() == true) {
            // Simulation replays locations along the existing route at five times speed.
            val options = SimulationOptions().speedMultiplier(5f)
            navigator?.simulator?.simulateLocationsAlongExistingRoute(options)
        }

        // For example, 3 places (origin, stop, destination) give true and 2 give false.
        waypointAdded =
            !(navigationViewModel.waypoints.isEmpty() || navigationViewModel.waypoints.size <= 2)
        // This start time string becomes TRIP_START_TIME in the summary intent.
        destinationName = formatDate(currentTime())

        registerNavigatorListeners()
        navigationRootFragment?.sendCommandValue(0)
        navigator?.startGuidance()
        navigationViewModel.navigator.value = navigator

        // A resumed session keeps the repository's earlier points; only a new one starts it.
        if (!resumeMode) {
            clusterViewModel.repository.start()
        }
    }
    /**
     * Projection parameters chosen in onCreate; refreshTripState and resetDisplaySettings switch
     * them to the fast settings.
     */
    private var displayOptions: ProjectionParams? = null
    private var isNavigationPaused = false
    private var pollTimer: Timer? = null
    /**
     * The tripper sender taken from the root fragment in onViewCreated; every use is null-safe.
     */
    private var activeRequest: TftMessageSender? = null
    /**
     * Cluster broadcaster from the application, taken lazily in dispatchToNavigator when still
     * null.
     */
    private var navigationHandler: BroadcastSender? = null

    private var isMapReady = false

    /**
     * The old timer is cancelled first, so at most one runs. The task runs on the Timer's own
     * thread every interval milliseconds, starting at once, and encodes snapshotBitmap while an
     * encoder and a route segment exist. Timer rejects an interval of 0 or less with
     * IllegalArgumentException.
     */
    private fun startTimer() {
        Log.d(TAG, "startTimer: ${displayOptions?.interval}")
        cancelPollTimer()
        if (displayOptions != null) {
            pollTimer = Timer()
            displayOptions?.let { config ->
                pollTimer?.scheduleAtFixedRate(object : TimerTask() {
                    override fun run() {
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

    /**
     * t is a waypoint index; indices at or beyond the waypoint count only refresh the time list.
     */
    private fun loadTimeAndDistance(t: Int) {
        if (navigator != null) {
            val list = navigator?.timeAndDistanceList
            if (list != null) {
                timeAndDistances = list
                if (t < navigationViewModel.waypoints.size) {
                    selectPlace(t)
                }
            }
        }
    }

    /**
     * Each true value stops the snapshot loop once and is reset to false so it does not fire
     * again.
     */
    private fun observeSnapshotTrigger(){
        clusterViewModel.savedLive
            .observe(viewLifecycleOwner) { value ->
                if(value == true) {
                    Log.d(TAG, "handleSnapshotOnCallTrigger: $value")
                    refreshPlaces(this)
                    clusterViewModel.savedLive.value = false
                }
        }
    }

    // Restarts the 2 second delay before the refresh runnable runs
    private fun scheduleRefresh() {
        refreshHandler.removeCallbacks(refreshRunnable)
        refreshHandler.postDelayed(refreshRunnable, 2000)
    }

    /**
     * Starts one weather request for a stop. On an unedited route, a stop with coordinates is
     * looked up directly; index 0, or a stop without coordinates while a location is known, uses
     * the rider's position. weatherRequestIndex records which case is pending.
     */
    private fun selectPlace(waypointIndex: Int) {
        if (clusterViewModel.dirtyLive.value == false) {
            placeWeather = navigationViewModel.waypoints[waypointIndex]
            val latLng = placeWeather.latLng
            if (latLng != null && waypointIndex != 0) {
                weatherRequestIndex = waypointIndex
                reportLocation(latLng.latitude, latLng.longitude)
            } else if (waypointIndex == 0 || currentLocation != null) {
                routeFromCurrentLocation()
            }
        }
        else if(clusterViewModel.dirtyLive.value == true) {
            if (waypointIndex == 0) {
                routeFromCurrentLocation()
            }  else if (waypointIndex < routeViewModel.recentPlaces.size) {
                placeWeather =
                    routeViewModel.recentPlaces[routeViewModel.recentPlaces.size - 1]
                failedFetchCount = routeViewModel.recentPlaces.size
                placeWeather.latLng?.let { latLng ->
                    weatherRequestIndex = waypointIndex
                    reportLocation(latLng.latitude, latLng.longitude)
                }
            }
        }
    }

    /**
     * Without a known location the chain moves straight to stop 1.
     */
    private fun routeFromCurrentLocation() {
        currentLocation?.let { location ->
            weatherRequestIndex = 0
            reportLocation(location.latitude, location.longitude)
        } ?: run {
            System.out.println("Current location not available")
            loadTimeAndDistance(1)
        }
    }


    private fun hideRouteViews() {
        isTracking = false
        binding.routeInfoLayout.visibility = View.GONE
        binding.routeDetailsLayout.visibility = View.GONE
        updatePipVisibility()
    }


    /**
     * commandSent is cleared so the mode command goes out again. When guidance or navigation is
     * active, the digital cluster gets projection (with the lock screen unless in PiP) and the
     * analog cluster gets the lock screen. Auto-enter PiP is enabled at the end.
     */
    private fun onNetworkConnected() {
        Log.d(TAG, "onNetworkConnected")
        commandSent = false
        navigationHandler = REApplication.getInstance().networkMonitor
        navigationRootFragment?.postToUiThread()
        binding.connectionLayout.visibility = View.VISIBLE

        if (REApplication.getInstance().tripperDashAuthSuccess || REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_connect_bike)
        } else {
            binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_connect_bike_yellow)
        }

        binding.connectionLayout.visibility = View.VISIBLE
        Log.d(TAG, "isGuidanceRunning: ${navigator?.isGuidanceRunning()}")

        Log.d(
            TAG,
            "isNavigationInProgress: ${(navigationRootFragment?.isNavigationActive() == true)}"
        )
        if (navigator?.isGuidanceRunning() == true || (navigationRootFragment?.isNavigationActive() == true)) {

            navigationRootFragment?.sendCommandValue(0)
            Log.d(TAG, "Checking the mode and then handling projection")
            if (context != null && clusterViewModel.enabledLive.value == false) {
                if(!FeatureFlags
                        .getInstance(requireContext()).getBoolean(
                            requireContext(),
                            "pip"
                        ))
                {
                    showLockScreen()
                }
                startProjection()
                navigationRootFragment?.hideOverlay()
            } else {
                showLockScreen()
            }
        }
        enterPipMode(true)
    }


    /**
     * Needs either location permission; without one nothing is recorded. mapController!! throws
     * when no map controller exists.
     */
    private fun requestLocationUpdates(request: PausedBreadcrumbTrailBehavior) {
        if (context != null) {
            val isFine = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val isCoarse = ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            if (isFine || isCoarse) {
                if (isBound) {
                    mapController!!.startRecording(fineLocationRequest, request)

                } else {
                    mapController!!.startRecording(coarseLocationRequest, request)

                }
            }
        }
    }

    /**
     * A recording session is stopped through resetNavigationState; a plain navigation goes through
     * onRefreshTimeClick, which also ends it.
     */
    private fun toggleRouteView() {
        if (navigationViewModel.overlayVisible.value == true) {
            resetNavigationState(null)
        } else {
            onRefreshTimeClick(null)
        }
    }



    /**
     * Outside PiP the root UI is reset and the projection indicator hidden. In both cases
     * projection stops off the main thread, and stopProjection starts its own thread again.
     */
    private fun onNetworkDisconnected() {
        commandSent = false
        if (clusterViewModel.updateLive.value == false) {
            navigationRootFragment?.resetNavigationUi()
            binding.headerLayout.bikeIcon.setImageResource(R.drawable.re_disconnected_bike)
            binding.connectionLayout.visibility = View.GONE
            binding.headerLayout.projectionView.visibility = View.GONE
            navigationRootFragment?.applyMapPadding(bottomOffset)
            Thread{stopProjection() }.start()
        } else {
            Thread{stopProjection()}.start()
        }
        enterPipMode(false)
    }
    /**
     * Only a forecast whose dateTime equals weatherId exactly replaces the cached entry for
     * placeWeather, and only the first match counts. Without a match, or with an empty id, the
     * cache is unchanged.
     */
    private fun updateWeatherCache(
        list: List<NavigationRoute>,
        weatherId: String
    ) {
        for (existingData in list) {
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


    /**
     * Below 50 % battery, with projection mode 5 and a light theme, the snapshot loop stops, the
     * fast settings take over and trip mode ends. dismissTask then runs 1 s later, any earlier
     * pending run having been removed first.
     */
    private fun refreshTripState() {
        val sessionBusy = REApplication.getInstance().batteryLevel < 50
        if (sessionBusy) {
            val inTripScreen = displayOptions?.mode == 5 && !REApplication.getInstance().isDarkThemeOn
            if (inTripScreen) {
                cancelPendingRunnable()
                displayOptions = clusterViewModel.fastSyncSettings.value
                exitTripMode(null)
                delayHandler.removeCallbacks(dismissTask)
                delayHandler.postDelayed(dismissTask, 1000)
            }
        }
    }

    /**
     * cancelGuidanceAndReset runs on a new thread, so callers return before the encoder is
     * stopped.
     */
    private fun stopProjection() {
        Log.d(TAG, "stopProjection")
        Thread{cancelGuidanceAndReset()}.start()
    }

    /**
     * Sends the mode commands: two while the analog cluster is enabled, and for live sessions one
     * more with commandSent set. Otherwise checkAnalogMode runs while a cluster name is known and
     * nothing has been sent. Then the update goes out through the broadcaster when one exists and
     * the fragment is attached.
     */
    private fun dispatchToNavigator(hour: Int, minutes: Int, step: NavInfo?) {
        if (clusterViewModel.enabledLive.value==true) {
            sendCommand("0016000200000000020100054B314720000556000155")
            sendCommand("0016000200000000020100054B314720000605000155")
        }
        if (!clusterViewModel.clusterNameLive.value.isNullOrEmpty()
            && !commandSent && !isLive) {
            checkAnalogMode()
        } else if (isLive) {
            sendCommand("0016000200000000020100054B314720000556000155")
            commandSent = true
        }
        // The handler is fetched lazily from the application. The update is dropped if it is
        // still null or the fragment is detached.
        if (navigationHandler == null) navigationHandler =
            REApplication.getInstance().networkMonitor
        if (context != null && navigationHandler != null) {
            navigationHandler!!.sendNavUpdate(
                requireContext(),
                hour,
                minutes,
                step,
                darkModeEnabled,
                navigationViewModel.statusMessage ,
                isNavigationPaused ,
                waypointAdded
            )
        }
    }

    /**
     * Full teardown. The tripper sender stops, the service and route stop, projection ends and the
     * off command goes out. The summary opens for non-recording sessions. Padding, projection
     * settings and system bars return to their idle values.
     */
    private fun stopNavigation2() {
        activeRequest?.setRunning(false)
        activeRequest = null
        navigationViewModel.routeActive = false
        stopNavigation()
        navigationRootFragment?.updateFuelLevel(0)
        stopProjection()
        sendCommand("0016000200000000020100054B3147200005560001AA")
        refreshHandler.removeCallbacks(refreshRunnable)
        REApplication.getInstance().isPaused = false
        resetNavigationUi()
        val overlayVisible = navigationViewModel.overlayVisible.value
        if(overlayVisible == false) {
            startRouteSummaryActivity(clusterViewModel.repository.summarize())
        }
        val initialBottomOffset =
            resources.getDimensionPixelSize(R.dimen._130sdp)
        navigationRootFragment?.applyMapPadding(initialBottomOffset)
        resetDisplaySettings()
        routeViewModel.alertShown.postValue(false)
        updateSystemBars(isNavigating = false)
    }

    /**
     * view!! throws if the window has no content view. Hiding uses swipe-to-reveal transient bars.
     */
    private fun updateSystemBars(isNavigating: Boolean) {
        val activity = activity ?: return
        activity.runOnUiThread {
            val window = this@NavigationFragment.activity?.window
            if (window != null) {
                val view = window.decorView?.findViewById<View>(android.R.id.content)
                val controller = WindowInsetsControllerCompat(window, view!!)

                if (isNavigating) {
                    controller.hide(WindowInsetsCompat.Type.systemBars())
                    controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
                } else {
                    controller.show(WindowInsetsCompat.Type.systemBars())
                }
            }
        }
    }


    private fun updateRootFragmentVisibility() {
        if (REApplication.getInstance().isRefreshing){
            navigationRootFragment?.postToUiThread()
        } else {
            navigationRootFragment?.resetNavigationUi()
        }
    }

    /**
     * End time string set by stopSimulatorIfRunning and updateEndTime, sent as TRIP_END_TIME.
     */
    private var originName: String? = null
    /**
     * Set by exitTripMode and cleared by onLockClick; while set, the analog-mode observer, PiP
     * exit and screen-lock checks do nothing.
     */
    private var isLocked: Boolean = false
    /**
     * Non-null exactly while projection runs; isProjectionRunning and the snapshot paths test it.
     */
    private var mapSnapshotHolder: SurfaceEncoder? = null
    private var snapshotBitmap: Bitmap? = null
    private var cameraMode: Int = 0
    private var primaryTurn: Int = 0
    /**
     * A fragment-scoped NavigationViewModel, separate from the activity one, holding the weather
     * data and status.
     */
    private val connectionViewModel: kotlin.Lazy<NavigationViewModel> = lazy {
        ViewModelProvider(this).get(NavigationViewModel::class.java)
    }
    /**
     * Index of the cluster item removed on the next intermediate arrival; cancelGuidanceAndReset
     * sets it back to 0.
     */
    private var arrivedCount = 0

    /**
     * Requires a view, except for the analytics at the end. Order: resolve the breadcrumb session,
     * start guidance, publish recording state, observe weather updates, build the stop list, then
     * redraw the markers.
     */
    private fun setupNavigation() {
        if (view != null) {
            resumeOrDiscardSession()
            startNavigation(isLive)

            navigationRootFragment?.updateFuelLevel(8)

            if (navigationSession != null && navigationSession?.cameraPosition != null) {
                clusterViewModel.zoomLevel = (navigationSession?.cameraPosition?.zoom!!)
                if (clusterViewModel.zoomLevel > navigationSession?.maxZoomLevel!! && clusterViewModel.zoomLevel < navigationSession?.minZoomLevel!!) {
                    REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
                }
            }
            publishRouteState()
            REApplication.getInstance().setNavigationRunning(true)

            cameraMode = 0
            currentStepIndex = 0

            // Every weather update restarts the weather chain at index 0; updated!! throws on a
            // null value.
            navigationViewModel.weatherUpdateLive.observe(viewLifecycleOwner) { updated ->
                if (updated!!) {
                    println("weather update called in navigation fragment")
                    loadTimeAndDistance(0)
                }
            }

            setupRouteAdapter()

            // Old markers are drawn and the cache cleared before addPlaceMarkers fills the same
            // cache again; routes with more than two places use the multi-stop marker style.
            navigationRootFragment?.updateMarkersOnUi(getRouteViewModel().markerCache)
            getRouteViewModel().markerCache.clear()

            val useSecondaryTurns = (navigationViewModel.waypoints.size > 2)
            routeIndex = 0
            navigationRootFragment?.addPlaceMarkers(navigationViewModel.waypoints, getRouteViewModel().markerCache, false, useSecondaryTurns)

            if (REApplication.getInstance().isCitySet() && AppUtils.isNetworkAvailable(context)) {
                enterPipMode(true)
            }
        }

        sendScreenViewAnalytics()
    }

    /**
     * Runs on a background thread from stopProjection. It clears isNavigationPaused, stops and
     * drops the encoder, sends the off command, stops the timer and the snapshot loop, and resets
     * arrivedCount.
     */
    private fun cancelGuidanceAndReset() {
        isNavigationPaused = false
        mapSnapshotHolder?.stop()
        mapSnapshotHolder = null
        sendCommand("0016000200000000020100054B3147200006050001AA")
        cancelPollTimer()
        arrivedCount = 0
        cancelPendingRunnable()
    }

    private fun checkScreenLock() {
        if (!isLocked) {
            if (clusterViewModel.updateLive.value == true) {
                stopProjection()
            } else {
                exitTripMode(null)
            }
        }
    }

    /**
     * Tripper mode: while routeActive is false the sender is stopped again after every update;
     * handleOffRoute sets routeActive and applyTripperState(true) restarts it.
     */
    private fun sendRouteUpdate(primaryValue: Int, secondaryValue: Int, step: NavInfo) {
        activeRequest?.onRouteUpdate(primaryValue, secondaryValue, step)

        if (!navigationViewModel.routeActive) {
            activeRequest?.setRunning(false)
        }
    }

    /**
     * Scaled to 526x300, the encoder's frame size.
     */
    private fun storeRouteBitmap(bitmap: Bitmap) {
        snapshotBitmap = Bitmap.createScaledBitmap(bitmap, 526, 300, true)
    }

    /**
     * Ensures recording runs so finishRecording has a trail. A result with three or more
     * breadcrumbs opens the save screen; fewer means the trail is discarded and the screen closed
     * with a no-data message.
     */
    private fun loadTrailRecording() {
        mapController?.let { if (!it.isRecording) { requestLocationUpdates(PausedBreadcrumbTrailBehavior.RESUME) } }
        navigationViewModel.pausedState.postValue(false)

        activity?.runOnUiThread {
            showLoadingOnUi()
        }
        mapController?.finishRecording(true) { result ->
            setMapState(result)
            if (result.breadcrumbs.isNotEmpty() && result.breadcrumbs.size >= 3) {
                // The recorder answers on its own thread: the home's panel is hidden on the UI thread.
                activity?.runOnUiThread { navigationRootFragment?.setPanelVisibility(View.INVISIBLE) }
                publishMapState(result)
            } else {
                if (context != null) {
                    REApplication.getInstance().connectivityHelper.discardTrail(result)
                    activity?.runOnUiThread {
                        hideLoading()
                        Toast.makeText(requireContext(), getString(R.string.record_nodata), Toast.LENGTH_SHORT).show()
                        closeNavigationScreen()
                    }
                }
            }
        }
    }

    private fun collapseBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetBinding.bottomSheet)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    private fun checkScreenUnlockedDigital() {
        Log.d(TAG, "checkScreenUnlockedDigital: $isLocked")
        onLockClick(null)
    }

    // On multi-stop routes, audio guidance is switched off around intermediate destinations.
    private fun handleRouteInfo(step: NavInfo) {
        // muted!! below throws when muted has no value.
        val muted = navigationViewModel.muted.value
        val items = navigationViewModel.waypoints
        val isFinalDestination = !items.isNullOrEmpty() && routeIndex == items.size - 1
        AppLog.logDebug(TAG, "isFinalDestination: $isFinalDestination")
        if ((navigationViewModel.waypoints.size > 2) && !isFinalDestination) {
            AppLog.logDebug(TAG, "PRIMARY TURN: $primaryTurn")
            // On multi-stop routes guidance is silenced when the current maneuver is any
            // destination variant, or the next one is a destination variant or DEPART. Otherwise
            // it is re-enabled unless muted. Both fields are recomputed from the next update
            // before this runs again.
            if (primaryTurn == ManeuverType.DESTINATION.value || primaryTurn == ManeuverType.DESTINATION_LEFT.value || primaryTurn == ManeuverType.DESTINATION_RIGHT.value || peekHeight == ManeuverType.DESTINATION.value || peekHeight == ManeuverType.DESTINATION_LEFT.value || peekHeight == ManeuverType.DESTINATION_RIGHT.value || peekHeight == ManeuverType.DEPART.value) {
                if (primaryTurn == ManeuverType.DESTINATION.value || primaryTurn == ManeuverType.DESTINATION_LEFT.value || primaryTurn == ManeuverType.DESTINATION_RIGHT.value) {
                    primaryTurn = ManeuverType.STRAIGHT.value
                    peekHeight = ManeuverType.DEPART.value
                    AppLog.logDebug(TAG, "Disabled Guidance")
                    disableAudioGuidanceOnUi()
                } else {
                    AppLog.logDebug(TAG, "Disabled Guidance")
                    disableAudioGuidanceOnUi()
                    if (peekHeight == ManeuverType.DESTINATION.value || peekHeight == ManeuverType.DESTINATION_LEFT.value || peekHeight == ManeuverType.DESTINATION_RIGHT.value) {
                        peekHeight = ManeuverType.STRAIGHT.value
                    }
                }
            } else if (!muted!!) {
                AppLog.logDebug(TAG, "Enabled Guidance")
                applyAudioGuidance()
            }
        } else {
            if (!muted!!) {
                AppLog.logDebug(TAG, "Enabled Guidance")
                applyAudioGuidance()
            }
        }
    }

    private fun showNoWeatherToast() {
        Toast.makeText(requireContext(), getString(R.string.no_weatherInfoAvailable), Toast.LENGTH_SHORT).show()
    }

    private fun showLoadingOnUi() {
        showLoading()
    }

    /**
     * Also releases the navigator through the root and records the end time in originName.
     */
    private fun stopSimulatorIfRunning() {
        val navigator = navigationViewModel.navigator.value
        val settingPref = navigationRootFragment?.getNavigationSettingPref()
        if (settingPref != null && settingPref.isSimulation() && navigator != null) {
            navigator.simulator?.unsetUserLocation()
        }
        navigationRootFragment?.cleanNavigator()
        originName = formatDate(currentTime())
    }

    private fun resetMapBindings() {
        binding.mapControls.hide()
        binding.zoomControls.hide()
        binding.recenterControls.hide()
        binding.compass.setImageResource(R.drawable.ic_more)
        isFirstLoad = false
    }

    private fun requestRecordingResult(callback: (Trip) -> Unit) {
        mapController?.stopRecording(true, callback)
    }

    /**
     * Cancel exceptions are logged and the field is always cleared.
     */
    private fun cancelPollTimer() {
        try {
            pollTimer?.cancel()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } finally {
            pollTimer = null
        }
    }

    private fun clearRouteData() {
        navigationViewModel.waypoints.clear()
        routeViewModel.placeCache.clear()
        routeViewModel.routeSegments.clear()
        // Segment 1 is the first destination after the origin.
        navigationViewModel.segmentIndex = 1
    }

    private fun hidePipPanel() {
        updateSystemBars(false)
        binding.pipControls.panelLayout.visibility = View.GONE
        if (context != null && !FeatureFlags.getInstance(requireContext()).getBoolean(requireContext(), "pip")) {
            navigationRootFragment?.setPanelVisibility(View.VISIBLE)
        }
    }

    /**
     * Only while unlocked and in the foreground: the analog cluster stops projection and the
     * digital cluster starts it, in both cases only while guidance runs. analog!! throws on null.
     */
    private fun observeAnalogMode() {
        clusterViewModel.enabledLive.observe(viewLifecycleOwner) { analog ->
            if (!isLocked && !inBackground) {
                if (analog!!) {
                    println("Testing analog mode")
                    val navigator = navigator
                    if (navigator != null && navigator.isGuidanceRunning) {
                        stopProjection()
                    }
                } else {
                    println("Testing digital mode")
                    val navigator = navigator
                    if (navigator != null && navigator.isGuidanceRunning) {
                        startProjection()
                    }
                }
            }
        }
    }

    // Weather is requested for the hour of arrival.
    private fun updateArrivalTime(list: List<NavigationRoute>) {
        // A single destination uses the first time entry and a multi-stop route the last. For
        // example, 5400 s is 1 h 30 min and rounds up to 2 h, so the target is now plus 2 h at
        // :00:00. The hour is formatted in the device's default zone, and the +05:30 suffix is
        // appended as text.
        val useSecondaryTurns = (navigationViewModel.waypoints.size > 2)
        val timeAndDistance = if (!useSecondaryTurns && timeAndDistances.isNotEmpty()) {
            timeAndDistances[0]
        } else if (timeAndDistances.isNotEmpty()) {
            timeAndDistances[timeAndDistances.size - 1]
        } else {
            null
        }
        val seconds = timeAndDistance?.seconds

        if (timeAndDistance != null) {
            var hours = seconds?.let { NavigationUtils.toHoursMinutes(it.toInt()).hours }
            val rawMinutes = seconds?.let { NavigationUtils.toHoursMinutes(it.toInt()).minutes }
            var minutes: Int = rawMinutes!!

            if (seconds != null && minutes >= 30) {
                hours = hours!! + 1
            }
            minutes = 0

            val calendar = Calendar.getInstance()
            calendar.add(Calendar.HOUR, hours!!)
            calendar.set(Calendar.MINUTE, minutes)
            calendar.set(Calendar.SECOND, 0)
            val date = calendar.time
            val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            val formattedDate = df.format(date)
            val forecastTime = "$formattedDate+05:30".trim().toString()

            updateWeatherCache(list, forecastTime)
        }
    }

    /**
     * The encoder is created and started only when none exists; the timer and snapshot loop are
     * restarted each time.
     */
    @Throws(IOException::class)
    private fun startProjection() {
        Log.d(TAG, "initAndStartProjection")
        if (mapSnapshotHolder == null) {
            initProjectionEngine()
            mapSnapshotHolder?.start()
        }
        activity?.runOnUiThread { onProjectionReady() }
        startTimer()
        registerForMapSnapshot()
    }
    private var rerouteListener: Navigator.ReroutingListener? = null

    /**
     * A place chosen in search while navigating is normally inserted as the next stop (index 1),
     * up to 25 places, with skipping armed. After a cancelled route, or while projecting, it
     * becomes a fresh two-place route from a placeholder origin. placeLive is then cleared so the
     * same place is not processed twice.
     */
    private fun observeDestinationSelection() {
        val data: LiveData<Place?> = clusterViewModel.placeLive
        data.observe(getViewLifecycleOwner(), object : Observer<Place?> {
            override fun onChanged(place: Place?) {
                if (place == null) return

                if (getContext() != null) {
                    if (!isRouteCancelled() && !this@NavigationFragment.isProjectionActive()) {
                        if (navigationViewModel.routeLoading.value == false) {
                            val wpt1 = navigationViewModel.waypoints
                            if (wpt1 != null && wpt1.isNotEmpty()) {
                                val mutLis = navigationViewModel.waypoints.toMutableList()
                                if (mutLis.size < 25) {
                                    mutLis.add(1, place)
                                    this@NavigationFragment.setSkipEnabled(true)
                                    onRoutePlacesReceived(mutLis)
                                } else {
                                    Toast.makeText(
                                        requireContext(),
                                        getString(R.string.hint_waypoint_limit_exceeded),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                }
                            }
                        }
                    } else {
                        this@NavigationFragment.setFollowingUser(false)
                        this@NavigationFragment.setRouteCancelled(false)
                        binding.mapContainer.visibility = View.GONE
                        refreshStatus()
                        val mutLis = ArrayList<Place>()
                        mutLis.add(0, currentPlace(this@NavigationFragment))
                        mutLis.add(1, place)
                        navigationViewModel.waypoints = mutLis
                        this@NavigationFragment.setSkipEnabled(false)
                        onRoutePlacesReceived(mutLis)
                    }
                    clusterViewModel.placeLive.postValue(null)
                }
            }
        })
    }

    /**
     * timeLeft must be non-null, or arrivalHour!! throws; showRouteStep always passes one. The
     * rounding and matching follow updateArrivalTime, writing into the cache for placeWeather.
     */
    private fun updateArrivalWeather(timeLeft: TimeAndDistance?, forecastList: List<NavigationRoute>) {
        var totalSeconds: Int? = null
        var arrivalHour: Int? = null
        var arrivalMinute: Int? = null

        if (timeLeft != null) {
            totalSeconds = timeLeft.seconds.toInt()
            arrivalHour = NavigationUtils.toHoursMinutes(totalSeconds).hours
            arrivalMinute = NavigationUtils.toHoursMinutes(totalSeconds).minutes
        }
        // Round the arrival time to the nearest hour
        if (totalSeconds != null) {
            if (arrivalMinute!! >= 30) {
                arrivalHour = arrivalHour!! + 1
            }
        }
        val cal = Calendar.getInstance()
        cal.add(Calendar.HOUR, arrivalHour!!)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var targetTime = sdf.format(cal.time)
        targetTime = targetTime + "+05:30"
        targetTime = targetTime.trim()

        for (forecast in forecastList) {
            if (forecast.dateTime.contentEquals(targetTime)) {
                val id = placeWeather.id
                if (id != null) {
                    if (id.isNotEmpty()) {
                        routeViewModel.placeCache.remove(id)
                        routeViewModel.placeCache[placeWeather.id!!] = forecast
                    }
                }
                break
            }
        }
    }

    /**
     * Moves guidance to the next destination and re-arms skipping after 5 s when not armed. When
     * the new segment targets the last place by name, waypoint mode ends and that place's weather
     * is shown.
     */
    private fun skipCurrentWaypoint() {
        val navigator = navigationViewModel.navigator.getValue()
        navigator?.continueToNextDestination()
        AppLog.logDebug("skipPointIfUserDeviates", "continueToNextDestination")
        if (!arrivalPending) scheduleSkipEnable()

        val waypoints: List<Place> = navigationViewModel.waypoints

        if (navigator != null) {
            val segment = navigator.getCurrentRouteSegment()
            if (segment != null) {
                if (segment.getDestinationWaypoint().title ==
                    waypoints.get(waypoints.size - 1).name
                ) {
                    navigationViewModel.waypointMode.setValue(false)
                    val id = waypoints.get(waypoints.size - 1).id
                    if (id != null) {
                        showWeatherForPlaceId(id)
                    }
                    waypointAdded = false
                }
            }
        }
    }

    private fun showBanner() {
        binding.bottomPanel.banner.visibility = View.VISIBLE
    }

    /**
     * A true retry with network rebuilds the route from the current places. Without network, any
     * value shows the no-connection toast.
     */
    private fun observeRouteRetry() {
        val data: LiveData<Boolean?> = clusterViewModel.retryLive
        data.observe(getViewLifecycleOwner(), Observer { retry ->
            if (getContext() != null && AppUtils.isNetworkAvailable(requireContext())) {
                if (retry!!) {
                    onRoutePlacesReceived(navigationViewModel.waypoints)
                }
            } else if (getContext() != null) {
                Toast.makeText(
                    requireContext(),
                    R.string.no_connection_msg,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })
    }

    private fun scheduleAudioGuidance() {
        activity?.runOnUiThread(Runnable { this.applyAudioGuidance() })
    }

    /**
     * Needs projection parameters and a context. Frames are H.264 with surface input at 526x300,
     * using the chosen bit rate, frame rate and key-frame interval. isLocationReady()!! throws
     * without a root fragment.
     */
    private fun initProjectionEngine() {
        Log.d(TAG, "initProjectionEngine")
        if (displayOptions == null || getContext() == null) return
        val p = displayOptions

        val mediaConfig = MediaFormatConfig.Builder()
            .withColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            .withBitRate(p!!.bitRate)
            .withFrameRate(p.frameRate)
            .withIFrameInterval(p.iFrameInterval)
            .withMimeType(MediaFormat.MIMETYPE_VIDEO_AVC)
            .withWidth(526)
            .withHeight(300)
            .build()

        mapSnapshotHolder = SurfaceEncoder(
            requireContext(),
            mediaConfig,
            navigationRootFragment?.isLocationReady()!!
        )
    }

    /**
     * A true value, while projection and guidance run, goes through onLockClick. updateLive is
     * then reset to false, which the onCreate observer treats as leaving PiP.
     */
    private fun observeJoystickStart() {
        val data: LiveData<Boolean?> = clusterViewModel.updateLive
        data.observe(getViewLifecycleOwner(), Observer { start ->
            if (start!!) {
                println("startNavigation command from joystick")
                if (isProjectionRunning()) {
                    val navigator = this@NavigationFragment.navigator
                    if (navigator != null && navigator.isGuidanceRunning()) {
                        onLockClick(null)
                    }
                }
                clusterViewModel.updateLive.setValue(false)
            }
        })
    }

    private fun applyAudioGuidance() {
        val navigator = navigator
        navigator?.setAudioGuidance(12)
    }

    private fun hideCompactBanner() {
        binding.compactPanel.compactBanner.visibility = View.GONE
    }

    /**
     * A true value makes the camera follow the user. Outside PiP, without search open and in
     * infotainment mode, the route view toggles; in PiP the map returns, guidance stops and
     * everything resets. The flag is then cleared.
     */
    private fun observePipState() {
        val data: LiveData<Boolean?> = clusterViewModel.warningLive
        data.observe(getViewLifecycleOwner(), Observer { enabled ->
            if (enabled!! && getContext() != null) {
                this@NavigationFragment.setFollowingUser(true)
                if (!FeatureFlags.getInstance(requireContext())
                        .getBoolean(requireContext(), "pip")
                    && !REApplication.getInstance().isSearchOpen()
                    && isProjectionAvailable()
                ) {
                    toggleRouteViewFor(this@NavigationFragment)
                } else if (FeatureFlags.getInstance(requireContext()).getBoolean(requireContext(), "pip")) {
                    binding.mapContainer.visibility = View.VISIBLE
                    val navigator = navigator
                    navigator?.stopGuidance()
                    resetNavigationState(null)
                    REApplication.getInstance().setPaused(false)
                }
                clusterViewModel.warningLive.setValue(false)
            }
        })
    }

    /**
     * The listeners are kept in fields so they can be removed; registerNavigatorListeners calls
     * this first, so no listener is registered twice.
     */
    private fun removeNavigationListeners() {
        val navigator = navigator
        if (navigator == null) return
        if (arrivalListener != null) {
            navigator.removeArrivalListener(arrivalListener!!)
        }
        if (routeChangedListener != null) {
            navigator.removeRouteChangedListener(routeChangedListener!!)
        }
        if (rerouteListener != null) {
            navigator.removeReroutingListener(rerouteListener!!)
        }
    }

    /**
     * Each call posts on a new main-looper handler; nothing here cancels it.
     */
    private fun scheduleSkipEnable() {
        Handler(Looper.getMainLooper()).postDelayed({
            this.enableSkipWaypointLogic()
        }, timeoutMillis)
    }

    /**
     * Advances the weather chain after a success. With 3 places: index 0 loads, count 1 selects
     * stop 1, count 2 selects stop 2, then count 3 refreshes the display (or the destination
     * weather on an edited route) and resets to 0.
     */
    private fun onRouteStepCompleted(forecastList: List<NavigationRoute>) {
        updateArrivalTime(forecastList)
        failedFetchCount += 1
        if (failedFetchCount < navigationViewModel.waypoints.size) {
            currentStepIndex += 1
            selectPlace(failedFetchCount)
        } else {
            if (clusterViewModel.dirtyLive.getValue() == false) {
                activity?.runOnUiThread(Runnable { this.refreshRouteDisplay() })
            } else if (clusterViewModel.dirtyLive.getValue() == true) {
                activity?.runOnUiThread(Runnable { resumeRouteUpdate(this) })
            }
            failedFetchCount = 0
        }
    }

    /**
     * A true value, while guidance runs without projection, ends the session. In PiP the route is
     * marked drawn; otherwise rerouting is flagged, isNavigationPaused cleared and the overlay
     * shown. The banner is always hidden and the flag cleared.
     */
    private fun observeStopProjection() {
        val data: LiveData<Boolean?> = clusterViewModel.successLive
        data.observe(getViewLifecycleOwner(), Observer { stopCmd ->
            if (stopCmd!!) {
                Log.d(
                    TAG,
                    "stopProjection command from joystick: " + !isProjectionRunning()
                )
                val navigator = navigator
                if (navigator != null && navigator.isGuidanceRunning() && !isProjectionRunning()) {
                    if (clusterViewModel.updateLive.getValue() == true) {
                        this@NavigationFragment.setRouteDrawn(true)
                        resetNavigationState(null)
                        Log.d(TAG, "stopProjection pip mode proj stopped")
                    } else {
                        this@NavigationFragment.setRerouting(true)
                        setTrafficVisible(this@NavigationFragment, false)
                        val root = this@NavigationFragment.navigationRootFragment
                        if (root != null) {
                            root.showOverlay()
                        }
                        resetNavigationState(null)
                        Log.d(TAG, "stopProjection normal mode proj stopped")
                    }
                }
                binding.bottomPanel.banner.visibility = View.GONE
                clusterViewModel.successLive.setValue(false)
            }
        })
    }

    private fun postRouteUpdateToUi() {
        if (REApplication.getInstance().isRefreshing()) {
            val root = navigationRootFragment
            root?.postToUiThread()
        }
    }

    /**
     * Arms skipping only with network available.
     */
    private fun enableSkipWaypointLogic() {
        if (getContext() != null && AppUtils.isNetworkAvailable(getContext())) {
            Log.d("skipPointIfUserDeviates", "enableSkipWaypointLogic: " + arrivalPending)
            arrivalPending = true
        }
    }

    /**
     * In waypoint mode with two or more places, the next stop's (index 1) weather goes to the
     * compact views and the method returns. Otherwise the destination weather is shown.
     */
    private fun refreshRouteDisplay() {
        routeAdapter?.notifyDataSetChanged()

        if (navigationViewModel.waypointMode.getValue() == true) {
            val waypoints = navigationViewModel.waypoints
            if (waypoints != null && waypoints.isNotEmpty() &&
                navigationViewModel.waypoints.size > 1
            ) {
                val id = navigationViewModel.waypoints.get(1).id
                if (id != null) {
                    showCachedWeather(id)
                }
                return
            }
        }
        showDestinationWeather()
    }

    private var loadingRunnable: Runnable? = null

    /**
     * Only with guidanceStarted and an encoder. Any previous loop runnable is removed first, so
     * one loop runs, first after 1 s. In infotainment mode (read at registration) it requests a
     * frame when no request is in flight. It reposts itself on every run until
     * cancelPendingRunnable removes it.
     */
    private fun registerForMapSnapshot() {
        Log.d(
            TAG,
            "registerForMapSnapshot: $guidanceStarted: $mapSnapshotHolder"
        )
        if (guidanceStarted && mapSnapshotHolder != null) {

            loadingRunnable?.let { handler.removeCallbacks(it) }
            val rideMode = REApplication.getInstance().rideMode
            loadingRunnable = object : Runnable {
                override fun run() {
                    if (isSnapshotEnabled(this@NavigationFragment) && rideMode == REApplication.RideMode.INFOTAINMENT) {
                        if (getRouteDetails(this@NavigationFragment) != null && navigationSession != null) {
                            // A snapshot is requested only while the retry count is below 1. Each
                            // request raises the count and its answer clears it, so one is in flight.
                            if(getRetryCount(this@NavigationFragment) < 1){
                                prepareFrameCapture(this@NavigationFragment)
                            setRetryCount(this@NavigationFragment, getRetryCount(this@NavigationFragment) + 1)
                            navigationSession?.snapshot(this@NavigationFragment)
                            Log.d("capture", "Frame Requested")
                            Log.d(TAG, "Framerate: ${getTripRecorder(this@NavigationFragment)?.frameRate}")
                                setRouteIndex(this@NavigationFragment,
                                    if(getTripRecorder(this@NavigationFragment)?.frameRate == 5) 200
                                    else 500
                                )
                            }
                        }
                    }
                    getFrameHandler(this@NavigationFragment).postDelayed(this, getUpdateIntervalMs(this@NavigationFragment).toLong())
                }
            }
            handler.postDelayed(loadingRunnable!!, 1000)
        }
    }

    /**
     * Paused recording (true) gives a 95 end margin and a bottom of bottomOffset + 35; active
     * recording (false) gives 40 and + 10. For example, bottomOffset 300 px paused gives 335 for
     * the sheets and 375 for the bounce view.
     */
    private fun updateBottomMargins(paramBool: Boolean){
        val navigationContainerLayoutParams = binding.navigationHeader.navigationContainer.layoutParams as ViewGroup.MarginLayoutParams
        navigationContainerLayoutParams.setMargins(
            0,resources.getDimensionPixelSize(R.dimen.margin_10),
            if (paramBool) resources.getDimensionPixelSize(R.dimen.margin_95)
            else resources.getDimensionPixelSize(R.dimen.margin_40),
            0
        )

        val bottomMarginDp = if (paramBool) {
            bottomOffset + 35
        } else {
            bottomOffset + 10
        }

        val paramRefUpdate = -22
        val paramRefUpdate2 = -10
        val resources = requireContext().resources

        val paramRef = TypedValue.applyDimension(1, paramRefUpdate.toFloat(), resources.displayMetrics).toInt()
        val paramRef2 = TypedValue.applyDimension(1, paramRefUpdate2.toFloat(), resources.displayMetrics).toInt()

        val layoutParams1 = binding.bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams1.setMargins(0, 0, paramRef, bottomMarginDp)

        val layoutParams2 = binding.compatBottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.setMargins(0, 0, paramRef2, bottomMarginDp)

        val layoutParams3 = binding.bottomSheetBounce.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams3.setMargins(0, 0, 0, bottomMarginDp + 40)
    }

    /**
     * With the analog cluster enabled both commands go out and commandSent is set;
     * onAnalogModeChanged then runs on the UI thread.
     */
    private fun checkAnalogMode() {
        if (clusterViewModel.enabledLive.value == true) {
            sendCommand("0016000200000000020100054B314720000556000155")
            commandSent = true

            sendCommand("0016000200000000020100054B314720000605000155")

        }
        activity?.runOnUiThread { onAnalogModeChanged(this) }
    }

    /**
     * Returns without a navigator; the fresh listeners forward to the companion handlers.
     */
    private fun registerNavigatorListeners() {
        removeNavigationListeners()
        val navigator = navigator ?: return

        routeChangedListener = Navigator.RouteChangedListener { handleRouteChanged(this) }

        arrivalListener = Navigator.ArrivalListener { event -> onArrivalEvent(this, event) }

        rerouteListener = Navigator.ReroutingListener { handleOffRoute(this) }

        navigator.addArrivalListener(arrivalListener)
        navigator.addRouteChangedListener(routeChangedListener)
        navigator.addReroutingListener(rerouteListener!!)
    }

    /**
     * Same right margins as updateBottomMargins (-22 dp and -10 dp), but with an explicit bottom
     * distance in pixels. For example, 400 gives 400 for both sheets and 440 for the bounce view;
     * the scan view moves only when visible is true.
     */
    private fun applyStopMargins(distance: Int, visible: Boolean) {

        val bottomSheetLayoutParams = binding.bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        val compatBottomSheetLayoutParams = binding.compatBottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        val bottomSheetBounceLayoutParams = binding.bottomSheetBounce.layoutParams as ViewGroup.MarginLayoutParams
        val scanViewLayoutParams = binding.scanView.layoutParams as ViewGroup.MarginLayoutParams

        val negativeMargin = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, -22f, resources.displayMetrics
        ).toInt()

        val negativeMargin10 = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, -10f, resources.displayMetrics
        ).toInt()


        bottomSheetLayoutParams.setMargins(0, 0, negativeMargin, distance)
        compatBottomSheetLayoutParams.setMargins(0, 0, negativeMargin10, distance)
        bottomSheetBounceLayoutParams.setMargins(0, 0, 0, distance + 40)
        if (visible)
            scanViewLayoutParams.setMargins(0, 0, 0, distance)
    }

    /**
     * Only recording sessions submit a payload: the place items, the Navigator waypoints, true,
     * isBound and currentRouteStatus.
     */
    private fun publishRouteState() {
        if (navigationViewModel.overlayVisible.value == true) {
            REApplication.getInstance().crashHandler.submit(
                UploadTask.Payload(
                    buildPlaceList(),
                    collectWaypoints(),
                    true,
                    isBound,
                    currentRouteStatus
                )
            )
        }
    }

    private fun postStopCount(count: Int) {
        activity?.runOnUiThread { resetStopsPanel(count, this) }
    }

    /**
     * Handles an intermediate stop: it removes the next cluster marker, refreshes weather and
     * records the stop in history. It drops the places the name matcher accepts, advances
     * segmentIndex, shows that segment's cached weather in waypoint mode and recomputes
     * waypointAdded.
     */
    private fun handleArrival2(event: ArrivalEvent?) {
        AppLog.logDebug("skipPointIfUserDeviates", "onArrival called: ${event?.waypoint?.title}")
        arrivalHandled = false

        navigationRootFragment?.removeClusterItem(arrivedCount)
        arrivedCount++

        refreshRouteDisplay()

        with(navigationViewModel) {
            placeHistory.add(Place.builder().setName(event?.waypoint?.title).build())
            waypoints.removeIf(PlaceNameMatcher(event?.waypoint?.title ?: ""))
            segmentIndex += 1

            val index = segmentIndex

            if (index < alternatePlaces.size && waypointMode.value == true) {
                val placeId = alternatePlaces.toMutableList()[index]?.id
                if (placeId!=null)
                showCachedWeather(placeId)
            }

            routeAdapter?.setSelectedIndex(this.segmentIndex)

            Log.e("onArrival: places", waypoints.toString())

            // For example, 4 places with one removed leave 3, so the flag stays true; 2 left make
            // it false.
            waypointAdded = waypoints.isNotEmpty() && waypoints.size > 2
        }
    }

    /**
     * Shows or hides all guidance chrome. Showing picks the bottom sheet by ride mode and shows
     * the lock screen when a label exists; hiding clears the map margin, panels, stop cards and
     * the summary.
     */
    private fun updateGuidanceVisibility(visible: Boolean, label: String?) {

        if (visible) {
            binding.navigationHeader.guidanceLayout.visibility = View.VISIBLE

            val rideMode = REApplication.getInstance().rideMode
            if (rideMode == REApplication.RideMode.INFOTAINMENT)
                binding.bottomSheet.visibility = View.VISIBLE
            else if (rideMode == REApplication.RideMode.TRIPPER)
                binding.tripperBottomSheet.visibility = View.VISIBLE

            binding.compatBottomSheet.visibility = View.VISIBLE

            val bottomMarginPx = resources.getDimensionPixelSize(R.dimen._130sdp)

            navigationRootFragment?.setMapBottomMargin(bottomMarginPx)

            if (!label.isNullOrEmpty()) {
                showLockScreen()
            } else {
                binding.lockLayout.lockOverlay.visibility = View.GONE
                navigationRootFragment?.supportNavigation?.setHeaderEnabled(true)
                navigationRootFragment?.applyMapPadding(bottomOffset)
            }
        } else {
            binding.bottomSheetBounce.visibility = View.GONE
            binding.navigationHeader.guidanceLayout.visibility = View.GONE
            binding.bottomSheet.visibility = View.GONE
            binding.tripperBottomSheet.visibility = View.GONE
            binding.compatBottomSheet.visibility = View.GONE

            navigationRootFragment?.clearMapBottomMargin()
            binding.lockLayout.lockBanner.visibility = View.GONE
            navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
            navigationRootFragment?.supportNavigation?.setHeaderEnabled(false)

            resetRouteViews()
            binding.routeSummary.summaryContainer.visibility = View.GONE
            binding.firstStopCard.cardLayout.visibility = View.GONE
            binding.secondStopCard.cardLayout.visibility = View.GONE
            binding.thirdStopCard.cardLayout.visibility = View.GONE
            binding.actionButton.visibility = View.GONE

            if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT)
                navigationRootFragment?.updateMapLayout()
        }
    }
    private var removeWaypointsAdapter: WaypointRemoveAdapter? = null
    /**
     * Created in onCreate with this fragment as its callback; it serves the location-key and
     * forecast requests.
     */
    private var locationTracker: WeatherRepository? = null


    /**
     * A touch on unlockTouchArea enables the slider and returns false, so the touch continues to
     * it. Starting a drag restarts the 2 s refresh timer, which releasing does not cancel.
     * Releasing springs the thumb back and disables the slider.
     */
    private fun setupUnlockSlider() {
        val slider = binding.lockLayout.unlockSlider
        slider.addOnChangeListener { changedSlider, value, fromUser ->
            handleSliderChange(this, changedSlider, value, fromUser)
        }

        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                Log.d("RangeSlider", "onStartTrackingTouch: ${slider.transitionName}")
                scheduleRefresh()
            }

            override fun onStopTrackingTouch(slider: Slider) {
                slider.value = 0f
                this@NavigationFragment.setSwipeThumbBias(0f)
                slider.isEnabled = false
            }
        })

        binding.lockLayout.unlockTouchArea.setOnTouchListener { _, event ->
            slider.isEnabled = true
            false
        }
    }

    /**
     * The next step's distance in meters picks the duration class; the recording request changes
     * only when the class differs from distanceFormat.
     */
    private fun updateRecordingOptions(navigationStep: NavInfo) {

        val duration: DisplayDuration
        val options: LocationRequestOptions
        var distance: Int? = navigationStep.remainingSteps?.firstOrNull()?.distanceFromPrevStepMeters
        Log.d(TAG, "updateRecordingOptions distance: $distance")

        if (distance != null && distance < animationDurationMs) {
            duration = DisplayDuration.SHORT
            options = coarseLocationRequest
        } else {
            duration = DisplayDuration.LONG
            options = coarseLocationRequest2
        }
        if (duration !== distanceFormat) {
            Log.d(TAG, "updateRecordingOptions updated: $duration")
            mapController?.updateRecordingOptions(options)
            distanceFormat = duration
        }
    }

    private fun onRecordingIdle(step: StepInfo) {
    }

    // APP LISTENER

    private fun registerAppListeners() {
        // Registers the phone listener while connected with a city set, and in infotainment mode
        // both the phone and bike-state listeners.
        if (REApplication.getInstance().isRefreshing && REApplication.getInstance()
                .isCitySet
        ) REApplication.getInstance().setPhoneListener(this)
        if (REApplication.getInstance().getRideMode() == REApplication.RideMode.INFOTAINMENT) {
            REApplication.getInstance().setPhoneListener(this)
            REApplication.getInstance().setBikeStateListener(this)
        }
    }

    /**
     * alternatePlaces becomes a copy of the new list with history places reinserted at their
     * history index + 1 when missing and in range. For example, history [X] and list [O, A] give
     * [O, X, A]. waypoints takes the list itself, and later in-place removals need it to be
     * mutable.
     */
    private fun updatePlaces(list: List<Place>) {
        navigationViewModel.alternatePlaces = ArrayList(list)

        try {
            for ((sharedCount, `object`) in navigationViewModel.placeHistory.withIndex()) {
                val place = `object` as Place
                if (!navigationViewModel.alternatePlaces.contains(place)) {
                    if (sharedCount < navigationViewModel.alternatePlaces.size) {
                        navigationViewModel.alternatePlaces.add(sharedCount + 1, place)
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }


        navigationViewModel.waypoints = list as MutableList<Place>

    }

    /**
     * Logs two screen events with the same fields: a custom openScreen event and the standard
     * SCREEN_VIEW event.
     */
    private fun sendScreenViewAnalytics() {
        var bundle = Bundle()
        bundle.putString("screenname", "K Dash Active Navigation Screen")
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else if (!REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        bundle.putString(
            "source",
            "" + currentLocation?.latitude + ',' + currentLocation?.longitude
        )
        bundle.putString("destination", navigationViewModel.lastPlaceNameLive.value)

        if (navigationViewModel.nextTimeSpannable.value != null) {
            bundle.putString("Journey_time", "" + navigationViewModel.nextTimeSpannable.value)
        } else bundle.putString("Journey_time", "NA")
        if (navigationViewModel.finalDistanceText.value != null) {
            bundle.putString(
                "Journey_kms",
                "" + navigationViewModel.finalDistanceText.value
            )
        } else bundle.putString("Journey_kms", "NA")

        AppUtils.logEvent("openScreen", bundle)
        var fbBundle = Bundle()
        fbBundle.putString(
            FirebaseAnalytics.Param.SCREEN_NAME,
            "K Dash Active Navigation Screen"
        )
        fbBundle.putString(
            FirebaseAnalytics.Param.SCREEN_CLASS,
            NavigationFragment::class.simpleName
        )
        if (REApplication.getInstance().isRefreshing) {
            fbBundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(fbBundle)
        } else if (!REApplication.getInstance().isRefreshing) {
            fbBundle.putString("connection_status", "inactive")
            fbBundle.putString("deviceName", "NA")
        }
        fbBundle.putString(
            "source",
            "" + currentLocation?.latitude + ',' + currentLocation?.longitude
        )
        fbBundle.putString("destination", navigationViewModel.lastPlaceNameLive.value)

        if (navigationViewModel.nextTimeSpannable.value != null) {
            fbBundle.putString(
                "Journey_time",
                "" + navigationViewModel.nextTimeSpannable.value
            )
        } else fbBundle.putString("Journey_time", "NA")
        if (navigationViewModel.finalDistanceText.value != null) {
            fbBundle.putString(
                "Journey_kms",
                "" + navigationViewModel.finalDistanceText.value
            )
        } else fbBundle.putString("Journey_kms", "NA")

        fbBundle.putString("screenname", "K Dash Active Navigation Screen")
        AppUtils.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, fbBundle)
    }

    /**
     * Stops the snapshot loop and resets cameraMode; a running Timer is left alone.
     */
    private fun cancelPendingRunnable() {
        cameraMode = 0
        loadingRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    private fun stopGuidanceOnUi() {
        activity?.runOnUiThread { restoreNavigationRoot(this@NavigationFragment) }
    }

    private fun disableAudioGuidanceOnUi() {
        activity?.runOnUiThread { disableAudioGuidance(this) }
    }

    /**
     * Compared against the next step's distance in meters; at 0 no distance falls below it.
     */
    private var animationDurationMs: Int = 0

    /**
     * Drops the next stop (index 1) from the shared list when more than two places remain, then
     * rebuilds the live route from it. Views are hidden, weather requests cancelled and the
     * traveled route saved first; both skip flags are cleared.
     */
    private fun removeImmediatePoint() {
        activity?.runOnUiThread {  hideNavigationViews(this@NavigationFragment) }
        if (locationTracker != null) {
            locationTracker!!.cancelRequests()
        }
        val currentNavigator = navigator
        if (currentNavigator != null) {
            val traveledRoute = currentNavigator.traveledRoute
            if (traveledRoute != null) {
                clusterViewModel.repository.addPoints(traveledRoute.toList())
            }
        }


        val list = navigationViewModel.waypoints
        if (list.size > 2) {

            arrivalHandled = false
            arrivalPending = false

            // This mutates navigationViewModel.waypoints in place before the route is rebuilt
            // from it.
            list.removeAt(1)

            isLive = true


            onRoutePlacesReceived(list)

            routeViewModel.locationTracking.value = false
            postStopCount(list.size)

        }
        AppLog.logDebug(
            "skipPointIfUserDeviates",
            "removeImmediatePoint called"
        )
    }

    private var navigationSummaryId: String? = null


    /**
     * eventLabel is written once per recent place and then overwritten by the waypoint labels. The
     * last Navigator waypoint, the final destination, is left out: waypoints A, B, C give "A_1,
     * B_2". waypoints.first() throws on an empty list.
     */
    private fun sendWaypointConfirmAnalytics() {
        var bundle = Bundle()
        bundle
            .putString("screenname", "K Dash Active Navigation Popup Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "add_waypoint_confirm")

        var count = 0
        for (`object` in routeViewModel.recentPlaces) {
            val place = `object` as Place
            bundle.putString(
                "eventLabel",
                "" + routeViewModel.recentPlaces[count].name + "_" + count
            )
            count++
        }
        bundle.putString("source", "" + currentLocation?.latitude + ',' + currentLocation?.longitude)
        bundle.putString(
            "destination",
            navigationViewModel.waypoints.first().name
        )
        bundle.putString(
            "Journey_time",
            "" + navigationViewModel.nextTimeSpannable.value
        )
        bundle.putString("Journey_kms", navigationViewModel.finalDistanceText.value)

        //wayPoints
        val labels = ArrayList<String>()
        var wIndex = 1
        for (`object` in waypoints.orEmpty()) {
            val waypoint = `object` as Waypoint
            labels.add(waypoint.title + "_" + wIndex)
            wIndex++
        }
        if (labels.isNotEmpty()) {
            labels.removeLast()
        }
        val label: String = labels.joinToString(", ")


        //wayPoints
        if (labels.isNotEmpty()) {
            bundle.putString(
                "eventLabel",
                label
            )
            bundle.putString(
                "waypoint_added",
                "" + "Yes"
            )
        } else {
            bundle.putString(
                "eventLabel",
                "NA"
            )
            bundle.putString(
                "waypoint_added",
                "" + "No"
            )
        }


        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
        } else {
            bundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)


    }

    /**
     * Fields without a value are reported as "NA"; the waypoint fields are filled only when
     * waypointAdded is true.
     */
    private fun sendExitNavigationAnalytics() {
        var mBundle = Bundle()
        mBundle.putString("screenname", "K Dash Active Navigation Screen")
        mBundle.putString("eventCategory", "k_dash_navigation")
        mBundle.putString("eventAction", "exit_navigation")
        mBundle.putString("eventLabel", "bottom_cta")

        if (currentLocation != null) {
            mBundle.putString(
                "source",
                "" + currentLocation?.latitude + ',' + currentLocation?.longitude
            )
        } else {
            mBundle.putString("source", "NA")
        }

        if (navigationViewModel.lastPlaceNameLive.value != null) {
            mBundle.putString(
                "destination",
                "${navigationViewModel.lastPlaceNameLive.value}"
            )
        } else {
            mBundle.putString("destination", "NA")
        }

        if (navigationViewModel.finalTimeSpannable.value != null) {
            mBundle.putString(
                "Journey_time",
                "" + navigationViewModel.finalTimeSpannable.value
            )
        } else {
            mBundle.putString("Journey_time", "NA")
        }

        if (navigationViewModel.finalDistanceText.value != null) {
            mBundle.putString(
                "Journey_kms",
                "" + navigationViewModel.finalDistanceText.value
            )
        } else {
            mBundle.putString("Journey_kms", "NA")
        }
        mBundle.putString("ride_start_time", navSessionId)
        mBundle.putString("ride_end_time", endTime)
        mBundle.putString("route_type", "NA")
        if (REApplication.getInstance().isRefreshing) {
            mBundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(mBundle)
        } else {
            mBundle.putString("connection_status", "inactive")
            mBundle.putString("deviceName", "NA")
        }

        if (waypointAdded) {
            mBundle.putString(
                "waypoint_time",
                "" + navigationViewModel.nextTimeSpannable.value
            )
            mBundle.putString(
                "waypoint_kms",
                navigationViewModel.nextDistanceText.value
            )
        } else {
            mBundle.putString("waypoint_time", "NA")
            mBundle.putString("waypoint_kms", "NA")
        }
        mBundle.putString("navigation_summary_id", navigationSummaryId)
        mBundle.putString("recorded_summary_id", "NA")
        mBundle.putString("gps_file_upload_id", "NA")
        mBundle.putString("click_type", "duration_navigation")

        AppUtils.logEvent("k_dash_navigation", mBundle)
    }

    /**
     * The final destination is left out of the label, so nothing is logged unless at least two
     * Navigator waypoints exist.
     */
    private fun sendAddWaypointAnalytics() {
        var mBundle = Bundle()

        val labels = ArrayList<String>()

        mBundle.putString("screenname", "K Dash Active Navigation Popup Screen")
        mBundle.putString("eventCategory", "k_dash_navigation")
        mBundle.putString("eventAction", "add_waypoint")
        var wIndex = 1
        for (`object` in waypoints.orEmpty()) {
            val waypoint = `object` as Waypoint
            labels.add(waypoint.title + "_" + wIndex)
            wIndex++
        }
        if (labels.isNotEmpty()) {
            labels.removeLast()
        }
        val label: String = labels.joinToString(", ")
        mBundle.putString("eventLabel", label)
        mBundle.putString("click_type", "duration_navigation")


        if (REApplication.getInstance().isRefreshing) {
            mBundle.putString("connection_status", "active")
        } else {
            mBundle.putString("connection_status", "inactive")
        }
        if (label != "") {
            AppUtils.logEvent("k_dash_navigation", mBundle)
        }
    }

    // Helper Methods

    private fun hideNavigationViews(fragment: NavigationFragment) {
        fragment.binding.routeOverlay.overlayContainer.visibility = View.GONE
        fragment.binding.primaryPanel.panelContainer.visibility = View.GONE
        fragment.binding.secondaryPanel.panelContainer.visibility = View.GONE
    }

    /**
     * Used only through disableAudioGuidanceOnUi.
     */
    private fun disableAudioGuidance(fragment: NavigationFragment) {
        fragment.navigator?.setAudioGuidance(Navigator.AudioGuidance.SILENT)
    }

    /**
     * Any exception from pausing is logged and not rethrown.
     */
    private fun stopGuidanceIfRunning(fragment: NavigationFragment) {
        try {
            if (fragment.navigator?.isGuidanceRunning == true) {
                fragment.mapController?.pauseRecording()
            }
        } catch (e: Exception) {
            AppLog.logMessage(e.message)
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     */
    private val mainHandler = Handler()
    private var pendingAccuracy: Int? = null
    /**
     * A one-shot flag: while true, onRoutePlacesReceived stores the places without calculating a
     * route, then clears it.
     */
    private var hasPendingRoute: Boolean = false

    private var isNavigationStarted = false
    private var dismissRunnable: Runnable? = null


    /**
     * onLockClick does nothing beyond clearing isLocked while this is null.
     */
    private var errorMessage: String? = null

    /**
     * The same navigation arguments as args; onViewCreated and onWeatherLoaded read them through
     * this name.
     */
    private val routeRepository: NavigationFragmentArgs by navArgs()


    /**
     * Waypoint labels are sorted as strings, so "A_2" comes before "B_1" and the route order is
     * not kept. The data goes into both a custom and a standard screen event.
     */
    private fun trackActiveNavigationOpen() {

        val parameters23 = Bundle()
        parameters23.putString("screenname", "K Dash Active Navigation Popup Screen")
        parameters23.putString("connection_type", if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.TRIPPER
        ) "tripper" else if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.INFOTAINMENT
        ) "infotainment" else "NA")
        parameters23.putString(
            "source",
            getCurrentLatLng()?.name + "," + getCurrentLatLng()?.address
        )
        parameters23.putString(
            "destination",
            navigationViewModel.lastPlaceNameLive.value
        )

        parameters23.putString("Journey_time", navigationViewModel.finalTimeText.value)

        parameters23.putString("Journey_kms", navigationViewModel.finalDistanceText.value)

        val waypointsFinalProcessed = ArrayList<String>()
        var index1 = 1 // Initialize index starting at 1 for 1-based indexing
        for (waypoint in waypoints.orEmpty()) {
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
            getCurrentLatLng()?.name + "," + getCurrentLatLng()?.address
        )
        firebaseParameters1.putString(
            "destination",
            navigationViewModel.lastPlaceNameLive.value
        )
        firebaseParameters1.putString("Journey_time", navigationViewModel.finalTimeText.value)
        firebaseParameters1.putString("Journey_kms", navigationViewModel.finalDistanceText.value)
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


    /**
     * waypoint_name_position is overwritten for each recent place, so only the last one is
     * reported.
     */
    private fun trackStopRecordingConfirmation() {


        val firebaseParameters = Bundle()
        firebaseParameters.putString("screenname", "K Dash Stop Recording Popup Screen")
        firebaseParameters.putString("eventCategory", "k_dash_navigation")
        firebaseParameters.putString("eventAction", "stop_recording_route_confirmation")
        firebaseParameters.putString("eventLabel", "manual_stop_navigation")
        firebaseParameters.putString(
            "source",
            getCurrentLatLng()?.name + "," + getCurrentLatLng()?.address
        )
        firebaseParameters.putString(
            "destination",
            navigationViewModel.lastPlaceNameLive.value
        )
        firebaseParameters.putString("Journey_time", navigationViewModel.nextTimeSpannable.value.toString())
        firebaseParameters.putString("Journey_kms", navigationViewModel.finalDistanceText.value)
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



        firebaseParameters.putString("navigation_summary_id", navigationSummaryId)
        firebaseParameters.putString("recorded_summary_id", "NA")
        firebaseParameters.putString("gps_file_upload_id", "NA")

        AppUtils.logEvent("k_dash_navigation", firebaseParameters)
    }


    /**
     * The label is the current segment's destination title, or "NA" without a segment.
     */
    private fun trackActiveNavigationUnlock() {
        val parameters = Bundle()
        parameters.putString("screenname", "K Dash Active Navigation Unlock Screen")
        parameters.putString("eventCategory", "k_dash_navigation")
        parameters.putString("eventAction", "screen_unlock_active_navigation")
        val navigator = navigationViewModel.navigator.value
        if (navigator?.currentRouteSegment != null) {
            parameters.putString("eventLabel", navigator.currentRouteSegment.destinationWaypoint.title)
        } else {
            parameters.putString("eventLabel", "NA")
        }
        if (REApplication.getInstance().isRefreshing()) {
            parameters.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(parameters)
        } else {
            parameters.putString("connection_status", "inactive")
            parameters.putString("deviceName", "NA")
        }
        parameters.putString("quick_access_type", "NA")
        parameters.putString("location_type", "NA")
        parameters.putString("destination", navigationViewModel.lastPlaceNameLive.value)
        parameters.putString("Journey_time", navigationViewModel.finalTimeText.value)
        parameters.putString("Journey_kms", navigationViewModel.finalDistanceText.value)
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


    /**
     * For example, ["X", "Y"] gives "X_1, Y_2". Nothing is logged for an empty list.
     */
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
        if (removedWaypoints.isNotEmpty()) {
            AppUtils.logEvent("k_dash_navigation", parameter)
        }
    }


    // Leaves the navigation screen: clears the loading state, resets the dashboard and opens the next screen
    private fun closeNavigationScreen() {
        // This is the fragment-scoped instance from getSharedViewModel, not the activity-scoped
        // clusterViewModel.
        getSharedViewModel().loadingLive.value = false
        navigationRootFragment?.setPanelVisibility(View.VISIBLE)
        sendCommand("0016000200000000020100054B3147200005560001AA")
        sendCommand("0016000200000000020100054B3147200006050001AA")
        enterPipMode(false)
        // Restores the map bottom padding for the home before navigating there.
        val bottomPadding = resources.getDimensionPixelSize(R.dimen._130sdp)
        navigationRootFragment?.setMapBottomMargin(bottomPadding)
        navigateTo(
            NavigationFragmentDirections.navigateToNavigationHomeFragment(isFromNavigationFragment = true)
        )
    }


    /**
     * Sets the destinations on the navigator and handles the result. OK stores the places, sets
     * waypoint mode for more than one destination and re-applies PiP. Unless skipping is armed, it
     * then starts navigation through setupNavigation. A cancel shows a message; any other status
     * goes to handleNavigationError.
     */
    private fun startRouteCalculation(destinations: List<Waypoint>, routePlaces: List<Place>) {
        val navigator = navigator ?: return
        if (destinations.isEmpty()) return
        destinationTitle = null

        // Track analytics
        sendAddWaypointAnalytics()

        // Show loading and hide destination markers
        showLoading()
        // Destination markers are hidden because the fragment draws its own place markers.
        val displayOptions = DisplayOptions().apply { hideDestinationMarkers(true) }

        // Build routing options
        val routingOptions = navigationRootFragment?.getNavigationSettingPref()?.let {
            NavigationUtils.buildAllRoutesOptions(it)
        }


        val future = navigator.setDestinations(destinations, routingOptions, displayOptions)
        future.setOnResultListener { code: Navigator.RouteStatus? ->
            when (code) {
                Navigator.RouteStatus.OK -> {
                    updatePlaces(routePlaces)
                    navigationViewModel.waypointMode.value = destinations.size > 1
                    saveWaypointState()
                    commandSent = false
                    if (context != null && FeatureFlags.getInstance(requireContext())
                            .getBoolean(requireContext(), "pip")
                    ) {
                        onPipModeChanged(true)
                    }
                    if (!arrivalPending) {
                        resumeRouteTracking()
                    }
                }

                Navigator.RouteStatus.ROUTE_CANCELED -> {
                    val navigationRootFragment = navigationRootFragment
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

    /**
     * Only while the app reports paused; the zoom is read on the UI thread.
     */
    private fun applyMapSettings() {
        if (REApplication.getInstance().isPaused()) {
            activity?.runOnUiThread {
                if (navigationSession != null) {
                    if (navigationSession?.cameraPosition != null) {
                        val zoomLevel = navigationSession?.cameraPosition?.zoom
                        if (zoomLevel != null) {
                            REApplication.getInstance().setScale(zoomLevel)
                        }
                    }
                }
            }
        }
    }

    /**
     * Encodes the frame and sends the on command unless in the background or tracking; commandSent
     * is set either way. Unless already paused, in the background or tracking, a runnable is
     * posted that marks navigation paused after 1.6 s when unlocked with guidance started;
     * otherwise the pending one is cancelled.
     */
    private fun onFrameCaptured(bitmap: Bitmap) {

        AppLog.logDebug(
            TAG,
            "Bitmap: Width: " + bitmap.getWidth() + " Height " + bitmap.getHeight()
        );
        if (mapSnapshotHolder != null) {
            mapSnapshotHolder?.encodeBitmap(bitmap)
        }

        if (!inBackground && !isTracking) sendCommand("0016000200000000020100054B314720000556000155")
        commandSent = true


        if (!isNavigationPaused && !inBackground && !isTracking) {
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
     * retryCount is reset even for a null bitmap, so the loop can request again on its next run.
     */
    override fun onSnapshotReady(bitmap: Bitmap?) {
        retryCount = 0
        if (bitmap != null && mapSnapshotHolder != null) {
            pendingSnapshotCount--
            AppLog.logDebug(TAG6, "onSnapshotReady")
            Log.d("capture", "Frame captured")
            activity?.runOnUiThread {
                onFrameCaptured(bitmap)
            }
        }
    }

    /**
     * The hex string is turned into bytes by the root fragment and goes out through the
     * application's cluster sender. Nothing is sent without a root fragment or a command.
     */
    private fun sendCommand(command: String?) {
        val navigationRootFragment = navigationRootFragment ?: return
        REApplication.getInstance().networkMonitor
            ?.sendBroadcast(navigationRootFragment.hexToBytes(command ?: return))
    }

    /**
     * Clears loading, turns auto-enter PiP off, publishes the trip, and opens the save-trail
     * screen.
     */
    private fun publishMapState(trip: Trip) {
        getSharedViewModel().loadingLive.postValue(false)
        enterPipMode(false)
        navigationViewModel.tripLive.postValue(trip)
        navigateTo(NavigationFragmentDirections.navigateToSaveBreadcrumbTrailFragment())
        activity?.runOnUiThread {
            hideLoading()
        }
    }


    /**
     * The first entry is the origin and is removed, so [origin, A, B] gives destinations [A, B].
     * Places that toWaypoint rejects are skipped. An empty list makes removeAt(0) throw.
     */
    private fun onRoutePlacesReceived(list: List<Place>) {
        // The first place is the starting point and is not a destination
        val places = list.toMutableList()
        places.removeAt(0)
        val destinations: MutableList<Waypoint> = ArrayList()
        for (place in places) {
            val waypoint = NavigationUtils.toWaypoint(place)
            if (waypoint != null) {
                destinations.add(waypoint)
            }
        }


        waypoints = destinations
        // A pending route only stores the places and waypoint state; the flag is then cleared for
        // the next call.
        if (!hasPendingRoute) {
            startRouteCalculation(destinations, list)
        } else {
            commandSent = false
            updatePlaces(list)
            navigationViewModel.waypointMode.value = places.size > 1
            saveWaypointState()
            if (context != null && FeatureFlags.getInstance(requireContext())
                    .getBoolean(requireContext(), "pip")
            ) {
                onPipModeChanged(true)
            }

            hasPendingRoute = false

        }
    }
    private var routeBitmap: Bitmap? = null
    private var isInitialized = false
    private var timesAndDistances: List<TimeAndDistance>? = null
    /**
     * A fragment-scoped RoutePlanViewModel, separate from the activity-scoped routeViewModel;
     * getRouteViewModel returns it for markers and recent places.
     */
    private val settingsViewModel: kotlin.Lazy<RoutePlanViewModel> = lazy {
        ViewModelProvider(this).get(RoutePlanViewModel::class.java)
    }
    /**
     * Dragging hides the compact banner, and the collapsed state shows the short layout. Expanding
     * shows the full stop list and logs a screen event with sorted waypoint labels.
     */
    private fun setUpBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetBinding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        hideCompactBanner()
                    }

                    BottomSheetBehavior.STATE_EXPANDED -> {
                        this@NavigationFragment.bottomSheetBinding.waypointsRecyclerView.scrollToPosition(0)
                        this@NavigationFragment.bottomSheetBinding.collapsedLayout.setVisibility(View.GONE)
                        this@NavigationFragment.bottomSheetBinding.expandedLayout.setVisibility(View.VISIBLE)
                        routeAdapter?.notifyDataSetChanged()

                        val timeflag = Bundle()
                        timeflag.putString("screenname", "K Dash Active Navigation Popup Screen")

                        if (REApplication.getInstance().getRideMode() == REApplication.RideMode.TRIPPER) {
                            timeflag.putString("connection_type", "tripper")
                        } else if (REApplication.getInstance()
                                .getRideMode() == REApplication.RideMode.INFOTAINMENT
                        ) {
                            timeflag.putString("connection_type", "infotainment")
                        } else {
                            timeflag.putString("connection_type", "NA")
                        }
                        timeflag.putString("source", "" + currentLocation?.latitude + "," + currentLocation?.longitude)
                        timeflag.putString("destination", navigationViewModel.lastPlaceNameLive.value)
                        timeflag.putString("Journey_time", navigationViewModel.finalTimeText.value)
                        timeflag.putString("Journey_kms", navigationViewModel.finalDistanceText.value)

                        var count = 1
                        val outArrayList = ArrayList<String>()
                        for (element in getWaypoints(this@NavigationFragment)) {
                            outArrayList.add("${element.getTitle()}_$count")
                            count += 1
                        }
                        if (outArrayList.isNotEmpty()) {outArrayList.sort()}
                        val waypoints_added = outArrayList.joinToString(", ")

                        if (outArrayList.isEmpty()){
                            timeflag.putString("waypoint_added","No")
                            timeflag.putString("waypoint_name_position","NA")
                        }else{
                            timeflag.putString("waypoint_added","Yes")
                            timeflag.putString("waypoint_name_position",waypoints_added)
                        }
                        AppUtils.logEvent("openScreen",timeflag)
                    }

                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        this@NavigationFragment.bottomSheetBinding.collapsedLayout.setVisibility(View.VISIBLE)
                        this@NavigationFragment.bottomSheetBinding.expandedLayout.setVisibility(View.GONE)
                    }
                }
            }
        })
    }
    private fun currentTime(): Date {
        return Calendar.getInstance().getTime()
    }
    /**
     * Drops repeated arrivals. A null title is always handled; a title different from the last
     * handled one is handled only while view and context exist. A repeat of the same title is
     * ignored.
     */
    private fun handleArrival3(arrivalEvent: ArrivalEvent?) {
        if (view!=null && context!=null &&
            (arrivalEvent?.waypoint?.title==null || arrivalEvent.waypoint?.title != destinationTitle)){
            handleArrival(arrivalEvent)
        }else if (arrivalEvent?.waypoint?.title==null){
            handleArrival(arrivalEvent)
        }
    }
    /**
     * The recording overlay moves the destination text below the overlay anchor; otherwise it sits
     * below the default anchor.
     */
    private fun updateDestinationLayout() {
        val isIndirect = navigationViewModel.overlayVisible.getValue()
            ?: false

        if (isIndirect) {
            val destination = this.binding.headerLayout.destination
            val layoutParams = destination.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = this.binding.headerLayout.overlayAnchor.id
            destination.layoutParams = layoutParams
        } else {
            val destination = this.binding.headerLayout.destination
            val layoutParams = destination.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topToBottom = this.binding.headerLayout.defaultAnchor.id
            destination.layoutParams = layoutParams
        }
    }

    /**
     * Adds the first and last traveled points, distance and speed extras, and the start and end
     * time strings.
     */
    private fun buildSummaryIntent(routeSummary: RouteTracker.Summary?): Intent {
        val aIntent = Intent(requireContext(), NavigationSummaryActivity::class.java)

        val traveledRoute = routeSummary?.traveledRoute
        if (!traveledRoute.isNullOrEmpty()) {
            val endPoint = traveledRoute.last()
            val startPoint = traveledRoute[0]
            Log.d(TAG6, "startPoint: " + startPoint)
            Log.d(TAG6, "endPoint: " + endPoint)
            aIntent.putExtra("startPoint", startPoint)
            aIntent.putExtra("endPoint", endPoint)
        }

        if (routeSummary != null) {
            putRouteExtras(aIntent,  routeSummary)
        }
        aIntent.putExtra("action", "nav_end")
        aIntent.putExtra("TRIP_START_TIME",destinationName)
        aIntent.putExtra("TRIP_END_TIME",originName)
        return aIntent
    }
    private fun registerListeners() {
        val session = navigationSession
        session?.setOnCameraIdleListener(this)
        val navigationSession = navigationSession
        if (navigationSession != null) {
            navigationSession.setOnCameraMoveStartedListener(this)
        }
    }
    /**
     * An empty message hides both subtitle views; any other message shows and fills both.
     */
    private fun observeSubtitle() {
        navigationViewModel.statusMessage
            .observe(this.getViewLifecycleOwner(), Observer observer@{ message ->
                if (message.isNullOrEmpty()) {
                    this@NavigationFragment.binding.subtitleLayout.setVisibility(View.GONE)
                    this@NavigationFragment.binding.headerLayout.subtitleText.setVisibility(View.GONE)
                    return@observer
                }
                this@NavigationFragment.binding.subtitleLayout.setVisibility(View.VISIBLE)
                this@NavigationFragment.binding.subtitleText.setText(message)
                this@NavigationFragment.binding.headerLayout.subtitleLayout.setVisibility(View.VISIBLE)
                this@NavigationFragment.binding.headerLayout.subtitleText.setText(message)
            })
    }
    /**
     * index is a pixel top padding for the map, not a list index.
     */
    private fun refreshStep(index: Int) {
        val fragment = navigationRootFragment
        fragment?.setMapPadding(0, index)
    }
    private fun getRouteViewModel(): RoutePlanViewModel {
        return settingsViewModel.value
    }
    /**
     * Tripper mode toggles the sender; infotainment mode toggles the broadcaster's mobile-data
     * fallback; other modes do nothing.
     */
    private fun applyTripperState(activeTripping: Boolean) {
        val connectionType = REApplication.getInstance().getRideMode()
        if (connectionType === REApplication.RideMode.TRIPPER) {
            activeRequest?.setRunning(activeTripping)
        } else if (connectionType === REApplication.RideMode.INFOTAINMENT) {
            navigationHandler?.setMobileDataFallback(activeTripping)
        }
    }

    private fun getSharedViewModel(): ClusterViewModel {
        return sessionViewModel.value
    }

    /**
     * On a true value, multi-stop routes show the next stop's cached temperature and single-stop
     * routes the destination's. A null or 0 value leaves the text as it is.
     */
    private fun observeRouteCount() {
        clusterViewModel.doneLive.observe(this.getViewLifecycleOwner(), Observer { done ->
            if (java.lang.Boolean.TRUE != done) {
                return@Observer
            }

            this@NavigationFragment.bottomSheetBinding.waypointsRecyclerView.getAdapter()?.notifyDataSetChanged()
            if (!navigationViewModel.waypoints.isEmpty()
                && navigationViewModel.waypoints.size > 0) {
                if (navigationViewModel.waypoints.size > 2) {
                    val rerouteCount = getRerouteCount(this@NavigationFragment)
                    if ((rerouteCount == null || rerouteCount != 0) && getRerouteCount(this@NavigationFragment) != null) {
                        this@NavigationFragment.bottomSheetBinding.multiStopValueText.setText(getRerouteCount(this@NavigationFragment)?.let {
                            AppUtils.formatValue(it)
                        })
                    }
                } else {
                    val destinationValue = getDestinationTemp(this@NavigationFragment)
                    if ((destinationValue == null || destinationValue != 0) && getDestinationTemp(this@NavigationFragment) != null) {
                        this@NavigationFragment.bottomSheetBinding.singleStopValueText.setText(getDestinationTemp(this@NavigationFragment)?.let {
                            AppUtils.formatValue(
                                it
                            )
                        })
                    }
                }
            }
        })
    }

    /**
     * Places that PlaceMapper cannot convert are skipped.
     */
    private fun buildPlaceList(): List<PlaceItem> {
        val places = navigationViewModel.waypoints as MutableList<Place>
        val placeList = ArrayList<PlaceItem>()
        for (place in places) {
            val placeItem = PlaceMapper.toPlaceItem(place)
            if (placeItem != null) {
                placeList.add(placeItem)
            }
        }
        return placeList
    }
    private var isRouteCalculated: Boolean = false
    private var routeInfo: RouteInfo? = null
    private var destinationId: String? = null
    private var tripId: String? = null
    private var isWaypointActive: Boolean = false
    private var isTripStarted: Boolean = false
    private var isMapLoaded: Boolean = false
    /**
     * 0 means the pending weather request is for the rider's own position; onWeatherLoaded stores
     * that result under "yourLocation".
     */
    private var weatherRequestIndex: Int = 0
    /**
     * Index into timeAndDistanceList that onWeatherLoaded reads.
     */
    private var waypointIndex: Int = 0
    /**
     * Filled in onWeatherLoaded from the navigator's list.
     */
    private lateinit var timeAndDistanceList: MutableList<TimeAndDistance>
    /**
     * Set by setScreenMode; in waypoint mode it becomes the map's bottom margin.
     */
    private var mapBottomMargin: Int = 0
    private var lastAddress: String? = null
    private var isInBackground: Boolean = false
    private var isWaypointAdded: Boolean = false
    private var currentTrip: Trip? = null
    private var lengthMode: LengthMode = LengthMode.SHORT
    private var isRecording: Boolean = false

    enum class LengthMode {
        SHORT,
        LONG,
        NONE
    }

    /**
     * Waypoint mode uses a 205sdp peek, 183sdp margins and a 128 dp top padding. Single-stop mode
     * uses 160sdp, 138sdp and 75 dp, and changes the map margin only outside PiP.
     */
    private fun observeWaypointMode() {
        navigationViewModel.waypointMode.observe(viewLifecycleOwner, Observer<Boolean> { bool ->
            if (bool) {
                BottomSheetBehavior.from(bottomSheetBinding.bottomSheet)
                    .setPeekHeight(resources.getDimensionPixelSize(R.dimen._205sdp))
                val normalState = resources.getDimensionPixelSize(R.dimen._183sdp)
                applyStopMargins(normalState, true)
                setScreenMode(normalState)
                navigationRootFragment?.setMapBottomMargin(mapBottomMargin)
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    128.0f,
                    resources.displayMetrics
                ).toInt()
                updateNavigationStep(this@NavigationFragment, px)
            } else {
                BottomSheetBehavior.from(bottomSheetBinding.bottomSheet)
                    .setPeekHeight(resources.getDimensionPixelSize(R.dimen._160sdp))
                val normalState = resources.getDimensionPixelSize(R.dimen._138sdp)
                applyStopMargins(normalState, false)
                setScreenMode(normalState)
                if (clusterViewModel.updateLive.value == false) {
                    navigationRootFragment?.setMapBottomMargin(normalState)
                }
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    75.0f,
                    resources.displayMetrics
                ).toInt()
                updateNavigationStep(this@NavigationFragment, px)
            }
        })
    }

    /**
     * Places that toWaypoint rejects are dropped.
     */
    private fun getWaypoints(): List<Waypoint> {
        return navigationViewModel.waypoints.mapNotNull { place ->
            NavigationUtils.toWaypoint(place)
        }
    }

    /**
     * The adapter gets a copy of the waypoint list but shares the place cache, so weather written
     * later shows after notifyDataSetChanged. A saved segment index above 1 is restored.
     */
    private fun setupRouteAdapter() {
        if (context != null) {
            routeAdapter = RouteDetailsAdapter(
                requireContext(),
                navigator,
                navigationViewModel.waypoints.toMutableList(),
                routeViewModel.placeCache
            )
            val index = routeViewModel.selectedPlaceIndex
            if (index > 1) {
                routeAdapter?.setSelectedIndex(index)
            }
            bottomSheetBinding.routeRecyclerView.setAdapter(routeAdapter)
        }
    }

    /**
     * Formats in the device's default time zone with a literal Z, to the millisecond; any failure
     * yields an empty string.
     */
    private fun formatDate(date: Date): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Bias 0 puts the thumb at the start and 1 at the end; layoutParams is reassigned so the
     * change is laid out.
     */
    private fun setSwipeThumbBias(bias: Float) {
        val thumb = binding.lockLayout.swipeThumb
        val params = thumb.layoutParams as ConstraintLayout.LayoutParams
        params.horizontalBias = bias
        thumb.layoutParams = params
    }

    /**
     * Muted silences guidance; the icon follows the same branch so it always matches the guidance
     * just set.
     */
    private fun toggleAudioGuidance() {
        val iconRes = if (navigationViewModel.muted.value == true) {
            navigator?.setAudioGuidance(Navigator.AudioGuidance.SILENT)
            R.drawable.ic_nav_audio_mute
        } else {
            navigator?.setAudioGuidance(12)
            R.drawable.ic_nav_audio_unmute
        }
        navigationViewModel.muteIconRes.value = iconRes
    }

    private fun collapseActionButtons() {
        binding.primaryActionButton.shrink()
        binding.secondaryActionButton.shrink()
    }

    /**
     * The first result (index 0) is for the rider's own location.
     */
    override fun onWeatherLoaded(response: Response<List<NavigationRoute>>) {
        Log.d(TAG, "onWeatherInfoSuccess")
        if (view == null || context == null) {
            return
        }
        // Nothing is processed when the weather data holder is null.
        val liveData = connectionViewModel.value.weatherData ?: return
        liveData.setValue(response.body())

        val weatherInfo = response.body()
        if (!weatherInfo.isNullOrEmpty()) {
            showWeatherInfo(weatherInfo)
            val list = weatherInfo
            run {
                // The first weather result belongs to the rider's own location
                if (weatherRequestIndex == 0) {
                    routeViewModel.placeCache.remove("yourLocation")
                    routeViewModel.placeCache.put("yourLocation", list[0])
                    val icon = WeatherIcons.getWeatherIconID(list[0].weatherIcon)
                    REApplication.getInstance().setSelectedIndex(icon)
                    return@run
            }
            // For a planned route, the navigator's time list decides the next step. An entry at
            // waypointIndex leads to arrival weather; a non-empty list otherwise advances the
            // chain. Recorded routes advance directly. The cast throws when the navigator or its
            // list is null.
            if (!routeRepository.isRecordedRoute) {
                timeAndDistanceList = navigator?.timeAndDistanceList as MutableList<TimeAndDistance>
                if (waypointIndex < timeAndDistanceList.size) {
                    val distance = timeAndDistanceList[waypointIndex]
                    if (distance != null) {
                        showRouteStep(distance, list)
                    }
                } else if (timeAndDistanceList.isNotEmpty()) {
                    onRouteStepCompleted(list)
                }
            } else {
                onRouteStepCompleted(list)
            }
            }
        } else {
            activity?.runOnUiThread { showNoWeatherToast() }
        }
    }

    /**
     * Hides the system bars and the root panel while the lock screen is shown.
     */
    private fun showLockScreen() {
        Log.d(TAG, "ShowLockScreen")
        updateSystemBars(true)
        binding.lockLayout.lockScreenContainer.setVisibility(View.VISIBLE)
        navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
    }

    /**
     * Resets the cluster zoom to 10 and sends the zoom command to the cluster.
     */
    fun onZoomResetClick(view: View?) {
        navigationRootFragment?.sendCommandValue(0)
        clusterViewModel.zoomLevel = (10.0f)
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
    }

    /**
     * Paused recording resumes, posts false and shows the active text. Running recording stops
     * with its trip stored, posts true and shows the paused text. waypoint_name_position keeps
     * only the last recent place.
     */
    fun onRecordingToggleClick(v: View) {
        val bundle = Bundle().apply {
            putString("screenname", "K Dash Navigation Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "recording_route_interaction")
            putString(
                "source",
                "${currentLocation?.latitude},${currentLocation?.longitude}"
            )
            putString(
                "destination",
                navigationViewModel.lastPlaceNameLive.value
            )
            putString(
                "Journey_time",
                navigationViewModel.nextTimeSpannable.value.toString()
            )
            putString(
                "Journey_kms",
                navigationViewModel.finalDistanceText.value
            )
            putString(
                "waypoint_added",
                if (isWaypointAdded) "Yes" else "No"
            )
            routeViewModel.recentPlaces.forEachIndexed { index, _ ->
                putString(
                    "waypoint_name_position",
                    "${routeViewModel.recentPlaces[index].name}_$index"
                )
            }
            putString(
                "connection_status",
                if (REApplication.getInstance().isRefreshing) "active" else "inactive"
            )
            putString("navigation_summary_id", navigationSummaryId)
            putString("recorded_summary_id", "NA")
            putString("gps_file_upload_id", "NA")
        }
        navigationViewModel.pausedState.run {
            if (value == true) {
                bundle.putString("eventLabel", "play")
                requestLocationUpdates(PausedBreadcrumbTrailBehavior.RESUME)
                postValue(false)
                updateBottomMargins(false)
                bottomSheetBinding.recordingStatusText.text =
                    context?.getString(R.string.recording_active_navigation)
            } else {
                bundle.putString("eventLabel", "pause")
                requestRecordingResult {
                    setMapState(it)
                }
                bottomSheetBinding.recordingStatusText.text =
                    context?.getString(R.string.paused_active_navigation)
                postValue(true)
                updateBottomMargins(true)
            }
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    /**
     * Without network the panel closes with a toast. Nothing happens while removal is disabled.
     * The progress view shows when no waypoint is active or the route is edited, and an unedited
     * route with an active waypoint shows an error alert.
     */
    fun onRemoveWaypointClick(v: View) {
        context?.let {
            if (!AppUtils.isNetworkAvailable(requireContext())) {
                getContext()?.let {
                    binding.removeWaypointLayout.removeWaypointContainer.visibility = View.GONE
                    Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
                }
                return
            }
            if (navigationViewModel.removeEnabled.value != true) return
            if (!isWaypointActive) {
                binding.removeWaypointLayout.removeWaypointContainer.visibility = View.GONE
                binding.progressLayout.progressContainer.visibility = View.VISIBLE
                return
            }
            if (isWaypointActive && clusterViewModel.dirtyLive.value == false) {
                dialog?.let {
                    if (it.isShowing) it.dismiss()
                    dialog = null
                }
                showAlertDialog(requireContext(), getString(R.string.remove_waypoint_error), object : AppUtils.DialogCallback {
                    override fun onOkCLick() {
                        dialog?.dismiss()
                    }

                    override fun onCancelClick() {
                        Log.d(TAG, "remove_waypoint_error onCancelClick")
                    }
                })
            } else if (isWaypointActive && clusterViewModel.dirtyLive.value == true) {
                binding.removeWaypointLayout.removeWaypointContainer.visibility = View.GONE
                binding.progressLayout.progressContainer.visibility = View.VISIBLE
            }
        }
    }
    private var isLockedFlag = false
    private var pendingSnapshotCount = 0


    /**
     * The screen stays on while this fragment runs. Projection quality HIGH takes syncSettings
     * only above 50 % battery, so exactly 50 takes fastSyncSettings. The observers here follow the
     * fragment's own lifecycle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)

        locationTracker = WeatherRepository(requireContext(), this)
        navigationHandler = REApplication.getInstance().networkMonitor

        Log.d(TAG6, "projectionQuality: ${navigationRootFragment?.getNavigationSettingPref()?.projectionQuality}")

        val quality = navigationRootFragment?.getNavigationSettingPref()?.projectionQuality

        displayOptions = if (quality == "HIGH" && REApplication.getInstance().batteryLevel > 50) {
            clusterViewModel.syncSettings.value
        } else {
            val videoQuality = clusterViewModel.fastSyncSettings.value
            videoQuality
        }

        observeRouteTitle()

        val navStarted = clusterViewModel.startNavLive
        // Navigation start shows the route info, enables auto-enter PiP and rebuilds the stop
        // list; a stop reverses the first two.
        navStarted.observe(this) { started ->
            if (started) {
                binding.routeInfoLayout.visibility = View.VISIBLE
                enterPipMode(true)
                setupRouteAdapter()
            } else {
                binding.routeInfoLayout.visibility = View.GONE
                enterPipMode(false)
            }
        }
        val navigationUpdate = clusterViewModel.updateLive
        // updateLive mirrors the PiP state from onPictureInPictureModeChanged.
        navigationUpdate.observe(this) { show ->
            onPipModeChanged(show)
            if (isTracking) hideRouteViews()
            if (inBackground) {
                inBackground = false
                binding.routeOptionsLayout.visibility = View.GONE
                binding.routeSummaryLayout.visibility = View.GONE
                toggleRouteView()
            }
        }
        // Paired with removeTrackingItem in onDestroy.
        REApplication.getInstance().addTrackingItem(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNavigationBinding.inflate(inflater)
        // The details bottom sheet is an included layout inside the main binding.
        bottomSheetBinding = binding.detailsBottomSheet
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this)
        binding.setViewModel(navigationViewModel)
        return binding.root
    }

    /**
     * Stores the PiP state under the "pip" flag that the other methods read, and mirrors it to
     * updateLive for the observers. Leaving PiP exits trip mode when the route was edited and the
     * screen is unlocked, or after a reroute, which also clears isRerouting.
     */
    override fun onPictureInPictureModeChanged(inPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(inPictureInPictureMode)
        REApplication.getInstance().setSaving(true)
        FeatureFlags.getInstance(activity).putBoolean(activity, "pip", inPictureInPictureMode)
        clusterViewModel.updateLive.setValue(inPictureInPictureMode)
        if (!inPictureInPictureMode && clusterViewModel.dirtyLive.value == true && !isLocked) {
            exitTripMode(null)
        }
        if (!inPictureInPictureMode && isRerouting) {
            this.exitTripMode(null)
            isRerouting = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Must come before registerForMapSnapshot, which starts its loop only while this is true.
        guidanceStarted = true
        registerForMapSnapshot()
        val il = binding.navigationControls.navigationPanel
        if (il.visibility != View.VISIBLE) {
            navigationRootFragment?.setPanelVisibility(View.VISIBLE)
        }
        if (navigator == null) {
            navigationRootFragment?.resetMapPadding()
        }
        if (this.isTracking) {
            if (clusterViewModel.updateLive.value == false) {
                hideRouteViews()
            }
        }
        if (this.inBackground) {
            if (clusterViewModel.updateLive.value == false) {
                this.inBackground = false
                binding.routeOptionsLayout.visibility = View.GONE
                binding.routeSummaryLayout.visibility = View.GONE
                toggleRouteView()
            }
        }
        routeAdapter?.notifyDataSetChanged()
        updateRootFragmentVisibility()
    }

    override fun onPause() {
        super.onPause()
        // In PiP the fragment stays visible, so the snapshot loop keeps running.
        if (clusterViewModel.updateLive.value == false) {
            cancelPendingRunnable()
            guidanceStarted = false
        }
        navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
    }

    /**
     * The origin is never listed, and on round trips neither is the last entry. For example, [O,
     * A, B, O2] lists A and B.
     */
    fun loadPlacesList(v: View) {
        if (context != null && AppUtils.isNetworkAvailable(requireContext())) {
            hideNavigationPanel()
            binding.waypointsLayout.waypointsContainer.visibility = View.VISIBLE
            val waypoints = navigationViewModel.waypoints
            val filteredList = mutableListOf<RemovableWaypoint>()

            // The origin (index 0) is never listed
            waypoints.forEachIndexed { position, waypoint ->
                if (position > 0) {
                    val name = waypoint.name
                    val removableWaypoint = RemovableWaypoint(
                        name,
                        false,
                        waypoint.id,
                        name,
                        waypoint.latLng
                    )
                    if (navigationViewModel.roundTripLive.value == true) {
                        if (position < waypoints.size - 1) {
                            filteredList.add(removableWaypoint)
                        }
                    } else {
                        filteredList.add(removableWaypoint)
                    }
                }
            }

            removeWaypointsAdapter = WaypointRemoveAdapter(filteredList, this)
            binding.waypointsLayout.rvWaypoints.adapter = removeWaypointsAdapter

        } else {
            if (context != null) {
                Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onCameraIdle() {

    }

    fun openRouteSettings(view: View?) {
        if (context != null) startActivity(
            Intent(
                requireContext(),
                TripperRouteSettingsActivity::class.java
            )
        )
    }

    /**
     * The distance is in meters and the duration in seconds, from the tracker summary.
     */
    fun putRouteExtras(aIntent: Intent, routeSummary: RouteTracker.Summary) {

        val distance = routeSummary.totalDistance.meters
        val duration = routeSummary.totalDuration.seconds

        aIntent.putExtra("BCT_DISTANCE", distance)
        aIntent.putExtra("BCT_DURATION", duration)
        if (duration > 0) {

            val conversionConstant = 3.6


            // A duration of zero or less skips the division and stores 0. For example, distance
            // 12000 and duration 600 give 20 m/s, and 20 * 3.6 = 72 km/h is stored as BCT_SPEED.
            val speedInMetersPerSecond = distance / duration

            val speedInKilometerPerHour = speedInMetersPerSecond * conversionConstant

            aIntent.putExtra("BCT_SPEED", speedInKilometerPerHour)
        } else {
            aIntent.putExtra("BCT_SPEED", 0)
        }
    }

    /**
     * Order: full teardown, listener removal, trail finishing (save or discard), then analytics.
     */
    fun resetNavigationState(view: View?) {
        stopNavigation2()
        removeNavigationListeners()
        loadTrailRecording()
        trackStopRecordingConfirmation()
    }

    fun onRouteOverlayClicked(v: View) {
        collapseBottomSheet()
        trackStopRecordingOpen()
        binding.stopRecordingLayout.stopRecordingPopup.visibility = View.VISIBLE
    }

    /**
     * Sets isLocked, which blocks the analog-mode observer and the PiP-exit handling, then
     * restores the map padding and stops projection.
     */
    fun exitTripMode(view: View?) {
        isLocked = true
        isNavigationPaused = false
        binding.navigationControls.exitTripLayout.visibility = View.GONE
        val rootFragment = navigationRootFragment
        rootFragment?.applyMapPadding(bottomOffset)
        stopProjection()
    }

    override fun onRxCommandsReceived(commandsEnabled: Boolean) {
        Log.d(TAG6, "onRxCommandsReceived: $commandsEnabled")
    }

    /**
     * The off command goes out before super.onStop.
     */
    override fun onStop() {
        cancelPendingRunnable()
        guidanceStarted = false
        isNavigationPaused = false
        sendCommand("0016000200000000020100054B3147200006050001AA")
        super.onStop()
    }

    /**
     * Stops guidance and the simulator if running, stops projection, and clears markers and the
     * map listeners. It also unbinds the service, frees the snapshots and removes the pending
     * dismissTask.
     */
    override fun onDestroy() {
        super.onDestroy()
        destinationTitle = null
        navigationViewModel.alternatePlaces = mutableListOf()
        val navigator = navigator
        if (navigator != null && navigator.isGuidanceRunning()) {
            stopGuidanceSession()
        }
        stopProjection()
        navigationRootFragment?.clearActiveMarker()
        navigationRootFragment?.updateMarkersOnUi(getRouteViewModel().markerCache)
        navigationRootFragment?.closeActivity()
        navigationSession?.setOnCameraIdleListener(null)
        navigationSession?.setOnCameraMoveStartedListener(null)
        removeNavigationListeners()
        serviceConnection?.let { activity?.unbindService(it) }
        serviceConnection = null
        releaseSnapshots()
        REApplication.getInstance().setPaused(false)
        enterPipMode(false)
        isLockedFlag = false
        delayHandler.removeCallbacks(dismissTask)
        REApplication.getInstance().removeTrackingItem(this)
    }

    /**
     * A failed request still advances to the next stop. Unlike the success path, the end of the
     * list neither resets the count nor refreshes the display.
     */
    override fun onError(message: String) {
        if (view == null) {
            return
        }
        connectionViewModel.value.weatherData.value = null
        connectionViewModel.value.weatherStatus.value = "FetchingWeatherFailed"
        failedFetchCount++
        if (failedFetchCount < navigationViewModel.waypoints.size) {
            currentStepIndex++
            selectPlace(failedFetchCount)
        }
    }

    /**
     * Second step of the weather chain: reportLocation asks for a location key, and the key
     * returned here requests the forecast that ends in onWeatherLoaded or onError.
     */
    override fun onLocationKeyLoaded(responseBody: Response<LocationData>) {
        val keyData = responseBody.body()
        if (keyData != null) {
            locationTracker?.fetchForecast(keyData.key)
        }
    }

    override fun onBreadcrumbAdded(breadcrumb: Breadcrumb) {
        Log.d(TAG6, "onBreadcrumbAdded")
    }

    /**
     * onIncomingCall - method used to get incoming number if incoming number signal is received
     *
     * @param incomingPhoneNumber incoming phone number
     */
    override fun onIncomingCall(incomingPhoneNumber: String?) {
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {
            if (context != null) {
                val contactName: String =
                    AudioRouter.instance.getContactName(requireContext(), incomingPhoneNumber!!)
                AppLog.logDebug("TestNameAndNumber ", "onIncomingCall  in nav fragment");
                val nameNum: String = AudioRouter.instance.formatNameAndNumber(contactName, incomingPhoneNumber)

                AudioRouter.instance.sendCallInfo(nameNum, "0522")
                AudioRouter.instance.setCallState(CallState.INCOMING_CALL.toString())
            }
        }
        val rootFragment = navigationRootFragment
        // The tripper sender gets call code 5 only while navigation is active. The other call
        // handlers send 4 (missed), 2 (rejected), 1 (accepted) and 3 (ended) unconditionally.
        if (rootFragment != null && rootFragment.isNavigationActive()) {
            activeRequest?.notifyCall(5)
        }
    }

    override fun onCallDialed(number: String?) {
        AudioRouter.instance.setCallState(CallState.OUTGOING_CALL.toString())
        if (!TextUtils.isEmpty(number) && context != null) {
            val naam = AudioRouter.instance.getContactName(requireContext(), number!!)
            AppLog.logDebug("TestNameAndNumber ", "onCallDialed  in nav Fragment")
            val new_naam = AudioRouter.instance.formatNameAndNumber(naam, number)
            AudioRouter.instance.sendCallInfo(new_naam, "0522")
        }
    }

    override fun onCallMissed(text: String?) {
        if (!TextUtils.isEmpty(text)) {
            if (context != null) {
                val name: String = AudioRouter.instance.getContactName(requireContext(), text!!)
                if (!TextUtils.isEmpty(name)) {

                } else {

                }
            }
        } else {

        }
        activeRequest?.notifyCall(4)
    }

    override fun onCallRejected() {
        activeRequest?.notifyCall(2)
    }

    /**
     * onCallAccepted - method used when incoming call is accepted
     *
     * @param incomingPhoneNumber incoming phone number
     */
    override fun onCallAccepted(incomingPhoneNumber: String?) {
        AudioRouter.instance.setCallState(CallState.ACTIVE_CALL.toString())
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {
            if (context != null) {
                val contactName: String =
                    AudioRouter.instance.getContactName(requireContext(), incomingPhoneNumber!!)
                // Falls back to the raw number when no contact name is found.
                if (!TextUtils.isEmpty(contactName)) AudioRouter.instance.sendCallInfo(
                    contactName, "0522"
                ) else {
                    AudioRouter.instance.sendCallInfo(incomingPhoneNumber, "0522")
                }
            }
        }

        activeRequest?.notifyCall(1)
    }

    /**
     * onCallEnded - method used when call is ended
     */
    override fun onCallEnded(incomingPhoneNumber: String?) {
        AudioRouter.instance.setCallState(CallState.NO_CALL.toString())
        if (!TextUtils.isEmpty(incomingPhoneNumber)) {

        }
        activeRequest?.notifyCall(3)
    }

    override fun onTick() {
        println("WeatherAPI Called")
    }

    fun throwTestCrash(v: View) {
        throw RuntimeException("Crash in 2nd waypoint ")
    }

    /**
     * Only a connected status changes the bike icon; disconnection leaves it as is.
     */
    override fun onAuthStatus(isConnected: Boolean) {
        Log.d(TAG6, "onAuthStatus: $isConnected")
        if (isConnected) {
            activity?.runOnUiThread {
                showConnectedBike(this@NavigationFragment)
            }
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only a gesture shows the recenter button. Other reasons are ignored.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            binding.recenterButton.visibility = View.VISIBLE
            hideNavigationPanel()
        }
    }

    /**
     * Guards remainingSteps[0] in routeCache.
     */
    fun hasNavigationSteps(navInfo: NavInfo): Boolean {
        val steps = navInfo.remainingSteps
        return steps != null && steps.isNotEmpty()
    }

    /**
     * First step of the weather chain.
     */
    fun reportLocation(latitude: Double, longitude: Double) {
        locationTracker?.requestLocationKey(latitude, longitude)
    }
    /**
     * Marks that the place list ends with a searched place, so the route is calculated immediately
     * instead of waiting.
     */
    private var hasPlaceFromSearch = false
    private var optionsMenuOpen = false

    /**
     * Order matters: the unlock slider and margins, mode-specific layout, map padding and
     * listeners come first. Then the service is bound and the place list built, the route started,
     * the sender and style set up, and finally the observers and the weather chain.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        setupUnlockSlider()

        bottomOffset = resources.getDimensionPixelSize(R.dimen._130sdp)

        val mode = REApplication.getInstance().getRideMode()

        when (mode) {
            REApplication.RideMode.INFOTAINMENT -> {
                registerForMapSnapshot()
                binding.infotainmentLayout.visibility = View.VISIBLE
            }

            REApplication.RideMode.TRIPPER -> {
                binding.tripperLayout.visibility = View.VISIBLE
            }

            else -> Unit
        }


        // A 75 dp top padding leaves room for the compass.
        val compassSize =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 75f, resources.displayMetrics)
                .toInt()

        refreshStep(compassSize)
        navigationSession?.uiSettings?.setCompassEnabled(true)
        registerListeners()

        isFirstLoad = false
        AppLog.logWarning("onViewCreated: sharedDeepRec",isFirstLoad.toString())
        navigationRootFragment?.hideOverlay()

        val firstNavigationStep =
            routeRepository.isWaypointFromActiveNavigation

        bindNavigationService()
        // overlayVisible marks a recording session from the navigation arguments.
        navigationViewModel.overlayVisible.value = routeRepository.isRecordingEnabled
        if (navigationViewModel.overlayVisible.value == true) navigationRootFragment?.showOverlay()
        else navigationRootFragment?.hideOverlay()

        // Places from the arguments replace the shared list. Otherwise a placeholder origin is
        // inserted, plus the pending search selection, which is then consumed.
        var plac = routeRepository.places
        if (plac != null) {
            navigationViewModel.waypoints = plac.toMutableList()
            // The route screen hands the searched place on as the last of its places.
            hasPlaceFromSearch = true
        } else {
            navigationViewModel.waypoints.add(0, createEmptyPlace())
            var placFromSearch = routeViewModel.selectedPlace.value
            if (placFromSearch != null) {
                navigationViewModel.waypoints.add(1, placFromSearch)
                routeViewModel.selectedPlace.setValue(null)
                hasPlaceFromSearch = true
            }
        }
        var b = false
        navigationViewModel.routeLoading.value = b

        // A new session with neither a searched place nor recording only stores the places
        // (hasPendingRoute); otherwise the route is calculated now.
        if (!firstNavigationStep) {
            isLive = false
            if(!hasPlaceFromSearch && navigationViewModel.overlayVisible.value == false)
            {
                hasPendingRoute = true
            } else {
                hasPlaceFromSearch = false
            }
            onRoutePlacesReceived(navigationViewModel.waypoints)
        } else {
            isLive = true
            onRoutePlacesReceived(navigationViewModel.waypoints)
        }
        navigationRootFragment?.setPanelVisibility(View.VISIBLE)

        navigationRootFragment?.showOverlay()

        updateSystemBars(false)
        setUpMapView()
        darkModeEnabled = AppUtils.isDarkModeEnabled()
        val route = clusterViewModel
        activeRequest = navigationRootFragment?.getBluetoothController()
        activeRequest?.initBatteryManager()

        applyMapStyle()
        // An already active cluster session starts navigation at once, without waiting for a route
        // result.
        if (route.isActive) {
            resumeActiveRoute()


        }


        setUpClickListeners()
        setUpObservers()
        setUpBottomSheet()
        updateDestinationLayout()
        observeWaypointMode()
        observeRouteCount()
        registerAppListeners()
        observeSubtitle()
        observeSnapshotTrigger()
        // Starts the weather chain at index 0, the rider's own position.
        startLocationUpdates()
    }


    /**
     * At most 25 places. Weather requests are cancelled, the traveled trail saved, guidance
     * stopped and destinations cleared before search opens with the current places.
     */
    fun onAddWaypointClick(view: View) {

        if (context != null && AppUtils.isNetworkAvailable(requireContext())) {
            if (navigationViewModel.alternatePlaces.size < 25) {
                locationTracker?.cancelRequests()

                val navigator = navigator
                if(navigator!= null){
                    val traveledRoute = navigator.traveledRoute
                    if (traveledRoute != null) {
                        clusterViewModel.repository.addPoints(traveledRoute.toList())
                    }
                }

                stopGuidanceOnUi()
                clearRouteFromMap()
                val placesArray = (navigationViewModel.waypoints).toTypedArray()
                AppLog.logWarning("plac",placesArray.toString())

                navigateTo(
                    NavigationFragmentDirections.actionNavigationFragmentToSearchFragment(null, false, "",
                        true, placesArray, -1, false,
                        (navigationViewModel.overlayVisible.value  == true )))


            } else {
                AppUtils.showToast(
                    context,
                    getString(R.string.hint_waypoint_limit_exceeded)
                )
            }
        } else if (context != null) {
            Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
        }
    }
    fun onCancelRouteClick(view: View) {
        cancelRoute()
    }
    fun onHideBannerClick(view: View) {
        binding.waypointRemoveBanner.container.visibility = View.GONE
    }
    /**
     * Rebuilds the route after removal from a placeholder origin plus the places removeChecked
     * returns. Saved routes give located places the GEOCODE type and re-append the final
     * destination. The route is then recalculated live with both skip flags cleared.
     */
    fun onResetWaypointsClick(view: View) {
        if (context != null && AppUtils.isNetworkAvailable(
                requireContext()
            )
        ) {
            locationTracker?.cancelRequests()
            navigator?.let { nav ->
                val traveledRoute = nav.traveledRoute
                traveledRoute?.let {
                    clusterViewModel.repository.addPoints(it.toList())
                }
            }

            var wpRemoved = removeWaypointsAdapter?.removeChecked()

            val listOfPlaces = ArrayList<Place>()

            val place = Place.builder()
                .setId("")
                .build()
            listOfPlaces.add(0, place)

            if (wpRemoved != null) {
                for (removedWp in wpRemoved) {
                    if(navigationViewModel.savedRoute.value == false){
                        var place = Place.builder()
                            .setId(removedWp.id)
                            .setName(removedWp.name)
                            .setLatLng(removedWp.latLng)
                            .build()
                        listOfPlaces.add(place)
                    } else if (navigationViewModel.savedRoute.value == true){
                        if (removedWp.latLng != null){
                            val place = Place.builder()
                                .setId(removedWp.id)
                                .setName(removedWp.name)
                                .setLatLng(removedWp.latLng)
                                .setTypes(
                                    listOf(Place.Type.GEOCODE) )
                                .build()

                            listOfPlaces.add(place)
                        } else {
                            val place = Place.builder()
                                .setId(removedWp.id)
                                .setName(removedWp.name)
                                .setLatLng(removedWp.latLng)
                                .build()
                            listOfPlaces.add(place)
                        }
                    }
                }
            }

            if(navigationViewModel.savedRoute.value == true){
                if(navigationViewModel.waypoints.size > 0) {
                    listOfPlaces.add(navigationViewModel.waypoints[navigationViewModel.waypoints.size - 1])
                }

            }

            isLive = true
            arrivalHandled = false
            arrivalPending = false
            onRoutePlacesReceived(listOfPlaces)
            hideProgress()
            binding.waypointRemoveBanner.container.visibility = View.GONE
            binding.waypointConfirmLayout.container.visibility = View.VISIBLE
            postStopCount(navigationViewModel.waypoints.size)
        } else if (context != null) {
            binding.waypointRemoveBanner.container.visibility = View.GONE
            Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * @param msgContent message content
     * @param phNo       phone number
     */
    override fun onPairChanged(msgContent: String, phNo: String) {
        val field = arrayListOf<Any>()
        if (context != null) {
            // The phone's audio route to the bike is read and set again, only while attached.
            val tar = AudioRouter.instance.getDeviceId(requireContext())
            val query = AudioRouter.instance.getRouteId(requireContext())
            AudioRouter.instance.setRoute(tar, query)
        }
    }

    /**
     * Closes the waypoint list and, when locking is allowed, goes through onLockClick.
     */
    fun onCloseWaypointClick(view: View) {
        clearWaypointSelection()
        binding.waypointConfirmLayout.container.visibility = View.GONE
        if ((navigationViewModel.lockDisabled.value == false)) {
            onLockClick(null)
        }
    }

    /**
     * Records the end time in both formats, logs the exit event, then runs the full teardown.
     */
    fun onRefreshTimeClick(view: View?) {
        endTime = AppUtils.getCurrentTime()
        updateEndTime()
        updateTripSummary()
        refreshNavigationInfo()
    }

    /**
     * Removal is enabled when any item is selected. allWaypointsReached is true when all are
     * selected, which includes an empty list.
     */
    override fun onWaypointsChanged(waypoints: List<RemovableWaypoint>) {
        navigationViewModel.removeEnabled.value = waypoints.any { it.isSelected }
        allWaypointsReached = waypoints.all { it.isSelected }

        val removed = waypoints.filter { it.isSelected }
        val removedNames = removed.mapNotNull {  it.name }
        AppLog.logWarning("Removed waypoint", removedNames.toString())
        trackWaypointRemoval(removedNames)
    }

    /**
     * A null step gives -1. A maneuver name outside ManeuverType makes valueOf throw
     * IllegalArgumentException, which routeCache does not catch.
     */
    fun getManeuverType(step: StepInfo?): Int {
        val text = step?.let { ManeuverMapper.getManeuverName(it) }
        return if (text != null) ManeuverType.valueOf(text).value else -1
    }

    fun onToggleOptionsClick(view: View) {
        if (!optionsMenuOpen ) {
            stopLoadingAnimations()
            binding.optionsButton.setImageResource(R.drawable.ic_options_cancel)
            optionsMenuOpen = true
        } else {
            closeOptionsMenu()
            optionsMenuOpen = false
        }
    }

    fun onDismissHintClick(view: View) {
        binding.hintLayout.container.visibility = View.GONE
    }

    fun hideProgress() {
        binding.progressLayout.progressContainer.visibility = View.GONE
    }

    /**
     * Clears isLocked first; the rest needs errorMessage and a view. Outside PiP the foreground
     * service is stopped, and the lock screen shows unless locking is disabled.
     */
    fun onLockClick(view: View?) {
        isLocked = false

        Log.d(TAG, "onClickLock")
        if (errorMessage == null || this.view == null) return

        binding.hintLayout.container.visibility = View.GONE
        binding.lockLayout.unlockSlider.isEnabled = false
        navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
        if (!FeatureFlags.getInstance(requireContext()).getBoolean(
                requireContext(),
                "pip"
            )
        ) {
            stopForegroundService()
        }
        binding.lockLayout.messageText.text = errorMessage
        if (navigationViewModel.lockDisabled.value == false) {
            navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
            showLockScreen()
        }
    }

    /**
     * Icons 1 to 8 get a leading zero, so 3 becomes "03-s.png" while 12 stays "12-s.png". A null
     * icon is formatted as the text "null".
     */
    fun buildWeatherIconUrl(weatherIcon: Int?): String {
        val weatherIconRange: IntRange = IntRange(1, 8)
        var weatherIconString: String =
            if (weatherIcon != null && weatherIcon in weatherIconRange) {
                MessageFormat.format(
                    "https://apidev.accuweather.com/developers/Media/Default/WeatherIcons/{0}-s.png",
                    "0$weatherIcon"
                )
            } else {
                MessageFormat.format(
                    "https://apidev.accuweather.com/developers/Media/Default/WeatherIcons/{0}-s.png",
                    weatherIcon
                )
            }
        return weatherIconString
    }

    fun onRecenterClick(view: View) = showRouteOverview()


    /**
     * The cancel button is shown only for the back-exit message. The new dialog goes into the
     * dialog field, its buttons are wired after show, and any exception is logged.
     */
    fun showAlertDialog(
        context: Context,
        message: String,
        onClickListener: AppUtils.DialogCallback
    ) {
        try {

            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val alertLayout =
                inflater.inflate(R.layout.dialog_customalert, null)
            val messageTextView = alertLayout
                .findViewById<TextView>(R.id.textView_alert_message)!!
            messageTextView.text = message
            val okButton = alertLayout
                .findViewById<TextView>(R.id.textView_alert_okbutton)!!
            val cancelBUtton = alertLayout
                .findViewById<TextView>(R.id.textView_alert_cancel_button)!!
            if (message == context.getString(R.string.text_nav_back_exit)) {
                cancelBUtton.visibility = View.VISIBLE
            }
            val alert = AlertDialog.Builder(context)
            alert.setView(alertLayout)
            alert.setCancelable(true)
            dialog = alert.create()
            dialog?.show()
            okButton.setOnClickListener { v -> onAlertOkClick(onClickListener, v) }
            cancelBUtton.setOnClickListener { v -> onAlertCancelClick(onClickListener, v) }

        } catch (exception: Exception) {
            AppLog.logException(exception)
        }
    }

    /** The arrival dialog's OK (DialogClickCallback) ends the navigation. */
    fun dismissArrival() = stopNavigation()

    // -------------------------------------------------------------------------
    // Members the slices call and none defined
    // -------------------------------------------------------------------------

    private var routeCancelled = false

    // The current step's maneuver is the primary turn, the next step's the secondary one; both go
    // to the cluster with each update (routeIndex/stepIndex) and steer audio guidance
    // (primaryTurn/peekHeight).
    private fun setSheetIndex(turn: Int) {
        primaryTurn = turn
        routeIndex = turn
    }

    /**
     * The next step's maneuver goes to both fields: peekHeight for audio guidance and stepIndex
     * for the cluster.
     */
    private fun setPeekHeight(turn: Int) {
        peekHeight = turn
        stepIndex = turn
    }

    private fun isGuidanceActive(): Boolean = navigator?.isGuidanceRunning == true

    private fun isProjectionRunning(): Boolean = mapSnapshotHolder != null

    private fun isProjectionActive(): Boolean = isProjectionRunning()

    /**
     * Only infotainment mode counts as able to project.
     */
    private fun isProjectionAvailable(): Boolean =
        REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT

    private fun isRouteCancelled(): Boolean = routeCancelled

    private fun setRouteCancelled(cancelled: Boolean) {
        routeCancelled = cancelled
    }

    private fun setRerouting(rerouting: Boolean) {
        isRerouting = rerouting
    }

    private fun setRouteDrawn(drawn: Boolean) {
        isRouteCalculated = drawn
    }

    // Skipping a stop is armed through arrivalPending (see skipCurrentWaypoint).
    private fun setSkipEnabled(enabled: Boolean) {
        arrivalPending = enabled
    }

    /**
     * Following the user sends value 0 through the root fragment; false does nothing.
     */
    private fun setFollowingUser(follow: Boolean) {
        if (follow) navigationRootFragment?.sendCommandValue(0)
    }

    private fun setScreenMode(bottomMargin: Int) {
        mapBottomMargin = bottomMargin
    }

    private fun collectWaypoints(): List<Waypoint> = waypoints.orEmpty()

    private fun setMapState(trip: Trip) {
        currentTrip = trip
    }

    // The rider's starting place: the route's first entry.
    private fun getCurrentLatLng(): Place? = navigationViewModel.waypoints.firstOrNull()

    private fun hideNavigationPanel() {
        navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
    }

    /**
     * All of these observe with the view lifecycle, so they stop when the view is destroyed.
     */
    private fun setUpObservers() {
        observeAnalogMode()
        observeDestinationSelection()
        observeJoystickStart()
        observePipState()
        observeRouteRetry()
        observeStopProjection()
    }

    private fun setUpClickListeners() {
        binding.recenterButton.setOnClickListener { onRecenterClick(it) }
    }

    /**
     * Registers the same camera listeners as registerListeners; onViewCreated calls both.
     */
    private fun setUpMapView() {
        navigationSession?.setOnCameraIdleListener(this)
        navigationSession?.setOnCameraMoveStartedListener(this)
    }

    private fun applyMapStyle() {
        if (context == null) return
        navigationSession?.setMapStyle(MapStyleOptions.loadRawResourceStyle(requireContext(), R.raw.map_style))
    }

    // Weather starts with the rider's own position, then each stop in turn (onRouteStepCompleted).
    private fun startLocationUpdates() {
        loadTimeAndDistance(0)
    }

    /**
     * Both resume helpers start navigation through setupNavigation.
     */
    private fun resumeActiveRoute() {
        setupNavigation()
    }

    private fun resumeRouteTracking() {
        setupNavigation()
    }

    private fun resumeGuidance() {
        navigator?.startGuidance()
    }

    private fun stopGuidanceSession() {
        navigator?.stopGuidance()
        stopSimulatorIfRunning()
    }

    /**
     * Saved so that setupRouteAdapter can restore the selected segment.
     */
    private fun saveWaypointState() {
        routeViewModel.selectedPlaceIndex = navigationViewModel.segmentIndex
    }

    /**
     * Stores the arrival-hour forecast for placeWeather, then refreshes the weather views.
     */
    private fun showRouteStep(timeLeft: TimeAndDistance, forecastList: List<NavigationRoute>) {
        updateArrivalWeather(timeLeft, forecastList)
        refreshRouteDisplay()
    }

    private fun showWeatherInfo(weatherInfo: List<NavigationRoute>) {
        Log.d(TAG, "showWeatherInfo: ${weatherInfo.size}")
        bottomSheetBinding.weatherLayout.visibility = View.VISIBLE
    }

    private fun onProjectionReady() {
        binding.headerLayout.projectionView.visibility = View.VISIBLE
    }

    /**
     * Stops the Timer and the snapshot loop and drops the last scaled bitmap; the encoder itself
     * is left running.
     */
    private fun releaseSnapshots() {
        cancelPollTimer()
        cancelPendingRunnable()
        snapshotBitmap = null
    }

    private fun resetDisplaySettings() {
        displayOptions = clusterViewModel.fastSyncSettings.value
    }

    private fun resetNavigationUi() {
        navigationRootFragment?.resetNavigationUi()
    }

    /**
     * resetRoute and clearRouteFromMap both clear the navigator's destinations.
     */
    private fun resetRoute() {
        navigator?.clearDestinations()
    }

    private fun clearRouteFromMap() {
        navigator?.clearDestinations()
    }

    private fun clearRouteOverlay() {
        binding.routeOverlay.overlayContainer.visibility = View.GONE
    }

    private fun resetRouteViews() {
        binding.routeOptionsLayout.visibility = View.GONE
        binding.routeSummaryLayout.visibility = View.GONE
    }

    private fun clearWaypointSelection() {
        binding.waypointsLayout.waypointsContainer.visibility = View.GONE
        removeWaypointsAdapter = null
    }

    private fun stopLoadingAnimations() {
        hideLoading()
    }

    private fun closeOptionsMenu() {
        binding.optionsButton.setImageResource(R.drawable.ic_more)
    }

    private fun refreshStatus() {
        showLoading()
    }

    private fun cancelRoute() {
        resetNavigationState(null)
    }

    // The unlock slider reached its end: the lock screen goes and the panel comes back.
    private fun completeUnlock() {
        binding.lockLayout.lockScreenContainer.visibility = View.GONE
        navigationRootFragment?.setPanelVisibility(View.VISIBLE)
        updateSystemBars(false)
        trackActiveNavigationUnlock()
    }

    private fun stopForegroundService() {
        requireContext().stopService(Intent(requireContext(), REForeGroundService::class.java))
    }

    private fun updateEndTime() {
        originName = formatDate(currentTime())
    }

    private fun updateTripSummary() {
        sendExitNavigationAnalytics()
    }

    /**
     * Ends navigation through the full teardown in stopNavigation2.
     */
    private fun refreshNavigationInfo() {
        stopNavigation2()
    }
}
