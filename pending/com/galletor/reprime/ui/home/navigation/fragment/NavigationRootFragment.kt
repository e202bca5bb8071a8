package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.speech.SpeechRecognizer
import android.util.Log
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.device.ConnectionMonitor
import app.device.ConnectionMonitorProvider
import app.device.DeviceEvent
import app.nav.util.DeviceStore
import clusterdata.ClusterDetailResponse
import app.moredata.PlaceClusterItem
import clusterlisteners.ClusterCommandListener
import clusterlisteners.ClusterConnectionListener
import clusterlisteners.ClusterDataListener
import clusterlisteners.ClusterStatusListener
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.ui.home.navigation.connectionflow.ConnectionFlowManager
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchClient
import app.dealers2.DealerSearchListener
import devicehistory.LastDeviceStore
import app.ui.z_2
import location.LocationClient
import app.map.cluster.ClusterItemRenderer
import mapsettings.MapSettingsListener
import mapsettings.MapSettingsManager
import navlisteners.NavigationEventListener
import navlisteners.NavigationFragmentListener
import navlisteners.NavigationState
import navlisteners.NavigationStateListener
import nearbysearch.NearbySearchClient
import nearby.search.SearchOptions
import nearbysearch.SearchResponse
import nearbysearch.SearchResultListener
import preferences.BleConfig
import preferences.PreferenceHelper
import app.breadcrumb.e_2
import remotecontrol.RemoteCommandListener
import remotecontrol.RemoteEventListener
import remotecontrol.RemoteStatusListener
import routing.RouteManager
import routing.RouteSession
import tbt.TbtPreferences
import app.ble.TftMessageSender
import trips.TripRepository
import viewmodel.NavigationRepository
import viewmodel.NavigationViewModel
import app.viewmodel.RoutePlanViewModel
import java.util.Locale
import java.util.Objects
import java.util.Timer

