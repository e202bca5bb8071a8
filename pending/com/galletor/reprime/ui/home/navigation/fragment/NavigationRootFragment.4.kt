package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import android.app.ActivityManager
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.preference.PreferenceException
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import com.galletor.reprime.ui.home.navigation.connectionflow.ClusterInfo
import com.galletor.reprime.ui.home.navigation.connectionflow.DeviceDataSaver
import com.galletor.reprime.ui.home.navigation.service.REForeGroundService
import audio.AudioRouter
import ble.ConnectionManager
import app.device.ConnectionMonitor
import app.device.DeviceEvent
import flags.FeatureFlags
import app.map.cluster.ClusterItemRenderer
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchListener
import device.ManagedDevice
import device.SsidStore
import app.location.LocationConsumer
import app.moredata.PlaceClusterItem
import app.nav.util.NavigationUtils
import nearby.search.PoiCategory
import nearby.search.SearchCallback
import nearby.search.SearchResult
import places.search.PlacesSearchClient
import poi.PoiCategoryListener
import poi.PoiFeedListener
import poi.PoiListener
import app.remote.BroadcastSender
import rx.NavStatusListener
import rx.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import state.LazyViewModel
import app.nav.util.DeviceStore
import tracking.LocationClient
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import app.ui.AppLog
import app.ui.AppUtils
import weather.PeriodicTimer
import weather.TimerListener
import wifi.NetworkListener
import java.util.Timer

