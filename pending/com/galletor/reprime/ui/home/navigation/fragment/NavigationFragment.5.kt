package com.galletor.reprime.ui.home.navigation.fragment

import activity.ActivityEventListener
import places.ui.RouteDetailsAdapter
import places.ui.WaypointRemoveAdapter
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import tripper.AppEventListener
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import app.databinding.FragmentNavigationBinding
import flags.FeatureFlags
import forecast.NavigationRoute
import map.MapController
import app.media.MediaFormatConfig
import app.media.SurfaceEncoder
import listeners.PairListener
import app.welnovel.ProjectionParams
import app.nav.util.NavigationUtils
import app.ui.AppLog
import app.ui.AppUtils
import v2.ViewModelHolder
import weather.TimerListener
import weather.WeatherCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Timer

public class NavigationFragment : BaseNavigationFragment(),
    PhoneStateListener,
    MapController.MapEventListener,
    WaypointRemoveAdapter.WaypointRemovedListener,
    MapController.MapStateListener, MapController.MapCameraListener,
    WeatherCallback, TimerListener, ActivityEventListener, AppEventListener,
    PairListener {

    companion object {
        private val TAG: String = NavigationFragment::class.java.simpleName
    }

    private lateinit var binding: FragmentNavigationBinding

    private var isTracking: Boolean = false
    private var displayOptions: ProjectionParams? = null
    private var mapSnapshotHolder: SurfaceEncoder? = null
    private var routeAdapter: RouteDetailsAdapter? = null
    private var failedFetchCount: Int = 0
    private var currentStepIndex: Int = 0
    private lateinit var placeWeather: Place
    private var bottomOffset: Int = 0
    private var waypointAdded = false
    private var arrivalListener: Navigator.ArrivalListener? = null
    private var routeChangedListener: Navigator.RouteChangedListener? = null
    private var rerouteListener: Navigator.ReroutingListener? = null
    private lateinit var navigationViewModel: Lazy<*>
    private var pollTimer: Timer? = null
    private var timeoutMillis: Long = 0
    private var arrivalPending: Boolean = false
    private var routeIndex: Int = 0
    private lateinit var locationProvider: ViewModelHolder

    enum class DisplayDuration {
        SHORT, LONG, NONE
    }

    private fun observeDestinationSelection() {
        val data: LiveData<Place?> = getNavigationViewModel().getPlaceLive()
        data.observe(getViewLifecycleOwner(), object : Observer<Place?> {
            override fun onChanged(place: Place?) {
                if (place == null) return

                if (getContext() != null) {
                    if (!isRouteCancelled() && !this@NavigationFragment.isProjectionActive()) {
                        if (getViewModel().isRouteLoading().getValue() == false) {
                            val wpt1 = getViewModel().getWaypoints()
                            if (wpt1 != null && wpt1.isNotEmpty()) {
                                val mutLis = getViewModel().getWaypoints().toMutableList()
                                // The check runs before insertion, so a list of 24 can still grow
                                // to 25 and a list of 25 is refused.
                                if (mutLis.size < 25) {
                                    // Index 1 places the new stop directly after the first
                                    // waypoint, so it becomes the next stop while the remaining
                                    // ones keep their order.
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
                        // When the route is cancelled or projection is active, any old list is
                        // discarded. A fresh two-point route is built from the current place, and
                        // skipping is disabled because there is only one destination.
                        this@NavigationFragment.setFollowingUser(false)
                        this@NavigationFragment.setRouteCancelled(false)
                        binding.mapContainer.visibility = View.GONE
                        refreshStatus()
                        val mutLis = ArrayList<Place>()
                        mutLis.add(0, currentPlace())
                        mutLis.add(1, place)
                        getViewModel().setWaypoints(mutLis)
                        this@NavigationFragment.setSkipEnabled(false)
                        onRoutePlacesReceived(mutLis)
                    }
                    // Posting null consumes the selection. The observer returns early on null, so
                    // the same place is not added again when observation resumes.
                    getNavigationViewModel().getPlaceLive().postValue(null)
                }
            }
        })
    }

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
            // Rounds to the nearest whole hour. For example, 1 h 30 min becomes 2 and 1 h 29 min
            // stays 1.
            if (arrivalMinute!! >= 30) {
                arrivalHour = arrivalHour!! + 1
            }
        }
        // Adds the rounded hours to the current time, then zeroes minutes and seconds so the
        // result lands on the top of an hour. For example, at 14:40 with 1 h 30 min left, the
        // target is 16:00.
        val cal = Calendar.getInstance()
        cal.add(Calendar.HOUR, arrivalHour!!)
        cal.set(Calendar.MINUTE, 0)
        cal.set(Calendar.SECOND, 0)
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
        var targetTime = sdf.format(cal.time)
        // The target is matched as text with contentEquals, so forecast date-times must use
        // exactly this pattern plus this fixed offset suffix, or no entry matches and the cache is
        // left unchanged.
        targetTime = targetTime + "+05:30"
        targetTime = targetTime.trim()

        for (forecast in forecastList) {
            if (forecast.getDateTime().contentEquals(targetTime)) {
                val id = placeWeather.id
                if (id != null) {
                    if (id.isNotEmpty()) {
                        // Removing and then storing under the same id replaces any earlier
                        // forecast for this place. The break below keeps only the first matching
                        // hour.
                        getRouteViewModel().getPlaceCache().remove(id)
                        getRouteViewModel().getPlaceCache()[placeWeather.id!!] = forecast
                    }
                }
                break
            }
        }
    }

    private fun skipCurrentWaypoint() {
        val navigator = getViewModel().getNavigator().getValue()
        navigator?.continueToNextDestination()
        AppLog.logDebug("skipPointIfUserDeviates", "continueToNextDestination")
        // Skipping is re-armed only after timeoutMillis, via enableSkipWaypointLogic. While
        // arrivalPending is already true, no new delay is scheduled.
        if (!arrivalPending) scheduleSkipEnable()

        val waypoints: List<Place> = getViewModel().getWaypoints()

        if (navigator != null) {
            val segment = navigator.getCurrentRouteSegment()
            if (segment != null) {
                // The segment title is compared with the place name. When the segment targets the
                // last waypoint, waypoint mode ends and the final place's weather is shown.
                if (segment.getDestinationWaypoint().title ==
                    waypoints.get(waypoints.size - 1).name
                ) {
                    getViewModel().getWaypointMode().setValue(false)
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

    private fun observeRouteRetry() {
        val data: LiveData<Boolean?> = getNavigationViewModel().getRetryLive()
        data.observe(getViewLifecycleOwner(), Observer { retry ->
            if (getContext() != null && AppUtils.isNetworkAvailable(requireContext())) {
                if (retry!!) {
                    forwardRouteUpdate()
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
        // If the fragment has no activity, the guidance setting is silently skipped.
        activity?.runOnUiThread(Runnable { this.applyAudioGuidance() })
    }

    private fun initProjectionEngine() {
        Log.d(TAG, "initProjectionEngine")
        // Returns early until projection parameters exist and the fragment is attached, since
        // requireContext is used below.
        if (displayOptions == null || getContext() == null) return
        val p = displayOptions

        // With the Surface color format, the AVC encoder takes its frames from an input Surface
        // rather than byte buffers. The frame size is fixed regardless of the projection
        // parameters.
        val mediaConfig = MediaFormatConfig.Builder()
            .withColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface)
            .withBitRate(p!!.getBitRate())
            .withFrameRate(p.getFrameRate())
            .withIFrameInterval(p.getIFrameInterval())
            .withMimeType(MediaFormat.MIMETYPE_VIDEO_AVC)
            .withWidth(526)
            .withHeight(300)
            .build()

        mapSnapshotHolder = SurfaceEncoder(
            requireContext(),
            mediaConfig,
            getNavigationRootFragment()?.isLocationReady()!!
        )
    }

    private fun observeJoystickStart() {
        val data: LiveData<Boolean?> = getNavigationViewModel().getUpdateLive()
        data.observe(getViewLifecycleOwner(), Observer { start ->
            if (start!!) {
                println("startNavigation command from joystick")
                if (isProjectionRunning()) {
                    val navigator = this@NavigationFragment.getNavigator()
                    if (navigator != null && navigator.isGuidanceRunning()) {
                        onLockClick(null)
                    }
                }
                // Resetting to false makes the joystick command one-shot, so it is not replayed to
                // a later observer.
                getNavigationViewModel().getUpdateLive().setValue(false)
            }
        })
    }

    private fun applyAudioGuidance() {
        val navigator = getNavigator()
        navigator?.setAudioGuidance(12)
    }

    private fun hideCompactBanner() {
        binding.compactPanel.compactBanner.visibility = View.GONE
    }

    private fun observePipState() {
        val data: LiveData<Boolean?> = getNavigationViewModel().getWarningLive()
        data.observe(getViewLifecycleOwner(), Observer { enabled ->
            if (enabled!! && getContext() != null) {
                this@NavigationFragment.setFollowingUser(true)
                // With "pip" disabled, the route view is toggled only when search is closed and
                // projection is available. With "pip" enabled, guidance is stopped and the paused
                // flag is cleared.
                if (!FeatureFlags.getInstance(requireContext())
                        .getBoolean(requireContext(), "pip")
                    && !REApplication.getInstance().isSearchOpen()
                    && isProjectionAvailable()
                ) {
                    toggleRouteViewFor()
                } else if (FeatureFlags.getInstance(requireContext()).getBoolean(requireContext(), "pip")) {
                    binding.mapContainer.visibility = View.VISIBLE
                    val navigator = getNavigator()
                    navigator?.stopGuidance()
                    resetNavigationState()
                    REApplication.getInstance().setPaused(false)
                }
                // Resetting to false makes the warning one-shot.
                getNavigationViewModel().getWarningLive().setValue(false)
            }
        })
    }

    private fun removeNavigationListeners() {
        val navigator = getNavigator()
        if (navigator == null) return
        // Only listeners that were stored are removed. If there is no navigator, nothing is
        // removed and the stored references are kept.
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

    private fun scheduleSkipEnable() {
        // Posting to the main looper keeps enableSkipWaypointLogic on the UI thread. A
        // timeoutMillis of 0 runs it on the next loop turn.
        Handler(Looper.getMainLooper()).postDelayed({
            this.enableSkipWaypointLogic()
        }, timeoutMillis)
    }

    private fun onRouteStepCompleted(forecastList: List<NavigationRoute>) {
        updateRouteInfo(forecastList)
        failedFetchCount += 1
        // failedFetchCount doubles as the index of the next waypoint to fetch. Once it reaches the
        // waypoint count, the display is refreshed and the counter is reset.
        if (failedFetchCount < getViewModel().getWaypoints().size) {
            currentStepIndex += 1
            selectPlace(failedFetchCount)
        } else {
            // If the dirty flag is null, neither refresh runs, but the counter is still reset to
            // 0.
            if (getNavigationViewModel().getDirtyLive().getValue() == false) {
                activity?.runOnUiThread(Runnable { this.refreshRouteDisplay() })
            } else if (getNavigationViewModel().getDirtyLive().getValue() == true) {
                activity?.runOnUiThread(Runnable { this.resumeRouteUpdate() })
            }
            failedFetchCount = 0
        }
    }

    private fun observeStopProjection() {
        val data: LiveData<Boolean?> = getNavigationViewModel().getSuccessLive()
        data.observe(getViewLifecycleOwner(), Observer { stopCmd ->
            if (stopCmd!!) {
                Log.d(
                    TAG,
                    "stopProjection command from joystick: " + !isProjectionRunning()
                )
                val navigator = getNavigator()
                // Stopping applies only while guidance is running and projection is not.
                if (navigator != null && navigator.isGuidanceRunning() && !isProjectionRunning()) {
                    if (getNavigationViewModel().getPipModeLive().getValue() == true) {
                        this@NavigationFragment.setRouteDrawn(true)
                        resetNavigationState()
                        Log.d(TAG, "stopProjection pip mode proj stopped")
                    } else {
                        this@NavigationFragment.setRerouting(true)
                        this@NavigationFragment.setTrafficVisible(false)
                        val root = this@NavigationFragment.getNavigationRootFragment()
                        if (root != null) {
                            root.showRouteOverlay(this@NavigationFragment.getRouteDistance())
                        }
                        resetNavigationState()
                        Log.d(TAG, "stopProjection normal mode proj stopped")
                    }
                }
                binding.bottomPanel.banner.visibility = View.GONE
                // Resetting to false makes the stop command one-shot.
                getNavigationViewModel().getSuccessLive().setValue(false)
            }
        })
    }

    private fun postRouteUpdateToUi() {
        if (REApplication.getInstance().isRefreshing()) {
            val root = getNavigationRootFragment()
            root?.postToUiThread()
        }
    }

    private fun enableSkipWaypointLogic() {
        // arrivalPending is set only when a network is available. Otherwise it stays false, and
        // the next skip schedules another attempt.
        if (getContext() != null && AppUtils.isNetworkAvailable(getContext())) {
            Log.d("skipPointIfUserDeviates", "enableSkipWaypointLogic: " + arrivalPending)
            arrivalPending = true
        }
    }

    private fun refreshRouteDisplay() {
        routeAdapter?.notifyDataSetChanged()

        // In waypoint mode with at least two waypoints, index 1 (the next stop) supplies cached
        // weather. Otherwise the destination weather is shown.
        if (getViewModel().getWaypointMode().getValue() == true) {
            val waypoints = getViewModel().getWaypoints()
            if (waypoints != null && waypoints.isNotEmpty() &&
                getViewModel().getWaypoints().size > 1
            ) {
                val id = getViewModel().getWaypoints().get(1).id
                if (id != null) {
                    showCachedWeather(id)
                }
                return
            }
        }
        showDestinationWeather()
    }
}
