package com.galletor.reprime.ui.home.navigation.fragment

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.viewModels
import weather.TimerListener
import weather.WeatherCallback
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import app.databinding.BottomSheetBinding
import app.databinding.FragmentNavigationBinding
import tripper.AppEventListener
import app.ui.AppLog
import app.ui.AppUtils
import ia.MapController
import listeners.PairListener
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer
import places.ui.WaypointRemoveAdapter
import ks.NavigationRoute
import m4.ActivityEventListener
import m4.Trip
import m4.TripCommand
import app.ble.TftMessageSender
import sh.ManeuverType
import ua.NavigationStep
import uk.SettingsStore
import v2.ViewModelHolder
import app.media.SurfaceEncoder
import app.nav.util.NavigationUtils

open class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener, PhoneStateListener,
    PairListener, WaypointRemoveAdapter.WaypointRemovedListener, MapController.MapStateListener,
    MapController.MapCameraListener, TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {

    private lateinit var binding: FragmentNavigationBinding
    private lateinit var bottomSheetBinding: BottomSheetBinding

    private var originName: String? = null
    private var currentStepIndex: Int = 0
    private val locationProvider = ViewModelHolder()
    private var isBound = false
    private var activeRequest: TftMessageSender? = null
    private var isLocked: Boolean = false
    private var isFirstLoad: Boolean = false
    private var isLive: Boolean = false
    private var mapSnapshotHolder: SurfaceEncoder? = null
    private var snapshotBitmap: Bitmap? = null
    private var inBackground: Boolean = false
    private var cameraMode: Int = 0
    private var guidanceStarted: Boolean = false
    private var routeIndex: Int = 0
    private var primaryTurn: Int = 0
    private var peekHeight: Int = 0
    private var isNavigationPaused: Boolean = false
    private var failedFetchCount = 0
    private var isTracking = false
    private val connectionViewModel: BreakReceiver by viewModels()
    private lateinit var timeAndDistances: List<TimeAndDistance>
    private var arrivedCount = 0

    enum class DisplayDuration { SHORT, LONG, NONE }

    private fun setupNavigation() {
        if (view != null) {
            resumeOrDiscardSession()
            startNavigation(isLive)

            getNavigationRootFragment()?.updateFuelLevel(8)

            if (getMapController() != null && getMapController()?.getLocation() != null) {
                getNavigationViewModel().setZoomLevel(getMapController()?.getLocation()?.zoom!!)
                if (getNavigationViewModel().getZoomLevel() > getMapController()?.getMaxZoom()!! && getNavigationViewModel().getZoomLevel() < getMapController()?.getMinZoom()!!) {
                    REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
                }
            }
            updateNavigationPending()
            REApplication.getInstance().setNavigationStarted(true)

            cameraMode = 0
            currentStepIndex = 0

            getNavigationViewModel().getWeatherUpdateLive().observe(viewLifecycleOwner) { updated ->
                if (updated!!) {
                    println("weather update called in navigation fragment")
                    forwardDistance(0)
                }
            }

            setupRouteAdapter()

            // Order matters. The cached markers are drawn first, the cache is emptied, and then
            // addPlaceMarkers refills it with the current items.
            getNavigationRootFragment()?.updateMarkersOnUi(getRouteViewModel().getMarkerCache())
            getRouteViewModel().getMarkerCache().clear()

            val useSecondaryTurns = getRouteRepository().hasMultipleStops()
            // Reset before adding place markers so that the route index counts from the first stop
            // again.
            routeIndex = 0
            getNavigationRootFragment()?.addPlaceMarkers(getNavigationViewModel2().getItems(), getRouteViewModel().getMarkerCache(), false, useSecondaryTurns)

            if (REApplication.getInstance().isCitySet() && AppUtils.isNetworkAvailable(context)) {
                enterPipMode(true)
            }
        }

        // Analytics are sent even when there is no view and the setup above was skipped.
        sendScreenViewAnalytics()
    }

    private fun cancelGuidanceAndReset() {
        isNavigationPaused = false
        // The holder is cleared after stopping so that startProjection creates a fresh one on the
        // next start.
        mapSnapshotHolder?.stop()
        mapSnapshotHolder = null
        sendCommand("0016000200000000020100054B3147200006050001AA")
        cancelPollTimer()
        arrivedCount = 0
        cancelPendingRunnable()
    }

    private fun checkScreenLock() {
        // When the screen is locked, neither projection nor trip mode is changed.
        if (!isLocked) {
            if (getNavigationViewModel().getUpdateLive().value == true) {
                stopProjection()
            } else {
                exitTripMode(null)
            }
        }
    }

    private fun sendRouteUpdate(primaryValue: Int, secondaryValue: Int, step: NavigationStep) {
        activeRequest?.onRouteUpdate(primaryValue, secondaryValue, step)

        // After the update is forwarded, the sender is stopped if no route is active. With no
        // active request, nothing happens.
        if (!getNavigationViewModel2().isRouteActive()) {
            activeRequest?.setRunning(false)
        }
    }

    private fun storeRouteBitmap(bitmap: Bitmap) {
        // Scales to a fixed 526x300 with filtering, whatever the source aspect ratio.
        snapshotBitmap = Bitmap.createScaledBitmap(bitmap, 526, 300, true)
    }

    private fun loadTrailRecording() {
        // Updates are resumed only when the session is not already recording.
        getNavigationSession()?.let { if (!it.isRecording()) { requestLocationUpdates(TripCommand.RESUME) } }
        getNavigationViewModel2().getPausedState().postValue(false)

        activity?.runOnUiThread {
            showLoadingOnUi()
        }
        getNavigationSession()?.startRecording(true) { result ->
            setMapState(result)
            // A recording with fewer than 3 points counts as having no data.
            if (result.getPoints().isNotEmpty() && result.getPoints().size >= 3) {
                getNavigationRootFragment()?.setPanelVisibility(View.INVISIBLE)
                handleRouteResult(result)
            } else {
                // If the fragment is detached, the trail store is not cleared and no message is
                // shown.
                if (context != null) {
                    // The stored trail is dropped before the empty-recording message so it is not
                    // reused.
                    REApplication.getInstance().getTrailStore().clear()
                    activity?.runOnUiThread {
                        hideLoading()
                        Toast.makeText(requireContext(), getString(R.string.record_nodata), Toast.LENGTH_SHORT).show()
                        onEmptyRecording()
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
    private fun handleRouteInfo(step: NavigationStep) {
        val muted = getNavigationViewModel2().isMuted().value
        val items = getNavigationViewModel().getItems()
        // Evaluates to false when there are no items, so that case is treated as an intermediate
        // stop.
        val isFinalDestination = !items.isNullOrEmpty() && routeIndex == items.size - 1
        AppLog.logDebug(TAG, "isFinalDestination: $isFinalDestination")
        if (getRouteRepository().hasMultipleStops() && !isFinalDestination) {
            AppLog.logDebug(TAG, "PRIMARY TURN: $primaryTurn")
            // Once a destination turn is rewritten, peekHeight holds DEPART. Later calls then keep
            // matching this branch and keep guidance disabled until peekHeight changes.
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
                enableGuidance()
            }
        } else {
            if (!muted!!) {
                AppLog.logDebug(TAG, "Enabled Guidance")
                enableGuidance()
            }
        }
    }

    private fun showNoWeatherToast() {
        Toast.makeText(requireContext(), getString(R.string.no_weatherInfoAvailable), Toast.LENGTH_SHORT).show()
    }

    private fun showLoadingOnUi() {
        showLoading()
    }

    private fun stopSimulatorIfRunning() {
        val navigator = getNavigationViewModel2().getNavigator().value
        val settingPref = getNavigationRootFragment()?.getNavigationSettingPref()
        if (settingPref != null && settingPref.isSimulation() && navigator != null) {
            navigator.simulator?.unsetUserLocation()
        }
        getNavigationRootFragment()?.cleanNavigator()
        // Records the current time as the origin name after the navigator has been cleaned up.
        originName = formatTimestamp(currentTime())
    }

    private fun resetMapBindings() {
        binding.mapControls.hide()
        binding.zoomControls.hide()
        binding.recenterControls.hide()
        binding.compass.setImageResource(R.drawable.ic_more)
        // Cleared so the next map load is treated as the first one again.
        isFirstLoad = false
    }

    private fun requestRecordingResult(callback: (Trip) -> Unit) {
        getNavigationSession()?.fetchRecording(true, callback)
    }

    private var pollTimer: Timer? = null

    private fun cancelPollTimer() {
        try {
            // The reference is cleared even if cancelling throws, so a later start never keeps a
            // stale Timer.
            pollTimer?.cancel()
        } catch (ex: IllegalStateException) {
            ex.printStackTrace()
        } finally {
            pollTimer = null
        }
    }

    private fun clearRouteData() {
        getNavigationViewModel2().getItems().clear()
        getNavigationViewModel2().getPlaceCache().clear()
        getNavigationViewModel2().getRouteSegments().clear()
        // The segment index restarts at 1, not 0.
        getNavigationViewModel2().setSegmentIndex(1)
    }

    private fun hidePipPanel() {
        updateSystemBars(false)
        binding.pipControls.panelLayout.visibility = View.GONE
        // The navigation panel is shown again only when the "pip" setting is off.
        if (context != null && !SettingsStore.getInstance(requireContext()).isEnabled(requireContext(), "pip")) {
            getNavigationRootFragment()?.setPanelVisibility(View.VISIBLE)
        }
    }

    private fun observeAnalogMode() {
        getNavigationViewModel().getEnabledLive().observe(viewLifecycleOwner) { analog ->
            if (!isModeLocked && !inBackground) {
                if (analog!!) {
                    println("Testing analog mode")
                    val navigator = getNavigator()
                    if (navigator != null && navigator.isGuidanceRunning) {
                        forwardRouteStop()
                    }
                } else {
                    println("Testing digital mode")
                    val navigator = getNavigator()
                    if (navigator != null && navigator.isGuidanceRunning) {
                        refreshNavigationState()
                    }
                }
            }
        }
    }

    // Weather is requested for the hour of arrival.
    private fun updateArrivalTime(list: List<NavigationRoute>) {
        // timeAndDistances must be assigned before this runs. A single-stop route uses the first
        // entry and a multi-stop route uses the last one. With no entries, no weather update is
        // made.
        val useSecondaryTurns = getRouteRepository().hasMultipleStops()
        val timeAndDistance = if (!useSecondaryTurns && timeAndDistances.isNotEmpty()) {
            timeAndDistances[0]
        } else if (timeAndDistances.isNotEmpty()) {
            timeAndDistances[timeAndDistances.size - 1]
        } else {
            null
        }
        val seconds = timeAndDistance?.seconds

        if (timeAndDistance != null) {
            var hours = seconds?.let { NavigationUtils.formatArrivalTime(it.toInt()).hours }
            val rawMinutes = seconds?.let { NavigationUtils.formatArrivalTime(it.toInt()).minutes!! }
            var minutes: Int = rawMinutes!!

            // Travel time is rounded to the nearest whole hour and added to the current hour at
            // minute zero. For example, at 10:15 a travel time of 2 h 40 m rounds up to 3 h and
            // gives 13:00:00. A travel time of 2 h 20 m gives 12:00:00.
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
            // The offset is appended as fixed text. It is not taken from the calendar's time zone.
            val forecastTime = "$formattedDate+05:30".trim().toString()

            updateWeatherCache(list, forecastTime)
        }
    }

    @Throws(IOException::class)
    private fun startProjection() {
        Log.d(TAG, "initAndStartProjection")
        // An existing encoder is reused. The timer and snapshot registration still run on every
        // call.
        if (mapSnapshotHolder == null) {
            createProjection()
            mapSnapshotHolder?.start()
        }
        // UI callbacks are posted to the UI thread because this method may run on another thread.
        activity?.runOnUiThread { onProjectionReady() }
        startTimer()
        registerForMapSnapshot()
    }

    companion object {
        private val TAG = NavigationFragment::class.java.simpleName
    }
}