open class NavigationRootFragment : BaseNavigationFragment(), GoogleMap.OnMapClickListener,
    GoogleMap.OnMarkerClickListener, NavigationEventListener, MapSettingsListener, GoogleMap.OnMarkerDragListener, z_2.z_3,
    NavigationApi.OnTermsResponseListener, GoogleMap.OnPoiClickListener, b4.a_2, c4.d_2, ClusterCommandListener,
    SearchResultListener<SearchResponse>, DealerSearchListener, PhoneStateListener, RemoteEventListener,
    ClusterDataListener, ClusterConnectionListener, RemoteStatusListener, NavigationStateListener,
    RemoteCommandListener, ClusterStatusListener, NavigationFragmentListener {
    /**
     * Search clients are created lazily and stay null until first use.
     */
    private var nearbySearchClient: NearbySearchClient? = null
    private var dealerSearchClient: DealerSearchClient? = null
    private var isReconnecting = false
    private var isPaused = false
    private var lastDeviceAddress: String? = null
    private var navigationMode = 0
    private var wakeLock: PowerManager.WakeLock? = null
    private var connectionFlow: ConnectionFlowManager? = null
    private var wifiLock: WifiManager.WifiLock? = null
    private var guidanceStarted = false
    private var tftMessageSender: TftMessageSender? = null
    private var authRetryCount = 0
    private var routeManager: RouteManager? = null
    private var authReceived = false
    private var pendingRunnable: Runnable? = null
    private var isLocationReceiving = false
    private var infotainmentConnectPending = false
    private var authTimeoutRunnable: Runnable? = null
    private var autoConnectTimer: Timer? = null
    private var markerManager: ClusterItemRenderer? = null
    private var clusterManager: ClusterManager<PlaceClusterItem>? = null
    private var fragmentCallback: NavigationFragmentListener? = null
    private var isNavigationReady = false
    private lateinit var binding: FragmentRootNavigationBinding
    private var navigationFragment: SupportNavigationFragment? = null
    lateinit var navigationRepository: NavigationRepository
    private var map: GoogleMap? = null
    private var navigator: Navigator? = null
    private var guidanceController: LocationClient? = null
    private var bleConfig: BleConfig? = null
    private var navigationState: NavigationState? = null
    private var pendingValue: Int? = null
    private var tripRepository: TripRepository? = null
    private var mapSettingsManager: MapSettingsManager? = null
    private var clusterDetailResponse: ClusterDetailResponse? = null
    private var speechRecognizer: SpeechRecognizer? = null
    lateinit var analytics: e_2
    private var sessionController: c4.c_2? = null
    private var isDeviceConnected = false
    private var isTripperConnected = false
    private lateinit var mStoredDevicesList: List<DeviceEvent>
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private var isBleConnecting = false
    private var routeSession: RouteSession? = null
    private var selectedAddress: String? = null
    private var appVersionSupported = false
    private var compactMode = false
    private var activeMarker: Marker? = null
    private lateinit var fragmentContext: Context
    private var currentLatLng: LatLng? = null
    private var isLocationUpdating = false
    private var currentMessage: String? = null

    private var favoriteList: List<ClusterItem> = ArrayList()
    private val permissionRequestCode = 11
    private val settingsRequestCode = 121
    private val destinations: MutableList<Marker> = ArrayList()
    /**
     * Both view models are scoped to the host activity, so other fragments of the same activity
     * share these instances.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    private val routePlanViewModel: RoutePlanViewModel by activityViewModels()
    private val connectionMonitor: ConnectionMonitor = ConnectionMonitorProvider.getInstance()
    private var application: REApplication = REApplication.getInstance()
    private var connectionStatus = 1
    /**
     * The locale is read once when the fragment is created, so later locale changes do not reach
     * the search options.
     */
    private val searchLocale: Locale = Locale.getDefault()
    private var nearbySearchListener: SearchOptions =
        SearchOptions.Builder().setLocale(searchLocale).build()
    /**
     * Both handlers post to the main looper, so their runnables run on the UI thread.
     */
    private val mainHandler2 = Handler(Looper.getMainLooper())
    private val mainHandlerAlt = Handler(Looper.getMainLooper())
    private var lastMessage: String = String()
    private var scaleFactor = 1.35
    private var destinationName: String = String()
    private var destinationAddress: String = String()

    private val callLogReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Call and SMS listeners start only when the permission was granted and call alerts
            // are enabled.
            if ("smscalllogpermission" == intent.action) {
                if (intent.getBooleanExtra("permissionStatus", false)) {
                    if (REApplication.getInstance().callAlertEnabled) {
                        startCallListener()
                        startSmsListener()
                    }
                } else if (activity != null) {
                    Toast.makeText(
                        requireActivity(),
                        resources.getString(R.string.text_settings_enable),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }

    private val connectionInitReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("connection_init" == intent.action) {
                // The initiated flag is set before onConnectionStarted runs.
                setConnectionInitiated(true)
                onConnectionStarted()
            }
        }
    }

    /**
     * Registered in a property initializer so it exists before the fragment is created; activity
     * result launchers registered later are rejected by the framework.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onSettingsResult(result)
    }

    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("pinAuth" == intent.action) {
                val auth = intent.getBooleanExtra("auth", false)
                val address = intent.getStringExtra("deviceAddress")
                // The status is published before the branches below run, so observers see a failed
                // auth even while teardown is still in progress.
                navigationViewModel?.connectionStatus?.value = auth
                if (!auth) {
                    // A failed PIN auth empties the connected list, resets the Tripper state and
                    // service, and sets the connection type to NONE.
                    application.setConnectedDevices(ArrayList())
                    updateTripperState(false)
                    resetTripperConnection()
                    stopTripperService()
                    setConnectionType(REApplication.ConnectionType.NONE)
                } else {
                    setConnectionType(REApplication.ConnectionType.TRIPPER)
                    // An auth=true intent must carry "deviceAddress": the service start is skipped
                    // without it, but the entry below dereferences it with !!.
                    address?.let { startTripperService(it) }
                    val deviceEventList: MutableList<DeviceEvent> = ArrayList()
                    // The connected list is replaced by exactly one entry for the authenticated
                    // device, with a zero value and empty strings in the remaining fields.
                    deviceEventList.add(
                        DeviceEvent(
                            "ANDROID",
                            "N",
                            true,
                            true,
                            intent.getStringExtra("deviceName"),
                            address!!,
                            0L,
                            "",
                            "",
                            "",
                            ""
                        )
                    )
                    application.setConnectedDevices(deviceEventList)
                    updateTripperState(true)
                    // The device is saved as connected only when the stored device list is not
                    // empty.
                    mStoredDevicesList = TbtPreferences.getMyTBTList(fragmentContext)
                    if (mStoredDevicesList.size > 0) {
                        TbtPreferences.saveConnectedDevice(fragmentContext, address, mStoredDevicesList)
                    }
                    updateConnectionViews()
                }
            }
        }
    }

    private val connectionReceiver2: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(TAG8, "onReceive: mconnectionBroadcastReceiver")
                // "updateconnection" is handled only when the app is not on an infotainment
                // connection.
                if ("updateconnection" == intent.action &&
                    REApplication.getInstance().getConnectionType() != REApplication.ConnectionType.INFOTAINMENT
                ) {
                    val connected = intent.getBooleanExtra("connected", false)
                    navigationViewModel.connectionStatus.value = connected
                    Log.d(TAG8, "onReceive: = $connected")
                    val deviceAddress = intent.getStringExtra("deviceaddress")
                    isDeviceConnected = connected
                    if (!connected) {
                        REApplication.getInstance().setDeviceConnected(false)
                        setConnectionType(REApplication.ConnectionType.NONE)
                        isTripperConnected = false
                        application.setConnectedDevices(ArrayList())
                        updateTripperState(false)
                        // The stored list is reread on every event, and the disconnect is saved
                        // only when at least one device is stored.
                        mStoredDevicesList = TbtPreferences.getMyTBTList(fragmentContext)
                        if (mStoredDevicesList.isNotEmpty()) {
                            TbtPreferences.saveDisconnectedDevice(
                                fragmentContext,
                                deviceAddress,
                                mStoredDevicesList
                            )
                        }
                        resetTripperConnection()
                        // A dropped Tripper is always reconnected while guidance is running;
                        // otherwise only when auto connect is enabled. Both paths make the same
                        // call.
                        val navigator = getNavigator()
                        if (navigator != null && navigator.isGuidanceRunning) {
                            reconnectTripper(deviceAddress)
                        } else if (TbtPreferences.isAutoConnectEnabled(fragmentContext)) {
                            reconnectTripper(deviceAddress)
                        }
                    } else {
                        // A Tripper connection clears the infotainment flag and stops scan results
                        // from reaching onDeviceScanned.
                        REApplication.getInstance().setInfotainmentConnected(false)
                        LocalBroadcastManager.getInstance(context)
                            .unregisterReceiver(scanResultsReceiver)
                        setConnectionType(REApplication.ConnectionType.TRIPPER)
                        // When getBleConfig() returns null the sender is set to null rather than
                        // kept.
                        setTftMessageSender(getBleConfig()?.let {
                            TftMessageSender(
                                requireContext(),
                                it,
                                null
                            )
                        })
                        startTripperService(deviceAddress)
                        isTripperConnected = true
                        updateTripperState(false)
                        updateConnectionViews()
                        onConnectionStarted()
                        // isReconnecting is cleared only here, after a successful reconnect.
                        isReconnecting = false
                    }
                } else if (REApplication.getInstance().getConnectionType() == REApplication.ConnectionType.INFOTAINMENT) {
                    REApplication.getInstance().setInfotainmentConnected(true)
                    connectionMonitor.disconnect()
                }
            }
        }

    private val scanResultsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("scanresults" == intent.action) {
                val name = intent.getStringExtra("name")
                val address = intent.getStringExtra("address")
                // A scan result without "address" throws NullPointerException here, before any
                // event is built; "name" may still be null.
                Objects.requireNonNull(address)
                val deviceEvent = DeviceEvent("ANDROID", "N", false, false, name, address!!, 0L, "", "", "", "")
                onDeviceScanned(deviceEvent)
            }
        }
    }

    private val callStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("DynamicCallNotifyToStart" == intent.action) {
                (intent.getStringExtra("TripperMacAddress"))?.let { startTripperService(it) }
            }
        }
    }

    /**
     * Like settingsLauncher, this launcher must be registered during construction, before the
     * fragment is created.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onBluetoothPermissionResult(isGranted)
    }

    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null && BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // On STATE_ON the Tripper device is initialised before the Bluetooth connection is
                // started.
                if (mBluetoothAdapter != null && mBluetoothAdapter.state == BluetoothAdapter.STATE_ON) {
                    initTripperDevice()
                    initBluetoothConnection()
                }
                if (mBluetoothAdapter.state == BluetoothAdapter.STATE_OFF && DeviceStore.getInstance().getBluetoothGatt() != null) {
                    // Report the Tripper link as dropped once Bluetooth is switched off
                    connectionMonitor.onConnectionStateChange(DeviceStore.getInstance().getBluetoothGatt(), 8, 0)
                }
            }
        }
    }

    private var lastCommand = ""

    private fun setIconDrawable(view: ImageView, drawableRes: Int) {
        // Drawables are loaded only while attached, because requireContext() throws otherwise.
        if (context != null) {
            view.setImageDrawable(AppCompatResources.getDrawable(requireContext(), drawableRes))
        }
    }

    /**
     * Starts the Tripper connection for the last used Tripper device when auto connect is on,
     * asking for the Bluetooth scan permission first where it is needed.
     */
    private fun connectLastTripperIfNeeded() {
        // Auto connect is skipped when a device is already connected, and only a last device of
        // type TRIPPER is used.
        if (TbtPreferences.isAutoConnectEnabled(fragmentContext) && !application.isDeviceConnected()) {
            val lastDevice = context?.let { LastDeviceStore.getLastDevice(it) }
            if (lastDevice != null && lastDevice.deviceType == REApplication.ConnectionType.TRIPPER.toString()) {
                // From Android 12 scanning needs the runtime BLUETOOTH_SCAN permission; without it
                // the scan waits for the permission result. Older versions scan directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(
                            fragmentContext,
                            Manifest.permission.BLUETOOTH_SCAN
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startTripperScan()
                    } else {
                        requestBluetoothScanPermission()
                    }
                } else {
                    startTripperScan()
                }
            }
        }
    }

    private fun connectLastInfotainmentIfNeeded() {
        // infotainmentConnectPending and a non-null autoConnectTimer both prevent a second auto
        // connect from starting.
        if (!REApplication.getInstance().isInfotainmentConnected() && !infotainmentConnectPending) {
            val navigator = getNavigator()
            // Running guidance triggers the reconnect even when auto connect is turned off.
            if ((navigator != null && navigator.isGuidanceRunning) || TbtPreferences.isAutoConnectEnabled(context)) {
                val details = context?.let { LastDeviceStore.getLastDevice(it) }
                if (details != null) {
                    if (REApplication.ConnectionType.INFOTAINMENT.toString() == details.deviceType) {
                        if (autoConnectTimer == null) {
                            startInfotainmentAutoConnect(details)
                        }
                    }
                }
            }
        }
    }

    private fun setupActionButton() {
        binding.actionButton.setOnClickListener { onActionButtonClicked(null) }
    }

    private fun loadNavigationSettings() {
        // context!! throws if this runs while the fragment is detached.
        navigationViewModel.loadSettings(context!!, PreferenceHelper.getInstance(requireContext()))
    }

    companion object {
        private val TAG8 = NavigationRootFragment::class.java.simpleName
    }
}
