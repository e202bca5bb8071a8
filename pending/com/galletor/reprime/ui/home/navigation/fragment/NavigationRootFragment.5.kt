package com.galletor.reprime.ui.home.navigation.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.location.Location
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.NavController
import androidx.navigation.Navigation
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchListener
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import app.location.LocationConsumer
import app.map.cluster.ClusterItemRenderer
import app.moredata.PlaceClusterItem
import app.nav.util.FrameEncoder
import app.nav.util.RouteShareHelper
import app.remote.BroadcastSender
import app.remote.RemoteSettings
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.NavigationViewModel
import app.viewmodel.RoutePlanViewModel
import cluster.ClusterMessageHandler
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.places.api.model.Place
import com.google.gson.Gson
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.models.response.common.RideResponseStore
import com.galletor.reprime.notification.listener.PhoneStateListener
import mapview.MapController
import clusterdetails.ClusterDetailResponse
import nearby.search.PoiCategory
import nearby.search.PlaceSearcher
import nearby.search.SearchCallback
import nearby.search.SearchOptions
import nearby.search.SearchResult
import places.search.PlacesSearchClient
import listeners.ClusterDetailsListener
import listeners.DeviceListListener
import listeners.PoiCategoryListener
import listeners.PoiFeedListener
import listeners.PoiListener
import devices.DeviceListResponse
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import lifecycle.LazyViewModel
import rx.NavStatusListener
import status.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import com.google.maps.android.clustering.ClusterManager
import flags.FeatureFlags
import preferences.ConfigurationPrefManager
import preferences.PreferenceHelper
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import weather.TimerListener
import wifi.NetworkListener
import java.io.IOException
import java.util.Locale

