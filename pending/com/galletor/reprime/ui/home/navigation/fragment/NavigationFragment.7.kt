package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import app.activity.ActivityEventListener
import app.databinding.FragmentNavigationBinding
import tripper.AppEventListener
import app.map.MapController
import app.media.SurfaceEncoder
import app.navigation.NavigationStep
import app.navigation.NavigationStep2
import app.trail.LocationRequestOptions
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.LazyViewModel
import app.viewmodel.ViewModelHolder
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.google.android.material.slider.Slider
import com.google.firebase.analytics.FirebaseAnalytics
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.navigation.service.NavigationInfoService
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.rena.galletor.reprime.R
import listeners.PairListener
import places.ui.WaypointRemoveAdapter
import weather.TimerListener
import weather.WeatherCallback
import weather.WeatherRepository

class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener, PhoneStateListener, PairListener,
    WaypointRemoveAdapter.WaypointRemovedListener, MapController.MapStateListener, MapController.MapCameraListener,
    TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {
    private var bottomOffset = 0
    private var mapSnapshotHolder: SurfaceEncoder? = null
    private lateinit var connectionViewModel: LazyViewModel
    private var locationProvider2: WaypointRemoveAdapter? = null
    private var locationTracker: WeatherRepository? = null
    private lateinit var locationProvider: ViewModelHolder
    private var cameraMode = 0
    private lateinit var binding: FragmentNavigationBinding
    private lateinit var waypoints: List<Waypoint>
    private var navigationInfoService: NavigationInfoService? = null
    private var arrivalHandled = false
    private var navSessionId: String? = null
    private var endTime: String? = null
    /**
     * Bound to the main looper, so posted runnables run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())


    private fun setupUnlockSlider() {
        val slider = binding.unlockLayout.unlockSlider
        slider.addOnChangeListener { changedSlider, value, fromUser ->
            handleSliderChange(this, changedSlider, value, fromUser)
        }

        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            override fun onStartTrackingTouch(slider: Slider) {
                Log.d("RangeSlider", "onStartTrackingTouch: ${slider.transitionName}")
                runUnlockTracking(this@NavigationFragment)
            }

            // Releasing short of the end snaps back to 0 and disables the slider. It stays
            // disabled until unlockTouchArea is touched again.
            override fun onStopTrackingTouch(slider: Slider) {
                slider.value = 0f
                this@NavigationFragment.setSwipeThumbBias(this@NavigationFragment, 0f)
                slider.isEnabled = false
            }
        })

        binding.unlockLayout.unlockTouchArea.setOnTouchListener { _, event ->
            slider.isEnabled = true
            // Returning false leaves the touch unconsumed, so the same gesture still reaches the
            // now-enabled slider.
            false
        }
    }

    enum class DisplayDuration {
        SHORT,
        LONG,
        NONE
    }

    private var distanceFormat: DisplayDuration = DisplayDuration.SHORT

    private var loadingRunnable: Runnable? = null

    private fun updateRecordingOptions(navigationStep: NavigationStep) {

        val duration: DisplayDuration
        val options: LocationRequestOptions
        var distance: Int? = navigationStep.nextStep?.distance
        Log.d(TAG, "updateRecordingOptions distance: $distance")

        // While animationDurationMs is 0, no non-negative distance is below it, so LONG is chosen.
        // A null next step also falls through to LONG.
        if (distance != null && distance < animationDurationMs) {
            duration = DisplayDuration.SHORT
            options = coarseLocationRequest
        } else {
            duration = DisplayDuration.LONG
            options = coarseLocationRequest2
        }
        // Options are pushed to the map controller only when the bucket changes, so a stream of
        // steps in the same bucket sends nothing. distanceFormat starts as SHORT, so the first
        // SHORT result is never pushed.
        if (duration !== distanceFormat) {
            Log.d(TAG, "updateRecordingOptions updated: $duration")
            mapController?.updateRecordingOptions(options)
            distanceFormat = duration
        }
    }

    private fun onRecordingIdle(step: NavigationStep2) {
    }


    private var arrivalPending = false

    // APP LISTENER

    private fun registerAppListeners() {
        // The phone listener is set when connected with a city set, or in INFOTAINMENT mode. The
        // bike state listener is set only in INFOTAINMENT mode, and both conditions may set the
        // phone listener twice.
        if (REApplication.getInstance().isRefreshing && REApplication.getInstance()
                .isCitySet
        ) REApplication.getInstance().setPhoneListener(this)
        if (REApplication.getInstance().getRideMode() == REApplication.RideMode.INFOTAINMENT) {
            REApplication.getInstance().setPhoneListener(this)
            REApplication.getInstance().setBikeStateListener(this)
        }
    }

    private fun updatePlaces(list: List<Place>) {
        navigationViewModel2.setAlternatePlaces(ArrayList(list))

        try {
            // Each history place missing from the alternates is inserted just after its own
            // history index. For example, alternates [A, B] and history [C] give [A, C, B].
            // Earlier inserts shift later positions, and a place whose index is at or past the
            // current size is skipped.
            for ((sharedCount, `object`) in navigationViewModel2.placeHistory.withIndex()) {
                // A history entry that is not a Place throws ClassCastException here, which the
                // catch below does not handle.
                val place = `object` as Place
                if (!navigationViewModel2.alternatePlaces.contains(place)) {
                    if (sharedCount < navigationViewModel2.alternatePlaces.size) {
                        navigationViewModel2.alternatePlaces.add(sharedCount + 1, place)
                    }
                }
            }
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
        }


        // Unlike alternatePlaces, which is a copy, this keeps the caller's list instance.
        // removeImmediatePoint later calls removeAt on it, so the list passed in must be mutable.
        navigationViewModel2.waypoints = list as MutableList<Place>

    }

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
        // When currentLatLng is null this string reads "null,null", not "NA".
        bundle.putString(
            "source",
            "" + currentLatLng?.latitude + ',' + currentLatLng?.longitude
        )
        bundle.putString("destination", navigationViewModel2.getLastPlaceNameLive().value)

        if (navigationViewModel2.getNextTimeSpannable().value != null) {
            bundle.putString("Journey_time", "" + navigationViewModel2.getNextTimeSpannable().value)
        } else bundle.putString("Journey_time", "NA")
        if (navigationViewModel2.getFinalDistanceText().value != null) {
            bundle.putString(
                "Journey_kms",
                "" + navigationViewModel2.getFinalDistanceText().value
            )
        } else bundle.putString("Journey_kms", "NA")

        // The same screen view is sent twice: once as a custom "openScreen" event and once as the
        // Firebase SCREEN_VIEW event.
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
            "" + currentLatLng?.latitude + ',' + currentLatLng?.longitude
        )
        fbBundle.putString("destination", navigationViewModel2.getLastPlaceNameLive().value)

        if (navigationViewModel2.getNextTimeSpannable().value != null) {
            fbBundle.putString(
                "Journey_time",
                "" + navigationViewModel2.getNextTimeSpannable().value
            )
        } else fbBundle.putString("Journey_time", "NA")
        if (navigationViewModel2.getFinalDistanceText().value != null) {
            fbBundle.putString(
                "Journey_kms",
                "" + navigationViewModel2.getFinalDistanceText().value
            )
        } else fbBundle.putString("Journey_kms", "NA")

        fbBundle.putString("screenname", "K Dash Active Navigation Screen")
        AppUtils.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, fbBundle)
    }

    /**
     * This resets the camera mode and drops any posted loading runnable. The reference itself is
     * kept, so calling this again is harmless.
     */
    private fun cancelPendingRunnable() {
        cameraMode = 0
        loadingRunnable?.let {
            handler.removeCallbacks(it)
        }
    }

    private fun stopGuidanceOnUi() {
        // Nothing runs if the fragment is no longer attached to an activity.
        activity?.runOnUiThread { restoreNavigationRoot(this@NavigationFragment) }
    }

    private fun disableAudioGuidanceOnUi() {
        activity?.runOnUiThread { disableAudioGuidance(this) }
    }

    private var animationDurationMs: Int = 0

    private fun removeImmediatePoint() {
        // This is posted to the UI thread, so it may run after the route update below.
        activity?.runOnUiThread {  hideNavigationViews(this@NavigationFragment) }
        if (locationTracker != null) {
            locationTracker!!.cancelRequests()
        }
        val currentNavigator = navigator
        if (currentNavigator != null) {
            val traveledRoute = currentNavigator.traveledRoute
            if (traveledRoute != null) {
                // The distance already ridden is kept in the view model before the route is
                // replaced.
                navigationViewModel.traveledRoute.addPoints(traveledRoute.toList())
            }
        }


        val list = navigationViewModel2.waypoints
        // Only an intermediate stop is dropped. The first and last entries always stay, and with
        // two or fewer entries nothing is removed. For example, [S, W1, W2, D] becomes [S, W2, D]
        // and postStopCount receives 3.
        if (list.size > 2) {

            // Both flags are cleared so that arrival at the next remaining stop is handled again.
            arrivalHandled = false
            arrivalPending = false

            // This mutates navigationViewModel2.waypoints in place before the route is rebuilt
            // from it.
            list.removeAt(1)

            isLive = true


            onRoutePlacesReceived(list)

            navigationViewModel.tracking.value = false
            postStopCount(list.size)

        }
        AppLog.logDebug(
            "skipPointIfUserDeviates",
            "removeImmediatePoint called"
        )
    }




    private var isLive = false

    /**
     * Paired with SHORT in updateRecordingOptions. It asks for a fix every 800 ms, and only after
     * at least 2 m of movement.
     */
    private val coarseLocationRequest: LocationRequestOptions = LocationRequestOptions.Builder()
        .setPriority(LocationRequestOptions.Priority.PRIORITY_HIGH_ACCURACY)
        .setInterval(800)
        .setSmallestDisplacementMeters(2f)
        .build()
    /**
     * Paired with LONG. It asks for a fix every 600 ms, with no minimum displacement, so every fix
     * is reported even when stationary.
     */
    private val coarseLocationRequest2: LocationRequestOptions = LocationRequestOptions.Builder()
        .setPriority(LocationRequestOptions.Priority.PRIORITY_HIGH_ACCURACY)
        .setInterval(600)
        .setSmallestDisplacementMeters(0f)
        .build()






    private var waypointAdded = false

    private var navigationSummaryId: String? = null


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
        bundle.putString("source", "" + currentLatLng?.latitude + ',' + currentLatLng?.longitude)
        // first() throws NoSuchElementException when waypoints is empty.
        bundle.putString(
            "destination",
            navigationViewModel2.waypoints.first().name
        )
        bundle.putString(
            "Journey_time",
            "" + navigationViewModel2.getNextTimeSpannable().value
        )
        bundle.putString("Journey_kms", navigationViewModel2.getFinalDistanceText().value)

        //wayPoints
        val labels = ArrayList<String>()
        var wIndex = 1
        for (`object` in waypoints) {
            val waypoint = `object` as Waypoint
            labels.add(waypoint.title + "_" + wIndex)
            wIndex++
        }
        // Labels are 1-based and the last waypoint is dropped. For example, [A, B, C] gives "A_1,
        // B_2". With a single waypoint the list ends up empty.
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

    private fun sendExitNavigationAnalytics() {
        var mBundle = Bundle()
        mBundle.putString("screenname", "K Dash Active Navigation Screen")
        mBundle.putString("eventCategory", "k_dash_navigation")
        mBundle.putString("eventAction", "exit_navigation")
        mBundle.putString("eventLabel", "bottom_cta")

        if (currentLatLng != null) {
            mBundle.putString(
                "source",
                "" + currentLatLng?.latitude + ',' + currentLatLng?.longitude
            )
        } else {
            mBundle.putString("source", "NA")
        }

        if (navigationViewModel2.getLastPlaceNameLive().value != null) {
            mBundle.putString(
                "destination",
                "${navigationViewModel2.getLastPlaceNameLive().value}"
            )
        } else {
            mBundle.putString("destination", "NA")
        }

        if (navigationViewModel2.getFinalTimeSpannable().value != null) {
            mBundle.putString(
                "Journey_time",
                "" + navigationViewModel2.getFinalTimeSpannable().value
            )
        } else {
            mBundle.putString("Journey_time", "NA")
        }

        if (navigationViewModel2.getFinalDistanceText().value != null) {
            mBundle.putString(
                "Journey_kms",
                "" + navigationViewModel2.getFinalDistanceText().value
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

        // waypoint_time and waypoint_kms are real values only after a waypoint was added, and "NA"
        // otherwise.
        if (waypointAdded) {
            mBundle.putString(
                "waypoint_time",
                "" + navigationViewModel2.getNextTimeSpannable().value
            )
            mBundle.putString(
                "waypoint_kms",
                navigationViewModel2.getNextDistanceText().value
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

    private fun sendAddWaypointAnalytics() {
        var mBundle = Bundle()

        val labels = ArrayList<String>()

        mBundle.putString("screenname", "K Dash Active Navigation Popup Screen")
        mBundle.putString("eventCategory", "k_dash_navigation")
        mBundle.putString("eventAction", "add_waypoint")
        var wIndex = 1
        for (`object` in waypoints) {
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
        // The event is sent only when at least two waypoints exist, because otherwise the label is
        // empty.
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

    private fun disableAudioGuidance(fragment: NavigationFragment) {
        fragment.navigator?.setAudioGuidance(Navigator.AudioGuidance.SILENT)
    }

    private fun stopGuidanceIfRunning(fragment: NavigationFragment) {
        try {
            // Recording is paused only while guidance is running. Any failure is logged, not
            // rethrown.
            if (fragment.navigator?.isGuidanceRunning == true) {
                fragment.mapController?.pauseRecording()
            }
        } catch (e: Exception) {
            AppLog.logMessage(e.message)
        }
    }

    companion object {
        private val TAG = NavigationFragment::class.java.simpleName


        /**
         * This reroutes first, then marks the tripper state and the route as active.
         */
        private fun handleOffRoute(fragment: NavigationFragment) {
            AppLog.logDebug(TAG, "offRouteDetected")
            fragment.navigationInfoService?.reroute()
            fragment.applyTripperState(true)
            fragment.navigationViewModel2.setRouteActive(true)
        }

        /**
         * fromUser is ignored, so programmatic value changes also update the visuals and can
         * trigger the unlock.
         */
        private fun handleSliderChange(
            fragment: NavigationFragment,
            slider: Slider,
            value: Float,
            fromUser: Boolean
        ) {
            fragment.binding.unlockLayout.unlockText.background = AppCompatResources.getDrawable(
                fragment.requireContext(),
                R.drawable.ic_swipe_to_unlock
            )
            // At exactly 0.3 neither branch runs, so the foreground keeps its previous state.
            if (value > 0.3) {
                fragment.binding.unlockLayout.unlockText.foreground = AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_nav_button_background_transparent
                )
                fragment.binding.unlockLayout.unlockText.text =
                    fragment.context?.getString(R.string.swipe_to_unlock)
            } else if (value < 0.3) {
                fragment.binding.unlockLayout.unlockText.foreground = null
                fragment.binding.unlockLayout.unlockText.background = AppCompatResources.getDrawable(
                    fragment.requireContext(),
                    R.drawable.ic_swipe_to_unlock
                )
            }
            fragment.applySwipeThumbBias(value)
            // Past 90% the swipe counts as complete: trip mode is exited and unlock runs, then the
            // slider is reset and disabled. Setting value to 0 fires the change listeners again
            // with fromUser false, which takes the below-0.3 branch.
            if (value > 0.9) {
                fragment.exitTripMode(null)
                fragment.completeUnlock()
                slider.value = 0f
                fragment.applySwipeThumbBias(0f)
                slider.isEnabled = false
                // Handle the case when the slider is in the end  position.
            }
        }
    }

}
