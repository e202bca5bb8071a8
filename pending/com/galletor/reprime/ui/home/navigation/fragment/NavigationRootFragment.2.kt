package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WifiManager
import android.os.Handler
import android.os.PowerManager
import android.util.Log
import android.util.TypedValue
import android.widget.Toast
import androidx.fragment.app.FragmentContainerView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.models.response.common.RideResponseStore
import com.galletor.reprime.nearby.PoiSearchResult
import nearby.search.SearchCallback
import nearby.search.SearchMode
import nearby.search.SearchResult
import com.galletor.reprime.ui.home.navigation.connectionflow.ClusterConnectionInfo
import com.rena.galletor.reprime.R
import app.databinding.FragmentRootNavigationBinding
import app.ui.AppLog
import app.ui.AppUtils
import app.map.cluster.ClusterItemRenderer
import app.location.LocationConsumer
import app.nav.util.CommandUtils
import app.nav.util.DeviceStore
import app.dealers2.DealerSearchClient
import app.dealers2.DealerSearchListener
import app.welnovel.DistanceParts
import app.welnovel.WelnoVelLocations
import app.viewmodel.NavigationViewModel
import places.search.PlacesSearchClient
import weather.PeriodicTimer
import weather.TimerListener
import wifi.NetworkListener
import cluster.ClusterDetailResponse
import ble.BleScanner
import app.device.ConnectionMonitor
import app.device.DeviceEvent
import device.ManagedDevice
import curated.CuratedPoi
import markers.ClusterItem
import preferences.PreferenceHelper
import tbt.TbtRepository
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import rx.NavStatusListener
import rx.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import poi.PoiCategoryListener
import poi.PoiFeedListener
import poi.PoiListener
import location.LocationClient
import flags.FeatureFlags
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

