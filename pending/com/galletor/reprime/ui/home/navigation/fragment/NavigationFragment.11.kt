package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import adapter.RouteAdapter
import places.ui.RouteDetailsAdapter
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import app.ble.TftMessageSender
import breadcrumb.ActivityEventListener
import breadcrumb.Breadcrumb
import call.AudioRouter
import call.CallState
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.ui.home.navigation.activity.TripperRouteSettingsActivity
import app.remote.BroadcastSender
import databinding.DetailsBottomSheetBinding
import app.databinding.FragmentNavigationBinding
import tripper.AppEventListener
import flags.FeatureFlags
import app.media.SurfaceEncoder
import app.welnovel.ProjectionParams
import app.welnovel.Waypoint2
import network.LocationKeyResponse
import listeners.PairListener
import retrofit2.Response
import route.RouteResult
import tracker.LocationServiceTracker
import weather.TimerListener
import weather.WeatherCallback
import app.ui.AppLog
import app.ui.AppUtils
import viewmodel.NavigationViewModel
import viewmodel.SettingsViewModel

open class NavigationFragment : BaseNavigationFragment(),
    GoogleMap.OnCameraIdleListener, PhoneStateListener,
    PairListener, RouteAdapter.WaypointRemovedListener,
    GoogleMap.OnCameraMoveStartedListener, GoogleMap.SnapshotReadyCallback,
    TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {

    companion object {
        private val TAG6: String = NavigationFragment::class.java.simpleName
    }

    enum class DisplayDuration {
        SHORT,
        LONG,
        NONE
    }

    private var isRerouting = false
    private lateinit var binding: FragmentNavigationBinding
    private lateinit var bottomSheetBinding: DetailsBottomSheetBinding
    private var destinationTitle: String? = null
    private var locationProvider2: RouteAdapter? = null
    private var locationTracker: LocationServiceTracker? = null
    private val navigationViewModel: Lazy<NavigationViewModel> = activityViewModels()
    private val settingsViewModel: Lazy<SettingsViewModel> = activityViewModels()
    private var darkModeEnabled = false
    private var currentStepIndex = 0
    private var failedFetchCount = 0
    private var isNavigationPaused = false
    private var isTracking = false
    private var isLockedFlag = false
    private val delayHandler = Handler(Looper.getMainLooper())
    private var guidanceStarted = false
    private var isLocked: Boolean = false
    private var mapSnapshotHolder: SurfaceEncoder? = null
    private var pendingSnapshotCount = 0

    private var arrivedCount = 0
    private var displayOptions: ProjectionParams? = null
    private var bottomOffset = 0

    private var activeRequest: TftMessageSender? = null
    private var navigationHandler: BroadcastSender? = null
    private var inBackground = false
    private lateinit var backPressCallback: OnBackPressedCallback
    private var routeAdapter: RouteDetailsAdapter? = null

    private lateinit var dismissTask: Runnable


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)

        locationTracker = LocationServiceTracker(requireContext(), this)
        navigationHandler = this.getNavRootFragment()?.getConnectionSocket()

        Log.d(TAG6, "projectionQuality: ${this.getNavRootFragment()?.getNavigationSettingPref()?.projectionQuality}")

        val quality = this.getNavRootFragment()?.getNavigationSettingPref()?.projectionQuality

        // A missing quality setting, or any value other than exactly "HIGH", takes the fast
        // settings.
        displayOptions = if (quality == "HIGH" && REApplication.getInstance().getCount() > 50) {
            getNavigationViewModel().syncSettings.value
        } else {
            val videoQuality = getNavigationViewModel().fastSyncSettings.value
            videoQuality
        }

        displayOptions = ProjectionParams()

        observeSessionTitle()

        val navStarted = getNavigationViewModel().getStartNavLive()
        navStarted.observe(this) { started ->
            if (started) {
                binding.routeInfoLayout.visibility = View.VISIBLE
                setAutoEnterPip(true)
                setupRouteAdapter()
            } else {
                binding.routeInfoLayout.visibility = View.GONE
                setAutoEnterPip(false)
            }
        }
        val navigationUpdate = getNavigationViewModel().getUpdateLive()
        // Fires on every PiP change. After a background return, the first update hides both route
        // layouts, rebuilds the route view and clears inBackground, so this happens only once.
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
        REApplication.getInstance().addTrackingItem(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNavigationBinding.inflate(inflater)
        bottomSheetBinding = binding.detailsBottomSheet
        binding.lifecycleOwner = this
        binding.setFragment(this)
        binding.setViewModel(getNavigationViewModel2())
        return binding.root
    }

    override fun onPictureInPictureModeChanged(inPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(inPictureInPictureMode)
        REApplication.getInstance().setPipFlag(true)
        REApplication.getInstance().setSaving(true)
        FeatureFlags.getInstance(activity).putBoolean(activity, "pip", inPictureInPictureMode)
        // setValue on the main thread reaches the observer registered in onCreate right away, so
        // the PiP layout changes there run inside this callback.
        getNavigationViewModel().getUpdateLive().setValue(inPictureInPictureMode)
        // Leaving picture-in-picture with the dirty flag set ends trip mode. exitTripMode sets
        // isLocked, so after the first exit this branch no longer fires.
        if (!inPictureInPictureMode && getNavigationViewModel().getDirtyLive().value == true && !isLocked) {
            exitTripMode(null)
        }
        // A pending reroute ends trip mode on leaving picture-in-picture even when isLocked is
        // already set. The flag is then cleared, so this happens once per reroute.
        if (!inPictureInPictureMode && isRerouting) {
            this.exitTripMode(null)
            isRerouting = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Set again on every resume. It is cleared in onStop and, outside picture-in-picture, in
        // onPause.
        guidanceStarted = true
        registerForMapSnapshot()
        val il = binding.navigationControls.navigationPanel
        if (il.visibility != View.VISIBLE) {
            this.getNavRootFragment()?.setPanelVisibility(View.VISIBLE)
        }
        if (getNavigator() == null) {
            getNavRootFragment()?.resetMapPadding()
        }
        if (this.isTracking) {
            if (getNavigationViewModel().getUpdateLive().value == false) {
                hideRouteViews()
            }
        }
        if (this.inBackground) {
            // Same background reset as in the PiP observer, but only outside picture-in-picture.
            // In PiP the observer does it when the mode changes.
            if (getNavigationViewModel().getUpdateLive().value == false) {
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
        // In picture-in-picture the fragment pauses but stays on screen, so pending work and
        // guidanceStarted are kept then. They are dropped only on a normal pause.
        if (getNavigationViewModel().getUpdateLive().value == false) {
            cancelPendingRunnable()
            guidanceStarted = false
        }
        this.getNavRootFragment()?.setPanelVisibility(View.INVISIBLE)
    }

    fun loadPlacesList(v: View) {
        // context is checked first because requireContext throws once the fragment is detached.
        if (context != null && AppUtils.isNetworkAvailable(requireContext())) {
            hideNavigationPanel()
            binding.waypointsLayout.waypointsContainer.visibility = View.VISIBLE
            val waypoints = getNavigationViewModel2().getWaypoints()
            val filteredList = mutableListOf<Waypoint2>()

            // The origin (index 0) is never listed
            waypoints.forEachIndexed { position, waypoint ->
                if (position > 0) {
                    val name = waypoint.name
                    val place2 = Waypoint2(
                        name,
                        false,
                        waypoint.id,
                        name,
                        waypoint.latLng
                    )
                    // In a round trip the last waypoint is left out as well. With 4 waypoints a
                    // round trip lists indices 1 and 2, and otherwise 1 to 3.
                    if (getNavigationViewModel().getRoundTripLive().value == true) {
                        if (position < waypoints.size - 1) {
                            filteredList.add(place2)
                        }
                    } else {
                        filteredList.add(place2)
                    }
                }
            }

            locationProvider2 = RouteAdapter(filteredList, this)
            binding.waypointsLayout.rvWaypoints.adapter = locationProvider2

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

    fun putRouteExtras(aIntent: Intent, routeSummary: RouteResult.Attribution) {

        val distance = routeSummary.getDistance().getTotalDistance()
        val duration = routeSummary.getDuration().getTotalDuration()

        aIntent.putExtra("BCT_DISTANCE", distance)
        aIntent.putExtra("BCT_DURATION", duration)
        if (duration > 0) {

            val conversionConstant = 0.06


            // A duration of zero or less skips the division and stores 0. For example, distance
            // 12000 and duration 600 give 20, and 20 * 0.06 = 1.2 is stored as BCT_SPEED.
            val speedInKmPerMin = distance / duration

            val speedInKilometerPerHour = speedInKmPerMin * conversionConstant

            aIntent.putExtra("BCT_SPEED", speedInKilometerPerHour)
        } else {
            aIntent.putExtra("BCT_SPEED", 0)
        }
    }

    fun resetNavigationState(view: View?) {
        stopNavigation2()
        stopNavigationUpdates()
        startTracking()
        trackStopRecordingConfirmation()
    }

    fun onRouteOverlayClicked(v: View) {
        clearRouteState()
        trackStopRecordingPopup()
        binding.stopRecordingLayout.stopRecordingPopup.visibility = View.VISIBLE
    }

    fun exitTripMode(view: View?) {
        // Setting isLocked here stops the dirty-flag exit path in onPictureInPictureModeChanged
        // from running again.
        isLocked = true
        isNavigationPaused = false
        binding.navigationControls.exitTripLayout.visibility = View.GONE
        val rootFragment = getNavRootFragment()
        rootFragment?.onFragmentClickFromFragment(bottomOffset)
        stopProjection()
    }

    fun toggleAudioGuidance(v: View) {
        val viewModel = getNavigationViewModel2()
        val mutedStream = if (viewModel.isMuted()) 0 else 12
        val currentNavigator = getNavigator()
        currentNavigator?.setAudioGuidance(mutedStream)
    }

    override fun onRxCommandsReceived(commandsEnabled: Boolean) {
        Log.d(TAG6, "onRxCommandsReceived: $commandsEnabled")
    }

    override fun onStop() {
        // Pending work is cancelled and guidanceStarted cleared before the command is sent and
        // super.onStop runs.
        cancelPendingRunnable()
        guidanceStarted = false
        isNavigationPaused = false
        sendCommand("0016000200000000020100054B3147200006050001AA")
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        destinationTitle = null
        getNavigationViewModel().setAlternatePlaces(null)
        val navigator = getNavigator()
        // The guidance session is stopped only when a navigator exists and guidance is still
        // running.
        if (navigator != null && navigator.isGuidanceRunning()) {
            stopGuidanceSession()
        }
        stopProjection()
        getNavRootFragment()?.clearActiveMarker()
        getNavRootFragment()?.updateMarkersOnUi(getRouteViewModel().getMarkerCache())
        getNavRootFragment()?.closeActivity()
        getNavigationSession()?.setOnCameraIdleListener(null)
        getNavigationSession()?.setOnCameraMoveStartedListener(null)
        releaseSnapshots()
        REApplication.getInstance().setPaused(false)
        setAutoEnterPip(false)
        isLockedFlag = false
        // Removing the posted task keeps it from running against a destroyed fragment.
        delayHandler.removeCallbacks(dismissTask)
        // Pairs with addTrackingItem in onCreate, so the application never holds this fragment
        // after destroy.
        REApplication.getInstance().removeTrackingItem(this)
    }

    override fun onError(message: String) {
        // Fetch errors can arrive after the view is gone, and then nothing is touched.
        if (view == null) {
            return
        }
        getConnectionViewModel().getWeatherData().value = null
        getConnectionViewModel().getWeatherStatus().value = "FetchingWeatherFailed"
        // Each failure moves on to the next waypoint index until the count reaches the waypoint
        // count. With 3 waypoints, the first two failures retry with 1 and 2, and the third stops.
        failedFetchCount++
        if (failedFetchCount < getNavigationViewModel2().getWaypoints().size) {
            currentStepIndex++
            selectPlace(failedFetchCount)
        }
    }

    override fun onLocationKeyLoaded(responseBody: Response<LocationKeyResponse>) {
        val keyData = responseBody.body()
        if (keyData != null) {
            locationTracker?.requestLocationKey(keyData.getKey())
        }
    }

    override fun onBreadcrumbAdded(breadcrumb: Breadcrumb) {
        Log.d(TAG6, "onBreadcrumbAdded")
    }


    override fun onIncomingCall() {
        val rootFragment = getNavRootFragment()
        // The incoming-call code is sent only while navigation is active. The other call events
        // always publish: accepted 1, rejected 2, ended 3, missed 4.
        if (rootFragment != null && rootFragment.isNavigationActive()) {
            activeRequest?.publishMessage(5)
        }
    }

    override fun onCallDialed(number: String?) {
        // The outgoing-call state is set even for an empty number. Only the name lookup and
        // connect need a number and a context.
        AudioRouter.instance().setState(CallState.OUTGOING_CALL.toString())
        if (!TextUtils.isEmpty(number) && context != null) {
            val naam = AudioRouter.instance().resolveName(requireContext(), number)
            AppLog.logDebug("TestNameAndNumber ", "onCallDialed  in nav Fragment")
            val new_naam = AudioRouter.instance().getName(naam, number)
            AudioRouter.instance().connect(new_naam, "0522")
        }
    }

    override fun onCallMissed() {
        activeRequest?.publishMessage(4)
    }

    override fun onCallRejected() {
        activeRequest?.publishMessage(2)
    }

    override fun onCallAccepted() {
        activeRequest?.publishMessage(1)
    }

    override fun onCallEnded() {
        activeRequest?.publishMessage(3)
    }

    override fun onTick() {
        println("WeatherAPI Called")
    }

    fun throwTestCrash(v: View) {
        throw RuntimeException("Crash in 2nd waypoint ")
    }

    override fun onAuthStatus(isConnected: Boolean) {
        Log.d(TAG6, "onAuthStatus: $isConnected")
        if (isConnected) {
            // Showing the bike touches views, so it is posted to the UI thread. Nothing happens on
            // a disconnect.
            activity?.runOnUiThread {
                showConnectedBike()
            }
        }
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only reason 1 shows the recenter button. Other reasons are ignored.
        if (reason == 1) {
            binding.recenterButton.visibility = View.VISIBLE
            hideNavigationPanel()
        }
    }

    override fun onSnapshotReady(bitmap: Bitmap?) {
        // A null bitmap, or one arriving after the holder is released, is ignored, so
        // pendingSnapshotCount drops only for frames that are delivered.
        if (bitmap != null && mapSnapshotHolder != null) {
            pendingSnapshotCount--
            AppLog.logDebug(TAG6, "onSnapshotReady")
            Log.d("capture", "Frame captured")
            // The bitmap is handed to the UI thread because the capture callback can't touch views
            // itself.
            activity?.runOnUiThread {
                onFrameCaptured(bitmap)
            }
        }
    }

    fun hasNavigationSteps(navInfo: ua.c_2): Boolean {
        val steps = navInfo.g()
        // Null and empty step lists both count as having no steps.
        return steps != null && steps.isNotEmpty()
    }

    fun reportLocation(latitude: Double, longitude: Double) {
        locationTracker?.reportLocationUpdate(latitude, longitude)
    }

}
