package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import com.google.maps.android.clustering.ClusterManager
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.viewModels
import androidx.navigation.Navigation
import app.map.cluster.ClusterItemRenderer
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import nearby.search.PoiCategory
import com.galletor.reprime.nearby.PoiSearchEngine
import com.galletor.reprime.nearby.PoiSearchResult
import nearby.search.SearchCallback
import com.galletor.reprime.nearby.SearchResponse
import nearby.search.SearchResult
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchListener
import formatting.DistanceFormatter
import geocode.GeocodeResponse
import app.moredata.PlaceClusterItem
import app.nav.util.NavigationUtils
import app.nav.util.RouteShareHelper
import permissions.PermissionHandler
import placedetails.PlaceDetailsListener
import places.search.PlacesSearchClient
import poi.NavigationState
import poi.PoiCategoryListener
import poi.PoiFeedListener
import poi.PoiListener
import preferences.ConfigurationPrefManager
import retrofit2.Response
import app.welnovel.DistanceParts
import app.welnovel.ProjectionParams
import rx.NavStatusListener
import rx.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import servicecenter.ServiceCenterResponse
import app.ble.TftMessageSender
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import app.ui.AppLog
import app.ui.AppUtils
import viewmodel.NavigationViewModel
import weather.TimerListener
import wifi.NetworkListener
import java.util.Objects
import kotlin.UninitializedPropertyAccessException

