package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import tripper.AppEventListener
import app.ble.TftMessageSender
import com.google.android.libraries.navigation.ArrivalEvent
import com.google.android.libraries.navigation.TimeAndDistance
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.navigation.service.NavigationInfoService
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.ui.home.navigation.activity.NavigationSummaryActivity
import databinding.BottomSheetNavigationBinding
import app.databinding.FragmentNavigationBinding
import events.ActivityEventListener
import java.util.Calendar
import java.util.Date
import listeners.PairListener
import map.MapController
import mapper.PlaceMapper
import model.PlaceItem
import app.remote.BroadcastSender
import route.RouteEndPoint
import route.RouteStartPoint
import ru.r_2
import app.more.RouteTracker
import app.ui.AppUtils
import v2.ViewModelHolder
import app.viewmodel.ClusterViewModel
import viewmodel.NavigationViewModel
import app.viewmodel.RoutePlanViewModel
import places.ui.WaypointRemoveAdapter
import weather.TimerListener
import weather.WeatherCallback

open class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener, PhoneStateListener,
    PairListener, WaypointRemoveAdapter.WaypointRemovedListener, MapController.MapStateListener,
    MapController.MapCameraListener, TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {

    private lateinit var binding: FragmentNavigationBinding
    private lateinit var bottomSheetBinding: BottomSheetNavigationBinding
    private var destinationTitle: String? = null
    private var cameraMode = 0
    private var dialog: androidx.appcompat.app.c_2? = null
    private var routeBitmap: Bitmap? = null
    private var isNavigationPaused = false
    private var navigationInfoService: NavigationInfoService? = null
    private var isFirstLoad = false
    private var locationProvider2: WaypointRemoveAdapter? = null
    private var activeRequest: TftMessageSender?=null
    private var isInitialized = false
    private var isTracking = false
    private var navigationHandler: BroadcastSender?=null
    private var timesAndDistances: List<TimeAndDistance>? = null
    private var bottomOffset= 0
    private var destinationName: String? = null
    private var originName: String? = null
    private var arrivalPending = false
    private var routeIndex = 0

    enum class DisplayDuration { SHORT, LONG, NONE }

    /**
     * Static accessors let code outside the class read and write private state of a given
     * instance.
     */
    companion object {
        private val TAG6 = NavigationFragment::class.java.simpleName
        fun getDestinationTemp(fragment: NavigationFragment): Int? {
            return fragment.destinationTemp
        }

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

        fun getDialog(instance: NavigationFragment): androidx.appcompat.app.c_2? {
            return instance.dialog
        }

        fun setTrackingState(instance: NavigationFragment, activeTripping: Boolean) {
            instance.applyTripperState(activeTripping)
        }

        fun isTrackingState(instance: NavigationFragment): Boolean {
            return instance.isTracking
        }

        fun setSheetIndex(mapController: NavigationFragment, position: Int) {
            mapController.routeIndex = position
        }
        fun getRouteBitmap(navigationFragment: NavigationFragment): Bitmap? {
            return navigationFragment.routeBitmap
        }

        /**
         * Writes isNavigationPaused.
         */
        fun setTrafficVisible(navigationFragment: NavigationFragment, b: Boolean) {
            navigationFragment.isNavigationPaused = b
        }

        fun getHandler(navigationFragment: NavigationFragment): Handler {
            return navigationFragment.handler
        }

        /**
         * Writes updateIntervalMs, not routeIndex. setSheetIndex is the accessor that writes
         * routeIndex.
         */
        fun setRouteIndex(navigationFragment: NavigationFragment, updateIntervalInMsForNavigation: Int) {
            navigationFragment.updateIntervalMs = updateIntervalInMsForNavigation
        }

        private fun showConnectedBike(navigationFragment: NavigationFragment) {
            navigationFragment.binding.bikeStatusLayout.bikeIcon.setImageResource(R.drawable.re_connect_bike)
        }
    }
    private var locationProvider: ViewModelHolder? = null
    /**
     * Each view model is scoped to this fragment and is created on first access, not at
     * construction.
     */
    private val sessionViewModel: kotlin.Lazy<ClusterViewModel> = lazy {
        ViewModelProvider(this).get(ClusterViewModel::class.java)
    }
    private val settingsViewModel: kotlin.Lazy<RoutePlanViewModel> = lazy {
        ViewModelProvider(this).get(RoutePlanViewModel::class.java)
    }
    private val connectionViewModel: kotlin.Lazy<NavigationViewModel> = lazy {
        ViewModelProvider(this).get(NavigationViewModel::class.java)
    }
    private val handler: Handler = Handler()
    /**
     * Update interval in milliseconds, 1000 until setRouteIndex overrides it.
     */
    private var updateIntervalMs = 1000
    private var destinationTemp: Int? = null
    private var navSessionId: String? = null
    private fun setUpBottomSheet() {
        val bottomSheetBehavior = BottomSheetBehavior.from(this.bottomSheetBinding.bottomSheetLayout)
        bottomSheetBehavior.Y(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
            // Settling, hidden and half-expanded states leave both layouts as they are.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        onSheetDragging(this@NavigationFragment)
                    }

                    // Scrolls the list back to the top, then swaps the collapsed layout for the
                    // expanded one. The screen event is logged on every expansion.
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        this@NavigationFragment.bottomSheetBinding.waypointsRecyclerView.scrollToPosition(0)
                        this@NavigationFragment.bottomSheetBinding.collapsedLayout.setVisibility(View.GONE)
                        this@NavigationFragment.bottomSheetBinding.expandedLayout.setVisibility(View.VISIBLE)
                        refreshJourney(this@NavigationFragment)

                        val timeflag = Bundle()
                        timeflag.putString("screenname", "K Dash Active Navigation Popup Screen")

                        // Any ride mode other than TRIPPER or INFOTAINMENT is logged as "NA".
                        if (REApplication.getInstance().getRideMode() == REApplication.ConnectionType.TRIPPER) {
                            timeflag.putString("connection_type", "tripper")
                        } else if (REApplication.getInstance()
                                .getRideMode() == REApplication.ConnectionType.INFOTAINMENT
                        ) {
                            timeflag.putString("connection_type", "infotainment")
                        } else {
                            timeflag.putString("connection_type", "NA")
                        }
                        // String concatenation turns a missing location into "null,null" rather
                        // than dropping the key.
                        timeflag.putString("source", "" + getCurrentLatLng()?.latitude + "," + getCurrentLatLng()?.longitude)
                        timeflag.putString("destination", getViewModel(this@NavigationFragment).getLastPlaceNameLive().getValue())
                        timeflag.putString("Journey_time", getViewModel(this@NavigationFragment).getFinalTimeText().getValue())
                        timeflag.putString("Journey_kms", getViewModel(this@NavigationFragment).getFinalDistanceText().getValue())

                        // Waypoint labels are title plus a 1-based position, e.g. waypoints "A"
                        // and "B" give "A_1, B_2".
                        var count = 1
                        val outArrayList = ArrayList<String>()
                        for (element in getWaypoints(this@NavigationFragment)) {
                            outArrayList.add("${element.getTitle()}_$count")
                            count += 1
                        }
                        if (outArrayList.isNotEmpty()) {r_2.H(outArrayList)}
                        val waypoints_added = outArrayList.joinToString(", ")

                        // The two waypoint keys are always set, with "No"/"NA" when the route has
                        // no waypoints.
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
     * Hands the event on when the view and context exist and the waypoint has no title or a title
     * other than destinationTitle. A null title (or a null event) is handed on even without a
     * view. An arrival at the waypoint titled destinationTitle while attached, or a titled arrival
     * while detached, is dropped.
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
     * A null overlay flag counts as false, so the destination anchors to defaultAnchor.
     */
    private fun updateDestinationLayout() {
        val isIndirect = getNavigationViewModel2().getOverlayVisible().getValue()
            ?: false

        if (isIndirect) {
            val destination = this.binding.headerLayout.destination
            val layoutParams = destination.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.u = this.binding.headerLayout.overlayAnchor.id
            // Assigning layoutParams back is what makes the view lay itself out again. Editing the
            // params object alone would not move it.
            destination.layoutParams = layoutParams
        } else {
            val destination = this.binding.headerLayout.destination
            val layoutParams = destination.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.u = this.binding.headerLayout.defaultAnchor.id
            destination.layoutParams = layoutParams
        }
    }

    private fun buildSummaryIntent(routeSummary: RouteTracker.Summary?): Intent {
        val aIntent = Intent(requireContext(), NavigationSummaryActivity::class.java)

        // Start and end come from the first and last traveled points. Both extras are left out
        // when the route is null or empty.
        val traveledRoute = routeSummary?.getTraveledRoute()
        if (!traveledRoute.isNullOrEmpty()) {
            val endPoint = RouteEndPoint(traveledRoute.last().latitude, traveledRoute.last().longitude)
            val startPoint = RouteStartPoint(traveledRoute[0].latitude, traveledRoute[0].longitude)
            Log.d(TAG6, "startPoint: " + startPoint)
            Log.d(TAG6, "endPoint: " + endPoint)
            aIntent.putExtra("startPoint", startPoint)
            aIntent.putExtra("endPoint", endPoint)
        }

        // Route extras are added only when a summary exists. The action extra is set either way.
        if (routeSummary != null) {
            putRouteExtras(aIntent,  routeSummary)
        }
        aIntent.putExtra("action", "nav_end")
        aIntent.putExtra("TRIP_START_TIME",destinationName)
        aIntent.putExtra("TRIP_END_TIME",originName)
        return aIntent
    }
    private fun registerListeners() {
        // Each listener is registered only when a navigation session exists. Otherwise nothing is
        // attached and no map callbacks arrive.
        val session = getNavigationSession()
        session?.setMapStateListener(this)
        val navigationSession = getNavigationSession()
        if (navigationSession != null) {
            navigationSession.setMapCameraListener(this)
        }
    }
    private fun observeSubtitle() {
        // A null or empty message hides the subtitle views; any other text is copied to both
        // subtitle places. The observer is tied to the view lifecycle, so it stops when the view
        // is destroyed.
        getNavigationViewModel2().getStatusMessage()
            .observe(this.getViewLifecycleOwner(), Observer observer@{ message ->
                if (message.isNullOrEmpty()) {
                    this@NavigationFragment.binding.subtitleLayout.setVisibility(8)
                    this@NavigationFragment.binding.bikeStatusLayout.subtitleText.setVisibility(8)
                    return@observer
                }
                this@NavigationFragment.binding.subtitleLayout.setVisibility(0)
                this@NavigationFragment.binding.subtitleText.setText(message)
                this@NavigationFragment.binding.bikeStatusLayout.subtitleLayout.setVisibility(0)
                this@NavigationFragment.binding.bikeStatusLayout.subtitleText.setText(message)
            })
    }
    /**
     * Does nothing while navigationRootFragment is null.
     */
    private fun refreshStep(index: Int) {
        val fragment = this.navigationRootFragment
        fragment?.updateStep(0, index)
    }
    private fun getRouteViewModel(): RoutePlanViewModel {
        return settingsViewModel.value
    }
    /**
     * The flag goes to the sender that matches the ride mode. Other modes, or a sender that is
     * still null, make this a no-op.
     */
    private fun applyTripperState(activeTripping: Boolean) {
        val connectionType = REApplication.getInstance().getRideMode()
        if (connectionType === REApplication.ConnectionType.TRIPPER) {
            activeRequest?.setRunning(activeTripping)
        } else if (connectionType === REApplication.ConnectionType.INFOTAINMENT) {
            navigationHandler?.setMobileDataFallback(activeTripping)
        }
    }

    private fun getNavigationViewModel(): ClusterViewModel {
        return sessionViewModel.value
    }

    /**
     * Refreshes the stop summary only when the done flag is exactly TRUE; null and false are
     * ignored.
     */
    private fun observeRouteCount() {
        getNavigationViewModel().getDoneLive().observe(this.getViewLifecycleOwner(), Observer { done ->
            if (java.lang.Boolean.TRUE != done) {
                return@Observer
            }

            this@NavigationFragment.bottomSheetBinding.waypointsRecyclerView.getAdapter()?.notifyDataSetChanged()
            if (!getViewModel(this@NavigationFragment).getWaypoints().isEmpty()
                && getViewModel(this@NavigationFragment).getWaypoints().size > 0) {
                // More than two waypoints fill the multi-stop text from the reroute count;
                // otherwise the single-stop text takes destinationTemp.
                if (getViewModel(this@NavigationFragment).getWaypoints().size > 2) {
                    val rerouteCount = getRerouteCount(this@NavigationFragment)
                    // This comes down to "not null and not 0": a null or zero count leaves the
                    // previous text on screen.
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
     * Places that PlaceMapper maps to null are skipped, so the result can be shorter than the
     * waypoint list.
     */
    private fun buildPlaceList(): List<PlaceItem> {
        val places = getNavigationViewModel2().getWaypoints() as MutableList<Place>
        val placeList = ArrayList<PlaceItem>()
        for (place in places) {
            val placeItem = PlaceMapper.toPlaceItem(place)
            if (placeItem != null) {
                placeList.add(placeItem)
            }
        }
        return placeList
    }
}
