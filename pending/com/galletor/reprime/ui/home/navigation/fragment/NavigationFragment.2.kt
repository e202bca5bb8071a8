package com.galletor.reprime.ui.home.navigation.fragment

import android.app.PictureInPictureParams
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import android.util.Rational
import android.util.TypedValue
import android.view.View
import androidx.appcompat.app.AlertDialog
import databinding.BottomSheetBinding
import app.databinding.FragmentNavigationBinding
import app.ui.AppLog
import app.ui.AppUtils
import com.bumptech.glide.Glide
import com.google.android.libraries.navigation.ArrivalEvent
import com.google.android.libraries.navigation.SimulationOptions
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.navigation.service.NavigationInfoService
import com.galletor.reprime.notification.listener.PhoneStateListener
import tripper.AppEventListener
import icons.WeatherIcons
import maps.MapController
import places.ui.WaypointRemoveAdapter
import kotlin.math.roundToInt
import listeners.PairListener
import events.ActivityEvent
import events.ActivityEventListener
import navinfo.NavigationStep
import holders.ViewModelHolder
import weather.TimerListener
import weather.WeatherCallback

class NavigationFragment : BaseNavigationFragment(), MapController.MapEventListener,
    PhoneStateListener, PairListener, WaypointRemoveAdapter.WaypointRemovedListener,
    MapController.MapStateListener, MapController.MapCameraListener,
    TimerListener, WeatherCallback, ActivityEventListener, AppEventListener {
    private companion object {
        private val TAG = NavigationFragment::class.java.simpleName
    }

    private var isTracking: Boolean = false
    private lateinit var serviceConnection: ServiceConnection
    private lateinit var placeWeather: Place
    private lateinit var binding: FragmentNavigationBinding
    private lateinit var bottomSheetBinding: BottomSheetBinding
    private var waypoints: List<Waypoint>? = null
    private var bottomOffset = 0
    private var destinationName: String? = null
    private var navSessionId: String? = null
    private var isLive: Boolean = false
    private var waypointAdded: Boolean = false
    private var navigationInfoService: NavigationInfoService? = null

    /**
     * Set when the rider came within 300 m of the next point. It stays set until they either move
     * past 500 m or arrive.
     */
    private var arrivalHandled: Boolean = false
    private var destinationTitle: String? = null
    private var distanceFormat = DisplayDuration.SHORT
    private var arrivalPending: Boolean = false
    private var guidanceStarted: Boolean = false
    private var dialog: AlertDialog? = null
    private var destinationTemp: Int? = null
    private var cachedWeatherTemp: Int? = null
    private val locationProvider = ViewModelHolder()

    // -------------------------------------------------------------------------
    // Weather
    // -------------------------------------------------------------------------

    enum class DisplayDuration { SHORT, LONG, NONE }

    private fun showCachedWeather(placeId: String?) {
        try {
            if (context != null && placeId != null && isAdded && requireContext() != null) {
                val weather = routeViewModel.placeCache[placeId]
                // Fahrenheit to Celsius
                val temp = weather?.temperature?.let {
                    ((it.value - 32) / 1.8).roundToInt()
                }
                cachedWeatherTemp = temp

                // No cached reading hides the layout with INVISIBLE, which keeps its space in the
                // sheet.
                if (temp == null) {
                    bottomSheetBinding.weatherLayout.visibility = View.INVISIBLE
                    return
                }
                // A reading that rounds to 0 leaves minCount and the previous text unchanged. The
                // layout, phrase and icon are still updated.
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

    private fun showDestinationWeather() {
        try {
            // placeWeather is lateinit and must be assigned before this runs. An empty or null id
            // shows nothing.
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
                // As with the cached case, 0 keeps the previous text and minCount.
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
                // This path updates minCount and the text for every reading, 0 included.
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

    private fun skipPointIfDeviated(c: NavigationStep?) {
        // Runs only while dirtyLive is true and a distance is known. A null step or distance
        // leaves the flag untouched.
        if (c == null || navigationViewModel.dirtyLive.value != true || c.getDistanceToNextDestinationMeters() == null) return

        // Hysteresis: getting within 300 m arms the flag, and only moving back beyond 500 m
        // afterwards counts as deviating. Between 300 and 500 m nothing changes, so GPS jitter
        // near the point cannot trigger a removal.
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
                // Disarm before removing, so one deviation removes at most one point.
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

    private fun handleArrival(event: ArrivalEvent?) {
        // Cleared first, so every arrival, final or not, ends the pending state.
        arrivalPending = false
        destinationTitle = event?.waypoint?.title
        navigatorViewModel.navigator.value = navigator

        navigationInfoService?.stopNavigation()

        if (event?.isFinalDestination == true) {
            binding.arrivalText.text = getString(R.string.destination_arrived)
            clearRoute()
            // The PiP update is skipped while the app is in the background.
            if (REApplication.getInstance().isAppInForeground) {
                updatePipVisibility()
            }
        } else {
            handleWaypointArrival(event)
        }
    }

    // Hands the route points to the root fragment, then clears them.
    private fun clearRoute() {
        // This must run before the clear below, so the root fragment gets the points before the
        // list is emptied.
        navigationRootFragment?.updateRoutePoints(routeViewModel.routePoints)
        routeViewModel.routePoints.clear()
        // The tracking flag goes on only once the route points have been handed off.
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
                    // 526:300 is about 1.75:1, which is inside the range PiP allows (roughly
                    // 1:2.39 to 2.39:1).
                    val aspectRatio = Rational(526, 300)
                    activity?.let {
                        val builder = PictureInPictureParams.Builder()
                            .setAspectRatio(aspectRatio)
                        // Auto-enter exists only from API 31. Older devices still get the aspect
                        // ratio.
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

    private fun onPipModeChanged(pipMode: Boolean?) {
        val nextInstuction = navigationViewModel.clusterNameLive.value
        val rideMode = REApplication.getInstance().getRideMode()

        // A null value is handled the same as leaving PiP.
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
                    navigationRootFragment?.setBottomOffset(bottomOffset)
                }

                else -> {}
            }
        }
        // Runs on both entering and leaving PiP.
        registerForMapSnapshot()
    }

    // -------------------------------------------------------------------------
    // Service Binding
    // -------------------------------------------------------------------------

    private fun bindNavigationService() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName, service: IBinder) {
                navigationInfoService =
                    (service as NavigationInfoService.LocalBinder).getService()
                // Both callbacks are attached before tracking starts, so the first updates have
                // somewhere to go.
                navigationInfoService?.setErrorCallback(stepChangeListener)
                navigationInfoService?.setValueCallback(routeCache)
                navigationInfoService?.startTracking()
            }

            override fun onServiceDisconnected(name: ComponentName) {
                AppLog.logDebug(TAG, "onServiceDisconnected, $name")
                // Later calls go through ?. and become no-ops until the service reconnects.
                navigationInfoService = null
            }
        }

        val context = requireActivity()
        val intent = Intent().apply {
            // An explicit component in this app's own package. BIND_AUTO_CREATE starts the service
            // if it isn't running.
            component = ComponentName(context.packageName, NavigationInfoService::class.java.name)
        }
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
    }

    // -------------------------------------------------------------------------
    // Session / Navigation
    // -------------------------------------------------------------------------

    private fun resumeOrDiscardSession() {
        val hasNavSession = REApplication.getInstance().getCrashHandler().hasPendingUpload()
        val notNavigating = navigatorViewModel.overlayVisible.value != true
        // Nothing happens while live or while the overlay isn't showing. A null overlay value
        // counts as not navigating.
        if (isLive || notNavigating) return

        // A pending crash upload means a session to resume. Otherwise the session is discarded.
        if (hasNavSession) requestLocationUpdates(
            ActivityEvent.RESUME
        ) else requestLocationUpdates(ActivityEvent.DISCARD)
    }

    private fun startNavigation(resumeMode: Boolean) {
        // Without an attached activity no session id is created and guidance never starts.
        val navInfo = activity ?: return
        navSessionId = AppUtils.generateUniqueId()
        toggleAudioGuidance()

        // Int.MAX_VALUE asks the navigator to send the service every remaining step ahead, not
        // just the next few.
        navigator?.registerServiceForNavUpdates(
            navInfo.packageName,
            NavigationInfoService::class.java.name,
            Int.MAX_VALUE
        )

        if (navigationRootFragment?.navigationSettingPref?.isSimulationEnabled == true) {
            // Simulated rides move at five times normal speed along the current route.
            val options = SimulationOptions().speedMultiplier(5f)
            navigator?.simulator?.simulateLocationsAlongExistingRoute(options)
        }

        // True only with more than two waypoints. For example, 3 waypoints gives true, while 0, 1
        // or 2 give false.
        waypointAdded =
            !(navigatorViewModel.waypoints.isEmpty() || navigatorViewModel.waypoints.size <= 2)
        destinationName = formatTimestamp(currentTime())

        // Listeners are registered before guidance starts, so the first navigation events reach
        // them.
        registerNavigatorListeners()
        navigationRootFragment?.sendCommandValue(0)
        navigator?.startGuidance()
        navigatorViewModel.navigator.value = navigator

        // A resumed session keeps the repository data. Only a fresh start refreshes it.
        if (!resumeMode) {
            navigationViewModel.repository.refresh()
        }
    }

}