open class NavigationRootFragment : BaseNavigationFragment(), GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, PoiCategoryListener,
    PlaceDetailsListener, GoogleMap.OnMarkerDragListener, AppUtils.DialogCallback, NavigationApi.OnTermsResponseListener,
    GoogleMap.OnPoiClickListener, NetworkListener, TimerListener, NavStatusListener, SearchCallback<SearchResult>,
    DealerSearchListener, PhoneStateListener, AppEventListener, RxStateListener, RxDeviceListener,
    TripperCallback, PoiFeedListener, TripperListener, RxCallback, PoiListener {

    companion object {
        private val TAG: String = NavigationRootFragment::class.java.simpleName
    }

    private var saveRetryCount: Int = 0
    private var markerManager: ClusterItemRenderer? = null
    private var syncRetryCount: Int = 0
    private var authTimeoutRunnable: Runnable? = null
    private var pendingRunnable: Runnable? = null
    private var permissionHandler: PermissionHandler? = null
    private var clusterManager: ClusterManager<PlaceClusterItem>? = null
    private lateinit var binding: FragmentRootNavigationBinding
    private var deviceInfo: ConfigurationPrefManager? = null
    private var navigationState: NavigationState? = null
    private var pendingValue: Int? = null
    private lateinit var placesEngine: PlacesSearchClient
    private var isPhoneStateListenerRegistered = false
    private var bluetoothController: TftMessageSender? = null
    private var lastDeviceAddress: String? = null
    /**
     * Holds the tapped position between the reverse-geocode request and its response in
     * onPlacesResponse.
     */
    private var currentLatLng: LatLng? = null
    private var currentMessage: String? = null
    private val navigationViewModel by viewModels<NavigationViewModel>()
    private var poiSearchEngine: PoiSearchEngine? = null
    /**
     * Separate handlers keep the auth timeout and pendingRunnable apart, so removing callbacks on
     * one does not cancel the other.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val mainHandler2 = Handler(Looper.getMainLooper())
    /**
     * When empty, a dealer response is taken as the destination. Any other value means the dealers
     * are stored as along-the-way stops.
     */
    private var destinationName = ""
    private lateinit var settingsLauncher: ActivityResultLauncher<Intent>
    private var lastMessage: String? = null

    /**
     * The reverse geocode runs regardless of connection state. The local marker and the zoom-17
     * camera move happen only when isConnectedFlag is false, so a null value skips them too.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        val latLng = marker?.position
        currentLatLng = latLng
        if (latLng != null) {
            placesEngine.reverseGeocode(latLng, this)
        }
        if (navigationViewModel.isConnectedFlag.value == false) {
            googleMap?.clear()
            if (latLng != null) {
                drawMarker(latLng)
            }
            if (latLng != null) {
                moveCameraTo(latLng, 17.0f)
            }
        }
    }

    /**
     * All four fields must be non-empty. The three integer fields throw NumberFormatException on
     * non-numeric text. The panel is hidden whether or not the options were applied.
     */
    fun applyRouteOptions(v: View) {
        with(binding.leftContainer) {
            val safeSpeed = titleText.text.toString()
            val safeGap = iconFirst.text
            val cornerMargin = backButton.text.toString()
            val evasionMargin = guidelineStart.text.toString()

            if (safeSpeed.isNotEmpty() && !safeGap.isNullOrEmpty() && cornerMargin.isNotEmpty() && evasionMargin.isNotEmpty()) {
                val projectionParams = ProjectionParams(
                    safeSpeed = safeSpeed.toInt(),
                    safeGap = safeGap,
                    cornerMargin = cornerMargin.toInt(),
                    evasionMargin = evasionMargin.toInt()
                )
                navigationViewModel.projectionLive.value = projectionParams
            }
            guidelineCenter.visibility = View.GONE
        }
    }

    /**
     * Only handled while a tap position is pending and the geocoder returned at least one result.
     * The first result supplies the address and place id. Any other response only hides the
     * loading indicator.
     */
    override fun onPlacesResponse(response: Response<GeocodeResponse>) {
        if (currentLatLng != null && response.body() != null && response.body()!!.results != null
            && response.body()!!
                .results.isNotEmpty()
        ) {
            val results = response.body()!!.results[0]
            val bookmarkBuilder = Place.builder()
            val googleAnalytics = Bundle()
            googleAnalytics.putString("screenname", "K Dash Navigation Search Screen")
            googleAnalytics.putString("eventCategory", "k_dash_navigation")
            googleAnalytics.putString("eventAction", "destination_entered")
            googleAnalytics.putString("click_type", "maps")
            if (REApplication.getInstance().isRefreshing) {
                googleAnalytics.putString("connection_status", "active")
            } else {
                googleAnalytics.putString("connection_status", "inactive")
            }
            // A marker title kept by H4 takes precedence over the geocoded address as the place
            // name. The address is still stored below.
            if (currentMessage == null) {
                bookmarkBuilder.setName(results.formattedAddress)
                googleAnalytics.putString("eventLabel", results.formattedAddress)
            } else {
                bookmarkBuilder.setName(currentMessage)
                googleAnalytics.putString("eventLabel", currentMessage)
            }
            AppUtils.logEvent("k_dash_navigation", googleAnalytics)
            val bookmarkPlace = bookmarkBuilder.setAddress(results.formattedAddress)
                .setId(results.placeId)
                .setLatLng(currentLatLng)
                .setTypes(listOf(Place.Type.GEOCODE))
                .build()
            // Both pending values are cleared once the place is built, so a later geocode response
            // that arrives without a new tap takes the else branch and only hides loading.
            currentMessage = null
            if (navigationViewModel.isConnectedFlag.value == false) {
                googleMap?.clear()
                drawMarker(currentLatLng!!)
                moveCameraTo(currentLatLng!!, 17.0f)
            }
            // Only UninitializedPropertyAccessException is caught. Any other exception from
            // onPlaceReady skips hideLoading and leaves currentLatLng set.
            try {
                navigationState?.onPlaceReady(bookmarkPlace, pendingValue)
            } catch (e: UninitializedPropertyAccessException) {
                e.printStackTrace()
            }
            hideLoading()
            currentLatLng = null
        } else {
            hideLoading()
        }
    }

    /**
     * Guidance resumes only when rideMode is NONE.
     */
    fun resumeIfIdle() {
        if (REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
            resumeGuidanceIfNeeded()
        }
    }

    fun showClusterWarning(v: View) {
        with(binding) {
            // The warning appears only when syncSettings holds a non-null value. It is never
            // hidden here.
            if (navigationViewModel.syncSettings.value as String? != null) {
                leftContainer.guidelineCenter.visibility = View.VISIBLE
            }
        }
    }

    fun setNavigationState(listener: NavigationState) {
        this.navigationState = listener
    }

    /**
     * Only commands 0 to 4 send a frame. Any other value sends nothing, but commandSentLive is
     * still posted as true.
     */
    override fun onJoystickCallCommand(command: Int) {
        val text = " Testing - received call command from joystick=$command"
        println(text)
        navigationViewModel.commandSentLive.postValue(true)
        when (command) {
            0 -> REApplication.getInstance().bikeState?.sendCommand("0901000200AA")
            1 -> REApplication.getInstance().bikeState?.sendCommand("0901000201AA")
            2 -> REApplication.getInstance().bikeState?.sendCommand("0901000202AA")
            3 -> REApplication.getInstance().bikeState?.sendCommand("0901000203AA")
            4 -> REApplication.getInstance().bikeState?.sendCommand("0901000204AA")
        }
    }

    /**
     * Cancels the auth timeout queued on mainHandler and restarts the sync retry count from zero.
     */
    override fun onVsdReceived() {
        Log.d(TAG, "onVSDReceived: ")
        authTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        syncRetryCount = 0
        clearSyncRetry()
    }

    /**
     * The menu is closed before navigating. Without an activity the navigation is skipped, but
     * notifyHomeActivity still runs.
     */
    fun onMenuMyRouteClicked(v: View) {
        if (RouteShareHelper.isShareEnabled()) {
            val googleAnalytics = Bundle()
            googleAnalytics.putString("screenname", "K Dash Navigation Menu Screen")
            googleAnalytics.putString("eventCategory", "k_dash_navigation")
            googleAnalytics.putString("eventAction", "menu_screen_interaction_clicked")
            googleAnalytics.putString("eventLabel", "My Route")
            if (REApplication.getInstance().isRefreshing) {
                googleAnalytics.putString("connection_status", "active")
            } else if (!REApplication.getInstance().isRefreshing) {
                googleAnalytics.putString("connection_status", "inactive")
            }
            AppUtils.logEvent("k_dash_navigation", googleAnalytics)
            navigationViewModel.menuVisibleLive.value = false
            val activity = activity
            if (activity != null) {
                val navHostFragment =
                    Navigation.findNavController(activity, R.id.nav_host_fragment)
                navHostFragment?.navigate(R.id.MyRoutesFragment)
            }
            notifyHomeActivity()
        }
    }

    fun registerListeners() {
        googleMap?.setOnMapClickListener(this)
        googleMap?.setOnMarkerDragListener(this)
        clusterManager?.markerCollection?.setOnMarkerClickListener(this)
        googleMap?.setOnMarkerClickListener(this)
        googleMap?.setOnPoiClickListener(this)
    }

    /**
     * Failures one and two raise saveRetryCount to 1 and 2. The third failure reports a sync
     * failure. The counter is not reset in this method.
     */
    override fun onSaveFailure(message: String) {
        AppLog.logDebug(TAG, "onSaveFailure")
        // Retry saving up to two times before giving up
        if (saveRetryCount < 2) {
            saveRetryCount++
            clearSyncRetry()
        } else {
            updateSyncStatus()
            onSyncFailed()
        }
    }

    /**
     * A null or empty result list sends tracking, broadcasts a fixed frame and clears
     * destinationName. Otherwise only the first result is used, and it must be a PoiSearchResult
     * or the cast throws.
     */
    override fun onResponse(response: SearchResponse<SearchResult>) {
        val results = response.results
        if (results == null || results.size <= 0) {
            println("No Result available for the POi Request")
            sendPlaceCategoryTracking()
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100")
            )
            destinationName = ""
        } else {
            Log.d(TAG, "POI Results: " + results.size)
            val first: SearchResult = results[0]
            val poi = first as PoiSearchResult

            REApplication.getInstance().deepLinkHandler = poi

            val distMeters = poi.details?.distance

            val intDistance = distMeters?.toInt()

            // The distance is truncated to a whole number, so 1234.9 becomes 1234. A value of 0 or
            // below gives no formatted distance, so the results are stored but no POI is
            // announced.
            val distanceResult: DistanceParts? = if (intDistance != null && intDistance > 0) {
                DistanceFormatter.format(intDistance, AppUtils.getUnit())
            } else {
                null
            }

            storePoiResults(results)

            if (distanceResult != null) {
                if (poi.poiName != null && poi.poiName!!.isNotEmpty()) {
                    notifyPoiSelected(poi, distanceResult)
                }
            }
        }
    }

    /**
     * Each byte takes two hex characters. An odd-length input such as "0A1" is only logged, and
     * nothing is sent.
     */
    fun sendHexClicked(v: View) {
        val hexString = binding.leftContainer.statusIcon.text.toString()

        // Check if the string has an even length
        if (hexString.length % 2 == 0) {
            bluetoothController?.sendBroadcast(hexToBytes(hexString))

        } else {
            // Handle the case where the hex string has an odd length
            Log.d(TAG, "Must have an even length")
        }
    }

    /**
     * A null deviceInfo takes the same branch as a false preference.
     */
    fun applyNightMode() {
        if (deviceInfo?.isNightMode() == true) {
            supportNavigation?.setForceNightMode(2)
        } else {
            supportNavigation?.setForceNightMode(1)
        }
    }

    /**
     * Only 0 to 4 send a frame. commandSentLive is posted for every value.
     */
    override fun onJoystickFavouriteCommand(favouriteCommand: Int) {
        val text = " Testing - favourite command from joystick=$favouriteCommand"
        println(text)
        navigationViewModel.commandSentLive.postValue(true)
        when (favouriteCommand) {
            0 -> REApplication.getInstance().bikeState?.sendCommand("090100020055")
            1 -> REApplication.getInstance().bikeState?.sendCommand("090100020155")
            2 -> REApplication.getInstance().bikeState?.sendCommand("090100020255")
            3 -> REApplication.getInstance().bikeState?.sendCommand("090100020355")
            4 -> REApplication.getInstance().bikeState?.sendCommand("090100020455")
        }
    }

    /**
     * Posted to the container so adjustMapPadding runs on the UI thread after work already queued
     * for that view.
     */
    fun scheduleMapPadding(rideMode: Int, speed: Int) {
        val fragmentContainer = binding.navigationFragment
        fragmentContainer.post {
            adjustMapPadding(fragmentContainer, rideMode)
        }
    }

    /**
     * onDelayedNavigationStart is queued to the UI thread. The zoom update and both frames are
     * issued right away, in this order, without waiting for it. With no activity the start is
     * skipped but the frames are still sent.
     */
    override fun onJoystickRecenter() {
        println(" Testing - recenter command from joystick")
        activity?.runOnUiThread {
            onDelayedNavigationStart()
        }
        navigationViewModel.updateZoomLevel(10.0f)
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000115"))
    }

    /**
     * destinationName is set before the search starts because onDealersLoaded reads it to choose
     * between destination and along-the-way handling. An unmatched type raises the loading flag
     * without starting a search.
     */
    override fun onListTypeSelected(listType: String) {
        destinationName = listType
        navigationViewModel.listLoadingLive.postValue(true)
        if (listType == "ServiceCenter") {
            updateCurrentLocation()
        } else if (listType == PoiCategory.GAS_STATION.toString()) {
            searchPoiCategory(PoiCategory.GAS_STATION)
        } else if (listType == PoiCategory.RESTAURANT.toString()) {
            searchPoiCategory(PoiCategory.RESTAURANT)
        } else if (listType == PoiCategory.PARKING.toString()) {
            searchPoiCategory(PoiCategory.PARKING)
        }
    }

    /**
     * The location of selectedPoi needs non-null lat and lng, or the !! throws. The frame below is
     * broadcast even when no POI is selected.
     */
    override fun onJoystickNavNotification() {
        println(" Testing - navigation notification  command from joystick")

        REApplication.getInstance().selectedPoi?.let { item ->
            val latitude = item.geometry.location?.lat!!
            val longitude = item.geometry.location?.lng!!
            val clickLatLng = LatLng(latitude, longitude)
            val place = Place.builder()
                .setLatLng(clickLatLng)
                .setName(item.poiName)
                .setId(item.placeId)
                .build()
            onReadyNotification(place)
        }
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000119"))
    }

    override fun onPlaceDetailsFailure(errorMessage: String) {
        AppLog.logDebug("onPlaceDetailsFailure :%s", errorMessage)
        currentLatLng = null
        hideLoading()
    }

    /**
     * The frame is sent only for status values of 5 or below. The pending runnable is cancelled
     * and debugFlag is cleared for every status.
     */
    override fun onAuthFailed(status: Int) {
        Log.d(TAG, "onAuthFailed ${status}")
        if (status <= 5) {
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B314720000804000101")
            )
        }
        pendingRunnable?.let { mainHandler2.removeCallbacks(it) }
        REApplication.getInstance().debugFlag = false
    }

    override fun isSettingsChangedFromCluster() {
        AppLog.logWarning(TAG, "isSettingsChangedFromCluster")
        REApplication.getInstance().isClusterSettingsChanged = true
        navigationViewModel.settingsChangedLive.postValue(true)
    }

    /**
     * Runs on the UI thread and does nothing when the fragment has no activity.
     */
    open fun applyMapPadding(value: Int) {
        activity?.runOnUiThread {
            updateMapPadding(value)
        }
    }

    override fun onJoystickCallCancel() {
        REApplication.getInstance().bikeState?.sendRawCommand("09010002AACC")
    }

    /**
     * Returns true only for a non-null marker. The marker's title is kept as currentMessage
     * and becomes the place name when the geocode response arrives.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        return if (marker != null) {
            currentMessage = marker.title
            currentLatLng = marker.position
            placesEngine.reverseGeocode(marker.position, this)
            true
        } else {
            false
        }
    }

    /**
     * Analytics are logged only when the device screen is launched. Without a network a toast is
     * shown, and with no context nothing happens.
     */
    fun onConnectClicked(view: View?) {
        if (context != null && AppUtils.isNetworkAvailable(requireContext())) {
            val intent = Intent(activity?.applicationContext, ManageDeviceActivity::class.java)
            settingsLauncher.launch(intent)
            activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)

            val googleAnalytics = Bundle()
            googleAnalytics.putString("screenname", "K Dash Navigation Menu Screen")
            googleAnalytics.putString("eventCategory", "k_dash_navigation")
            googleAnalytics.putString("eventAction", "menu_screen_interaction_clicked")
            googleAnalytics.putString("eventLabel", "Connect")
            if (REApplication.getInstance().isRefreshing) {
                googleAnalytics.putString("connection_status", "active")
            } else {
                googleAnalytics.putString("connection_status", "inactive")
            }
            AppUtils.logEvent("k_dash_navigation", googleAnalytics)
        } else if (context != null) {
            Toast.makeText(requireContext(), R.string.no_connection_msg, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * The first service center becomes the destination only when no list type is pending.
     * Objects.requireNonNull throws if either coordinate is missing. A null or empty list clears
     * destinationName and broadcasts a fixed frame.
     */
    override fun onDealersLoaded(response: Response<ServiceCenterResponse>) {
        val results = response.body()
        val body = results?.serviceCenters
        if (body != null && body.isNotEmpty()) {
            if (destinationName.isEmpty()) {
                val item = body[0]
                val latitude = Objects.requireNonNull(item.latitude).toDouble()
                val longitude = Objects.requireNonNull(item.longitude).toDouble()
                val latLng = LatLng(latitude, longitude)
                val place = Place.builder()
                    .setLatLng(latLng)
                    .setAddress(item.address)
                    .setName(item.name)
                    .setId(item.id)
                    .build()
                onReadyNotification(place)
            } else {
                Log.d("POIAlong", "Recurated zero")
                storeAlongTheWayPois(body)
            }
        } else {
            println("No Result available for the POi Request")
            destinationName = ""
            REApplication.getInstance().networkMonitor.sendBroadcast(
                NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100")
            )
        }

    }

    /**
     * Only 0 to 4 send a frame. commandSentLive is posted for every value.
     */
    override fun onJoystickDialCommand(dialCommand: Int) {
        val text = " Testing - dialled call command from joystick=$dialCommand"
        println(text)
        navigationViewModel.commandSentLive.postValue(true)
        when (dialCommand) {
            0 -> REApplication.getInstance().bikeState?.sendCommand("0901000200CC")
            1 -> REApplication.getInstance().bikeState?.sendCommand("0901000201CC")
            2 -> REApplication.getInstance().bikeState?.sendCommand("0901000202CC")
            3 -> REApplication.getInstance().bikeState?.sendCommand("0901000203CC")
            4 -> REApplication.getInstance().bikeState?.sendCommand("0901000204CC")
        }
    }

}