class NavigationRootFragment : BaseNavigationFragment(), MapController.MapReadyListener,
    MapController.CameraListener, PoiCategoryListener, NetworkListener,
    MapController.MarkerListener, AppUtils.DialogCallback, NavigationApi.OnTermsResponseListener,
    MapController.MapClickListener, LocationConsumer, TimerListener, NavStatusListener,
    SearchCallback<SearchResult>, DealerSearchListener, PhoneStateListener,
    TripperListener, RxDeviceListener, RxCallback, AppEventListener, PoiListener,
    TripperCallback, RxStateListener, PoiFeedListener {

    private lateinit var fragmentContext: Context

    private val gpsState: LazyViewModel<NavigationViewModel> = LazyViewModel(this)

    companion object {
        private val TAG8 = NavigationRootFragment::class.java.getSimpleName()
    }

    private lateinit var nearbySearchEngine: PlaceSearcher

    private var guidanceStarted = false
    private var isConnecting = false
    private var clusterManager: ClusterManager<PlaceClusterItem>? = null
    private var isPaused = false
    private var markerManager: ClusterItemRenderer? = null
    private lateinit var binding: FragmentRootNavigationBinding
    private var compactMode = false
    private var deviceInfo: ConfigurationPrefManager? = null
    private var pendingValue: Int? = null
    private var commandSender: BroadcastSender? = null
    private var bleConnection: PlacesSearchClient? = null
    private var application: REApplication = REApplication.getInstance()
    private val locale: Locale = Locale.getDefault()
    private var nearbySearchListener: SearchOptions? = null
    private lateinit var broadcastReceiver: BroadcastReceiver
    private var pendingText: String? = null

    // Zooms in by two levels while staying above 8 and below the map's maximum zoom.
    private fun zoomInMap() {
        // With no navigation session, maxZoom is null and the method does nothing, not even
        // sending a frame.
        val maxZoom = getNavigationSession()?.getMaxZoomLevel()
        // The view model's zoom level is the base, and it is only written back when the step is
        // accepted. For example, 15.0 becomes 17.0.
        val zoom = navigationViewModel().zoomLevel + 2.0
        if (maxZoom != null) {
            // Both bounds are strict. A target equal to maxZoom is rejected and falls through to
            // the limit frame below.
            if (zoom > 8.0f && zoom < maxZoom) {
                val newZoom = zoom.toFloat()
                navigationViewModel().zoomLevel = newZoom
                getNavigationSession()?.animateCamera(
                    0,
                    CameraPosition.builder().zoom(newZoom).build()
                )
                // A fixed frame is sent over the network monitor after each accepted step. A
                // different fixed frame is sent when the upper limit blocks the step.
                REApplication.getInstance().networkMonitor
                    .sendFrame(FrameEncoder.encode("0016000200000000020100054B31472000060C000130"))
            } else if (zoom >= maxZoom) {
                REApplication.getInstance().networkMonitor
                    .sendFrame(FrameEncoder.encode("0016000200000000020100054B31472000060C000120"))
            }
        }
    }

    // Zooms out by two levels while staying above 8 and below the map's maximum zoom.
    private fun zoomOutMap() {
        val maxZoom = getNavigationSession()?.getMaxZoomLevel()
        // For example, stepping down from 10.0 gives 8.0. That fails the strict "> 8" check, so
        // the camera stays where it is and the lower-limit frame is sent.
        val zoom = navigationViewModel().zoomLevel - 2.0
        if (maxZoom != null) {
            if (zoom > 8.0f && zoom < maxZoom) {
                val newZoom = zoom.toFloat()
                navigationViewModel().zoomLevel = newZoom
                getNavigationSession()?.animateCamera(
                    0,
                    CameraPosition.builder().zoom(newZoom).build()
                )
                REApplication.getInstance().networkMonitor
                    .sendFrame(FrameEncoder.encode("0016000200000000020100054B31472000060C000130"))
            } else if (zoom <= 8.0f) {
                REApplication.getInstance().networkMonitor
                    .sendFrame(FrameEncoder.encode("0016000200000000020100054B31472000060C000110"))
            }
        }
    }

    /**
     * Does nothing when there is no navigation session. The renderer is built after the manager
     * because it takes the manager. Both renderer and algorithm are set before any clustering
     * runs.
     */
    private fun setupClusterManager() {
        if (getNavigationSession() != null) {
            clusterManager = ClusterManager<PlaceClusterItem>(
                fragmentContext,
                getNavigationSession()
            )

            markerManager = ClusterItemRenderer(
                fragmentContext,
                getNavigationSession(),
                clusterManager
            )

            clusterManager?.setRenderer(markerManager)
            val clusteringAlgorithm =
                ClusterAlgorithm<PlaceClusterItem>()
            clusterManager?.setAlgorithm(clusteringAlgorithm)

            // Clustering is deferred until the map reports it is ready.
            getNavigationSession()?.setOnMapReadyCallback {
                clusterManager?.cluster()
            }
        }
    }

    private fun updateBackground() {
        // The context check skips the update while detached, where requireContext would throw.
        if (RouteShareHelper.isShareEnabled() && context != null) {
            binding.bottomContainer.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_myroutes_background
                )
        } else if (RouteShareHelper.isShareEnabled() == false && context != null) {
            binding.bottomContainer.background =
                AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.ic_myroutes_disable
                )
        }
    }

    private fun verifyFirestoreSyncedData() {
        AppLog.logDebug(TAG8, "verifyFirestoreSyncedData")
        // The callback may arrive after the fragment is detached, so every branch checks context
        // first. A null response only hides the loading indicator.
        navigationViewModel().fetchClusterInfo(object : ClusterDetailsListener {
            override fun onClusterDetails(response: ClusterDetailResponse?) {
                if (response != null && context != null) {
                    handleClusterDetails(response)
                } else if (context != null) {
                    activity?.runOnUiThread {
                        hideLoading()
                    }
                }
            }
        })
    }

    private fun observeDeviceList() {
        navigationViewModel().listenClusterDevices(object : DeviceListListener {
            override fun onDeviceListLoaded(response: DeviceListResponse?) {

                // An empty or missing device list falls through both branches, so nothing is
                // changed or saved.
                if (context != null && response != null && context != null && response.deviceList != null && !response.deviceList!!.isEmpty()) {
                    var deviceList = response.deviceList!!

                    // Rerouting is turned on when any listed entry matches this phone's model and
                    // OS version. A list with no match does not turn it off.
                    for (deviceList in deviceList) {
                        // RELEASE_OR_CODENAME only exists from API 30, so older releases compare
                        // against RELEASE.
                        if (Build.VERSION.SDK_INT >= 30) {
                            if (deviceList?.model == "${android.os.Build.MODEL}" && deviceList?.osVersion == "${android.os.Build.VERSION.RELEASE_OR_CODENAME}") {
                                setRerouting(true)
                            }
                        } else {
                            if (deviceList?.model == "${android.os.Build.MODEL}" && deviceList?.osVersion == "${android.os.Build.VERSION.RELEASE}") {
                                setRerouting(true)
                            }
                        }
                    }
                    Log.d(TAG8, "isDeviceSoftwareCanvas: " + isLocationReady())
                    // The raw list is cached as JSON under "proj_devices_issue_list".
                    FeatureFlags.getInstance(context)
                        .putString(
                            context,
                            "proj_devices_issue_list",
                            Gson().toJson(response.deviceList)
                        )
                } else if (context != null && response == null) {
                    // With no response, the locally saved list is loaded and only its size is
                    // logged.
                    val viewModel = navigationViewModel()
                    val deviceList = viewModel.loadIssueList(requireContext())
                    Log.d(TAG8, "Local Saved Devices: ${deviceList?.size}")
                }
            }
        })
    }

    private fun startNavigationToPlace(place: Place) {
        // The place is posted before navigating. Signal visibility and navigation then run on the
        // UI thread.
        navigationViewModel().getPlaceLive().postValue(place)
        activity?.runOnUiThread {
            setSignalVisibility(false)
            Log.d(TAG8, "handleStartNavFromCluster: Navigated")
            activity?.let { act ->
                val navController: NavController? = Navigation.findNavController(
                    act,
                    R.id.nav_host_fragment
                )
                navController?.navigate(R.id.NavigationFragment)
            }
        }
    }

    private fun fetchClusterDetails() {
        // Every response path calls hideLoading to balance this showLoading.
        showLoading()
        navigationViewModel().fetchClusterInfo(object : ClusterDetailsListener {
            override fun onClusterDetails(response: ClusterDetailResponse?) {
                if (response != null) {

                    hideLoading()
                    setVehicleInfo(response)
                    // The response is stored before requestBluetoothScanIfNeeded runs.
                    RideResponseStore.getInstance()
                        .setClusterDetailResponseFirestore(response)
                    requestBluetoothScanIfNeeded()
                } else {
                    hideLoading()
                }
            }
        })
    }

    private fun refreshConnectionStatusIcons() {
        val connectionType = REApplication.getInstance().rideMode
        val authSuccess: Boolean = REApplication.getInstance().tripperDashAuthSuccess
        // The yellow icons show only when tripper-dash auth has not succeeded and the ride mode is
        // not TRIPPER. The disconnected indicator is hidden in both cases.
        if (!authSuccess && connectionType != REApplication.ConnectionType.TRIPPER) {
            setIconDrawable(binding.connectionStatusImage, R.drawable.re_connect_bike_yellow)
            setIconDrawable(binding.connectionStatus2, R.drawable.re_connect_bike_yellow)
        } else {
            setIconDrawable(binding.connectionStatusImage, R.drawable.re_connect_bike)
            setIconDrawable(binding.connectionStatus2, R.drawable.re_connect_bike)
        }
        binding.disconnectedIndicator.visibility = View.GONE
    }

    private fun startInfotainmentSession() {

        postToUiThread()

        // Only INFOTAINMENT mode opens the session. The RTSP flags are set before the socket is
        // opened.
        if (application.rideMode == REApplication.ConnectionType.INFOTAINMENT) {
            setRtspFlags(true)
            val net = application.activeNetwork
            val remoteIpAddress = application.userCity
            commandSender = REApplication.getInstance().networkMonitor
            try {
                // Both activeNetwork and userCity must be non-null here. Only an IOException from
                // startReceiving is caught, and the flags stay set after it.
                commandSender?.startReceiving(net!!, remoteIpAddress!!)
            } catch (e: IOException) {
                Log.w(TAG8, "Error while opening socket: ", e)
            }
            // The displayed cluster name is the rtsp_address string with the remote address filled
            // in.
            navigationViewModel()?.let { it ->
                it.getClusterNameLive()?.let { data ->
                    data.postValue(
                        String.format(
                            getString(R.string.rtsp_address),
                            remoteIpAddress
                        )
                    )
                }
            }
        }
    }

    /**
     * Streaming-enabled and session-active always receive the same value.
     */
    private fun setRtspFlags(value: Boolean) {
        application.setRtspStreamingEnabled(value)
        application.setRtspSessionActive(value)
    }

    // Handles an activity result that carries the sent message frame and signal count.
    private fun onClusterSyncResult(result: ActivityResult?) {
        if (result != null) {
            val msgFrame = result.data?.getStringExtra("msgFrame")
            val numberOfSignalsSent = result.data?.getIntExtra("numberOfSignalsSent", 0)
            // If the result has no data intent, this is null and the sync state is left untouched.
            val isConnectedModeSync = result.data?.getBooleanExtra("false", false)
            val preferenceHelper = PreferenceHelper.getInstance(context)
            AppLog.logDebug(TAG8, "msgFrame: $msgFrame")
            AppLog.logDebug(TAG8, "numberOfSignalsSent: $numberOfSignalsSent")
            AppLog.logDebug(TAG8, "isConnectedModeSync: $isConnectedModeSync")
            // Both branches mark the cluster synced and clear syncInProgress and syncPending. They
            // also resync settings and language.
            if (result.resultCode == Activity.RESULT_OK && context != null && isConnectedModeSync != null) {
                AppLog.logDebug(TAG8, "RESULT_OK")
                if (!isConnectedModeSync) {
                    REApplication.getInstance().syncInProgress = false
                    REApplication.getInstance().clusterSynced = true
                    REApplication.getInstance().syncPending = false
                    // The signal count defaults to 0 whenever the data intent exists, so a
                    // non-connected sync with data must also carry msgFrame.
                    if (numberOfSignalsSent != null && context != null) {
                        ClusterMessageHandler.handleMessageFrame(
                            msgFrame!!,
                            numberOfSignalsSent,
                            context!!,
                            preferenceHelper!!
                        )
                    }
                    RemoteSettings.syncSettings(context!!, preferenceHelper!!)
                    ClusterMessageHandler.updateLanguage(context!!, preferenceHelper.language)
                } else {
                    RemoteSettings.syncSettings(context!!, preferenceHelper!!)
                    REApplication.getInstance().clusterSynced = true
                    REApplication.getInstance().syncInProgress = false
                    REApplication.getInstance().syncPending = false
                    ClusterMessageHandler.updateLanguage(context!!, preferenceHelper.language)
                }
            }
        }
    }

    private fun setRideMode(mode: REApplication.ConnectionType?) {
        application.setConnectionType(mode)
    }

    private fun updateConnectedIndicator() {
        // compactMode always mirrors the subtitle's visibility.
        if (deviceInfo?.isEnabled() == true) {
            compactMode = true
            binding.subtitleText.visibility = View.VISIBLE
        } else {
            compactMode = false
            binding.subtitleText.visibility = View.GONE
        }
    }

    private fun showConnectedIcons() {
        setIconDrawable(binding.connectionStatusImage, R.drawable.re_connect_bike)
        setIconDrawable(binding.connectionStatus2, R.drawable.re_connect_bike)
    }

    private fun navigationViewModel(): NavigationViewModel {
        // The view model is created lazily on first access through the fragment's LazyViewModel.
        return gpsState.value
    }

    private fun showDisconnectedIcons(context: Context) {
        binding.connectionStatusImage.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.re_disconnected_bike)
        )
        binding.disconnectedIndicator.visibility = View.VISIBLE
        binding.connectionStatus2.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.re_disconnected_bike)
        )
    }

    private val sessionStore: LazyViewModel<RoutePlanViewModel> =
        LazyViewModel<RoutePlanViewModel>(this)

    private fun routePlanViewModel(): RoutePlanViewModel {
        return sessionStore.value
    }

    private fun onSignalUpdate(signal: Int) {
    }

    override fun onLocation(location: Location) {
        navigationViewModel().getCurrentLocation()?.let { liveData ->
            liveData.value = location
        }

        // This is a one-shot: the first fix after a pause recenters the camera at zoom 17 and
        // hides loading, then the flag is cleared.
        if (isPaused) {
            isPaused = false
            animateCameraTo(LatLng(location.latitude, location.longitude), 17f)
            hideLoading()
        }

        // Every fix starts a nearby gas-station search while a region is set, so the search
        // repeats at the location update rate.
        if (REApplication.getInstance().isRegionSet()) {
            println("Current Location  is available")
            val latLng =
                mapcore.LatLng(location.latitude, location.longitude, null)
            nearbySearchEngine.searchNearbyAsync(
                PoiCategory.GAS_STATION, latLng,
                nearbySearchListener, this
            )
        }
        // This runs for every location fix, whether or not a search was started.
        cleanupRouteListeners()
    }

}