open class NavigationRootFragment : BaseNavigationFragment(), GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener, PoiCategoryListener, NetworkListener,
    GoogleMap.OnMarkerDragListener, AppUtils.DialogCallback,
    GoogleMap.OnPoiClickListener, LocationConsumer,
    TimerListener, NavStatusListener, SearchCallback<SearchResult>, DealerSearchListener,
    PhoneStateListener, TripperListener, RxDeviceListener, RxCallback,
    AppEventListener, PoiListener, TripperCallback, RxStateListener, PoiFeedListener,
    NavigationApi.OnTermsResponseListener {

    private lateinit var destinations: MutableList<Marker>
    private var guidanceStarted: Boolean = false
    private lateinit var mainHandler2: Handler
    private var pendingRunnable: Runnable? = null
    private var authRetryCount = 0
    private var markerManager: ClusterItemRenderer? = null
    private lateinit var bleConnectionManager: ConnectionMonitor
    private lateinit var mStoredDevicesList: List<DeviceEvent>
    private var isBleConnecting: Boolean = false
    private lateinit var scanResultsReceiver: BroadcastReceiver
    private var destinationName: String? = null
    private var clusterManager: ClusterManager<PlaceClusterItem>? = null
    private var clusterConnectionData: ClusterInfo? = null
    private var binding: FragmentRootNavigationBinding? = null
    private var favoriteList: MutableList<ClusterItem> = arrayListOf()
    private lateinit var fragmentContext: Context
    private var guidanceController: LocationClient? = null
    private var bleConnection: PlacesSearchClient? = null
    private var locationClient: PeriodicTimer? = null
    private var autoConnectTimer: Timer? = null
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private var isScanBlocked = false
    private lateinit var bluetoothStateReceiver: BroadcastReceiver
    private var commandSender: BroadcastSender? = null
    private lateinit var connectionInitReceiver: BroadcastReceiver
    private var lastDeviceAddress: String? = null
    private lateinit var sessionStore: LazyViewModel

    private fun initTripperHelper() {
        bleConnection = PlacesSearchClient(
            fragmentContext
        )
    }

    /**
     * A scan starts only when Bluetooth is on, nothing is connected, no scan is running, scans are
     * not blocked, no connect is in progress, at least one device is stored and location is on.
     */
    private fun startBleScan() {
        val adapter = mBluetoothAdapter
        if (adapter.isEnabled) {
            if (!ConnectionManager.getInstance().isDeviceConnected()) {
                if (!ConnectionManager.getInstance().isScanning()) {
                    if (!isScanBlocked) {
                        // The stored device list is re-read on every call, even when the method
                        // returns early below.
                        mStoredDevicesList = DeviceStore.getMyTBTList(fragmentContext)
                        if (isBleConnecting) {
                            return
                        }

                        if (mStoredDevicesList.isNotEmpty()) {

                            if (AppUtils.isLocationEnabled(fragmentContext)) {
                                AppLog.logMessage("Ble scan Initiated")
                                // The results receiver is registered before the scan starts so
                                // early "scanresults" broadcasts are not missed.
                                LocalBroadcastManager.getInstance(fragmentContext)
                                    .registerReceiver(
                                        scanResultsReceiver,
                                        IntentFilter("scanresults")
                                    )
                                bleConnectionManager.startScan()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun startForegroundService() {
        // Skips the start when the service is already listed as running or the fragment has no
        // view.
        if (!isServiceRunning() && view != null) {
            val context: Context = requireContext()
            Log.d("started service", "")

            val reIntentService = Intent(context, REForeGroundService::class.java)
            reIntentService.action = "ACTION_START_FOREGROUND_SERVICE"

            val handler = Handler(Looper.getMainLooper())
            handler.post {
                context.startForegroundService(reIntentService)
            }

        }
    }

    private fun startSessionTimer() {
        // 30 * 60 * 1000 = 1 800 000 ms, which is 30 minutes.
        val timerInterval = 30 * 60 * 1000L
        locationClient = PeriodicTimer(timerInterval, this@NavigationRootFragment)
        locationClient!!.start()
    }

    private fun noOp() {
    }

    private fun hasIncompleteLocation(locations: java.util.ArrayList<Location>): Boolean {
        // True if any entry lacks a latitude or longitude; an empty list gives false.
        for (location in locations) {
            if (location.getLatitude() == null || location.getLongitude() == null) {
                return true
            }
        }
        return false
    }

    private fun stopTripperSync() {
        if (context != null) {
            // The audio router is attached to the current context before it is stopped; nothing is
            // sent when detached.
            AudioRouter.getInstance().attach(requireContext())
            AudioRouter.getInstance().stop()
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B314720000557000155")
            )
        }
    }

    private fun stopForegroundService() {
        if (context != null) {
            Log.d("stopService service", "")
            val re = Intent(requireContext(), REForeGroundService::class.java)
            re.action = "ACTION_STOP_FOREGROUND_SERVICE"
            requireContext().stopService(re)
        }
    }

    private fun sendTripperCommand(hex: String) {
        commandSender?.write(hexToBytes(hex))
    }

    private fun saveTripperId(tripperId: String) {
        if (context != null) {
            FeatureFlags.getInstance(context)
                .putString(context, "currentTripperUniqueId", tripperId)
        }
    }

    private fun isServiceRunning(): Boolean {
        if (context != null) {
            val activityManager: ActivityManager? =
                ContextCompat.getSystemService(
                    requireContext(), ActivityManager::class.java
                )
            // Integer.MAX_VALUE asks for every running service so REForeGroundService cannot be
            // cut off by the limit. Returns false when detached.
            for (service: ActivityManager.RunningServiceInfo in activityManager!!.getRunningServices(
                Integer.MAX_VALUE
            )) {
                if (REForeGroundService::class.java.name == service.service.className) {
                    return true
                }
            }
        }

        return false
    }

    private fun sendPlaceCategoryTracking() {
        // Each known category sends its own frame; any other name, including null, sends nothing.
        // "ServiceCenter" is matched as a literal string.
        if (destinationName == PoiCategory.GAS_STATION.toString()) {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B31472000052E00010A")
            )
        } else if (destinationName == PoiCategory.RESTAURANT.toString()) {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B31472000052E00010B")
            )
        } else if (destinationName == "ServiceCenter") {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B31472000052E00010C")
            )
        } else if (destinationName == PoiCategory.PARKING.toString()) {
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B31472000052E00010D")
            )
        }
    }

    private fun saveClusterData() {
        val wifiPrefs: SsidStore = SsidStore
        // A missing SSID is saved as an empty string.
        val ssid = wifiPrefs.getSsid() ?: String()
        val phoneNumber = REApplication.getInstance().getSearchKey()

        val dataSaver = DeviceDataSaver()
        val bikeModel =
            if (wifiPrefs.getModelName() == null) wifiPrefs.getModelCode() else wifiPrefs.getModelName()
        clusterConnectionData = ClusterInfo(
            wifiPrefs.getDeviceId(),
            phoneNumber,
            "12345678",
            ssid,
            wifiPrefs.getDeviceName(),
            wifiPrefs.getMacAddress(),
            wifiPrefs.getBleAddress(),
            bikeModel,
            wifiPrefs.getSerialNumber(),
            wifiPrefs.getFirmwareVersion(),
            wifiPrefs.getHardwareVersion(),
            "Scanned",
            "Kdash",
            AppUtils.getDeviceDetails()
        )

        // clusterConnectionData was assigned just above, so the non-null assertion holds; nothing
        // is saved when detached.
        context?.let {
            dataSaver.saveClusterData(
                it,
                clusterConnectionData!!,
                this@NavigationRootFragment
            )
        }
    }

    private fun notifyTripperUnpaired(address: String) {
        try {
            if (!FeatureFlags.getInstance(fragmentContext)
                    .getBoolean(fragmentContext, "isTripperUnpaired")
            ) {
                if (!ConnectionManager.getInstance().isDeviceConnected()) {
                    if (!ConnectionManager.getInstance().isConnecting()) {
                        // guidanceStarted is set right after connect, so this path connects at
                        // most once while the flag stays true.
                        if (!guidanceStarted) {
                            bleConnectionManager.connect(address, true)
                            guidanceStarted = true
                        }
                    }
                }
            }
        } catch (e: PreferenceException) {
            e.printStackTrace()
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
    }

    private fun areNotificationsEnabled(context: Context): Boolean {
        // This checks notification listener access for this package, not permission to post
        // notifications.
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(context)
        return packageNames.contains(context.packageName)
    }

    private fun syncTripperData() {
        // Data is sent only while a tripper is connected and the fragment is attached.
        if (REApplication.getInstance().isTripperConnected) {
            if (context != null) {
                val routeData: Int = AudioRouter.getInstance().getRouteData(requireContext())
                val response: Int = AudioRouter.getInstance().getResponse(requireContext())
                AudioRouter.getInstance().sendData(response, routeData)
            }
        }
    }

    private fun unregisterBluetoothReceiver() {
        if (mBluetoothAdapter == null) {
            return
        }

        // Unregisters only while an activity is attached.
        activity?.unregisterReceiver(bluetoothStateReceiver)
    }

    private fun addPlaceMarker(
        myresults: List<Place>,
        place1: Place,
        resultCnt: Int,
        isWayPoint: Boolean,
        locationMarkerMap: MutableMap<Int, Marker>,
        isDefaultPlace: Boolean
    ) {
        Log.d(TAG, "executeOnElementIdNotNull Markers added")
        val isLastPlaceOrDesEmpty =
            !isDefaultPlace && myresults[myresults.size - 1].id.isNullOrEmpty()
        val latLng = place1.latLng
        var item: BitmapDescriptor? = null

        // The last entry in myresults is the destination unless it has no id on a non-default
        // search, in which case the destination is the one before it. With 4 results and an empty
        // last id, index 2 gets the destination marker; otherwise index 3 does. An empty myresults
        // throws here.
        if (isLastPlaceOrDesEmpty && resultCnt == myresults.size - 2 || isLastPlaceOrDesEmpty.not() && resultCnt == myresults.size - 1) {
            item = BitmapDescriptorFactory.defaultMarker()
        } else {
            // Every non-destination result becomes a numbered cluster item, so only the
            // destination gets its own map marker.
            val cluster = PlaceClusterItem(latLng, resultCnt.toString())
            favoriteList.add(cluster)
            markerManager?.setItemIndex(resultCnt)
            clusterManager?.addItem(cluster)
            clusterManager?.cluster()
        }

        if (latLng != null && item != null) {
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(item)
                .draggable(isWayPoint)

            if (getNavigationSession() != null) {
                val marker = getNavigationSession()!!.addMarker(
                    markerOptions
                )
                // Markers are keyed by result index so later lookups by resultCnt find the right
                // one.
                if (marker != null) {
                    marker.setTag(resultCnt)
                    locationMarkerMap[resultCnt] = marker
                }
            }
        }
    }

    private fun isWifiEnabled2(): Boolean {
        val response: Any = fragmentContext.getSystemService(Context.WIFI_SERVICE)
        return (response as WifiManager).isWifiEnabled
    }

    private fun sendTripperStatus() {
        if (REApplication.getInstance().isTripperConnected) {
            val flags: Int = AudioRouter.getInstance().getFlags(context)
            AudioRouter.getInstance().sendStatus(flags, "060A")
        }
    }

    private fun cleanupRouteListeners() {
        guidanceController?.removeListener(this)
        guidanceController?.stop()
    }

    private fun navigateToPlace(location: Place) {
        if (context != null) {
            if (isLocationEnabled(requireContext())) {

                // When the app is in the background nothing happens and no message is shown.
                val nav = REApplication.getInstance().getIsAppInForeground()
                if (nav && context != null) {
                    // Guidance not running and not in "pip" mode: open the navigation screen and
                    // start the route here.
                    if (getNavigator() != null && !getNavigator()!!.isGuidanceRunning && !FeatureFlags.getInstance(context)
                            .getBoolean(requireContext(), "pip")
                    ) {
                        // if Navigation is not started, will start the navigation from select place itself.
                        (activity as REHomeActivity).openNavigationScreen()
                        startNavigation(location)
                    } else if (getNavigator() != null && getNavigator()!!.isGuidanceRunning) {
                        // if navigation already running, then will set the destination no LiveData
                        getNavigationViewModel().getPlaceLive().postValue(location)
                    }
                }
                return
            }
        }
        // Reached when the fragment is detached or location is off.
        showMessageOnUiThread(getString(R.string.turn_on_location))
    }

    companion object {
        private val TAG: String = NavigationRootFragment::class.java.simpleName

        private fun onMapReady(fragment: NavigationRootFragment, map: GoogleMap) {
            // The presenter is set first because the view, overlay and listener setup that follows
            // works on it.
            fragment.setMapPresenter(map)
            fragment.initMapViews()
            fragment.initMapOverlays()
            fragment.initMapListeners()
            // The map style needs a context, so it is applied only while attached.
            if (fragment.context != null) {
                fragment.getNavigationSession()?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        fragment.requireContext(),
                        R.raw.map_style
                    )
                )
            }
            fragment.getNavigationViewModel()?.getConnectedLive()?.value = true
            val supportFragment = fragment.getSupportNavigation()
            supportFragment?.setRecenterButtonEnabled(false)
            val settings = map.uiSettings
            settings?.setMyLocationButtonEnabled(false)
            // Every new map starts at zoom level 18.
            fragment.getNavigationViewModel().setZoomLevel(18f)
        }

        /**
         * Gives up after five attempts. Each attempt queues the next one 3000 ms later before
         * writing the frame, so the last attempt fires about 15 s after the first and then pending
         * retries are cancelled.
         */
        private fun retryRsaCommand(fragment: NavigationRootFragment, key: String) {
            if (fragment.authRetryCount < 5) {
                AppLog.logDebug(TAG, "Retrying for RSA")
                fragment.authRetryCount++
                fragment.scheduleRsaRetry(key)
                REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                    NavigationUtils.parseHexBytes("0095000200000000020100054B3147200008000080" + key)
                )
            } else {
                AppLog.logDebug(TAG, "RSA response not received")
                fragment.pendingRunnable?.let { fragment.mainHandler2.removeCallbacks(it) }
            }
        }

        private fun onNavigationStopped(fragment: NavigationRootFragment) {
            fragment.getNavigationSession()?.clear()
            val setStart = fragment.getRoutePlanViewModel().isMicActive().value
            // The mic flag is reset only when it is true, so no extra LiveData update is sent
            // otherwise.
            if (setStart == true) {
                fragment.getRoutePlanViewModel().isMicActive().value = false
            }
        }

        private fun showSafeModeMessage(fragment: NavigationRootFragment) {
            val msg: String = fragment.getString(R.string.safe_mode_message)
            AppUtils.showAlertDialog(fragment.requireContext(), msg, DialogClickListener(fragment))
        }

        private fun onNavigationCleared(fragment: NavigationRootFragment) {
            fragment.getNavigationSession()?.clear()
            val setStart = fragment.getRoutePlanViewModel().isMicActive().value
            if (setStart == true) {
                fragment.getRoutePlanViewModel().isMicActive().value = false
            }
        }

        private fun onMarkerAdded(fragment: NavigationRootFragment, markerOptions: MarkerOptions) {
            // Only markers the session actually returns are kept in destinations.
            fragment.getNavigationSession()
                ?.addMarker(markerOptions)?.let { fragment.destinations.add(it) }
        }

        private fun onDelayedNavigationStart(fragment: NavigationRootFragment) {
            fragment.sendCommandValue(0)
        }
    }

    private fun scheduleRsaRetry(s1: String) {
        AppLog.logDebug(TAG, "rsaCommandHandler called: $authRetryCount")
        // Drops any retry still queued so only one retry runnable is ever waiting on mainHandler2.
        pendingRunnable?.let { mainHandler2.removeCallbacks(it) }
        pendingRunnable = Runnable { retryRsaCommand(this, s1) }
        mainHandler2.postDelayed(pendingRunnable!!, 3000L
        )
    }

    private fun startConnectionPolling(deviceData: ManagedDevice) {
        // Any running poll timer is cancelled first so two timers never check the connection at
        // once.
        cancelAutoConnectionTimer()
        autoConnectTimer = Timer()
        // Runs at once, then every 10 000 ms (10 s) at a fixed rate.
        autoConnectTimer?.scheduleAtFixedRate(WifiConnectionCheckTask(deviceData, this), 0L, 10 * 1000L)
        REApplication.getInstance().setBookingFlag(true)
        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectionInitReceiver, IntentFilter(
                    "connection_init"))
        }
    }

    private fun initNavigator() {
        showLoading()
        var errorMessage: String
        NavigationApi.getNavigator(activity, object : NavigationApi.NavigatorListener {
            override fun onNavigatorReady(pNavigator: Navigator) {
                setNavigator(pNavigator)
                // The foreground service manager is cleared before it is set up again, so each
                // delivered navigator gets one with the home screen intent.
                NavigationApi.clearForegroundServiceManager()
                NavigationApi.initForegroundServiceManagerMessageAndIntent(
                    getReApplication(this@NavigationRootFragment),
                    null,
                    null,
                    Intent(
                        fragmentContext,
                        REHomeActivity::class.java
                    )
                )
                hideLoading()
                onNavigatorInitialized(this@NavigationRootFragment)
            }

            override fun onError(@NavigationApi.ErrorCode errorCode: Int) {
                hideLoading()
                // Error codes 1, 2 and 4 get their own message; every other code shows the generic
                // error.
                when (errorCode) {
                    1 -> {
                        errorMessage = getString(R.string.error_loading_navigation)
                        showMessageOnUiThread(errorMessage)
                    }

                    2 -> {
                        errorMessage = getString(R.string.please_accept_terms)
                        showMessageOnUiThread(errorMessage)
                    }

                    4 -> {
                        errorMessage = getString(R.string.please_allow_loc_permission)
                        showMessageOnUiThread(errorMessage)
                    }

                    else -> {
                        errorMessage = getString(R.string.error)
                        showMessageOnUiThread(errorMessage)
                    }
                }
            }
        })

        // The map is requested whether or not the navigator loads.
        getSupportNavigation()?.getMapAsync { map -> onMapReady(this, map) }
    }
}