open class NavigationRootFragment : BaseNavigationFragment(),
    GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener, PoiCategoryListener,
    NetworkListener, GoogleMap.OnMarkerDragListener,
    AppUtils.DialogCallback,
    NavigationApi.OnTermsResponseListener,
    GoogleMap.OnPoiClickListener,
    TimerListener, LocationConsumer, NavStatusListener, SearchCallback<SearchResult>, DealerSearchListener,
    PhoneStateListener, TripperListener, RxDeviceListener, RxCallback,
    AppEventListener, PoiListener, TripperCallback, RxStateListener, PoiFeedListener {

    private lateinit var recuratepoi: DealerSearchClient
    private var authReceived = false
    private var wakeLock: PowerManager.WakeLock? = null
    private var clusterConnectionData: ClusterConnectionInfo? = null
    private var wifiLock: WifiManager.WifiLock? = null
    private var guidanceStarted: Boolean = false
    private var isFinishing: Boolean = false
    private var bleConnection: PlacesSearchClient? = null
    private lateinit var binding: FragmentRootNavigationBinding
    private var guidanceController: LocationClient? = null
    private var pendingValue: Int? = null
    private var locationClient: PeriodicTimer? = null
    private var dataStore: ClusterDetailResponse? = null
    private var markerManager: ClusterItemRenderer? = null
    private var isBleConnecting = false
    private var isReconnecting: Boolean = false
    private lateinit var mStoredDevicesList: List<DeviceEvent>
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private var isScanBlocked = false
    private var currentMessage: String? = null
    private lateinit var fragmentContext: Context
    private var routeId: String? = null
    private var favoriteList: MutableList<ClusterItem> = mutableListOf()
    private val sessionStore: Lazy<NavigationViewModel>
    private val bleConnectionManager: ConnectionMonitor
    private var application: REApplication
    private val searchLocale: Locale
    private val mainHandler: Handler
    private var destinationName: String? = null
    private var lastDeviceAddress: String? = null
    private val pinAuthReceiver: BroadcastReceiver
    private val connectionUpdateReceiver: BroadcastReceiver
    private val dynamicCallReceiver: BroadcastReceiver
    private val bluetoothStateReceiver: BroadcastReceiver

    private fun connectStoredDevice(macAddress: String?) {
        mStoredDevicesList = TbtRepository.getMyTBTList(fragmentContext)
        if (mStoredDevicesList.isNotEmpty()) {
            // Runs only when the app-level isCached flag is false and Bluetooth is on. A null
            // address matches nothing.
            if (!REApplication.getInstance().isCached) {
                if (mBluetoothAdapter.isEnabled) {
                    for (i in mStoredDevicesList.indices) {
                        if (macAddress != null) {
                            if (mStoredDevicesList[i].tripperId == macAddress) {
                                // Duplicate stored entries with the same address trigger this more
                                // than once.
                                notifyTripperUnpaired(macAddress)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun acquireWakeLocks() {
        try {
            var pm: PowerManager = fragmentContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            // A partial wake lock keeps the CPU running with the screen off. Acquired without a
            // timeout, it stays held until releaseWakeLocks.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RE::WakelockTag")
            wakeLock!!.acquire()

            val wm: WifiManager =
                fragmentContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "RE")
            if (wifiLock != null && !wifiLock!!.isHeld) wifiLock?.acquire()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun releaseWakeLocks() {
        try {
            // The isHeld checks matter because releasing a lock that isn't held throws.
            if (wakeLock != null && wakeLock!!.isHeld) wakeLock?.release()
            if (wifiLock != null && wifiLock!!.isHeld) wifiLock?.release()
        } catch (e: Exception) {
            System.out.println(e.message)
        }
    }

    private fun checkLocationAndWait() {
        if (guidanceController != null) {
            if (context != null && AppUtils.isLocationEnabled(requireContext())) {
                // Updates are stopped first so that this listener is not registered twice.
                guidanceController?.stopUpdates()
                guidanceController!!.startUpdates(this)
            } else {
                hideLoading()
            }
        } else {
            // Without a location client, the command manager is initialised instead of waiting for
            // a fix.
            hideLoading()
            initCommandManager()
        }
    }

    private fun observeTemperature() {
        // Bound to viewLifecycleOwner so the observer is dropped when the view is destroyed. It
        // only acts when done is true.
        getViewModel().doneLive.observe(viewLifecycleOwner) { done: Boolean? ->
            if (done == true) {
                getRoutePlanViewModel().refreshDistance()
                if (getRoutePlanViewModel().travelModeIconRes.value != null) {
                    val value = getRoutePlanViewModel().travelModeIconRes.value
                    binding.weatherText.setText(
                        AppUtils.formatTemperature(
                            value
                        )
                    )
                }
            }
        }
    }

    private fun updateCurrentLocation() {
        if(activity != null){
            val fragment = this@NavigationRootFragment
            // The dealer search is posted to the UI thread. It is skipped when there is no
            // activity.
            requireActivity().runOnUiThread {
                searchServiceCenters(fragment)
            }
        }
    }

    private fun syncCluster(
        messageFrame: String,
        clusterSize: Int,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        // Skipped when detached, because showMessageFrame needs an attached fragment.
        if (isAdded && context != null) {
            println("Testing =inside if  onsyncCluster ${NavigationRootFragment::class.java.simpleName}")
            val fragment = this@NavigationRootFragment
            activity?.runOnUiThread {
                showMessageFrame(
                    fragment, messageFrame, clusterSize, navigationSettingPrefManager
                )
            }
        }
    }

    private fun updateNavigationUi(){
        if(application.isRefreshing){
            showNavigationUi()
        }else{
            resetNavigationUi()
        }
    }

    private fun handleLeScanResult(device: DeviceEvent) {
        AppLog.logWarning("onLeScanResult:%s", device.tripperId)
        // Results are ignored while scanning is blocked or a scan is still running. Membership
        // below uses DeviceEvent equality, not just the address.
        if (!isScanBlocked && !BleScanner.getInstance().isScanning) {
            mStoredDevicesList = TbtRepository.getMyTBTList(fragmentContext)
            if (mStoredDevicesList.isNotEmpty()) {
                if (mStoredDevicesList.contains(device)) {
                    if (!isBleConnecting && !isReconnecting) {
                        val lastDevice = context?.let {
                            DeviceStore.getLastConnectedDevice(
                                it
                            )
                        }

                        // Only the last connected device is reconnected automatically. Other
                        // stored devices seen in the scan are ignored.
                        if (lastDevice != null && lastDevice.address == device.tripperId) {
                            AppLog.logMessage("Connecting:")
                            // The flag is set before connect so that further scan results for the
                            // same device don't start a second connection while this one is in
                            // progress.
                            isReconnecting = true
                            try {
                                bleConnectionManager.connect(device.tripperId, false)
                            } catch (e: IllegalArgumentException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
            }
        }
    }

    private fun bytesToHex(byteArray: ByteArray): String {
        val hexChars = CharArray(byteArray.size * 2)
        val hexArray = "0123456789ABCDEF".toCharArray()

        for (i in byteArray.indices) {
            // Masking with 0xFF turns the signed byte into 0..255. For example, byte -81 becomes
            // 175, giving hexArray[10] = 'A' and hexArray[15] = 'F', so "AF". Output is always
            // twice the input length, and an empty array gives "".
            val v = byteArray[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }

        return String(hexChars)
    }

    private fun handleClusterDetails(clusterDetails: ClusterDetailResponse) {
        dataStore = clusterDetails
        RideResponseStore.getInstance().setClusterDetailResponseFirestore(clusterDetails)
        val clusterList = clusterDetails.clusterInfoList
        val searchKey: String? = REApplication.getInstance().getSearchKey()
        AppLog.logDebug(TAG, "checkClusterAvailabilitySSID: $searchKey")
        if (!clusterList.isNullOrEmpty() && searchKey != null) {
            var isNewlyAddedDeviceExists = false
            for (clusterInfo in clusterList) {
                // updateClusterStatus runs once per matching entry, so duplicate SSIDs call it
                // more than once.
                if (clusterInfo.ssid == searchKey) {
                    updateClusterStatus()
                    isNewlyAddedDeviceExists = true
                }
            }
            AppLog.logDebug(TAG, "isNewlyAddedDeviceExists: $isNewlyAddedDeviceExists")
            connectBikeSession(isNewlyAddedDeviceExists)
        } else {
            // With no cluster list or no search key, only the loading indicator is hidden, and it
            // is hidden on the UI thread.
            if (activity != null) {
                val fragment = this@NavigationRootFragment
                requireActivity().runOnUiThread {
                    hideLoadingOnUi(fragment)
                }
            }
        }
    }

    private fun connectBikeSession(isNewlyAddedDeviceExists: Boolean) {
        if (context != null && isNewlyAddedDeviceExists && REApplication.getInstance()
                .getPaymentInfo() != null
        ) {
            REApplication.getInstance().setBikeStatus(null)
            REApplication.getInstance().setDebugFlag(true)
            // ssid, macId, vin and serial come from clusterConnectionData and are null when no
            // connection info has been set.
            val devicePairing = ManagedDevice(
                true, REApplication.ConnectionType.INFOTAINMENT.toString(),
                clusterConnectionData?.ssid,
                "12345678", clusterConnectionData?.macId,
                null, clusterConnectionData?.vin,
                null,null,clusterConnectionData?.productSerialNumber,null
            )
            DeviceStore.saveLastConnectedDevice(
                devicePairing, requireContext()
            )
            // The session must start before the payment info is cleared below. After clearing, a
            // repeat call finds it null and does nothing.
            REApplication.getInstance().getPaymentInfo().startSession()
            if (activity != null) {
                val fragment = this@NavigationRootFragment
                requireActivity().runOnUiThread {
                    updateConnectionImages(fragment)
                }
            }
            REApplication.getInstance().setPaymentInfo(null)
            clearVehicleData()
        }
    }

    private fun notifyPoiSelected(
        item: PoiSearchResult,
        distanceParts: DistanceParts?
    ) {
        val isOn = getViewModel().displayLive.value
        var poiName = item.poiName
        if (poiName != null) {
            // Names longer than 20 characters are cut to their first 19.
            if (poiName.length > 20) poiName = poiName.substring(0, 19)
        }
        // The alert goes out only when displayLive is explicitly false. A null value does not
        // trigger it.
        if (isOn == false) {
            if (distanceParts != null) {
                sendLowFuelAlert(poiName, distanceParts.value, distanceParts.unit)
            }
        }
    }

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // With no activity attached, the receiver is not registered.
        activity?.registerReceiver(bluetoothStateReceiver, filter)
    }

    private fun registerLocalReceivers() {
        // These action strings must match the ones the senders use, or the receivers never fire.
        LocalBroadcastManager.getInstance(fragmentContext)
            .registerReceiver(connectionUpdateReceiver, IntentFilter("updateconnection"))
        LocalBroadcastManager.getInstance(fragmentContext)
            .registerReceiver(pinAuthReceiver, IntentFilter("pinAuth"))
        LocalBroadcastManager.getInstance(fragmentContext)
            .registerReceiver(dynamicCallReceiver, IntentFilter("DynamicCallNotifyToStart"))
    }

    private fun openNotificationListenerSettings() {
        if (view != null && context != null) {
            if (!areNotificationsEnabled(requireContext())) {
                // This fixed command is sent to the connected device before the
                // notification-listener settings screen is opened.
                REApplication.getInstance().getCommandSender()
                    .send(CommandUtils.hexToBytes("0016000200000000020100054B3147200005170001AA"))
                startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
            }
        }
    }

    private fun storePoiResults(
        results: List<SearchResult>
    ) {
        val placesList: MutableList<Location> = java.util.ArrayList()

        for (item in results) {
            // Every result must be a PoiSearchResult with at least one category. Otherwise the
            // cast or the [0] index throws.
            val loc = (item as PoiSearchResult)
            val latLng = item.address.latLng
            val types = item.poiCategories
            val typeObject: Any = types.toList()[0]
            placesList.add(
                (Location(
                    loc.poiName,
                    latLng?.latitude,
                    latLng?.longitude,
                    typeObject.toString(),
                    false,
                    loc.address.text,
                    loc.placeId,
                    SearchMode.SINGLE
                ))
            )
            // At most the first 5 results are kept.
            if (placesList.size == 5) {
                break
            }
        }

        RideResponseStore.getInstance().setPoiAlongTheWayItemList(placesList)
        WelnoVelLocations.sendPoiAlongTheWay(destinationName)
        // The name is cleared after sending, so later sends don't repeat it.
        destinationName = ""
    }

    private fun storeAlongTheWayPois(categoryValues: List<CuratedPoi>) {
        val placesList: MutableList<Location> = java.util.ArrayList()
        for (item in categoryValues) {
            placesList.add(Location(
                item.name,
                item.latitude,
                item.longitude,
                null,
                false,
                item.address,
                item.placeId,
                SearchMode.SINGLE
            ))
            // At most the first 5 curated POIs are kept. Their type is left null.
            if (placesList.size == 5) {
                break
            }
        }
        RideResponseStore.getInstance().setPoiAlongTheWayItemList(placesList)
        WelnoVelLocations.sendPoiAlongTheWay(destinationName)
        destinationName = ""
    }

    private fun startNavigationFromPlace(interceptFragment: NavigationRootFragment, place: Place?) {
        REApplication.getInstance().setClusterNavPending(true)
        interceptFragment.handleStartNavFromCluster(place)
    }

    private fun handleStartNavFromCluster(place: Place?) {
        if (context != null && !REApplication.getInstance().isLanguageChangePending) {
            if (getViewModel().dirtyLive.value == false) {
                Log.d(TAG, "handleStartNavFromCluster: $place")
                Log.d(TAG, "isRecordSaveActive: " + getViewModel().connectingLive.value)
                Log.d(TAG, "isNavRootActive: " + REApplication.getInstance().isNavRootActive())
                if (place != null && getViewModel().connectingLive.value == false && REApplication.getInstance().isNavRootActive()) {
                    if (AppUtils.isNetworkAvailable(context)) {
                        navigateToPlace(place)
                    } else {
                        showMessageOnUiThread(getString(R.string.no_connection_msg))
                    }
                } else if (context != null && !REApplication.getInstance().isNavRootActive() &&
                        !FeatureFlags.getInstance(requireContext()).getBoolean(requireContext(),"pip")) {
                    // The "startNavCluster" broadcast is sent only when nav root is inactive and
                    // the "pip" feature is off. The same place is then retried after a delay, once
                    // the broadcast has had time to act.
                    var pvtTripIntent: Intent = Intent("startNavCluster")
                    LocalBroadcastManager.
                    getInstance(requireContext()).sendBroadcast(pvtTripIntent)
                    val interceptFragment = this
                    // The retry runs on a new background thread after 2000 ms and sets the
                    // cluster-nav-pending flag first. If nav root is still inactive at that point,
                    // this branch broadcasts and schedules again, so it repeats every 2 seconds
                    // until nav root becomes active.
                    val executor = Executors.newSingleThreadScheduledExecutor()
                    executor.schedule({
                        startNavigationFromPlace(
                            interceptFragment,
                            place
                        )
                    }, 2000, TimeUnit.MILLISECONDS)
                }
                // Reached only when dirtyLive is false, so the language-change log below runs only
                // when this block was skipped.
                return
            }
        }
        if (REApplication.getInstance().isLanguageChangePending) {
            Log.d(TAG, "User to respond for language change popup")
        }
    }

    companion object {
        private val TAG = NavigationRootFragment::class.java.simpleName

        private fun searchServiceCenters(interceptFragment: NavigationRootFragment) {
            val currentLocaiton =
                interceptFragment.getNavigationSession()?.myLocation
            if (currentLocaiton != null) {
                // recuratepoi is lateinit and must be assigned before this runs, or access throws.
                interceptFragment.recuratepoi.searchDealers(
                    currentLocaiton.latitude,
                    currentLocaiton.longitude,
                    "ServiceCenter"
                )
            } else {
                println("Testing Current location not available")
            }
        }

        private fun showToast(interceptFragment: NavigationRootFragment, str: String?) {
            Toast.makeText(interceptFragment.requireContext(), str, Toast.LENGTH_SHORT).show()
        }

        // Top padding is limited to just under half of the map container's height
        private fun adjustMapPadding(
            containerView: FragmentContainerView,
            padding: Int,
            interceptFragment: NavigationRootFragment
        ) {
            val height: Int = containerView.height
            var topPadding = padding
            // Zero padding is left as is. For example, padding 400 in a 600 px container is capped
            // to 600 / 2 - 2 = 298.
            if (topPadding != 0) topPadding = topPadding.coerceAtMost(height / 2 - 2)
            try {
                interceptFragment.getNavigationSession()?.setPadding(0, topPadding, 0, 0)
            } catch (e: IllegalStateException) {
                AppLog.logDebug(TAG, e.message)
            }
        }

        private fun setupNavigationView(interceptFragment: NavigationRootFragment, pen: Int) {
            interceptFragment.getSupportNavigation()?.setHeaderEnabled(true)
            val layoutParams = interceptFragment.binding.fragmentBottom.layoutParams
            // The bottom fragment is collapsed to 0×0.
            layoutParams.width = 0
            layoutParams.height = 0
            interceptFragment.binding.fragmentBottom.layoutParams = layoutParams
            interceptFragment.setMapBottomMargin(pen)
            val navigator = interceptFragment.getNavigator()
            if (navigator != null && navigator.isGuidanceRunning) {
                interceptFragment.setMapPadding(
                    0, TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 75F,
                        interceptFragment.resources.displayMetrics
                    ).toInt()
                )
            } else {
                interceptFragment.resetMapPadding()
            }
        }

        private fun hideLoadingOnUi(interceptFragment: NavigationRootFragment) {
            interceptFragment.hideLoading()
        }

        private fun updateConnectionImages(interceptFragment: NavigationRootFragment) {
            interceptFragment.setIconDrawable(
                interceptFragment.binding.connectionStatusImage,
                R.drawable.re_connect_bike
            )
            interceptFragment.setIconDrawable(
                interceptFragment.binding.connectionStatus2, R.drawable.re_connect_bike
            )
        }
    }

}
