package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.navArgs
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.models.request.web.rides.RideWaypoint
import com.galletor.reprime.navigation.service.NavigationInfoService
import com.galletor.reprime.notification.listener.PhoneStateListener
import places.ui.RouteDetailsAdapter
import places.ui.WaypointRemoveAdapter
import weather.TimerListener
import weather.WeatherCallback
import codec.HexUtils
import databinding.BottomSheetNavigationBinding
import app.databinding.FragmentNavigationBinding
import tripper.AppEventListener
import manager.NavigationManager
import map.MapController
import mapper.toWaypoint
import model.RouteInfo
import listeners.PairListener
import route.NavigationRoute
import trip.ActivityEventListener
import trip.Trip
import trip.TripCommand
import app.ui.AppUtils
import app.viewmodel.ClusterViewModel
import viewmodel.NavigationViewModel
import weather.WeatherIcons
import java.text.SimpleDateFormat
import java.util.Date

open class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener, PhoneStateListener,
    PairListener, WaypointRemoveAdapter.WaypointRemovedListener, MapController.MapStateListener,
    MapController.MapCameraListener, TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {
    private var isRouteCalculated: Boolean = false
    private var routeInfo: RouteInfo? = null
    private var destinationId: String? = null
    private var retryCount: Int = 0
    private var dialog: AlertDialog? = null
    private lateinit var binding: FragmentNavigationBinding
    private lateinit var bottomSheetBinding: BottomSheetNavigationBinding
    private var navigationInfoService: NavigationInfoService? = null
    private var waypointRemoveAdapter: WaypointRemoveAdapter? = null
    private var tripId: String? = null
    private var isWaypointActive: Boolean = false
    private var isTripStarted: Boolean = false
    private var isMapLoaded: Boolean = false
    private var routeAdapter: RouteDetailsAdapter? = null
    private var currentStepIndex: Int = 0
    private var weatherRequestIndex: Int = 0
    private var waypointIndex: Int = 0
    private lateinit var timeAndDistanceList: MutableList<TimeAndDistance>
    private var mapBottomMargin: Int = 0
    private var lastAddress: String? = null
    private var isInBackground: Boolean = false
    private var isWaypointAdded: Boolean = false
    private var currentTrip: Trip? = null
    private var lengthMode: LengthMode = LengthMode.SHORT
    private var peekHeight: Int = 0
    private val args by navArgs<NavigationFragmentArgs>()
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val clusterViewModel: ClusterViewModel by activityViewModels()
    private var isRecording: Boolean = false
    private var navigationSummaryId: String? = null
    private val navigationManager: NavigationManager

    private companion object {
        private val TAG: String = NavigationFragment::class.java.simpleName
    }

    enum class LengthMode {
        SHORT,
        LONG,
        NONE
    }

    /**
     * Waypoint mode uses a taller sheet (205sdp against 160sdp), a taller normal state (183sdp
     * against 138sdp) and a larger step offset (128dp against 75dp), so the step card clears the
     * extra waypoint row.
     */
    private fun observeWaypointMode() {
        navigationViewModel.waypointMode.observe(viewLifecycleOwner, Observer<Boolean> { bool ->
            if (bool) {
                BottomSheetBehavior.from(bottomSheetBinding.bottomSheet)
                    .K0(resources.getDimensionPixelSize(R.dimen._205sdp))
                val normalState = resources.getDimensionPixelSize(R.dimen._183sdp)
                updateRouteState(normalState, true)
                setScreenMode(normalState)
                navigationRootFragment?.setMapBottomMargin(mapBottomMargin)
                // Converts dp to pixels for this screen; at density 2.0, 128dp gives 256 px, and
                // toInt drops any fraction.
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    128.0f,
                    resources.displayMetrics
                ).toInt()
                updateNavigationStep(px)
            } else {
                BottomSheetBehavior.from(bottomSheetBinding.bottomSheet)
                    .K0(resources.getDimensionPixelSize(R.dimen._160sdp))
                val normalState = resources.getDimensionPixelSize(R.dimen._138sdp)
                updateRouteState(normalState, false)
                setScreenMode(normalState)
                // Only when settings is exactly false; a null value leaves the map margin
                // unchanged.
                if (clusterViewModel.settings.value == false) {
                    navigationRootFragment?.setMapBottomMargin(normalState)
                }
                val px = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    75.0f,
                    resources.displayMetrics
                ).toInt()
                updateNavigationStep(px)
            }
        })
    }

    /**
     * Places whose toWaypoint() returns null are dropped, so the result can be shorter than
     * places.
     */
    private fun getWaypoints(): List<RideWaypoint> {
        return navigationViewModel.places.mapNotNull { place ->
            place.toWaypoint()
        }
    }

    private fun setupRouteAdapter() {
        // requireContext() throws when detached, so the adapter is built only while a context
        // exists.
        if (context != null) {
            routeAdapter = RouteDetailsAdapter(
                requireContext(),
                navigator,
                navigationViewModel.places.toMutableList(),
                routeViewModel.placeCache
            )
            val index = navigationViewModel.currentWaypointIndex
            // Indices 0 and 1 leave the adapter's default selection.
            if (index > 1) {
                routeAdapter?.setSelectedIndex(index)
            }
            bottomSheetBinding.routeRecyclerView.setAdapter(routeAdapter)
        }
    }

    /**
     * Returns an empty string if formatting throws.
     */
    private fun formatDate(date: Date): String {
        return try {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date)
        } catch (e: Exception) {
            ""
        }
    }

    private fun setSwipeThumbBias(bias: Float) {
        val thumb = binding.lockScreen.swipeThumb
        val params = thumb.layoutParams as ConstraintLayout.LayoutParams
        params.G = bias
        // Reassigning layoutParams makes the thumb lay out again with the changed params.
        thumb.layoutParams = params
    }

    /**
     * Muted sets guidance to 0; the icon follows the same branch so it always matches the guidance
     * just set.
     */
    private fun toggleAudioGuidance() {
        val iconRes = if (navigationViewModel.isMuted.value == true) {
            navigator?.setAudioGuidance(0)
            R.drawable.ic_nav_audio_mute
        } else {
            navigator?.setAudioGuidance(12)
            2131232170
        }
        navigationViewModel.muteIconRes.value = iconRes
    }

    private fun collapseActionButtons() {
        binding.primaryActionButton.s()
        binding.secondaryActionButton.s()
    }

    /**
     * The first result (index 0) is for the rider's own location; list[0] throws if the list is
     * empty.
     */
    private fun onWeatherLoaded(list: List<NavigationRoute>) {
        // The first weather result belongs to the rider's own location
        if (weatherRequestIndex == 0) {
            // Remove then put replaces any earlier weather cached under this key.
            routeViewModel.placeCache.remove("yourLocation")
            routeViewModel.placeCache.put("yourLocation", list[0])
            val icon = WeatherIcons.getWeatherIconID(list[0].weatherIcon)
            REApplication.getInstance().setSelectedIndex(WeatherIcons.getWeatherIconID(icon))
            return
        }
        // In preview every route is shown. Otherwise a waypointIndex inside the list shows that
        // one leg, and an index past the end shows all routes only when the list is not empty.
        if (!getRouteRepository().isRoutePreview()) {
            timeAndDistanceList = navigator?.timeAndDistanceList as MutableList<TimeAndDistance>
            if (waypointIndex < timeAndDistanceList.size) {
                val distance = timeAndDistanceList[waypointIndex]
                if (distance != null) {
                    showRouteStep(distance, list)
                }
            } else if (timeAndDistanceList.isNotEmpty()) {
                showAllRoutes(list)
            }
        } else {
            showAllRoutes(list)
        }
    }

    /**
     * System bars are updated before the lock screen appears, and the panel is hidden so it
     * doesn't show through.
     */
    private fun showLockScreen() {
        Log.d(TAG, "ShowLockScreen")
        updateSystemBars(true)
        binding.lockScreen.lockScreenContainer.setVisibility(View.VISIBLE)
        navigationRootFragment?.setPanelVisibility(View.INVISIBLE)
    }

    /**
     * Resets the zoom to 10 and sends a fixed command; the hex string is passed through unchanged.
     */
    fun onZoomResetClick(view: View?) {
        navigationRootFragment?.sendCommandValue(0)
        clusterViewModel.setZoomLevel(10.0f)
        REApplication.getInstance().networkMonitor.sendBroadcast(HexUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
    }

    fun onRecordingToggleClick(v: View) {
        val bundle = Bundle().apply {
            putString("screenname", "K Dash Navigation Screen")
            putString("eventCategory", "k_dash_navigation")
            putString("eventAction", "recording_route_interaction")
            putString(
                "source",
                "${currentLatLng?.latitude},${currentLatLng?.longitude}"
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
            // Every pass writes the same key, so the bundle keeps only the last recent place as
            // name_index.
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
            // This may be null; Bundle accepts null strings.
            putString("navigation_summary_id", navigationSummaryId)
            putString("recorded_summary_id", "NA")
            putString("gps_file_upload_id", "NA")
        }
        // True means the trip is currently paused, so this tap resumes and is labelled "play".
        // postValue is asynchronous, so value still holds the old state until the main thread
        // delivers it.
        navigationViewModel.pausedState.run {
            if (value == true) {
                bundle.putString("eventLabel", "play")
                requestLocationUpdates(TripCommand.RESUME)
                postValue(false)
                updateBottomMargins(false)
                bottomSheetBinding.recordingStatusText.text =
                    context?.getString(R.string.recording_active_navigation)
            } else {
                bundle.putString("eventLabel", "pause")
                withCurrentTrip {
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

    fun onRemoveWaypointClick(v: View) {
        context?.let {
            // When offline the removal panel is hidden and a toast is shown, and nothing else
            // happens.
            if (!AppUtils.isNetworkAvailable(requireContext())) {
                getContext()?.let {
                    binding.removeWaypointLayout.removeWaypointContainer.visibility = View.GONE
                    Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
                }
                return
            }
            // A null flag counts as disabled.
            if (navigationViewModel.removeEnabled.value != true) return
            // With no active waypoint the panel is swapped for the progress view.
            if (!isWaypointActive) {
                binding.removeWaypointLayout.removeWaypointContainer.visibility = View.GONE
                binding.progressLayout.progressContainer.visibility = View.VISIBLE
                return
            }
            // If dirtyLive is null, neither branch runs.
            if (isWaypointActive && clusterViewModel.dirtyLive.value == false) {
                // Any open dialog is closed first so only one alert is ever on screen.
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
}
