package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import com.google.android.libraries.navigation.ArrivalEvent
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.navigation.service.NavigationInfoService
import com.galletor.reprime.notification.listener.PhoneStateListener
import velretro.UploadTask
import app.databinding.FragmentNavigationBinding
import tripper.AppEventListener
import listeners.PairListener
import app.ui.AppLog
import map.MapController
import app.media.SurfaceEncoder
import places.ui.RouteDetailsAdapter
import places.ui.WaypointRemoveAdapter
import trip.ActivityEventListener
import trip.Trip
import weather.TimerListener
import weather.WeatherCallback

class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener, PhoneStateListener, PairListener, WaypointRemoveAdapter.WaypointRemovedListener, MapController.MapStateListener, MapController.MapCameraListener, TimerListener, WeatherCallback,
    ActivityEventListener, AppEventListener {

    private var arrivedCount = 0

    private var bottomOffset = 0

    private val handler = Handler(Looper.getMainLooper())
    private var isBound = false

    private var navSessionId: String? = null

    companion object {
        private val TAG = NavigationFragment::class.java.simpleName
        private fun resumeRouteUpdate(fragment: NavigationFragment){
            fragment.showDestinationWeather()
        }

        fun refreshRoute(fragment: NavigationFragment){
            fragment.onNetworkConnected()
        }

        fun refreshBottomBar(fragment: NavigationFragment){
            fragment.onNetworkDisconnected()
        }

        fun refreshStopList(fragment: NavigationFragment){
            fragment.registerAppListeners()
        }

        fun currentPlace(fragment: NavigationFragment): Place{
            return fragment.buildEmptyPlace()
        }

        fun refreshPlaces(fragment: NavigationFragment){
            fragment.cancelPendingRunnable()
        }

        private fun onAnalogModeChanged(fragment: NavigationFragment) {
            Log.d(TAG, "isAnalogModeActive: ${fragment.navigationViewModel.analogModeActive().value.toString()}")
            // A null value fails this check, so an unknown mode falls through to showLockScreen.
            if (fragment.navigationViewModel.analogModeActive().value==false){
                val navigator = fragment.getNavigator()
                if (navigator != null && navigator.isGuidanceRunning) {
                    fragment.onLockClick(null)
                }
            }else{
                fragment.showLockScreen()
            }
            if (!fragment.guidanceStarted) {
            fragment.sendCommand("0016000200000000020100054B314720000556000155")
            fragment.commandSent = true
            }
        }

        private fun handleRouteChanged(fragment: NavigationFragment) {
            AppLog.logDebug(TAG, "onRouteChanged")
            fragment.applyTripperState(false)
            fragment.navigationInfoService?.onRouteChanged()
            fragment.navigationViewModel2.routeActive = false
        }

        private fun onArrivalEvent(
            fragment: NavigationFragment,
            event: ArrivalEvent?,
        ) {
            AppLog.logDebug(TAG, "onArrival")
            // A null event throws here.
            fragment.handleArrival3(event!!)
        }

        private fun resetStopsPanel(count: Int, fragment: NavigationFragment){
            // Only a count of exactly 2 clears waypoint mode and restores the margins; any other
            // count leaves the panel untouched.
            if (count == 2){
                fragment.navigationViewModel2.waypointMode.value = false
                fragment.applyStopMargins(
                    fragment.resources.getDimensionPixelSize(R.dimen._138sdp),
                    true
                )
            }
        }
    }

    enum class DisplayDuration {
        SHORT, LONG, NONE
    }

    private var loadingRunnable: Runnable? = null




    private var mapSnapshotHolder: SurfaceEncoder? = null
    private var guidanceStarted = false
    private lateinit var binding: FragmentNavigationBinding
    private var routeAdapter: RouteDetailsAdapter? = null

    private var commandSent = false // set once the analog mode command has been sent
    private var waypointAdded = false

    private var navigationInfoService: NavigationInfoService? = null

    private var currentRouteStatus: Trip? = null

    private var arrivalHandled = false

    private fun registerForMapSnapshot() {
        Log.d(
            TAG,
            "registerForMapSnapshot: $guidanceStarted: $mapSnapshotHolder"
        )
        // Nothing is scheduled unless guidance has started and a snapshot holder exists; otherwise
        // loadingRunnable is left as it was.
        if (guidanceStarted && mapSnapshotHolder != null) {

            // The ride mode is read once here, so the runnable keeps using this value even if the
            // mode changes later.
            val rideMode = REApplication.getInstance().rideMode
            loadingRunnable = object : Runnable {
                override fun run() {
                    if (isSnapshotEnabled(this@NavigationFragment) && rideMode == REApplication.RideMode.INFOTAINMENT) {
                        if (getRouteDetails(this@NavigationFragment) != null && navigationSession != null) {
                            // A snapshot is requested only while the retry count is below 1. Each
                            // request raises the count, so repeated passes stop requesting.
                            if(getRetryCount(this@NavigationFragment) < 1){
                                prepareFrameCapture(this@NavigationFragment)
                            setRetryCount(this@NavigationFragment, getRetryCount(this@NavigationFragment) + 1)
                            navigationSession?.requestSnapshot(this@NavigationFragment)
                            Log.d("capture", "Frame Requested")
                            Log.d(TAG, "Framerate: ${getTripRecorder(this@NavigationFragment)?.frameRate}")
                                // The route index becomes 200 when the recorder's frame rate is 5,
                                // and 500 for any other rate or a missing recorder.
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
            // The first pass runs after one second on the main handler. Every later pass reposts
            // itself through the frame handler at the update interval, even when no snapshot was
            // requested.
            handler.postDelayed(loadingRunnable!!, 1000)
        }
    }

    private fun updateBottomMargins(paramBool: Boolean){
        val navigationContainerLayoutParams = binding.navigationHeader.navigationContainer.layoutParams as ViewGroup.MarginLayoutParams
        navigationContainerLayoutParams.setMargins(
            0,resources.getDimensionPixelSize(R.dimen.margin_10),
            if (paramBool) resources.getDimensionPixelSize(R.dimen.margin_95)
            else resources.getDimensionPixelSize(R.dimen.margin_40),
            0
        )

        // This value goes to setMargins as pixels without conversion. For example, a bottomOffset
        // of 100 gives 135 or 110.
        val bottomMarginDp = if (paramBool) {
            bottomOffset + 35
        } else {
            bottomOffset + 10
        }

        val paramRefUpdate = -22
        val paramRefUpdate2 = -10
        val resources = requireContext().resources

        // Unit 1 is COMPLEX_UNIT_DIP, so at density 2.0 this is -44 px. The negative right margin
        // pushes the sheet past the parent's edge.
        val paramRef = TypedValue.applyDimension(1, paramRefUpdate.toFloat(), resources.displayMetrics).toInt()
        val paramRef2 = TypedValue.applyDimension(1, paramRefUpdate2.toFloat(), resources.displayMetrics).toInt()

        val layoutParams1 = binding.bottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams1.setMargins(0, 0, paramRef, bottomMarginDp)

        val layoutParams2 = binding.compatBottomSheet.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams2.setMargins(0, 0, paramRef2, bottomMarginDp)

        val layoutParams3 = binding.bottomSheetBounce.layoutParams as ViewGroup.MarginLayoutParams
        // The bounce sheet sits 40 px above the other two sheets.
        layoutParams3.setMargins(0, 0, 0, bottomMarginDp + 40)
    }

    private fun checkAnalogMode() {
        if (navigationViewModel.analogModeActive().value == true) {
            sendCommand("0016000200000000020100054B314720000556000155")
            commandSent = true

            sendCommand("0016000200000000020100054B314720000605000155")

        }
        // When guidance hasn't started, onAnalogModeChanged sends the first command again and sets
        // commandSent.
        activity?.runOnUiThread { onAnalogModeChanged(this) }
    }

    private lateinit var routeChangedListener: Navigator.RouteChangedListener
    private lateinit var arrivalListener: Navigator.ArrivalListener
    private var rerouteListener: Navigator.ReroutingListener? = null

    private fun registerNavigatorListeners() {
        // With no navigator nothing is registered, and the two lateinit listener fields stay
        // uninitialized, so reading them then throws.
        val navigator = getNavigator() ?: return

        routeChangedListener = Navigator.RouteChangedListener { handleRouteChanged(this) }

        arrivalListener = Navigator.ArrivalListener { event -> onArrivalEvent(this, event) }

        rerouteListener = Navigator.ReroutingListener { handleRerouting(this) }

        navigator.addArrivalListener(arrivalListener)
        navigator.addRouteChangedListener(routeChangedListener)
        navigator.addReroutingListener(rerouteListener!!)
    }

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
        // The scan view is shifted only when visible; otherwise its margins are left unchanged.
        if (visible)
            scanViewLayoutParams.setMargins(0, 0, 0, distance)
    }

    private fun publishRouteState() {
        // The route state is submitted only while the overlay is visible.
        if (navigationViewModel2.overlayVisible.value == true) {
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

    private fun handleArrival2(event: ArrivalEvent?) {
        AppLog.logDebug("skipPointIfUserDeviates", "onArrival called: ${event?.waypoint?.title}")
        arrivalHandled = false

        // arrivedCount is read before the increment, so the first arrival removes cluster item 0.
        getNavigationRootFragment()?.removeClusterItem(arrivedCount)
        arrivedCount++

        refreshArrivalState()

        with(navigationViewModel2) {
            placeHistory.add(Place.builder().setName(event?.waypoint?.title).build())
            // Waypoints matching the arrived title are removed. A null event passes a null title.
            waypoints.removeIf(PlaceNameMatcher(event?.waypoint?.title))
            segmentIndex += 1

            val index = segmentIndex

            // The bounds check keeps segmentIndex from running past alternatePlaces. Weather is
            // shown only in waypoint mode and when the place has an id.
            if (index < alternatePlaces.size && waypointMode.value == true) {
                val placeId = alternatePlaces.toMutableList()[index]?.id
                if (placeId!=null)
                showCachedWeather(placeId)
            }

            routeAdapter?.setSelectedIndex(this.segmentIndex)

            Log.e("onArrival: places", waypoints.toString())

            // This is true only when three or more waypoints remain.
            waypointAdded = waypoints.isNotEmpty() && waypoints.size > 2
        }
    }

    private fun updateGuidanceVisibility(visible: Boolean, label: String?) {

        if (visible) {
            binding.navigationHeader.guidanceLayout.visibility = View.VISIBLE

            val rideMode = REApplication.getInstance().rideMode
            // Only the bottom sheet for the current ride mode is shown; any other mode shows
            // neither.
            if (rideMode == REApplication.RideMode.INFOTAINMENT)
                binding.bottomSheet.visibility = View.VISIBLE
            else if (rideMode == REApplication.RideMode.TRIPPER)
                binding.tripperBottomSheet.visibility = View.VISIBLE

            binding.compatBottomSheet.visibility = View.VISIBLE

            val bottomMarginPx = resources.getDimensionPixelSize(R.dimen._130sdp)

            getNavigationRootFragment()?.setMapBottomMargin(bottomMarginPx)

            // A non-empty label keeps the lock screen up; otherwise the overlay is hidden and the
            // header and bottom offset are restored.
            if (!label.isNullOrEmpty()) {
                showLockScreen()
            } else {
                binding.lockScreen.lockOverlay.visibility = View.GONE
                getNavigationRootFragment()?.supportNavigation?.setHeaderEnabled(true)
                getNavigationRootFragment()?.applyBottomOffset(bottomOffset)
            }
        } else {
            binding.bottomSheetBounce.visibility = View.GONE
            binding.navigationHeader.guidanceLayout.visibility = View.GONE
            binding.bottomSheet.visibility = View.GONE
            binding.tripperBottomSheet.visibility = View.GONE
            binding.compatBottomSheet.visibility = View.GONE

            getNavigationRootFragment()?.clearMapBottomMargin()
            binding.lockScreen.lockBanner.visibility = View.GONE
            getNavigationRootFragment()?.setPanelVisibility(View.INVISIBLE)
            getNavigationRootFragment()?.supportNavigation?.setHeaderEnabled(false)

            resetRouteViews()
            binding.routeSummary.summaryContainer.visibility = View.GONE
            binding.firstStopCard.cardLayout.visibility = View.GONE
            binding.secondStopCard.cardLayout.visibility = View.GONE
            binding.thirdStopCard.cardLayout.visibility = View.GONE
            binding.actionButton.visibility = View.GONE

            // The map layout is rebuilt only in infotainment mode.
            if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT)
                getNavigationRootFragment()?.updateMapLayout()
        }
    }
}
