package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.model.PolylineOptions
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
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.device.ConnectionMonitor
import app.device.ConnectionMonitorProvider
import app.device.DeviceEvent
import app.nav.util.DeviceStore
import cluster.ClusterDetailResponse
import app.moredata.PlaceClusterItem
import com.google.maps.android.clustering.algo.NonHierarchicalDistanceBasedAlgorithm
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchClient
import app.dealers2.DealerSearchListener
import locator.LocationClient
import app.map.cluster.ClusterItemRenderer
import navlisteners.NavigationState
import nearby.search.SearchOptions
import nearby.search.SearchResponse
import preferences.PreferenceHelper
import app.ble.TftMessageSender
import app.viewmodel.NavigationViewModel
import app.viewmodel.RoutePlanViewModel
import app.viewmodel.ClusterViewModel
import app.viewmodel.SyncDialogViewModel
import java.util.Locale
import java.util.Objects
import java.util.Timer
import android.content.IntentFilter
import android.content.ComponentName
import com.galletor.reprime.ui.callandnotifications.receiver.SmsReceiver
import android.util.TypedValue
import androidx.fragment.app.FragmentContainerView
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.models.response.common.RideResponseStore
import nearby.search.GooglePoiSearchResult
import nearby.search.SearchCallback
import nearby.search.SearchMode
import nearby.search.SearchResult
import app.ui.AppLog
import app.ui.AppUtils
import app.location.LocationConsumer
import app.welnovel.DistanceParts
import app.welnovel.WelnoVelLocations
import places.search.PlacesSearchClient
import weather.PeriodicTimer
import weather.TimerListener
import wifi.NetworkListener
import device.ManagedDevice
import curated.CuratedPoi
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import rx.NavStatusListener
import rx.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import poi.PoiCategoryListener
import poi.PoiFeedListener
import listener.PoiListener
import flags.FeatureFlags
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import androidx.core.app.ActivityCompat
import com.bumptech.glide.Glide
import com.google.android.libraries.navigation.TermsAndConditionsCheckOption
import com.galletor.reprime.places.dummydata.RePois
import app.crypto.CryptoHelper
import java.util.ArrayList
import app.nav.util.NavigationUtils
import nearby.search.PlaceSearcher
import nearby.search.PoiCategory
import device.SsidStore
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import android.app.ActivityManager
import androidx.core.app.NotificationManagerCompat
import com.galletor.reprime.preference.PreferenceException
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import com.galletor.reprime.ui.home.navigation.connectionflow.ClusterInfo
import com.galletor.reprime.ui.home.navigation.connectionflow.DeviceDataSaver
import com.galletor.reprime.ui.home.navigation.service.REForeGroundService
import audio.AudioRouter
import app.remote.BroadcastSender
import android.app.Activity
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.google.android.gms.maps.model.CameraPosition
import app.nav.util.RouteShareHelper
import cluster.ClusterMessageHandler
import com.google.gson.Gson
import clusterdetails.ClusterDetailsListener
import listeners.DeviceListListener
import devices.DeviceListResponse
import preferences.ConfigurationPrefManager
import java.io.IOException
import android.os.Bundle
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity
import app.nav.util.TimeDistanceFormatter
import app.response.ResultsResponse
import retrofit2.Response
import app.welnovel.ProjectionParams
import app.dealers2.model.DealersResponse
import kotlin.UninitializedPropertyAccessException
import android.media.AudioManager
import android.net.Network
import android.os.RemoteException
import android.util.AndroidRuntimeException
import android.view.ViewGroup
import kotlin.math.roundToInt
import app.viewmodel.CounterViewModel
import com.google.android.gms.maps.model.PointOfInterest
import android.net.Uri
import android.speech.RecognizerIntent
import nearby.search.SearchStatus
import app.breadcrumb.BreadcrumbTrailManager
import wifi.WifiConnector
import wifi.WifiNetworkConfig
import java.util.UUID
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.maps.CameraUpdateFactory
import app.remote.ClusterMessageParser
import app.remote.ProtocolFields
import connection.ConnectionError

/**
 * The listener interfaces let the app's singletons, the map, the search clients and the cluster
 * message parser call straight into this one fragment. Most overrides that touch views go through
 * activity?.runOnUiThread, so they do nothing once the fragment has no activity.
 */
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
    private var dealerSearchClient: DealerSearchClient? = null
    /**
     * Set when handleLeScanResult starts a connect to the last-used Tripper. While it is true,
     * further scan results are ignored, and connectionReceiver2 clears it once the link reports
     * connected.
     */
    private var isReconnecting: Boolean = false
    /**
     * When true, the next location update recenters the camera at zoom 17 and hides the loader,
     * and onLocation then clears the flag again.
     */
    private var isPaused = false
    /**
     * The Tripper ID of the last stored device whose name matched in findMatchingAppVersion.
     */
    private var lastDeviceAddress: String? = null

    private var navigationMode = 0
    /**
     * Held while the cluster's Wi-Fi link is up: acquireWakeLocks in onNetworkAvailable takes both
     * locks, and onNetworkError or onDestroyView (when no sync is pending) releases them.
     */
    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    /**
     * A one-shot guard for notifyTripperUnpaired: once it has asked bleConnectionManager to
     * connect, no new connect is made until resetTripperConnection, onDestroyView or
     * onNetworkAvailable clears it again.
     */
    private var guidanceStarted: Boolean = false
    private var tftMessageSender: TftMessageSender? = null

    /**
     * Shared by the auth, secure-data and RSA resends: each resend adds one and they stop at 5.
     * onRsaPublicKeyReceived, onAuthReceived and onAuthSuccess (before the secure-data request)
     * set it back to 0.
     */
    private var authRetryCount: Int = 0

    /**
     * Stops further auth requests once an auth reply came in for this link; onNetworkAvailable,
     * onNetworkError and onResume (INFOTAINMENT mode) reset it.
     */
    private var authReceived: Boolean = false
    /**
     * The pending RSA resend posted on mainHandler2. onAuthSuccess, onAuthFailed and
     * retryRsaCommand after its fifth resend take it off the handler.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Read by isLocationReady and by onNetworkError, which resumes guidance only while this is
     * false; onDestroyView sets it false.
     */
    private var isLocationReceiving: Boolean = false

    /**
     * Marks that a cluster Wi-Fi connect was started from saved details
     * (checkInfotainmentConnection or the connection_init broadcast). While set,
     * connectLastInfotainmentIfNeeded starts no poll, and onNetworkAvailable re-saves the last
     * device before clearing it.
     */
    private var infotainmentConnectPending: Boolean = false

    /**
     * The single pending timeout from scheduleCommandCheck on mainHandler. Each new schedule
     * removes the previous one first, so at most one auth or secure-data timeout is ever waiting.
     */
    private var authTimeoutRunnable: Runnable? = null

    /**
     * Non-null exactly while the 10-second Wi-Fi poll of startConnectionPolling runs;
     * cancelAutoConnectionTimer cancels it and sets it back to null, and onResume uses it as the
     * sign that a poll is active.
     */
    private var autoConnectTimer: Timer? = null

    /**
     * The renderer setupClusterManager builds for clusterManager; addPlaceMarkers sets its
     * visibility and titles, and addPlaceMarker raises its z-index per item.
     */
    private var markerManager: ClusterItemRenderer? = null

    /**
     * Null until the map is ready (setupClusterManager in onMapReady); every use goes through ?.,
     * so marker work before that point is skipped.
     */
    private var clusterManager: ClusterManager<PlaceClusterItem>? = null
    /**
     * Set to this fragment in onViewCreated. onNetworkError reports the dropped link through it,
     * which calls onConnectionStateChanged(true) here and so stops the location client.
     */
    private var fragmentCallback: PoiFeedListener? = null
    private var isNavigationReady = false
    private lateinit var binding: FragmentRootNavigationBinding

    /**
     * The SupportNavigationFragment found in the child fragment manager during onViewCreated;
     * supportNavigation returns it, and it is null before that.
     */
    private var navigationFragment: SupportNavigationFragment? = null

    lateinit var navigationRepository: CounterViewModel

    /**
     * Set once NavigationApi hands over the navigator in onNavigatorReady; it stays null until
     * then, so every caller checks it before use.
     */
    public final override var navigator: Navigator? = null
        private set
    /**
     * The location client created by initCommandManager. checkLocationAndWait restarts its updates
     * with this fragment as consumer, and onLocation stops them again after one update.
     */
    private var guidanceController: LocationClient? = null
    /**
     * Receives the Places built from map taps, POI clicks and drags, together with pendingValue;
     * it is set from outside through setNavigationState.
     */
    private var navigationState: NavigationState? = null

    /**
     * The tag (an Int index) of the marker being dragged, set in onMarkerDragStart and passed with
     * the next Place to navigationState; addPlaceMarkers clears it.
     */
    private var pendingValue: Int? = null

    /**
     * Created by createSpeechIntent and destroyed by destroySpeechRecognizer; only this class can
     * set it.
     */
    public final override var speechRecognizer: SpeechRecognizer? = null
        private set
    /**
     * Mirrors the connected extra of the last updateconnection broadcast handled outside
     * INFOTAINMENT mode.
     */
    private var isDeviceConnected = false
    private var isTripperConnected = false
    /**
     * Reloaded from DeviceStore.getMyTBTList right before each read in this class; being lateinit,
     * a read before the first load throws UninitializedPropertyAccessException.
     */
    private lateinit var mStoredDevicesList: List<DeviceEvent>
    /**
     * Assigned in onViewCreated before the Bluetooth state receiver is registered; the receivers,
     * startBleScan and connectStoredDevice all read it and must not run earlier.
     */
    private lateinit var mBluetoothAdapter: BluetoothAdapter

    /**
     * While true, startBleScan returns without scanning and handleLeScanResult makes no connect;
     * resetTripperConnection and onNetworkError clear it.
     */
    private var isBleConnecting: Boolean = false
    private var selectedAddress: String? = null
    /**
     * True once findMatchingAppVersion found a stored device with the given name at version 12.10
     * or higher; isNavigationActive returns it.
     */
    private var appVersionSupported = false

    /**
     * When true, the right-hand map container follows the panel's visibility in
     * showNavigationPanel and setPanelVisibility; updateConnectedIndicator sets it from the ETA
     * preference.
     */
    private var compactMode: Boolean = false

    private var activeMarker: Marker? = null

    /**
     * Set in onCreate from requireContext and kept after the view is gone, so receivers and timers
     * can still use it; reading it before onCreate throws.
     */
    private lateinit var fragmentContext: Context
    /**
     * The tapped, clicked or dragged position that waits for its reverse-geocode answer; onSuccess
     * and onError set it back to null.
     */
    private var currentLatLng: LatLng? = null
    private var isLocationUpdating = false
    /**
     * Name for the geocoded Place, taken from a marker title or a POI label; when null, onSuccess
     * names the Place by its formatted address.
     */
    private var currentMessage: String? = null

    /**
     * The PlaceClusterItems added by addPlaceMarker, in the order they were added;
     * removeClusterItem indexes into it and clearPoiList empties it.
     */
    private var favoriteList: MutableList<ClusterItem> = ArrayList()
    /**
     * Request code for the Bluetooth and location permission requests; onRequestPermissionsResult
     * starts the Bluetooth connection when the first result under this code is granted.
     */
    private val permissionRequestCode = 11
    private val settingsRequestCode = 121
    /**
     * Markers added by drawMarker and onMarkerAdded, kept so the map markers of taps and drags can
     * be reached later.
     */
    private val destinations: MutableList<Marker> = ArrayList()
    /**
     * Activity-scoped, so all screens of the nav host share one instance; the lazy block runs on
     * first use and needs the fragment attached to an activity.
     */
    private val navigationViewModel: NavigationViewModel by lazy { ViewModelProvider(requireActivity())[NavigationViewModel::class.java] }
    private val routePlanViewModel: RoutePlanViewModel by lazy { ViewModelProvider(requireActivity())[RoutePlanViewModel::class.java] }
    private val connectionMonitor: ConnectionMonitor = ConnectionMonitorProvider.getInstance()
    private var application: REApplication = REApplication.getInstance()
    private var connectionStatus = 1
    private val searchLocale: Locale = Locale.getDefault()
    /**
     * The options passed to every nearby search, fixed at construction to the device's default
     * locale.
     */
    private var nearbySearchListener: SearchOptions =
        SearchOptions.SearchOptionsBuilder().setLocale(searchLocale).build()
    /**
     * Runs the 2-second nav-from-cluster retries of handleStartNavFromCluster and the RSA resends
     * of scheduleRsaRetry.
     */
    private val mainHandler2 = Handler(Looper.getMainLooper())
    private val mainHandlerAlt = Handler(Looper.getMainLooper())
    private var lastMessage: String = String()
    private var scaleFactor = 1.35
    /**
     * The list type chosen in onListTypeSelected (a PoiCategory name or ServiceCenter). It picks
     * the tracking frame, decides whether dealer results start navigation or fill the
     * along-the-way list, and is cleared after each answer.
     */
    private var destinationName = ""
    private var destinationAddress: String = String()

    /**
     * Registered in onCreate and removed in onDestroy, so it outlives the view. A granted
     * permission extra starts call and SMS listening only when call notifications are on; a denial
     * shows the settings toast while an activity exists.
     */
    private val callLogReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("smscalllogpermission" == intent.action) {
                if (intent.getBooleanExtra("permissionStatus", false)) {
                    // configurationPrefManager is set in onViewCreated; before that, or with the
                    // preference off, nothing starts.
                    if (configurationPrefManager?.isShowCallNotification() == true) {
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

    /**
     * Registered only while the Wi-Fi poll runs (startConnectionPolling) and removed by
     * cancelAutoConnectionTimer; the broadcast marks the connect as pending and opens the
     * infotainment session.
     */
    private val connectionInitReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("connection_init" == intent.action) {
                infotainmentConnectPending = true
                startInfotainmentSession()
            }
        }
    }

    /**
     * Launched by onConnectClicked for ManageDeviceActivity, with its result going to
     * onClusterSyncResult. The launcher is registered at construction, as
     * registerForActivityResult must be before the fragment is created.
     */
    private var settingsLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onClusterSyncResult(result)
    }

    /**
     * Handles the Tripper PIN result. A failure clears the model list, the Tripper flag and the
     * connect guards, stops the foreground service and sets ride mode NONE; a success makes
     * TRIPPER the ride mode, starts the service for the address and records the device as
     * connected.
     */
    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("pinAuth" == intent.action) {
                val auth = intent.getBooleanExtra("auth", false)
                val address = intent.getStringExtra("deviceAddress")
                navigationViewModel?.connectionStatus?.value = auth
                if (!auth) {
                    application.setModelList(ArrayList())
                    updateTripperState(false)
                    resetTripperConnection()
                    stopForegroundService()
                    setRideMode(REApplication.RideMode.NONE)
                } else {
                    setRideMode(REApplication.RideMode.TRIPPER)
                    address?.let { startTripperService(it) }
                    // The model list gets one DeviceEvent for the authenticated Tripper; address!!
                    // throws when the broadcast carries no deviceAddress.
                    val deviceEventList: MutableList<DeviceEvent> = ArrayList()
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
                    application.setModelList(deviceEventList)
                    updateTripperState(true)
                    mStoredDevicesList = DeviceStore.getMyTBTList(fragmentContext)
                    // The connected device is recorded only when a saved Tripper list exists.
                    if (mStoredDevicesList.size > 0) {
                        DeviceStore.saveConnectedDevice(fragmentContext, address, mStoredDevicesList)
                    }
                    refreshConnectionStatusIcons()
                }
            }
        }
    }

    /**
     * Handles Tripper link changes only outside INFOTAINMENT mode. In INFOTAINMENT mode any
     * broadcast here instead marks the cluster connected and drops the BLE link.
     */
    private val connectionReceiver2: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.d(TAG8, "onReceive: mconnectionBroadcastReceiver")
                if ("updateconnection" == intent.action &&
                    REApplication.getInstance().getRideMode() != REApplication.RideMode.INFOTAINMENT
                ) {
                    val connected = intent.getBooleanExtra("connected", false)
                    navigationViewModel.connectionStatus.value = connected
                    Log.d(TAG8, "onReceive: = $connected")
                    val deviceAddress = intent.getStringExtra("deviceaddress")
                    isDeviceConnected = connected
                    // A drop clears the Tripper state, records the device as disconnected and,
                    // while guidance runs or auto-connect is on, tries the stored device again
                    // through connectStoredDevice; otherwise no reconnect is made.
                    if (!connected) {
                        REApplication.getInstance().setDeviceConnected(false)
                        setRideMode(REApplication.RideMode.NONE)
                        isTripperConnected = false
                        application.setModelList(ArrayList())
                        updateTripperState(false)
                        mStoredDevicesList = DeviceStore.getMyTBTList(fragmentContext)
                        if (mStoredDevicesList.isNotEmpty()) {
                            DeviceStore.saveDisconnectedDevice(
                                fragmentContext,
                                deviceAddress,
                                mStoredDevicesList
                            )
                        }
                        resetTripperConnection()
                        // Copied into a local because navigator is an overridable property, which
                        // Kotlin does not smart-cast after the null check.
                        val navigator = navigator
                        if (navigator != null && navigator.isGuidanceRunning) {
                            connectStoredDevice(deviceAddress)
                        } else if (DeviceStore.isAutoConnectEnabled(fragmentContext)) {
                            connectStoredDevice(deviceAddress)
                        }
                    } else {
                        // Connecting stops listening to scan results, makes TRIPPER the ride mode,
                        // builds a TftMessageSender from the navigation settings and starts the
                        // foreground service for this address.
                        REApplication.getInstance().setInfotainmentConnected(false)
                        LocalBroadcastManager.getInstance(context)
                            .unregisterReceiver(scanResultsReceiver)
                        setRideMode(REApplication.RideMode.TRIPPER)
                        // When getNavigationSettingPref() returns null the sender is set to null rather than
                        // kept.
                        setCallListener(getNavigationSettingPref()?.let {
                            TftMessageSender(
                                requireContext(),
                                it,
                                null
                            )
                        })
                        startTripperService(deviceAddress)
                        isTripperConnected = true
                        // The app-wide Tripper flag stays false here; connectionReceiver sets it
                        // true only when the PIN auth succeeds, and syncTripperData and
                        // sendTripperStatus wait for that.
                        updateTripperState(false)
                        refreshConnectionStatusIcons()
                        // With the ride mode just set to TRIPPER, only the postToUiThread part of
                        // this call runs; the socket part needs INFOTAINMENT.
                        startInfotainmentSession()
                        isReconnecting = false
                    }
                } else if (REApplication.getInstance().getRideMode() == REApplication.RideMode.INFOTAINMENT) {
                    REApplication.getInstance().setInfotainmentConnected(true)
                    connectionMonitor.disconnect()
                }
            }
        }

    /**
     * Registered by startBleScan and removed when a Tripper connects (connectionReceiver2) or in
     * onDestroyView; each result becomes a DeviceEvent with both flags false for
     * handleLeScanResult.
     */
    private val scanResultsReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("scanresults" == intent.action) {
                val name = intent.getStringExtra("name")
                val address = intent.getStringExtra("address")
                // Objects.requireNonNull throws NullPointerException for a result without an
                // address, before the DeviceEvent is built.
                Objects.requireNonNull(address)
                val deviceEvent = DeviceEvent("ANDROID", "N", false, false, name, address!!, 0L, "", "", "", "")
                handleLeScanResult(deviceEvent)
            }
        }
    }

    /**
     * Starts the foreground service for the Tripper MAC in the broadcast; a broadcast without the
     * extra does nothing.
     */
    private val callStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("DynamicCallNotifyToStart" == intent.action) {
                (intent.getStringExtra("TripperMacAddress"))?.let { startTripperService(it) }
            }
        }
    }

    /**
     * A denied permission is only logged.
     */
    private val permissionLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        logPermissionResult(isGranted)
    }

    /**
     * Registered on the activity in onViewCreated and removed in onDestroyView; only adapter state
     * changes are handled.
     */
    private val bluetoothStateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (action != null && BluetoothAdapter.ACTION_STATE_CHANGED == action) {
                // Bluetooth turning on retries the last Tripper and registers the connection
                // monitor again.
                if (mBluetoothAdapter != null && mBluetoothAdapter.state == BluetoothAdapter.STATE_ON) {
                    connectLastTripperIfNeeded()
                    initBluetoothConnection()
                }
                if (mBluetoothAdapter.state == BluetoothAdapter.STATE_OFF && connectionMonitor.bluetoothGatt != null) {
                    // Report the Tripper link as dropped once Bluetooth is switched off
                    connectionMonitor.onConnectionStateChange(connectionMonitor.bluetoothGatt!!, 8, 0)
                }
            }
        }
    }

    private var lastCommand = ""

    /**
     * Skips the change while the fragment is detached, since requireContext would throw.
     */
    private fun setIconDrawable(view: ImageView, drawableRes: Int) {
        if (context != null) {
            view.setImageDrawable(AppCompatResources.getDrawable(requireContext(), drawableRes))
        }
    }

    /**
     * Starts the Tripper connection for the last used Tripper device when auto connect is on,
     * asking for the Bluetooth scan permission first where it is needed.
     */
    private fun connectLastTripperIfNeeded() {
        // Acts only when auto-connect is on and no device is connected. On Android 12 (API 31) and
        // later, without BLUETOOTH_SCAN the permission request goes out and the scan waits; a
        // grant returns in onRequestPermissionsResult, which calls initBluetoothConnection and
        // from there checkTripperConnection.
        if (DeviceStore.isAutoConnectEnabled(fragmentContext) && !application.isDeviceConnected()) {
            val lastDevice = context?.let { DeviceStore.getLastConnectedDevice(it) }
            if (lastDevice != null && lastDevice.type == REApplication.RideMode.TRIPPER.toString()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (ContextCompat.checkSelfPermission(
                            fragmentContext,
                            Manifest.permission.BLUETOOTH_SCAN
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        startBleScan()
                    } else {
                        requestBluetoothPermissions()
                    }
                } else {
                    startBleScan()
                }
            }
        }
    }

    /**
     * Starts the 10-second Wi-Fi poll for the last saved cluster when no cluster is connected or
     * pending, and guidance runs or auto-connect is on. A poll that is already running is left
     * alone.
     */
    private fun connectLastInfotainmentIfNeeded() {
        if (!REApplication.getInstance().isInfotainmentConnected() && !infotainmentConnectPending) {
            val navigator = navigator
            if ((navigator != null && navigator.isGuidanceRunning) || DeviceStore.isAutoConnectEnabled(context)) {
                val details = context?.let { DeviceStore.getLastConnectedDevice(it) }
                if (details != null) {
                    if (REApplication.RideMode.INFOTAINMENT.toString() == details.type) {
                        if (autoConnectTimer == null) {
                            startConnectionPolling(details)
                        }
                    }
                }
            }
        }
    }

    /**
     * The navigation icon switches the camera to follow the rider through sendCommandValue(1).
     */
    private fun setupActionButton() {
        binding.navigationIcon.setOnClickListener { onActionButtonClick(null) }
    }

    private fun loadNavigationSettings() {
        // context!! throws when detached; onResume calls this while the fragment is attached.
        navigationViewModel.loadSettings(context!!, PreferenceHelper.getInstance(requireContext()))
    }

    private lateinit var recuratepoi: DealerSearchClient
    private var clusterConnectionData: ClusterInfo? = null

    private var isFinishing: Boolean = false
    private var locationClient: PeriodicTimer? = null
    private var dataStore: ClusterDetailResponse? = null

    private var isScanBlocked: Boolean = false
    private var routeId: String? = null

    /**
     * routePlanViewModel() reads this fragment-scoped instance, not the activity-scoped
     * routePlanViewModel property above, so the two hold separate state.
     */
    private val sessionStore: Lazy<RoutePlanViewModel> =
        lazy { ViewModelProvider(this)[RoutePlanViewModel::class.java] }

    /**
     * Taken from the same ConnectionMonitorProvider.getInstance() call as connectionMonitor; scans
     * and connects go through this field.
     */
    private val bleConnectionManager = ConnectionMonitorProvider.getInstance()
    /**
     * Runs the auth and secure-data timeouts; the Handler() constructor binds to the looper of the
     * thread that builds the fragment.
     */
    private val mainHandler: Handler = Handler()

    /**
     * Reconnects only a Tripper that is in the saved list, with Bluetooth on and the app's
     * isCached flag off; a null address does nothing. notifyTripperUnpaired then applies its own
     * guards, so a match does not always connect.
     */
    private fun connectStoredDevice(macAddress: String?) {
        mStoredDevicesList = DeviceStore.getMyTBTList(fragmentContext)
        if (mStoredDevicesList.isNotEmpty()) {
            if (!REApplication.getInstance().isCached) {
                if (mBluetoothAdapter.isEnabled) {
                    for (i in mStoredDevicesList.indices) {
                        if (macAddress != null) {
                            if (mStoredDevicesList[i].tripperId == macAddress) {
                                notifyTripperUnpaired(macAddress)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any held lock is released before a new one is made, so repeated calls still hold just one
     * partial wake lock and one high-performance Wi-Fi lock. Both are held with no timeout until
     * releaseWakeLocks; failures are printed and skipped.
     */
    private fun acquireWakeLocks() {
        try {
            var pm: PowerManager = fragmentContext.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (wakeLock?.isHeld == true) wakeLock?.release()
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "RE::WakelockTag")
            wakeLock!!.acquire()

            val wm: WifiManager =
                fragmentContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            if (wifiLock?.isHeld == true) wifiLock?.release()
            wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "RE")
            if (wifiLock != null && !wifiLock!!.isHeld) wifiLock?.acquire()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Releases only what is held; an exception is printed and both fields keep their objects for
     * the next acquireWakeLocks.
     */
    private fun releaseWakeLocks() {
        try {
            if (wakeLock != null && wakeLock!!.isHeld) wakeLock?.release()
            if (wifiLock != null && wifiLock!!.isHeld) wifiLock?.release()
        } catch (e: Exception) {
            System.out.println(e.message)
        }
    }

    /**
     * Restarts location updates with this fragment as consumer, so onLocation receives one fresh
     * location. With location services off, the loader is hidden and nothing starts.
     */
    private fun checkLocationAndWait() {
        if (guidanceController != null) {
            if (context != null && AppUtils.isLocationEnabled(requireContext())) {
                guidanceController?.stopUpdates()
                guidanceController?.startUpdates(this)
            } else {
                hideLoading()
            }
        } else {
            // Without a location client, the command manager makes one first, then updates start.
            hideLoading()
            initCommandManager()
            // After initCommandManager the client exists unless the fragment was detached, so this
            // recursion runs at most once more.
            if (guidanceController != null) checkLocationAndWait()
        }
    }

    private fun observeTemperature() {
        // Once doneLive turns true, the distance is refreshed and travelModeIconRes, when set,
        // goes through AppUtils.formatTemperature into weatherText.
        getViewModel().doneLive.observe(viewLifecycleOwner) { done: Boolean? ->
            if (done == true) {
                routePlanViewModel().refreshDistance()
                if (routePlanViewModel().travelModeIconRes.value != null) {
                    val value = routePlanViewModel().travelModeIconRes.value
                    binding.weatherText.setText(
                        AppUtils.formatTemperature(
                            value
                        )
                    )
                }
            }
        }
    }

    /**
     * The dealer search reads the map's my-location, so it runs on the UI thread; without an
     * activity nothing is searched.
     */
    private fun updateCurrentLocation() {
        if(activity != null){
            val fragment = this@NavigationRootFragment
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
        // Shows the sync dialog on the UI thread with this fragment as its callback, only while
        // attached.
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
        // While the app reports isRefreshing, the bottom overlay shows; otherwise the loader stops
        // and the status icons show disconnected.
        if(application.isRefreshing){
            showOverlay()
        }else{
            resetNavigationUi()
        }
    }

    /**
     * Connects only to the saved Tripper that was also the last connected one, and only when no
     * block, scan, connect or reconnect is under way. isReconnecting then stays set until
     * connectionReceiver2 sees the link come up.
     */
    private fun handleLeScanResult(device: DeviceEvent) {
        AppLog.logWarning("onLeScanResult:%s", device.tripperId)
        if (!isScanBlocked && !connectionMonitor.isScanning) {
            mStoredDevicesList = DeviceStore.getMyTBTList(fragmentContext)
            if (mStoredDevicesList.isNotEmpty()) {
                // contains uses DeviceEvent's equality to compare the scanned event with the
                // stored entries.
                if (mStoredDevicesList.contains(device)) {
                    if (!isBleConnecting && !isReconnecting) {
                        val lastDevice = context?.let {
                            DeviceStore.getLastConnectedDevice(
                                it
                            )
                        }

                        if (lastDevice != null && lastDevice.tripperId == device.tripperId) {
                            AppLog.logMessage("Connecting:")
                            isReconnecting = true
                            try {
                                // An address the connection manager rejects throws
                                // IllegalArgumentException, which is printed and leaves
                                // isReconnecting true.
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

    /**
     * Two uppercase hex digits per byte: the byte -1 masks to 255 and gives FF, and 10 gives 0A,
     * so [10, -1] becomes "0AFF".
     */
    private fun bytesToHex(byteArray: ByteArray): String {
        val hexChars = CharArray(byteArray.size * 2)
        val hexArray = "0123456789ABCDEF".toCharArray()

        for (i in byteArray.indices) {
            val v = byteArray[i].toInt() and 0xFF
            hexChars[i * 2] = hexArray[v ushr 4]
            hexChars[i * 2 + 1] = hexArray[v and 0x0F]
        }

        return String(hexChars)
    }

    /**
     * Saves the details, then looks for the joined SSID in the cluster list. A match posts the
     * cluster status and passes true on to connectBikeSession; an empty list or no SSID only hides
     * the loader.
     */
    private fun handleClusterDetails(clusterDetails: ClusterDetailResponse) {
        dataStore = clusterDetails
        RideResponseStore.getInstance().setClusterDetailResponseFirestore(clusterDetails)
        val clusterList = clusterDetails.clusterInfoList
        val searchKey: String? = REApplication.getInstance().getConnectedSsid()
        AppLog.logDebug(TAG, "checkClusterAvailabilitySSID: $searchKey")
        if (!clusterList.isNullOrEmpty() && searchKey != null) {
            var isNewlyAddedDeviceExists = false
            // Every matching entry posts the status again; the loop does not stop at the first.
            for (clusterInfo in clusterList) {
                if (clusterInfo.ssid == searchKey) {
                    updateClusterStatus()
                    isNewlyAddedDeviceExists = true
                }
            }
            AppLog.logDebug(TAG, "isNewlyAddedDeviceExists: $isNewlyAddedDeviceExists")
            connectBikeSession(isNewlyAddedDeviceExists)
        } else {
            if (activity != null) {
                val fragment = this@NavigationRootFragment
                requireActivity().runOnUiThread {
                    hideLoadingOnUi(fragment)
                }
            }
        }
    }

    /**
     * Acts only for a found cluster with payment info set. It saves the cluster as the last
     * connected INFOTAINMENT device, starts the session, updates the icons, then clears the
     * payment info and all SsidStore fields, so it runs at most once per payment info.
     */
    private fun connectBikeSession(isNewlyAddedDeviceExists: Boolean) {
        if (context != null && isNewlyAddedDeviceExists && REApplication.getInstance()
                .getPaymentInfo() != null
        ) {
            REApplication.getInstance().setBikeStatus(null)
            REApplication.getInstance().setDebugFlag(true)
            // ssid, macId and serial come from clusterConnectionData and are null when no
            // connection info has been set; the vin is the stored cluster's.
            val devicePairing = ManagedDevice(
                true, REApplication.RideMode.INFOTAINMENT.toString(),
                clusterConnectionData?.ssid,
                "12345678", clusterConnectionData?.macAddress,
                null, SsidStore.vin,
                null,null,clusterConnectionData?.serialNumber,null
            )
            DeviceStore.saveLastConnectedDevice(
                devicePairing, requireContext()
            )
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

    /**
     * Sends the low-fuel alert for the nearest station found; the name is trimmed to fit and the
     * alert needs a distance.
     */
    private fun notifyPoiSelected(
        item: GooglePoiSearchResult,
        distanceParts: DistanceParts?
    ) {
        val isOn = getViewModel().displayLive.value
        var poiName = item.poiName
        if (poiName != null) {
            // A name longer than 20 characters keeps its first 19: a 25-character name is cut to
            // 19, while a name of exactly 20 stays whole.
            if (poiName.length > 20) poiName = poiName.substring(0, 19)
        }
        // The alert goes out only when displayLive is false, as onPoiCategorySelected sets it; a
        // null value sends nothing.
        if (isOn == false) {
            if (distanceParts != null) {
                sendLowFuelAlert(poiName, distanceParts.value, distanceParts.unit)
            }
        }
    }

    private fun registerBluetoothReceiver() {
        val filter = IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED)
        // Registered on the activity, so it must be removed from the same activity in
        // onDestroyView.
        activity?.registerReceiver(bluetoothStateReceiver, filter)
    }

    private fun registerLocalReceivers() {
        // The three local receivers are removed in onDestroyView.
        LocalBroadcastManager.getInstance(fragmentContext)
            .registerReceiver(connectionReceiver2, IntentFilter("updateconnection"))
        LocalBroadcastManager.getInstance(fragmentContext)
            .registerReceiver(connectionReceiver, IntentFilter("pinAuth"))
        LocalBroadcastManager.getInstance(fragmentContext)
            .registerReceiver(callStateReceiver, IntentFilter("DynamicCallNotifyToStart"))
    }

    /**
     * When this app is not an enabled notification listener, a fixed frame goes to the cluster and
     * the system's notification listener settings open; with the view gone nothing happens.
     */
    private fun openNotificationListenerSettings() {
        if (view != null && context != null) {
            if (!areNotificationsEnabled(requireContext())) {
                REApplication.getInstance().getNetworkMonitor()
                    .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B3147200005170001AA"))
                startActivity(Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"))
            }
        }
    }

    /**
     * At most the first five results are kept, each with its first category as text. The list is
     * stored for onPoiAlongTheWayItemSelected and sent along with destinationName, which is then
     * cleared.
     */
    private fun storePoiResults(
        results: List<SearchResult>
    ) {
        val placesList: MutableList<Location> = java.util.ArrayList()

        for (item in results) {
            // Every result must be a GooglePoiSearchResult with at least one category. Otherwise the
            // cast or the [0] index throws.
            val loc = (item as GooglePoiSearchResult)
            val latLng = item.address.position
            val types = item.poiCategories
            val typeObject: Any = types.toList()[0]
            placesList.add(
                (Location(
                    loc.poiName,
                    latLng?.latitude,
                    latLng?.longitude,
                    typeObject.toString(),
                    false,
                    loc.address.formattedAddress,
                    loc.placeId,
                    SearchMode.SINGLE
                ))
            )
            if (placesList.size == 5) {
                break
            }
        }

        RideResponseStore.getInstance().setPoiAlongTheWayItemList(placesList)
        WelnoVelLocations.sendPoiAlongTheWay(destinationName)
        destinationName = ""
    }

    /**
     * Same as storePoiResults for dealer results: at most five entries, with no category, stored
     * and sent with destinationName, which is then cleared.
     */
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
            if (placesList.size == 5) {
                break
            }
        }
        RideResponseStore.getInstance().setPoiAlongTheWayItemList(placesList)
        WelnoVelLocations.sendPoiAlongTheWay(destinationName)
        destinationName = ""
    }

    private fun startNavigationFromPlace(interceptFragment: NavigationRootFragment, place: Place?) {
        // The pending flag is set before each retry, so the cluster-start stays marked while the
        // nav root is not yet active.
        REApplication.getInstance().setClusterNavPending(true)
        interceptFragment.handleStartNavFromCluster(place)
    }

    /**
     * Starts navigation to a place picked on the cluster, only with no update pending and
     * dirtyLive false. An active nav root with connectingLive false navigates (or toasts without
     * network); an inactive root with pip off asks for the nav screen and retries. A null place on
     * an active root does nothing.
     */
    private fun handleStartNavFromCluster(place: Place?) {
        if (context != null && !REApplication.getInstance().isPendingUpdate) {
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
                    var pvtTripIntent: Intent = Intent("startNavCluster")
                    LocalBroadcastManager.
                    getInstance(requireContext()).sendBroadcast(pvtTripIntent)
                    val interceptFragment = this
                    // The retry runs on the main thread after 2000 ms and sets the
                    // cluster-nav-pending flag first. If nav root is still inactive at that point,
                    // this branch broadcasts and schedules again, so it repeats every 2 seconds
                    // until nav root becomes active.
                    mainHandler2.postDelayed({
                        startNavigationFromPlace(
                            interceptFragment,
                            place
                        )
                    }, 2000L)
                }
                return
            }
        }
        // Only logged: the place is dropped while a language change waits for the rider's answer.
        if (REApplication.getInstance().isPendingUpdate) {
            Log.d(TAG, "User to respond for language change popup")
        }
    }

    private fun enableTrackingUpdates() {
        // The Tripper status frame goes out only while the Tripper flag is set.
        sendTripperStatus()
    }

    /**
     * Reconnects the last saved device when it is an infotainment cluster, some device is recorded
     * as connected and the app is not refreshing.
     */
    private fun checkInfotainmentConnection() {
        if (DeviceStore.countConnected(fragmentContext) > 0) {
            if (!application.isRefreshing) {
                val connectedDevice = context?.let { DeviceStore.getLastConnectedDevice(it) }
                if (connectedDevice != null) {
                    if (connectedDevice.type == REApplication.RideMode.INFOTAINMENT.toString()) {
                        // Wi-Fi being off only gets a toast; the connect is still tried.
                        if (!isWifiEnabled()) {
                            val turnOnWifi = getString(R.string.turn_on_wifi)
                            showMessageOnUiThread(turnOnWifi)
                        }
                        infotainmentConnectPending = true

                        initWifiConnection(connectedDevice)
                    }
                }
            }
        }
    }

    /**
     * Does nothing when no poll runs or the fragment is detached; otherwise it stops the poll,
     * drops the connection_init receiver and clears the booking flag that startConnectionPolling
     * set.
     */
    private fun cancelAutoConnectionTimer() {
        Log.d("ConnectionTest", ": cancelAutoConnectionTimer")
        if (autoConnectTimer != null && context != null) {
            autoConnectTimer?.cancel()
            autoConnectTimer = null

            // Unregister the broadcast receiver
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(connectionInitReceiver)

            // Reset the booking flag
            REApplication.getInstance().setBookingFlag(false)
        }
    }

    private fun checkTripperConnection() {

        // Only a Tripper as the last saved device starts a scan.
        val connectedDevice = context?.let { DeviceStore.getLastConnectedDevice(it) }
        if (connectedDevice != null) {
            if (connectedDevice.type == REApplication.RideMode.TRIPPER.toString()) {
                startBleScan()
            }
        }
    }

    private fun clearPoiList() {
        // cluster() after clearItems redraws the now empty cluster layer on the map.
        activity?.let {
            it.runOnUiThread {
                clusterManager?.clearItems()
                clusterManager?.cluster()
                favoriteList.clear()
            }
        }
    }

    private fun showTermsDialog() {
        // The answer arrives in onTermsResponse, which initializes the navigator or shows this
        // dialog again.
        val title = fragmentContext.getString(R.string.app_name)
        NavigationApi.showTermsAndConditionsDialog(
            activity,
            title,
            title,
            null,
            this@NavigationRootFragment,
            TermsAndConditionsCheckOption.ENABLED
        )
    }

    private fun clearMarkersAndPois(markerCollection: Map<*, *>, fragment: NavigationRootFragment) {
        // Removes each marker from the map, then clears the cluster items and favoriteList through
        // clearPoiList.
        for (entry in markerCollection.entries) {
            // Every value must be a Marker, or the cast throws ClassCastException.
            val target = entry.value as Marker
            target.remove()
        }
        fragment.clearPoiList()
    }

    /**
     * Accepting stores legal_disclaimer, so onViewCreated skips this dialog next time, and goes on
     * to the terms. Cancel only logs, which leaves the navigator uninitialized.
     */
    private fun showLegalDisclaimer() {
        val dlgMessage = getString(R.string.nav_legal_disclaimer)
        AppUtils.showConfirmDialog(
            requireContext(), false, dlgMessage,
            getString(R.string.ok), "",
            object : AppUtils.DialogCallback {
                override fun onCancelClick() {
                    Log.d(TAG8, "onCancelClick")
                }

                override fun onOkCLick() {
                    FeatureFlags.getInstance(activity).putBoolean(
                        activity,
                        "legal_disclaimer", true
                    )
                    checkTermsAndProceed()
                }
            })
    }

    /**
     * Nulls every SsidStore field, so the next cluster link starts from empty connection data.
     */
    private fun clearVehicleData() {
        val manager = SsidStore
        manager.setSsid(null)
        manager.password = null
        manager.ip = null
        manager.port = null
        manager.key = null
        manager.iv = null
        manager.token = null
        manager.user = null
        manager.macAddress = null
        manager.host = null
        manager.salt = null
    }


    private fun checkTermsAndProceed() {
        // Accepted terms go straight to the navigator; otherwise the dialog is shown first.
        if (NavigationApi.areTermsAccepted(application)) {
            initNavigator()
        } else {
            showTermsDialog()
        }
    }

    private fun logPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            AppLog.logInfo("Permission: ", "Denied")
        }
    }

    /**
     * Uses permissionRequestCode, so the answer reaches onRequestPermissionsResult, which checks
     * only the first result.
     */
    private fun requestBluetoothPermissions() {

        requestPermissions(
            arrayOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ), permissionRequestCode
        )
    }

    private fun showToast2(fragment: NavigationRootFragment, str: String) {
        // Uses the stored fragmentContext, so the toast still works while the view is gone.
        Toast.makeText(fragment.fragmentContext, str, Toast.LENGTH_LONG).show()
    }

    /**
     * Searches around the map's my-location on the UI thread; results and errors return to
     * onResponse and onError. Without a known location nothing is searched and only a line is
     * printed.
     */
    private fun searchPoiCategory(category: PoiCategory) {
        try {
            activity?.runOnUiThread {
                val currentlocation: android.location.Location? = navigationSession?.myLocation
                if (currentlocation != null) {
                    val latLng = LatLng(
                        currentlocation.latitude, currentlocation.longitude
                    )
                    nearbySearchEngine.searchNearbyAsync(
                        category,
                        latLng,
                        nearbySearchListener,
                        this,
                    )
                } else {
                    println("Testing Current location not available")
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    private fun showMessageFrame(
        fragment: NavigationRootFragment,
        str: String,
        event: Int,
        preferenceHelper: PreferenceHelper
    ) {
        // The sync dialog is shown through the activity-scoped view model with this fragment as
        // callback.
        fragment.syncDialogViewModel().showSyncDialog(fragment.requireContext(), str, event, preferenceHelper, fragment)
    }

    /**
     * The retry is scheduled before the frame goes out, so an early answer in onVsdReceived finds
     * a timeout to cancel.
     */
    private fun requestVehicleSecureData() {
        AppLog.logDebug(TAG8, "requestVehicleSecureData")
        scheduleCommandCheck(false)

        val base = NavigationUtils;
        REApplication.getInstance().networkMonitor.sendBroadcast(
            base.parseHexBytes("0043000B00000000020100054B314720000E010001000E020001000E030001000E040001000E050001000E060001000E070001000E080001000E090001000E0A0001000E0B000100")
        );
    }

    // Retries the pending auth or secure data request if no answer arrives within 3 seconds
    private fun scheduleCommandCheck(isAuth: Boolean) {
        // Example with the count at 0 and no answer: resends at 3, 6, 9, 12 and 15 seconds, then
        // the timeout at 18 seconds only logs. The count is shared, so RSA resends earlier on the
        // same link use up the same budget.
        Log.d(TAG8, "commandCheckHandler called")
        authTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        authTimeoutRunnable = Runnable {
            if (isAuth) {
                authTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
                if (authRetryCount < 5) {
                    Log.d(TAG8, "Retrying for Auth")
                    authRetryCount++
                    requestAuthentication()
                } else {
                    Log.d(TAG8, "Auth not received")
                }
            } else {
                authTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
                if (authRetryCount < 5) {
                    Log.d(TAG8, "Retrying for Vehicle secure data")
                    authRetryCount++
                    requestVehicleSecureData()
                } else {
                    Log.d(TAG8, "Vehicle secure data failed")
                }
            }
        }
        mainHandler.postDelayed(authTimeoutRunnable!!, 3000)
    }

    /**
     * As in requestVehicleSecureData, the timeout is armed before the frame is sent;
     * onAuthReceived and onAuthSuccess cancel it.
     */
    private fun requestAuthentication() {
        scheduleCommandCheck(true)
        Log.d(TAG8, "requestAuth")

        val base = NavigationUtils
        REApplication.getInstance().networkMonitor.sendBroadcast(
            base.parseHexBytes("0016000200000000020100054B314720000804000101")
        )
    }

    private fun encryptAuthData(ssid: String, mod: String, exp: String): ByteArray {
        // The !! throws NullPointerException when CryptoHelper returns no encrypted key.
        return CryptoHelper.getInstance().encryptSessionKey(ssid, mod, exp)!!
    }


    /**
     * Builds the quick-access POI groups and the rider's selection the first time, or whenever a
     * selected POI has no coordinates; otherwise only the online clean-up of the curated group
     * runs.
     */
    private fun loadPoiLists() {
        val repoiList = WelnoVelLocations.getQuickAccessLocationList(fragmentContext)

        try {
            if (AppUtils.isNetworkAvailable(requireContext())) {
                if (!repoiList.isNullOrEmpty() && repoiList.size > 0) {
                    for (i in repoiList.indices) {
                        val re = repoiList[i]
                        // Online, the first GarageCafe entry in the Re Curated group is removed
                        // and the list saved; the break right after the removal keeps the index
                        // loop off the shortened list.
                        if (re.title == "Re Curated") {
                            Log.d("TestGarage", "Re Curated matched")
                            if (re.locations != null && re.locations.size > 0) {
                                for (j in re.locations.indices) {
                                    val repois = re.locations[j]
                                    if (repois != null && repois.type != null && repois.type == "GarageCafe"
                                        && context != null
                                    ) {
                                        re.locations.remove(repois)
                                        WelnoVelLocations.saveQuickAccessList(
                                            repoiList,
                                            fragmentContext
                                        )
                                        break
                                    }
                                }
                            }
                            break
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        val savedPoiList = WelnoVelLocations.getSelectedQuickAccessPois(fragmentContext)

        AppLog.logWarning("POIName", "REpoiList ${repoiList}")

        // A null selection throws at the !!. The default lists are rebuilt when none are stored or
        // any selected POI lacks coordinates.
        if (repoiList.isEmpty() || hasIncompleteLocation(savedPoiList!!)) {
            repoiList.clear()

            val savedPoiLocations = ArrayList<Location>()
            // Group order matters: index 0 is Saved Location, 1 Re Curated, 2 Food And Drink and 3
            // Things To Do, and the selection below reads index 2.
            repoiList.add(RePois("Saved Location", savedPoiLocations))


            // Offline, Re Curated gets three fixed entries; online, the view model builds it.
            if (!AppUtils.isNetworkAvailable(requireContext())) {
                val garageList = mutableListOf(
                    Location(
                        "Service Center", null, null, "ServiceCenter", false,
                        getString(R.string.address_sample), null, SearchMode.MULTIPLE
                    ),
                    Location(
                        "GarageCafe", null, null, "GarageCafe", false,
                        getString(R.string.address_sample), null, SearchMode.MULTIPLE
                    ),
                    Location(
                        "Dealers", null, null, "Dealers", false,
                        getString(R.string.address_sample), null, SearchMode.MULTIPLE
                    )
                )
                repoiList.add(RePois("Re Curated", garageList))
            } else context?.let {
                repoiList.add(getViewModel().buildSamplePois(it))
            }
            val foodAndDrinksList0 = mutableListOf(
                Location(
                    "Restaurants", null, null, PoiCategory.RESTAURANT.name, true,
                    getString(R.string.address_sample), null, SearchMode.MULTIPLE
                ),
                Location(
                    "Bars", null, null, PoiCategory.BAR.name, false,
                    getString(R.string.address_sample), null, SearchMode.MULTIPLE
                ),
                Location(
                    "Coffee", null, null, PoiCategory.CAFE.name, false,
                    getString(R.string.address_sample), null, SearchMode.MULTIPLE
                ),
                Location(
                    "Delivery", null, null, PoiCategory.MEAL_DELIVERY.name, false,
                    getString(R.string.address_sample), null, SearchMode.MULTIPLE
                ),
                Location(
                    "Takeaway", null, null, PoiCategory.MEAL_TAKEAWAY.name, false,
                    getString(R.string.address_sample), null, SearchMode.MULTIPLE
                )
            )
            repoiList.add(RePois("Food And Drink", foodAndDrinksList0))


            // Things To Do gets every PoiCategory except the five food ones, with only the
            // gas-station entry marked active.
            val poiList = ArrayList<Location>()
            for (category in PoiCategory.values()) {
                val isSelected = category.label == PoiCategory.GAS_STATION.label

                if (category.label != PoiCategory.RESTAURANT.label
                    && category.label != PoiCategory.BAR.label
                    && category.label != PoiCategory.CAFE.label
                    && category.label != PoiCategory.MEAL_DELIVERY.label
                    && category.label != PoiCategory.MEAL_TAKEAWAY.label
                ) {
                    poiList.add(
                        Location(
                            category.label, null, null, category.name, isSelected,
                            null, null, SearchMode.MULTIPLE
                        )
                    )
                }
            }
            repoiList.add(RePois("Things To Do", poiList))
            WelnoVelLocations.saveQuickAccessList(repoiList, fragmentContext)

            val selectedPoiList = ArrayList<Location>()
            // repoiList[2].locations[0] is the Restaurants entry, the only food entry built
            // active.
            selectedPoiList.add(repoiList[2].locations[0])
            // Then the first Things To Do entry whose type equals the gas-station label, ignoring
            // case, and that is active; the stored selection so holds one or two entries, and its
            // size is saved as the count.
            for (loc in poiList) {
                val isGasStation = loc.type.equals(
                    PoiCategory.GAS_STATION.label,
                    true
                ) && loc.isActive
                if (isGasStation) {
                    selectedPoiList.add(loc)
                    break
                }
            }

            WelnoVelLocations.saveQuickAccessPois(selectedPoiList, fragmentContext)
            val selectedPoiCount =
                WelnoVelLocations.getSelectedQuickAccessPois(fragmentContext).size
            WelnoVelLocations.saveSelectedPoiCount(selectedPoiCount, fragmentContext)

        }
    }

    private fun createSpeechRecognizer() {
        // Replaces the recognizer held in speechRecognizer with a new one.
        setSpeechRecognizer(SpeechRecognizer.createSpeechRecognizer(fragmentContext))
    }

    private fun showWeather(fragment: NavigationRootFragment, temperature: Int, weatherIconUrl: String) {
        // Temperature text and the Glide-loaded icon are set on the given fragment's views;
        // callers run this on the UI thread.
        fragment.binding.weatherText.text = AppUtils.formatTemperature(temperature)
        Glide.with(fragment).load(weatherIconUrl).into(fragment.binding.weatherIcon)
    }

    /**
     * Missing permissions are requested from the activity with code 5556. Only when all six are
     * granted and the region is set do call events start and the Tripper audio route sync.
     */
    private fun checkSmsAndCallPermissions() {
        if (context == null || activity == null) return
        val context: Context = requireContext()
        val permissions = arrayOf(
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.READ_PHONE_STATE
        )

        val missingPermissions = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(
                    context,
                    permission
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                missingPermissions.add(permission)
            }
        }
        if (missingPermissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                missingPermissions.toTypedArray(),
                5556
            )
        } else {
            if (REApplication.getInstance().isRegionSet) {
                startCallListener()
                syncTripperData()
            }
        }
    }

    /**
     * With Bluetooth on, the connection monitor registers; otherwise the system enable dialog
     * opens, and onActivityResult toasts when the rider declines. In both cases a device recorded
     * as connected leads to checkTripperConnection, whose scan needs Bluetooth on.
     */
    private fun initBluetoothConnection() {
        try {
            myTbtList = DeviceStore.getMyTBTList(fragmentContext)
            if (mBluetoothAdapter.isEnabled) {
                startTbtMonitor()
            } else {
                startActivityForResult(
                    Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"),
                    bluetoothEnableRequestCode
                )
            }
            if (DeviceStore.countConnected(fragmentContext) > 0) {
                checkTripperConnection()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTbtMonitor() {
        try {
            // Registration errors from the monitor are logged and not rethrown.
            connectionMonitor.register(fragmentContext)
        } catch (e: IllegalStateException) {
            AppLog.logException(e)
        } catch (e: IllegalArgumentException) {
            AppLog.logException(e)
        }
    }

    private lateinit var nearbySearchEngine: PlaceSearcher


    private fun setStatusLayoutVisibility(fragment: NavigationRootFragment, visibility: Int) {
        // The visibility value is passed straight to the status layout.
        fragment.binding.statusLayout.visibility = visibility
    }
    private lateinit var myTbtList: List<DeviceEvent>


    private val bluetoothEnableRequestCode: Int = 1
    private var commandSender: BroadcastSender? = null

    /**
     * Sets the lateinit placesEngine on each onResume; every reverseGeocode call uses it.
     */
    private fun initTripperHelper() {
        placesEngine = PlacesSearchClient(
            fragmentContext
        )
    }

    /**
     * Scans only when Bluetooth is on, no Tripper is connected or connecting, no scan runs,
     * scanning is not blocked, Tripper devices are saved and location is on. The scan-result
     * receiver is registered before the scan starts, so no result is missed.
     */
    private fun startBleScan() {
        val adapter = mBluetoothAdapter
        if (adapter.isEnabled) {
            if (!connectionMonitor.isDeviceConnected) {
                if (!connectionMonitor.isScanning) {
                    if (!isScanBlocked) {
                        mStoredDevicesList = DeviceStore.getMyTBTList(fragmentContext)
                        if (isBleConnecting) {
                            return
                        }

                        if (mStoredDevicesList.isNotEmpty()) {

                            if (AppUtils.isLocationEnabled(fragmentContext)) {
                                AppLog.logMessage("Ble scan Initiated")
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
        // Skips the start when the service already runs or the view is gone; the start itself is
        // posted to the main looper.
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
        // 30 * 60 * 1000 = 1,800,000 ms, so onTick runs every 30 minutes.
        val timerInterval = 30 * 60 * 1000L
        navigationViewModel() // made here on the main thread: the first tick reads it at once, on the timer's thread
        // An existing timer is reused and started again instead of building a second one.
        locationClient = locationClient ?: PeriodicTimer(timerInterval, this@NavigationRootFragment)
        locationClient!!.start()
    }

    private fun noOp() {
    }

    private fun hasIncompleteLocation(locations: java.util.ArrayList<Location>): Boolean {
        // True as soon as one entry lacks latitude or longitude; an empty list gives false.
        for (location in locations) {
            if (location.latitude == null || location.longitude == null) {
                return true
            }
        }
        return false
    }

    private fun stopTripperSync() {
        if (context != null) {
            // Stops the audio router and sends a fixed frame, only while attached.
            AudioRouter.instance.attach(requireContext())
            AudioRouter.instance.stop()
            REApplication.getInstance().getNetworkMonitor().sendBroadcast(
                NavigationUtils.parseHexBytes("0016000200000000020100054B314720000557000155")
            )
        }
    }

    private fun stopForegroundService() {
        // Asks the service to stop with ACTION_STOP_FOREGROUND_SERVICE set on the intent.
        if (context != null) {
            Log.d("stopService service", "")
            val re = Intent(requireContext(), REForeGroundService::class.java)
            re.action = "ACTION_STOP_FOREGROUND_SERVICE"
            requireContext().stopService(re)
        }
    }

    private fun sendTripperCommand(hex: String) {
        // Goes out only while commandSender exists, which onNetworkAvailable and
        // startInfotainmentSession set; before that the command is dropped. An odd-length string
        // throws from hexToBytes.
        commandSender?.sendBroadcast(hexToBytes(hex))
    }

    private fun saveTripperId(tripperId: String) {
        // Stores the Tripper ID under currentTripperUniqueId for the foreground service; nothing
        // is stored while detached.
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
            // getRunningServices still lists the app's own services; the !! throws if the
            // ActivityManager service is absent.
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
        // Each of the four list types sends its own fixed tracking frame; any other
        // destinationName, including an empty one, sends nothing.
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
        // The SSID joined (WifiConnector keeps it as the search key; the pending one is cleared when
        // My devices closes). A missing SSID is saved as an empty string.
        val ssid = REApplication.getInstance().getConnectedSsid() ?: String()
        // phoneNumber is the same SSID value, so it stays null when none is known while ssid
        // becomes an empty string.
        val phoneNumber = REApplication.getInstance().getConnectedSsid()

        val dataSaver = DeviceDataSaver()
        val bikeModel =
            if (wifiPrefs.modelName == null) wifiPrefs.modelCode else wifiPrefs.modelName
        clusterConnectionData = ClusterInfo(
            wifiPrefs.deviceId,
            phoneNumber,
            "12345678",
            ssid,
            wifiPrefs.deviceName,
            wifiPrefs.macAddress,
            wifiPrefs.bleAddress,
            bikeModel,
            wifiPrefs.serialNumber,
            wifiPrefs.firmwareVersion,
            wifiPrefs.hardwareVersion,
            "Scanned",
            "Kdash",
            AppUtils.getDeviceDetails()
        )

        context?.let {
            // This fragment is passed as the save listener, so onSaveSuccess or onSaveFailure
            // carries the flow on; clusterConnectionData was just set, so the !! holds.
            dataSaver.saveClusterData(
                it,
                clusterConnectionData!!,
                this@NavigationRootFragment
            )
        }
    }

    /**
     * Skipped while the isTripperUnpaired flag is set, or a link exists or is being made;
     * guidanceStarted limits it to one connect until it is reset.
     */
    private fun notifyTripperUnpaired(address: String) {
        try {
            if (!FeatureFlags.getInstance(fragmentContext)
                    .getBoolean(fragmentContext, "isTripperUnpaired")
            ) {
                if (!connectionMonitor.isDeviceConnected) {
                    if (!connectionMonitor.isConnecting) {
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
        // True when this app's package is among the enabled notification listeners.
        val packageNames = NotificationManagerCompat.getEnabledListenerPackages(context)
        return packageNames.contains(context.packageName)
    }

    private fun syncTripperData() {
        // Sets the audio route from the stored route and device IDs, only while the Tripper flag
        // is set and attached.
        if (REApplication.getInstance().isTripperConnected) {
            if (context != null) {
                val routeData: Int = AudioRouter.instance.getRouteId(requireContext())
                val response: Int = AudioRouter.instance.getDeviceId(requireContext())
                AudioRouter.instance.setRoute(response, routeData)
            }
        }
    }

    private fun unregisterBluetoothReceiver() {
        // Removes the receiver that registerBluetoothReceiver put on the activity.
        if (mBluetoothAdapter == null) {
            return
        }

        activity?.unregisterReceiver(bluetoothStateReceiver)
    }

    /**
     * Adds one route place: the destination gets a plain map marker tagged with its index, and
     * every other place becomes a PlaceClusterItem labelled with its index. addPlaceMarkers passes
     * visible as isWayPoint (the marker becomes draggable) and showTitle as isDefaultPlace.
     */
    private fun addPlaceMarker(
        myresults: List<Place>,
        place1: Place,
        resultCnt: Int,
        isWayPoint: Boolean,
        locationMarkerMap: MutableMap<Int, Marker>,
        isDefaultPlace: Boolean
    ) {
        Log.d(TAG, "executeOnElementIdNotNull Markers added")
        // Example with four places and a last place that has an ID: indexes 1 and 2 become cluster
        // items and index 3 gets the marker. If the last place has no ID and isDefaultPlace is
        // false, index 2 gets the marker and index 3 becomes a cluster item.
        val isLastPlaceOrDesEmpty =
            !isDefaultPlace && myresults[myresults.size - 1].id.isNullOrEmpty()
        val latLng = place1.latLng
        var item: BitmapDescriptor? = null

        if (isLastPlaceOrDesEmpty && resultCnt == myresults.size - 2 || isLastPlaceOrDesEmpty.not() && resultCnt == myresults.size - 1) {
            item = BitmapDescriptorFactory.defaultMarker()
        } else {
            val cluster = PlaceClusterItem(latLng, resultCnt.toString())
            favoriteList.add(cluster)
            // The renderer's z-index follows the item's index, so later stops draw above earlier
            // ones.
            markerManager?.setZIndex(resultCnt)
            clusterManager?.addItem(cluster)
            clusterManager?.cluster()
        }

        if (latLng != null && item != null) {
            val markerOptions = MarkerOptions()
                .position(latLng)
                .icon(item)
                .draggable(isWayPoint)

            if (navigationSession != null) {
                val marker = navigationSession!!.addMarker(
                    markerOptions
                )
                if (marker != null) {
                    // The index tag is what onMarkerDragStart reads back into pendingValue when
                    // this marker is dragged.
                    marker.setTag(resultCnt)
                    locationMarkerMap[resultCnt] = marker
                }
            }
        }
    }

    /** Joining the cluster's Wi-Fi needs the fine-location permission. */
    fun canConnectWifi(): Boolean = context != null && ContextCompat.checkSelfPermission(
        requireContext(), Manifest.permission.ACCESS_FINE_LOCATION
    ) == PackageManager.PERMISSION_GRANTED

    /** Without the permission the Wi-Fi poll stops. */
    fun resetRoute() {
        cancelAutoConnectionTimer()
    }

    /** The safe-mode message shows while location is not granted; its OK asks for it. */
    fun handleOkClick(view: View?) {
        requestPermissions(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
    }

    private fun isWifiEnabled(): Boolean {
        val response: Any? = fragmentContext.getSystemService(Context.WIFI_SERVICE)
        // The cast throws when the Wi-Fi service is unavailable.
        return (response as WifiManager).isWifiEnabled
    }

    /**
     * The route ID fills the last byte as two uppercase hex digits: a route ID of 10 appends 0A.
     */
    private fun sendTripperStatus() {
        if (REApplication.getInstance().isTripperConnected) {
            val flags: Int = AudioRouter.instance.getRouteId(fragmentContext)
            sendTripperCommand("0016000200000000020100054B31472000060A0001" + String.format("%02X", flags))
        }
    }

    private fun cleanupRouteListeners() {
        // Called after each location update, so updates stay off until checkLocationAndWait
        // restarts them.
        guidanceController?.removeListener(this)
        guidanceController?.stop()
    }

    /**
     * Needs location on. In the foreground, a navigator that is not guiding with pip off opens the
     * nav screen and starts navigation to the place; a guiding navigator gets the place through
     * placeLive as the new destination. Other cases return without a toast; location off gives the
     * toast.
     */
    private fun navigateToPlace(location: Place) {
        if (context != null) {
            if (AppUtils.isLocationEnabled(requireContext())) {

                val nav = REApplication.getInstance().isAppInForeground
                if (nav && context != null) {
                    if (navigator != null && !navigator!!.isGuidanceRunning && !FeatureFlags.getInstance(context)
                            .getBoolean(requireContext(), "pip")
                    ) {
                        // if Navigation is not started, will start the navigation from select place itself.
                        (activity as REHomeActivity).openNavigationScreen()
                        startNavigationToPlace(location)
                    } else if (navigator != null && navigator!!.isGuidanceRunning) {
                        // if navigation already running, then will set the destination no LiveData
                        getViewModel().placeLive.postValue(location)
                    }
                }
                return
            }
        }
        showMessageOnUiThread(getString(R.string.turn_on_location))
    }

    /**
     * Replaces any pending RSA resend with one 3 seconds out that calls retryRsaCommand with the
     * same key.
     */
    private fun scheduleRsaRetry(s1: String) {
        AppLog.logDebug(TAG, "rsaCommandHandler called: $authRetryCount")
        pendingRunnable?.let { mainHandler2.removeCallbacks(it) }
        pendingRunnable = Runnable { retryRsaCommand(this, s1) }
        mainHandler2.postDelayed(pendingRunnable!!, 3000L
        )
    }

    /**
     * Any old poll is cancelled first. The new Timer runs WifiConnectionCheckTask at once and then
     * every 10,000 ms on the timer's thread until cancelAutoConnectionTimer.
     */
    private fun startConnectionPolling(deviceData: ManagedDevice) {
        cancelAutoConnectionTimer()
        autoConnectTimer = Timer()
        autoConnectTimer?.scheduleAtFixedRate(WifiConnectionCheckTask(deviceData, this), 0L, 10 * 1000L)
        REApplication.getInstance().setBookingFlag(true)
        if (context != null) {
            LocalBroadcastManager.getInstance(requireContext()).registerReceiver(connectionInitReceiver, IntentFilter(
                    "connection_init"))
        }
    }

    /**
     * getNavigator answers through the listener, and the map is requested right away; onMapReady
     * runs when supportNavigation delivers it, whether or not the navigator is ready yet.
     */
    private fun initNavigator() {
        showLoading()
        var errorMessage: String
        NavigationApi.getNavigator(activity, object : NavigationApi.NavigatorListener {
            override fun onNavigatorReady(pNavigator: Navigator) {
                // The navigator is stored, and the foreground-service notification is set to open
                // REHomeActivity, before other screens get it through onNavigatorInitialized.
                setNavigator(pNavigator)
                NavigationApi.clearForegroundServiceManager()
                NavigationApi.initForegroundServiceManagerMessageAndIntent(
                    application,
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
                // Code 1 shows the loading error, 2 the accept-terms text, 4 the
                // location-permission text and any other code the generic error.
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

        // supportNavigation is set in onViewCreated before the disclaimer and terms path runs;
        // when still null, no map is requested.
        supportNavigation?.getMapAsync { map -> onMapReady(this, map) }
    }

    private var isConnecting = false
    private val locale: Locale = Locale.getDefault()
    private lateinit var broadcastReceiver: BroadcastReceiver
    private var pendingText: String? = null

    // Zooms in by two levels while staying above 8 and below the map's maximum zoom.
    private fun zoomInMap() {
        // Example with maximum zoom 21: a stored level of 15 becomes 17, is applied and stored,
        // and one frame goes out; a stored 19 gives 21, which is not below the maximum, so only
        // the at-limit frame goes out. A result of 8 or less changes nothing and sends nothing.
        val maxZoom = navigationSession?.getMaxZoomLevel()
        val zoom = navigationViewModel().zoomLevel + 2.0
        if (maxZoom != null) {
            if (zoom > 8.0f && zoom < maxZoom) {
                val newZoom = zoom.toFloat()
                navigationViewModel().zoomLevel = newZoom
                navigationSession?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(newZoom).build())
                )
                REApplication.getInstance().networkMonitor
                    .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
            } else if (zoom >= maxZoom) {
                REApplication.getInstance().networkMonitor
                    .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000120"))
            }
        }
    }

    // Zooms out by two levels while staying above 8 and below the map's maximum zoom.
    private fun zoomOutMap() {
        // Example: from 10 (the level recenter sets) the result 8 is not above 8, so the level
        // stays 10 and the at-limit frame goes out; from 16 it becomes 14. A result at or above
        // the maximum zoom changes nothing and sends nothing.
        val maxZoom = navigationSession?.getMaxZoomLevel()
        val zoom = navigationViewModel().zoomLevel - 2.0
        if (maxZoom != null) {
            if (zoom > 8.0f && zoom < maxZoom) {
                val newZoom = zoom.toFloat()
                navigationViewModel().zoomLevel = newZoom
                navigationSession?.animateCamera(
                    CameraUpdateFactory.newCameraPosition(CameraPosition.builder().zoom(newZoom).build())
                )
                REApplication.getInstance().networkMonitor
                    .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
            } else if (zoom <= 8.0f) {
                REApplication.getInstance().networkMonitor
                    .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000110"))
            }
        }
    }

    /**
     * Runs from onMapReady; without a map nothing is built and clusterManager stays null. Items
     * are grouped by distance, and the first clustering waits until the map has loaded.
     */
    private fun setupClusterManager() {
        if (navigationSession != null) {
            clusterManager = ClusterManager<PlaceClusterItem>(
                fragmentContext,
                navigationSession
            )

            markerManager = ClusterItemRenderer(
                fragmentContext,
                navigationSession,
                clusterManager
            )

            clusterManager?.setRenderer(markerManager)
            val clusteringAlgorithm =
                NonHierarchicalDistanceBasedAlgorithm<PlaceClusterItem>()
            clusterManager?.setAlgorithm(clusteringAlgorithm)

            navigationSession?.setOnMapLoadedCallback {
                clusterManager?.cluster()
            }
        }
    }

    private fun updateBackground() {
        // The bottom container shows the active background while route sharing is enabled and the
        // disabled one otherwise; nothing changes while detached.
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

    /**
     * Fetches the cluster details again after the cluster record was saved; a result goes to
     * handleClusterDetails, and no result only hides the loader.
     */
    private fun verifyFirestoreSyncedData() {
        AppLog.logDebug(TAG8, "verifyFirestoreSyncedData")
        syncDialogViewModel().fetchClusterInfo(object : ClusterDetailsListener {
            override fun onDetailsLoaded(response: ClusterDetailResponse?) {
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

    /**
     * Downloads the device issue list and saves it as JSON under proj_devices_issue_list; a null
     * response only reads the local copy for logging.
     */
    private fun observeDeviceList() {
        getViewModel().listenClusterDevices(object : DeviceListListener {
            override fun onDeviceListLoaded(response: DeviceListResponse?) {

                if (context != null && response != null && context != null && response.deviceList != null && !response.deviceList!!.isEmpty()) {
                    var deviceList = response.deviceList!!

                    // Any entry whose model and OS version equal this phone's turns rerouting on;
                    // from Android 11 (API 30) the release-or-codename string is compared.
                    for (deviceList in deviceList) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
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
                    FeatureFlags.getInstance(context)
                        .putString(
                            context,
                            "proj_devices_issue_list",
                            Gson().toJson(response.deviceList)
                        )
                } else if (context != null && response == null) {
                    val viewModel = getViewModel()
                    val deviceList = viewModel.loadIssueList(requireContext())
                    Log.d(TAG8, "Local Saved Devices: ${deviceList?.size}")
                }
            }
        })
    }

    /**
     * The place is posted before navigating so NavigationFragment finds it in placeLive; the
     * weather view hides, and without an activity only the post happens.
     */
    private fun startNavigationToPlace(place: Place) {
        getViewModel().placeLive.postValue(place)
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

    /**
     * The loader hides on either answer. On success the details are handled, stored again, and
     * then the last Tripper is tried.
     */
    private fun fetchClusterDetails() {
        showLoading()
        syncDialogViewModel().fetchClusterInfo(object : ClusterDetailsListener {
            override fun onDetailsLoaded(response: ClusterDetailResponse?) {
                if (response != null) {

                    hideLoading()
                    handleClusterDetails(response)
                    // The response is stored before connectLastTripperIfNeeded runs.
                    RideResponseStore.getInstance()
                        .setClusterDetailResponseFirestore(response)
                    connectLastTripperIfNeeded()
                } else {
                    hideLoading()
                }
            }
        })
    }

    /**
     * The yellow bike shows when the Tripper dash auth has not succeeded and the mode is not
     * TRIPPER; otherwise the plain bike shows. The disconnected marker hides in both cases.
     */
    private fun refreshConnectionStatusIcons() {
        val connectionType = REApplication.getInstance().rideMode
        val authSuccess: Boolean = REApplication.getInstance().tripperDashAuthSuccess
        if (!authSuccess && connectionType != REApplication.RideMode.TRIPPER) {
            setIconDrawable(binding.connectionStatusImage, R.drawable.re_connect_bike_yellow)
            setIconDrawable(binding.connectionStatus2, R.drawable.re_connect_bike_yellow)
        } else {
            setIconDrawable(binding.connectionStatusImage, R.drawable.re_connect_bike)
            setIconDrawable(binding.connectionStatus2, R.drawable.re_connect_bike)
        }
        binding.disconnectedIndicator.visibility = View.GONE
    }

    /**
     * The UI refresh runs in every ride mode; the socket and subtitle part runs only in
     * INFOTAINMENT mode.
     */
    private fun startInfotainmentSession() {

        postToUiThread()

        if (application.rideMode == REApplication.RideMode.INFOTAINMENT) {
            setRtspFlags(true)
            val net = application.activeNetwork
            val remoteIpAddress = application.userCity
            commandSender = REApplication.getInstance().networkMonitor
            try {
                // The !! throws NullPointerException when no network or address is stored; only
                // IOException is caught.
                commandSender?.startReceiving(net!!, remoteIpAddress!!)
            } catch (e: IOException) {
                Log.w(TAG8, "Error while opening socket: ", e)
            }
            getViewModel().let { it ->
                it.clusterNameLive.let { data ->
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

    private fun setRtspFlags(value: Boolean) {
        // Both RTSP flags always move together.
        application.setRtspStreamingEnabled(value)
        application.setRtspSessionActive(value)
    }

    // Handles an activity result that carries the sent message frame and signal count.
    private fun onClusterSyncResult(result: ActivityResult?) {
        if (result != null) {
            val msgFrame = result.data?.getStringExtra("msgFrame")
            val numberOfSignalsSent = result.data?.getIntExtra("numberOfSignalsSent", 0)
            // The flag is read from the extra named false, defaulting to false; a result without
            // data leaves it null, and then nothing below runs.
            val isConnectedModeSync = result.data?.getBooleanExtra("false", false)
            val preferenceHelper = PreferenceHelper.getInstance(context)
            AppLog.logDebug(TAG8, "msgFrame: $msgFrame")
            AppLog.logDebug(TAG8, "numberOfSignalsSent: $numberOfSignalsSent")
            AppLog.logDebug(TAG8, "isConnectedModeSync: $isConnectedModeSync")
            if (result.resultCode == Activity.RESULT_OK && context != null && isConnectedModeSync != null) {
                AppLog.logDebug(TAG8, "RESULT_OK")
                // Outside connected mode, the frames are processed before the settings sync and
                // locale apply; in connected mode only the sync and locale run. Both paths set the
                // same three sync flags.
                if (!isConnectedModeSync) {
                    REApplication.getInstance().syncInProgress = false
                    REApplication.getInstance().clusterSynced = true
                    REApplication.getInstance().syncPending = false
                    if (numberOfSignalsSent != null && context != null) {
                        ClusterMessageHandler.processFrames(
                            msgFrame!!,
                            numberOfSignalsSent,
                            context!!,
                            preferenceHelper!!
                        )
                    }
                    ClusterMessageHandler.syncWithCluster(context!!, preferenceHelper!!)
                    ClusterMessageHandler.applyLocale(context!!, preferenceHelper.language)
                } else {
                    ClusterMessageHandler.syncWithCluster(context!!, preferenceHelper!!)
                    REApplication.getInstance().clusterSynced = true
                    REApplication.getInstance().syncInProgress = false
                    REApplication.getInstance().syncPending = false
                    ClusterMessageHandler.applyLocale(context!!, preferenceHelper.language)
                }
            }
        }
    }

    private fun setRideMode(mode: REApplication.RideMode?) {
        application.setRideMode(mode)
    }

    private fun updateConnectedIndicator() {
        // A null preference manager counts as ETA off.
        if (configurationPrefManager?.getETA() == true) {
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
        // The activity's view model, shared with the screens of the nav host.
        return navigationViewModel
    }

    private fun showDisconnectedIcons(context: Context) {
        // Takes the context as a parameter, so it also works where requireContext cannot be used.
        binding.connectionStatusImage.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.re_disconnected_bike)
        )
        binding.disconnectedIndicator.visibility = View.VISIBLE
        binding.connectionStatus2.setImageDrawable(
            AppCompatResources.getDrawable(context, R.drawable.re_disconnected_bike)
        )
    }

    private fun routePlanViewModel(): RoutePlanViewModel {
        return sessionStore.value
    }

    /** The cluster sync view model (cluster details, the sync dialog), shared in the activity. */
    private fun syncDialogViewModel(): SyncDialogViewModel =
        ViewModelProvider(requireActivity())[SyncDialogViewModel::class.java]

    /** The cluster view model, shared with the other screens of the activity. */
    private fun getViewModel(): ClusterViewModel =
        ViewModelProvider(requireActivity())[ClusterViewModel::class.java]

    private fun onSignalUpdate(signal: Int) {
    }

    /**
     * Each location is posted to the shared view model. Only a paused screen recenters on it.
     */
    override fun onLocation(location: android.location.Location) {
        navigationViewModel().currentLocationLiveData.let { liveData ->
            liveData.value = location
        }

        if (isPaused) {
            isPaused = false
            animateCameraTo(LatLng(location.latitude, location.longitude), 17f)
            hideLoading()
        }

        // Each update in a set region starts a gas-station search, whose answer runs onResponse
        // with the current destinationName.
        if (REApplication.getInstance().isRegionSet()) {
            println("Current Location  is available")
            val latLng =
                LatLng(location.latitude, location.longitude)
            nearbySearchEngine.searchNearbyAsync(
                PoiCategory.GAS_STATION, latLng,
                nearbySearchListener, this
            )
        }
        // Stops updates after the first location, making each checkLocationAndWait a one-shot
        // request.
        cleanupRouteListeners()
    }

    private var saveRetryCount: Int = 0
    private var syncRetryCount: Int = 0
    private lateinit var placesEngine: PlacesSearchClient
    private var isPhoneStateListenerRegistered = false
    private var bluetoothController: TftMessageSender? = null

    /**
     * The dragged position is reverse-geocoded, and onSuccess names it and hands it on with
     * pendingValue from onMarkerDragStart.
     */
    override fun onMarkerDragEnd(marker: Marker?) {
        val latLng = marker?.position
        currentLatLng = latLng
        if (latLng != null) {
            placesEngine.reverseGeocode(latLng, this)
        }
        // With isConnectedFlag false, the map is cleared down to a new marker at the drop point
        // and centered at zoom 17; true leaves the map as it is.
        if (navigationViewModel.isConnectedFlag.value == false) {
            googleMap?.clear()
            if (latLng != null) {
                drawMarker(latLng)
            }
            if (latLng != null) {
                animateCameraTo(latLng, 17.0f)
            }
        }
    }

    /**
     * All four fields must be non-empty (the projection's frame rate, key-frame interval, bit rate
     * and interval). They throw NumberFormatException on non-numeric text. The panel is hidden whether or not the options were applied.
     */
    fun applyRouteOptions(v: View) {
        with(binding.metadataSender) {
            val safeSpeed = firstFieldText.text.toString()
            val safeGap = secondFieldText.text
            val cornerMargin = thirdFieldText.text.toString()
            val evasionMargin = fourthFieldText.text.toString()

            if (safeSpeed.isNotEmpty() && !safeGap.isNullOrEmpty() && cornerMargin.isNotEmpty() && evasionMargin.isNotEmpty()) {
                val projectionParams = ProjectionParams(
                    safeSpeed = safeSpeed.toInt(),
                    safeGap = safeGap,
                    cornerMargin = cornerMargin.toInt(),
                    evasionMargin = evasionMargin.toInt()
                )
                navigationViewModel.projectionLive.value = projectionParams
            }
            container.visibility = View.GONE
        }
    }

    /**
     * Answer to reverseGeocode from map taps, marker clicks, POI clicks and drags. Only the first
     * result is used: the Place is named by currentMessage when set, else by the formatted
     * address, and goes to navigationState with pendingValue.
     */
    override fun onSuccess(response: Response<ResultsResponse>) {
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
            // currentMessage is cleared so the next map tap is named by its address.
            currentMessage = null
            if (navigationViewModel.isConnectedFlag.value == false) {
                googleMap?.clear()
                drawMarker(currentLatLng!!)
                animateCameraTo(currentLatLng!!, 17.0f)
            }
            // navigationState may be set by callers that are not ready yet; an
            // UninitializedPropertyAccessException from it is printed and the loader still hides.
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

    fun resumeIfIdle() {
        // Guidance resumes only while no bike link is active.
        if (REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
            resumeGuidanceIfNeeded()
        }
    }

    fun showClusterWarning(v: View) {
        with(binding) {
            // The metadata panel opens only after syncSettings holds a value.
            if (navigationViewModel.syncSettings.value != null) {
                metadataSender.container.visibility = View.VISIBLE
            }
        }
    }

    fun setNavigationState(listener: NavigationState) {
        this.navigationState = listener
    }

    /**
     * Commands 0 to 4 each send one of five fixed frames; any other value only prints and posts
     * commandSentLive.
     */
    override fun onJoystickCallCommand(command: Int) {
        val text = " Testing - received call command from joystick=$command"
        println(text)
        navigationViewModel.commandSentLive.postValue(true)
        when (command) {
            0 -> sendTripperCommand("0901000200AA")
            1 -> sendTripperCommand("0901000201AA")
            2 -> sendTripperCommand("0901000202AA")
            3 -> sendTripperCommand("0901000203AA")
            4 -> sendTripperCommand("0901000204AA")
        }
    }

    /**
     * Ends the secure-data timeout and resets syncRetryCount before saving the cluster record; the
     * save's answer arrives in onSaveSuccess or onSaveFailure.
     */
    override fun onVsdReceived() {
        Log.d(TAG, "onVSDReceived: ")
        authTimeoutRunnable?.let { mainHandler.removeCallbacks(it) }
        syncRetryCount = 0
        saveClusterData()
    }

    fun onMenuMyRouteClicked(v: View) {
        // Acts only while route sharing is enabled; it logs the event, hides the menu, opens
        // MyRoutesFragment and tells the home activity.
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
        // The map and the cluster manager's marker collection both send marker clicks here;
        // clearMapListeners undoes all of these.
        googleMap?.setOnMapClickListener(this)
        googleMap?.setOnMarkerDragListener(this)
        clusterManager?.markerCollection?.setOnMarkerClickListener(this)
        googleMap?.setOnMarkerClickListener(this)
        googleMap?.setOnPoiClickListener(this)
    }

    /**
     * At most two retries: the third failure ends the sync and marks the cluster as not synced.
     */
    override fun onSaveFailure(message: String) {
        AppLog.logDebug(TAG, "onSaveFailure")
        // Retry saving up to two times before giving up
        if (saveRetryCount < 2) {
            saveRetryCount++
            saveClusterData()
        } else {
            updateSyncStatus()
            onSyncFailed()
        }
    }

    /**
     * A null or empty result list sends tracking, broadcasts a fixed frame and clears
     * destinationName. Otherwise only the first result is used, and it must be a GooglePoiSearchResult
     * or the cast throws.
     */
    override fun onResponse(response: SearchResponse<SearchResult>) {
        // A result list of size 0 or less counts as empty.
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
            val poi = first as GooglePoiSearchResult

            // Kept on the application so onJoystickNavNotification can navigate to this POI later.
            REApplication.getInstance().deepLinkHandler = poi

            val distMeters = poi.distance?.meters

            val intDistance = distMeters?.toInt()

            // A distance of 0 or less, or none at all, gives no DistanceParts and so no low-fuel
            // alert.
            val distanceResult: DistanceParts? = if (intDistance != null && intDistance > 0) {
                TimeDistanceFormatter.formatDistance(intDistance, AppUtils.getDistanceUnit())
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
     * The cluster's replies (RSA key, auth result, safe mode, settings) are read by a parser made
     * for this screen once per sender; this screen then follows its sync and safe-mode reports.
     */
    private fun initClusterHelper() {
        // statusMonitor is created for this fragment only when the sender has none yet.
        val sender = REApplication.getInstance().networkMonitor
        if (sender.statusMonitor == null) sender.createStatusMonitor(this)
        statusMonitor = sender.statusMonitor
        statusMonitor?.addSyncListener(this)
        statusMonitor?.addSafeModeObserver(this)
    }

    /** Tripper data and status go out only while its PIN auth holds (syncTripperData, sendTripperStatus). */
    private fun updateTripperState(authenticated: Boolean) {
        REApplication.getInstance().isTripperConnected = authenticated
    }

    /** After a drop or a failed auth the Tripper may be connected again (once per reset). */
    private fun resetTripperConnection() {
        guidanceStarted = false
        isBleConnecting = false
    }

    /** The foreground service runs the link for the Tripper whose id is saved here. */
    private fun startTripperService(address: String?) {
        address?.let { saveTripperId(it) }
        startForegroundService()
    }

    /** Call events reach this screen (PhoneStateListener) once call alerts are allowed. */
    private fun startCallListener() {
        application.setPhoneListener(this)
    }

    private fun updateConnectionIndicator(connected: Boolean) {
        // The disconnected icons need a context and are skipped while detached.
        if (connected) showConnectedIcons() else context?.let { showDisconnectedIcons(it) }
    }

    /** The tapped spot gets a draggable marker (dragging it geocodes the new spot). */
    private fun drawMarker(latLng: LatLng) {
        navigationSession?.addMarker(MarkerOptions().position(latLng).draggable(true))
            ?.let { destinations.add(it) }
    }

    fun setMapPadding(left: Int, top: Int) {
        // Only left and top are set; right and bottom padding return to 0.
        navigationSession?.setPadding(left, top, 0, 0)
    }

    private fun updateMapPadding(top: Int) = setMapPadding(0, top)

    /** The cluster being searched for is among the user's clusters: it becomes the cluster status. */
    private fun updateClusterStatus() {
        // Posts the connected SSID, so it can be called from any thread.
        navigationViewModel().clusterStatus.postValue(REApplication.getInstance().getConnectedSsid())
    }

    /** A failed search leaves no half-typed search key behind. */
    private fun clearSearchState() {
        lastSearchKey = ""
    }

    /** The cluster's language becomes the app's language. */
    private fun applyLanguageChange(fragment: NavigationRootFragment) {
        val context = fragment.requireContext()
        // Applies the language stored in PreferenceHelper to the given fragment's context.
        ClusterMessageHandler.applyLocale(context, PreferenceHelper.getInstance(context).language)
    }

    /** The metadata panel's cancel: the panel closes without applying anything. */
    fun onCancelClick(v: View) {
        binding.metadataSender.container.visibility = View.GONE
    }

    /**
     * The even-length check here means hexToBytes' own check never fires; a non-hex pair still
     * throws NumberFormatException, caught below. Without commandSender nothing is sent.
     */
    fun sendHexClicked(v: View) {
        val hexString = binding.metadataSender.nameEditText.text.toString()

        // Check if the string has an even length
        if (hexString.length % 2 == 0) {
            try {
                commandSender?.sendBroadcast(hexToBytes(hexString))
            } catch (e: NumberFormatException) {
                Log.d(TAG, "Must contain only hex digits")
            }

        } else {
            // Handle the case where the hex string has an odd length
            Log.d(TAG, "Must have an even length")
        }
    }

    /**
     * A null configurationPrefManager takes the same branch as a false preference.
     */
    fun applyNightMode() {
        if (configurationPrefManager?.isNightMode() == true) {
            supportNavigation?.setForceNightMode(2)
        } else {
            supportNavigation?.setForceNightMode(1)
        }
    }

    override fun onJoystickFavouriteCommand(favouriteCommand: Int) {
        val text = " Testing - favourite command from joystick=$favouriteCommand"
        println(text)
        navigationViewModel.commandSentLive.postValue(true)
        when (favouriteCommand) {
            0 -> sendTripperCommand("090100020055")
            1 -> sendTripperCommand("090100020155")
            2 -> sendTripperCommand("090100020255")
            3 -> sendTripperCommand("090100020355")
            4 -> sendTripperCommand("090100020455")
        }
    }

    /**
     * Posting to the container waits until after layout, so adjustMapPadding reads a measured
     * height; rideMode is used as the top padding and speed is not read.
     */
    fun scheduleMapPadding(rideMode: Int, speed: Int) {
        val fragmentContainer = binding.navigationFragment
        fragmentContainer.post {
            adjustMapPadding(fragmentContainer, rideMode, this)
        }
    }

    /**
     * Recentering follows the rider (sendCommandValue(0) on the UI thread) and resets the stored
     * zoom to 10 before two fixed frames go out, so the next zoom step starts from 10.
     */
    override fun onJoystickRecenter() {
        println(" Testing - recenter command from joystick")
        activity?.runOnUiThread {
            onDelayedNavigationStart(this)
        }
        navigationViewModel.zoomLevel = 10.0f
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000060C000130"))
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000115"))
    }

    /**
     * Only ServiceCenter and three categories start a search; any other type still sets
     * destinationName and listLoadingLive.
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
     * Navigates to the POI kept by the last nearby search in onResponse, if any; its position must
     * be non-null or the !! throws. The fixed frame goes out in every case.
     */
    override fun onJoystickNavNotification() {
        println(" Testing - navigation notification  command from joystick")

        REApplication.getInstance().deepLinkHandler?.let { item ->
            val latitude = item.address.position?.latitude!!
            val longitude = item.address.position?.longitude!!
            val clickLatLng = LatLng(latitude, longitude)
            val place = Place.builder()
                .setLatLng(clickLatLng)
                .setName(item.poiName)
                .setId(item.placeId)
                .build()
            startNavigationToPlace(place)
        }
        REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000119"))
    }

    /**
     * A failed lookup clears the position and the loader but keeps currentMessage.
     */
    override fun onError(errorMessage: String) {
        AppLog.logDebug("onPlaceDetailsFailure :%s", errorMessage)
        currentLatLng = null
        hideLoading()
    }

    /**
     * A status of 5 or less resends the same auth frame that requestAuthentication sends, but
     * without a new timeout; the RSA resend stops either way and the debug flag clears.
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
        // The change is recorded on the application and posted for the settings screens.
        REApplication.getInstance().isClusterSettingsChanged = true
        navigationViewModel.settingsChangedLive.postValue(true)
    }

    open fun applyMapPadding(value: Int) {
        // Padding is changed on the UI thread, so callers may run on any thread.
        activity?.runOnUiThread {
            updateMapPadding(value)
        }
    }

    override fun onJoystickCallCancel() {
        // Sends the fixed call-cancel frame through sendTripperCommand, so nothing goes out
        // without commandSender.
        sendTripperCommand("09010002AACC")
    }

    /**
     * Returns true only for a non-null marker. The marker's title is kept as currentMessage
     * and becomes the place name when the geocode response arrives.
     */
    override fun onMarkerClick(marker: Marker?): Boolean {
        // Returning true consumes the click, so the map neither centers on the marker nor opens
        // its info window.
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
     * Opens ManageDeviceActivity through settingsLauncher only with network; its result returns in
     * onClusterSyncResult. Without network a toast shows.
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
     * With no destinationName set, the first dealer starts navigation; otherwise up to five
     * dealers become the along-the-way list. An empty answer clears destinationName and sends the
     * no-result frame.
     */
    override fun onDealersLoaded(response: Response<DealersResponse>) {
        val results = response.body()
        val body = results?.items
        if (body != null && body.isNotEmpty()) {
            if (destinationName.isEmpty()) {
                val item = body[0]
                // Objects.requireNonNull throws for a dealer without coordinates, and the values
                // must parse as doubles.
                val latitude = Objects.requireNonNull(item.latitude)!!.toDouble()
                val longitude = Objects.requireNonNull(item.longitude)!!.toDouble()
                val latLng = LatLng(latitude, longitude)
                val place = Place.builder()
                    .setLatLng(latLng)
                    .setAddress(item.address)
                    .setName(item.name)
                    .setId(item.id)
                    .build()
                startNavigationToPlace(place)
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
     * Dial commands 0 to 4 each send one of five fixed frames; any other value only prints and
     * posts commandSentLive.
     */
    override fun onJoystickDialCommand(dialCommand: Int) {
        val text = " Testing - dialled call command from joystick=$dialCommand"
        println(text)
        navigationViewModel.commandSentLive.postValue(true)
        when (dialCommand) {
            0 -> sendTripperCommand("0901000200CC")
            1 -> sendTripperCommand("0901000201CC")
            2 -> sendTripperCommand("0901000202CC")
            3 -> sendTripperCommand("0901000203CC")
            4 -> sendTripperCommand("0901000204CC")
        }
    }


    private var periodicTimer: PeriodicTimer? = null



    /**
     * Hides the SDK header and sizes the bottom map from the google_map dimensions. With pip off
     * the padding resets; otherwise the pip top padding applies.
     */
    open fun updateMapLayout() {
        supportNavigation?.setHeaderEnabled(false)

        val params = this.binding.fragmentBottom.getLayoutParams()
        val docEnd = this.resources.getDimension(R.dimen.google_map_width)
        val docBottom = this.resources.getDimension(R.dimen.google_map_height)
        params.width = docEnd.roundToInt()
        params.height = docBottom.roundToInt()
        this.binding.fragmentBottom.setLayoutParams(params)
        if (this.getContext() != null && !FeatureFlags.getInstance(REApplication.getAppContext()).getBoolean(this.requireContext(), "pip")) {
           resetMapPadding()
        } else {
            val paddingTop = this.resources.getInteger(R.integer.google_map_padding_top_active_nav_pip)
            setMapPadding(0, paddingTop)
        }
    }

    /**
     * The margins are changed in place without setLayoutParams, so they take effect on the next
     * layout pass of the panel.
     */
    fun setBottomPanelMarginLarge() {
        val layoutParams = this.binding.navigationPanel.getLayoutParams() as ViewGroup.MarginLayoutParams
        val margins = this.resources.getDimensionPixelSize(R.dimen._190sdp)
        layoutParams.setMargins(
            0,
            0,
            this.resources.getDimensionPixelSize(R.dimen._10sdp),
            margins
        )
    }


    /**
     * The first place (index 0) and places without a position get no marker; a
     * NullPointerException during the loop is printed and leaves the markers added so far.
     */
    fun addPlaceMarkers(places: List<Place>, markers: MutableMap<Int, Marker>, visible: Boolean, showTitle: Boolean) {
        try {
            this.pendingValue = null
            this.markerManager?.setVisible(visible)
            this.markerManager?.setShowTitle(showTitle)

            places.forEachIndexed { i, place ->
                // The first place is skipped; only places with a location get a marker
                if (i > 0 && place.getLatLng() != null) {
                    this.addPlaceMarker(places, place, i, visible, markers, showTitle)
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
    }

    fun expandMapGuideline() { this.binding.guidelineEnd.setGuidelinePercent(0.12f) }

    /**
     * Changes the margins in place; they show on the next layout pass.
     */
    fun setMapBottomMargin(bottomMargin: Int) {
        val layoutParams = this.binding.fragmentBottom.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, bottomMargin)
    }

    open fun setNavigationFragment(fragment: SupportNavigationFragment?) {
        // supportNavigation returns what is set here.
        this.navigationFragment = fragment
    }

    open fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
    }

    /**
     * Answers the cluster's RSA key with the encrypted SSID and arms the resend; the auth result
     * then arrives in onAuthSuccess or onAuthFailed.
     */
    override fun onRsaPublicKeyReceived(modulus: String, exponent: String) {
        Log.d(TAG, "onRsaPubKeyReceived:1 $modulus  $exponent")
        // the SSID joined (WifiConnector keeps it as the search key)
        val ssid = REApplication.getInstance().getConnectedSsid()
        // The connected SSID is encrypted with the cluster's RSA modulus and exponent, turned to
        // uppercase hex and appended to a fixed frame; an absent SSID throws at !!.
        val encryptedHex = this.bytesToHex(this.encryptAuthData(ssid!!, modulus, exponent))
        this.authRetryCount = 0

        REApplication.getInstance().getNetworkMonitor().sendBroadcast(
            NavigationUtils.parseHexBytes("0095000200000000020100054B3147200008000080$encryptedHex")
        )
        // The resend is armed after the first send; retryRsaCommand repeats the same frame every 3
        // seconds up to five times.
        this.scheduleRsaRetry(encryptedHex)
    }

    override fun onNetworkAvailable(
        network: Network,
        ipAddress: String?
    ) {
        Log.d(TAG, "onNetworkConnected")
        val context = this.getContext()
        // Setup runs only while the fragment is attached, no Tripper is connected and the home has not
        // linked a cluster yet (My devices, connected while More lay over the home, leaves INFOTAINMENT
        // unlinked). In any other state the callback only logs.
        if (context != null && REApplication.getInstance().getRideMode() != REApplication.RideMode.TRIPPER && !application.isInfotainmentConnected()) {
            Log.d(TAG, "onNetworkConnected INSIDE")
            this.authReceived = false
            this.isFinishing = false
            REApplication.getInstance().setDealerFlag(false)
            val liveData = this.getViewModel().clusterNameLive
            if (liveData != null) {
                val urlPattern = this.getString(R.string.rtsp_address)
                val formattedUrl = String.format(urlPattern, ipAddress)
                liveData.postValue(formattedUrl)
            }

            // The network and address are kept on the application (the address as the user city)
            // so startInfotainmentSession can reopen the receiver later.
            this.application.setActiveNetwork(network)
            this.application.setUserCity(ipAddress)
            this.setRideMode(REApplication.RideMode.INFOTAINMENT)
            this.postToUiThread()
            this.setRtspFlags(true)
            // Receiving, sending, the socket flag and the foreground service start in that order;
            // any failure is logged and the rest of the setup still runs.
            try {
                commandSender = REApplication.getInstance().getNetworkMonitor()
                commandSender?.startReceiving(network, ipAddress!!)
                commandSender?.startSender()
                REApplication.getInstance().setSocketStarted(true)
                this.startForegroundService()
            } catch (e: IOException) {
                Log.w(TAG, "Error while opening socket: ", e)
            } catch (e: AndroidRuntimeException) {
                AppLog.logDebug(TAG, "AndroidRuntimeException : $e")
            } catch (e: RemoteException) {
                AppLog.logDebug(TAG, "RemoteException : $e")
            } catch (e: Exception) {
               AppLog.logDebug(TAG, "Exception : $e")
            }

            // A connect started from saved details re-saves that device as last connected, then
            // clears the pending mark.
            if (this.infotainmentConnectPending) {
                val lastDevice = DeviceStore.getLastConnectedDevice(context)
                if (lastDevice != null) {
                    DeviceStore.saveLastConnectedDevice(lastDevice, context)
                }
                this.infotainmentConnectPending = false
            }

            // With the link up, the Wi-Fi poll stops, Tripper status goes out, the wake locks are
            // taken and Tripper audio sync stops.
            this.cancelAutoConnectionTimer()
            this.enableTrackingUpdates()
            this.acquireWakeLocks()
            this.stopTripperSync()
            val navigator = this.navigator
            // Two fixed frames go out only when a navigator exists and is not guiding.
            if (navigator != null && !navigator.isGuidanceRunning) {
                this.sendTripperCommand("0016000200000000020100054B3147200005560001AA")
                this.sendTripperCommand("0016000200000000020100054B3147200006050001AA")
            }

            this.openNotificationListenerSettings()
            // A Tripper connect begun by notifyTripperUnpaired is followed by a connect() call
            // without an address, and the guard clears.
            if (this.guidanceStarted) {
                this.bleConnectionManager.connect()
                this.guidanceStarted = false
            }
        }
    }

    override fun onJoystickRemoveWaypoint() {
        System.out.println(" Testing - remove waypoint  command from joystick")
        // retryLive tells the route screens to drop a stop; the frame goes out in every case.
        this.getViewModel().retryLive.postValue(true)

        REApplication.getInstance().getNetworkMonitor().sendBroadcast(
            NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000120")
        )

    }

    /**
     * An empty or absent recent list sends two fixed frames in place of the list.
     */
    override fun sendFavoriteList() {
        if (this.getContext() != null) {
            val favList = WelnoVelLocations.getMyRecentLocationList(this.requireContext())
            if (favList != null && !favList.isEmpty()) {
                WelnoVelLocations.sendRecentLocations(favList)
            } else {
                val out = System.out
                out.println("TestFavFavList is empty sending null")
                out.println("TestFav002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100")
                val networkMonitor = REApplication.getInstance().getNetworkMonitor()

                networkMonitor.sendBroadcast(
                    NavigationUtils.parseHexBytes("0016000200000000020100054B31472000052E00011E")
                )

                REApplication.getInstance().getNetworkMonitor()
                    .sendBroadcast(NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100"))

            }
        }
    }

    /**
     * The position indexes favoriteList, not the places list; an out-of-range position does
     * nothing, and the removed item stays in favoriteList.
     */
    fun removeClusterItem(position: Int) {
        if (favoriteList.isNotEmpty() && position < favoriteList.size) {

            val clusterItem = favoriteList[position] as PlaceClusterItem
            val isClusterRemoved = clusterManager?.removeItem(clusterItem)
            AppLog.logDebug(TAG, "isClusterRemoved : $isClusterRemoved")
            clusterManager?.cluster()
        }
    }

    override fun onTripperDeviceSuccess() {
        // Only logged.
        AppLog.logDebug(TAG, "onTripperDeviceSuccess")
    }


    fun setBottomPanelMarginMedium() {
        val layoutParams = binding.navigationPanel.getLayoutParams() as ViewGroup.MarginLayoutParams
        val margins = resources.getDimensionPixelSize(R.dimen._150sdp)
        layoutParams.setMargins(
            0,
            0,
            resources.getDimensionPixelSize(R.dimen._10sdp),
            margins
        )
    }

    fun setCompactMode(compactMode: Boolean) {
        this.compactMode = compactMode
    }

    /**
     * Lowers the call volume; the flag 4 is the same value as AudioManager.FLAG_PLAY_SOUND used by
     * onVolumeIncreaseCommand. A fixed frame follows.
     */
    override fun onJoystickVolumeDown() {
        val out = System.out
        out.println(" Testing - phone volumn Descrease from joystick")
        val audioManager = REApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        out.println("Testing checking volumn" + audioManager.isVolumeFixed)
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_LOWER, 4)
        REApplication.getInstance().getNetworkMonitor().sendBroadcast(
            NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000104")
        )

    }

    fun clearActiveMarker() {
        this.activeMarker?.remove()
        this.activeMarker = null
    }

    open fun setSpeechRecognizer(speechRecognizer: SpeechRecognizer?) {
        this.speechRecognizer = speechRecognizer
    }

    /**
     * Types 0 to 3 each send one fixed frame; type 4 sends only while a bike state is set, and any
     * other type sends nothing.
     */
    override fun onJoystickMissedCall(type: Int) {
        System.out.println(" Testing - missed call command from joystick=$type")
        getViewModel().connectingLive.postValue(true)
        if (type == 0) {
            sendTripperCommand("0901000200BB")

        } else if (type == 1) {
            sendTripperCommand("0901000201BB")

        } else if (type == 2) {
            sendTripperCommand("0901000202BB")

        } else if (type == 3) {
            sendTripperCommand("0901000203BB")

        } else if (type == 4) {
            if (REApplication.getInstance()
                    .getBikeState() != null) sendTripperCommand("0901000204BB")
        }
    }

    /**
     * Only a success does anything, whatever the attach state.
     */
    override fun onRxCommandsReceived(isSuccess: Boolean) {
        Log.d(TAG, "onRxCommandsReceived: $isSuccess")
        if (isSuccess || this.getContext() == null) {
            if (isSuccess) {
                Log.d(TAG, "onVehicleParameterListener: " + REApplication.getInstance()
                        .getPaymentInfo())
                if (REApplication.getInstance().getPaymentInfo() != null) {
                    // With payment info, a bike status naming the connected SSID is set; without
                    // it, and before any auth reply, auth is requested.
                    val managedDevice2 = ManagedDevice(
                        true,
                        REApplication.RideMode.INFOTAINMENT.toString(),
                        REApplication.getInstance().getConnectedSsid(),
                        "12345678",
                        null,
                        null, null, null, null, null, null
                    )
                    REApplication.getInstance().setBikeStatus(managedDevice2)
                } else if ((REApplication.getInstance().getDebugFlag() == false) && (!this.authReceived)) {
                    this.requestAuthentication()
                }
            }
        }
    }

    fun hasRecordAudioPermission(): Boolean {
        // Checked against fragmentContext, so it works as soon as onCreate ran.
        return ContextCompat.checkSelfPermission(
            this.fragmentContext,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
    }

    fun clearMapBottomMargin() {
        val layoutParams = this.binding.fragmentBottom.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
    }



    /**
     * An empty or absent saved list sends two fixed frames in place of the list.
     */
    override fun sendFavoriteLocations() {
        if (this.getContext() != null) {
            val activeLocations = WelnoVelLocations.getActiveSavedLocations(this.getContext())
            if (activeLocations != null && !activeLocations.isEmpty()) {
                WelnoVelLocations.sendQuickAccessPois(activeLocations)
            } else {
                val out = System.out
                out.println("TestFavFavList is empty sending null")
                out.println("TestFav002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100")
                val networkMonitor = REApplication.getInstance().getNetworkMonitor()

                val hexCommand = "0016000200000000020100054B31472000052E000114"
                networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes(hexCommand))

                REApplication.getInstance().getNetworkMonitor()
                    .sendBroadcast(NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100"))


            }
        }
    }

    override fun onConnectionStateChanged(isConnected: Boolean) {
        // Only a true value stops the location client; false is ignored.
        if (isConnected) {
            this.cleanupRouteListeners()
        }
    }

    fun notifyHomeActivity() {
        // The cast throws when the host activity is not REHomeActivity.
        val homeActivity = this.getActivity() as REHomeActivity
        homeActivity.onNavigationScreenOpened()
    }

    /**
     * Undoes registerListeners; the session calls are skipped while no map is set.
     */
    fun clearMapListeners() {

        this.navigationSession?.setOnMapClickListener(null)

        this.navigationSession?.setOnMarkerDragListener(null)

        this.clusterManager?.markerCollection?.setOnMarkerClickListener(null)

        this.navigationSession?.setOnPoiClickListener(null)

        this.navigationSession?.setOnMarkerClickListener(null)
    }

    fun showNavigationPanel() {
        // The map container shows with the panel only in compact mode.
        this.binding.navigationPanel.setVisibility(View.VISIBLE)
        if (this.compactMode) {
            this.setMapVisibility(View.VISIBLE)
        }
    }

    /**
     * Clears destinations, stops guidance, drops the nav-update service and clears the map; each
     * step is skipped while its object is null.
     */
    fun cleanNavigator() {
        Log.d(TAG, "cleanNavigator")

        this.navigator?.clearDestinations()
        this.navigator?.stopGuidance()
        this.navigator?.unregisterServiceForNavUpdates()
        this.navigationSession?.clear()
    }

    fun hideNavigationPanel() {
        this.binding.navigationPanel.setVisibility(View.GONE)
        // Hides the map container with the panel regardless of compact mode.
        this.setMapVisibility(View.GONE)
    }

    fun resetMapGuideline() { this.binding.guidelineEnd.setGuidelinePercent(0.0f) }

    fun setPanelVisibility(visibility: Int) {
        // Bottom and left containers always follow; the map container only in compact mode.
        this.binding.fragmentBottomContainer.setVisibility(visibility)
        this.binding.leftContainer.setVisibility(visibility)
        if (this.compactMode) {
            this.setMapVisibility(visibility)
        }
    }

    /**
     * Only the first reply per link counts: it cancels the pending auth timeout and resets the
     * retry count; later calls do nothing until authReceived is cleared.
     */
    fun onAuthReceived() {
        Log.d(TAG, "onAuthReceived")

        if (!authReceived) {
            authReceived = true
            authTimeoutRunnable?.let { mainHandler.removeCallbacks(it)}
            authRetryCount = 0
        }
    }

    fun hideOverlay() {
        this.binding.bottomContainer.setVisibility(View.GONE)
    }

    fun updateMarkersOnUi(markers: Map<Int, Marker>) {
        val activity = this.getActivity()
        if (activity != null) {
            // Marker removal runs on the UI thread; without an activity nothing is cleared.
            activity.runOnUiThread { clearMarkersAndPois(markers, this) }
        }
    }

    fun onFavoriteCommand() {
        val out = System.out
        out.println("Test = insde fav method")
        // The frame goes out only while a bike state is set.
        if (REApplication.getInstance().getBikeState() != null) {
            out.println("Test = insde fav method inside if ")
            sendTripperCommand("09010002AA55")

        }
    }

    override fun onPoiCategorySelected(poiCategory: PoiCategory) {
        // displayLive false is what lets notifyPoiSelected send the low-fuel alert for this
        // search.
        getViewModel().displayLive.postValue(false)
        this.searchPoiCategory(poiCategory)
    }

    fun onCommandReceived() {
        val out = System.out
        out.println("Test = insde recieved method")

        // The frame goes out only while a bike state is set.
        if (REApplication.getInstance().getBikeState() != null) {
            out.println("Test = insde recieved method if ")
            sendTripperCommand("09010002AAAA")

        }
    }

    fun resetMapPadding() {
        try {
            val session = this.navigationSession
            // An IllegalStateException from the map is logged instead of thrown.
            session?.setPadding(0, 0, 0, 0)
        } catch (e: IllegalStateException) {
            AppLog.logDebug(TAG, e.message)
        }
    }

    fun setMapVisibility(visibility: Int) {
        // Only the right container changes.
        this.binding.rightContainer.setVisibility(visibility)
    }

    fun showOverlay() {
        this.binding.bottomContainer.setVisibility(View.VISIBLE)
    }
    private var connectionTracker: WifiConnector? = null
    lateinit var breadcrumbTrailManager: BreadcrumbTrailManager


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK (-1) for the enable-Bluetooth request shows a toast.
        if(requestCode == bluetoothEnableRequestCode){
            if (resultCode != -1) {
            Toast.makeText(fragmentContext, getString(R.string.bluetooth_not_enabled),Toast.LENGTH_SHORT).show()
            } }

    }


    override fun onPoiClick(placeLabel: PointOfInterest?) {
        var closestPlace: Place
        if (context != null) {
            if (AppUtils.isLocationEnabled(requireContext())) {
                if (placeLabel != null && placeLabel.latLng != null) {
                    // In add-stop mode, the tapped label becomes a Place directly, with no lookup.
                    // pendingValue, set in onMarkerDragStart, goes along with it.
                    if (navigationViewModel().isAddStopMode.value == true) {
                        closestPlace =
                            Place.builder().setName(placeLabel.name).setId(placeLabel.placeId).setTypes(
                                listOf(
                                    Place.Type.GEOCODE
                                )
                            ).setLatLng(placeLabel.latLng).build()
                        try {
                            if (navigationState != null) {
                                navigationState!!.onPlaceSelected(closestPlace, pendingValue)
                            }
                        }catch (e:UninitializedPropertyAccessException){
                            e.printStackTrace()
                        }
                    } else {
                        // Name and position are kept so the geocode callback can use them.
                        // The callback arrives on this fragment as the PoiCategoryListener.
                        showLoading()
                        currentMessage = placeLabel.name
                        currentLatLng = placeLabel.latLng
                        placesEngine.reverseGeocode(
                            placeLabel.latLng,
                            this
                        )
                    }
                }
                // Location off, or a detached fragment, skips the lookup; the toast then still
                // needs the context.
                return
            }
        }
        if (context != null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.turn_on_location),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun showMessageOnUiThread(message: String) {
        val activity = activity
        // The toast runs on the UI thread and uses fragmentContext.
        activity?.runOnUiThread { showToast2(this, message) }
    }

    /**
     * Only with payment info set: the favourites go to the cluster and the cluster list is fetched
     * again, whose answer reaches handleClusterDetails and connectBikeSession.
     */
    override fun onSaveSuccess() {
        AppLog.logDebug(TAG8, "onSaveSuccess")
        if (context != null && REApplication.getInstance().getPaymentInfo() != null) {
            sendFavoriteLocations()
            verifyFirestoreSyncedData()
        }
    }

    fun onStartMusicCommand() {
        println(" Testing - start music  command from joystick")
    }

    /**
     * A failed search shows its message, clears the search key, sends the no-result frame and
     * clears destinationName; while detached it does nothing.
     */
    override fun onError(searchError: SearchStatus, message: String) {
        if (context != null) {
            val activity = getActivity()
            activity?.runOnUiThread { showToast(this, message) }
            clearSearchState()
            REApplication.getInstance().getNetworkMonitor()
                .sendBroadcast(NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100"))
            destinationName = String()
        }
    }

    /**
     * Both strings are compared part by part as dotted integers, so this is true when the first is
     * greater than or equal to the second. "12.10" is above "12.9", and a missing part counts as 0.
     * A non-numeric part throws NumberFormatException.
     */
    open fun isVersionAtLeast(aFireStoreVer: String, aDeviceVer: String): Boolean {
        val fireStoreVer = aFireStoreVer.split(".").map { it.toInt() }
        val deviceVer = aDeviceVer.split(".").map { it.toInt() }
        for (i in 0 until maxOf(fireStoreVer.size, deviceVer.size)) {
            val a = fireStoreVer.getOrElse(i) { 0 }
            val b = deviceVer.getOrElse(i) { 0 }
            // The first differing part decides: 13 against 12.10 ends at index 0, and 12.9 against
            // 12.10 ends at 9 < 10 with false.
            if (a != b) return a > b
        }
        return true
    }

    fun initCommandManager() {
        // Without a context no client is made, and checkLocationAndWait then stops its recursion.
        if (context != null) {
            guidanceController = LocationClient(fragmentContext)
        }
    }

    override fun onMarkerDrag(marker: Marker?) {

    }

    fun showWeatherInfo(code: Int, weatherIconUrl: String) {
        AppLog.logInfo("settingChanged", "showWeatherInfo calling")
        val activity = getActivity()
        // The weather update runs on the UI thread.
        activity?.runOnUiThread { showWeather(this, code, weatherIconUrl) }
    }

    /**
     * Cancels both pending resends and checks the SMS and call permissions before the next step.
     */
    override fun onAuthSuccess() {
        AppLog.logDebug(TAG8, "onAuthSuccess")
        if (getContext() != null) {
            val authTimeoutRunnable = this.authTimeoutRunnable
            if (authTimeoutRunnable != null) {
                this.mainHandler.removeCallbacks(authTimeoutRunnable)
            }
            pendingRunnable?.let { mainHandler2.removeCallbacks(it) }
            checkSmsAndCallPermissions()
            AppLog.logDebug(
                TAG8,
                "onVehicleParameterListener: " + REApplication.getInstance().getPaymentInfo()
            )
            // With payment info, the flow moves on to the vehicle's secure data with a fresh retry
            // count and stops here.
            if (REApplication.getInstance().getPaymentInfo() != null) {
                authRetryCount = 0
                requestVehicleSecureData()
                return
            }
            if (getContext() != null) {
                val activity = getActivity()
                // Without payment info the indicator shows connected, the
                // text_connection_unsuccess toast shows, and each ride-mode listener hears the
                // auth success.
                activity?.runOnUiThread { updateConnectionIndicator(true); showAuthFailure(this) }
                REApplication.getInstance().setDebugFlag(true)
                REApplication.getInstance().setBikeStatus(null)
                for (next in REApplication.getInstance().getRideModes()) {
                    next.onAuthStatus(true)

                }
            }
        }
    }

    public override val navigationSession: GoogleMap?
        get() {
            return googleMap
        }

    fun createSpeechIntent(): Intent {
        // A new recognizer is made on each call; the intent asks for free-form recognition in the
        // default locale.
        createSpeechRecognizer()
        val speechRecognizerIntent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE_MODEL,
            RecognizerIntent.LANGUAGE_MODEL_FREE_FORM
        )
        speechRecognizerIntent.putExtra(
            RecognizerIntent.EXTRA_LANGUAGE,
            Locale.getDefault()
        )
        return speechRecognizerIntent
    }

    fun requestRecordAudioPermission() {
        if (getActivity() != null) {
            // When a rationale is due, the dialog's OK (onOkCLick) makes the same request code
            // 222.
            if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                AppUtils.showAlertDialog(
                    fragmentContext,
                    fragmentContext.getString(R.string.text_record_audio_permission),
                    this
                )
            } else {
                ActivityCompat.requestPermissions(
                    requireActivity(),
                    arrayOf<String>(Manifest.permission.RECORD_AUDIO),
                    222
                )
            }
        }
    }


    override fun onStopNavigationCommand() {
        // navigationStatus true asks the nav screen to stop; the fixed frame follows.
        navigationViewModel().navigationStatus.postValue(true)
        println(" Testing - stopNavigation command from joystick")
        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000112"))
    }

    /**
     * The tapped point is reverse-geocoded; with currentMessage unset, onSuccess names it by its
     * address. Location off shows a toast instead.
     */
    override fun onMapClick(latLng: LatLng) {
        if (context != null) {
            if (AppUtils.isLocationEnabled(requireContext())) {
                showLoading()
                currentLatLng = latLng
                placesEngine.reverseGeocode(latLng, this)
                return
            }
        }
        if (context != null) {
            Toast.makeText(
                requireContext(),
                getString(R.string.turn_on_location),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    public override val supportNavigation: SupportNavigationFragment?
        get() {
            return navigationFragment
        }



    fun updateFuelLevel(level: Int) {
        val activity = activity
        // level is used directly as the status layout's View visibility.
        activity?.runOnUiThread { setStatusLayoutVisibility(this, level) }
    }

    open fun initWifiConnection(wifi: ManagedDevice?) {
        // A connection is attempted only while no Tripper is connected and no cluster linked. SSID,
        // passphrase and BSSID must be non-null, or the !! throws.
        if (context != null && wifi != null && REApplication.getInstance().getRideMode() != REApplication.RideMode.TRIPPER && !application.isInfotainmentConnected()) {
            Log.d(TAG8, "initWifiConnection")
            val wifiNetConfig =
                WifiNetworkConfig.WifiNetworkConfigBuilder().setSsid(wifi.ssid!!).setPassphrase(wifi.passKey!!).setBssid(wifi.bssid!!).setAutoConnect(true)
            // A stored security type is applied; otherwise the builder keeps its own setting.
            val securityType = DeviceStore.getSecurityType(getContext())
            if (securityType != null) {
                wifiNetConfig.setSecurityType(securityType)
            }
            val myWifiNetworkConfig = wifiNetConfig.build()
            // The connector is set in onViewCreated; before that it is null and no connect
            // happens.
            this.connectionTracker?.connect(myWifiNetworkConfig)
        }
    }

    fun setSignalVisibility(visible: Boolean) {
        // Shown only when asked for and the app's getMinCount is anything other than 200;
        // otherwise the space stays reserved (INVISIBLE).
        if (visible && REApplication.getInstance().getMinCount() != 200) {
            binding.weatherViewContainer.visibility = View.VISIBLE
        } else {
            binding.weatherViewContainer.visibility = View.INVISIBLE
        }
    }


    /**
     * Posts the safe-mode state, and on the first true state per link may show the location
     * message and request auth.
     */
    override fun onSafeModeStatus(status: Boolean) {
        Log.d(TAG8, "safeModeStatus: $status")
        navigationViewModel().safeMode.postValue(status)
        println(" Testing - safeModeStatus command from joystick")
        // isConnecting latches the first true status per link; onNetworkError clears it. A false
        // status only posts safeMode.
        if (status && !isConnecting) {
            isConnecting = true
            // The message shows while attached and location is not granted.
            if (!(context == null || REApplication.getInstance().isLocationGranted())) {
                val activity = getActivity()
                activity?.runOnUiThread { showSafeModeMessage(this) }
            }
            AppLog.logDebug(
                TAG8, "onVehicleParameterListener: " +
                        REApplication.getInstance().getPaymentInfo()
            )
            AppLog.logDebug(
                TAG8,
                "tripperDashAuthSuccess: " + REApplication.getInstance().getDebugFlag()
            )
            AppLog.logDebug(TAG8, "authReceived: $authReceived")
            if (REApplication.getInstance().getPaymentInfo() != null && REApplication.getInstance()
                    .getDebugFlag() == false && !this.authReceived
            ) {
                requestAuthentication()
            }
        }
    }

    override fun onSyncClusterCompleted() {
        Log.d(TAG8, "onSyncClusterCompleted")
        Log.d(
            TAG8,
            "tripperDashAuthSuccess: " + REApplication.getInstance().getDebugFlag()
        )
        Log.d(
            TAG8, "onVehicleParameterListener: " +
                    REApplication.getInstance().getPaymentInfo()
        )
        // Auth is requested only with payment info and the debug flag false; it does not check
        // authReceived.
        if (REApplication.getInstance().getDebugFlag() == false && REApplication.getInstance()
                .getPaymentInfo() != null
        ) {
            requestAuthentication()
        }
    }

    override fun onAuthStatus(status: Boolean) {
        Log.d(TAG8, "onAuthStatus")
    }

    fun setAudioState(status: Boolean) {
        // Turning audio off also sets the scale to 0.
        REApplication.getInstance().setAudioActive(status)
        if (!status) {
            REApplication.getInstance().setScale(0f)
        }
    }



     /**
      * An IllegalArgumentException from destroy is printed and the field keeps its recognizer.
      */
     fun destroySpeechRecognizer() {
        if (speechRecognizer != null) {
            try {
                speechRecognizer?.destroy()
                setSpeechRecognizer(null)
            }catch (e: IllegalArgumentException){
                e.printStackTrace()
            }
        }
    }

    fun sendCommandValue(value: Int) {
        // Needs both the map and the navigator; recentering passes 0 and the action button 1.
        if (navigationSession != null && navigator != null) {
            navigationSession?.followMyLocation(value)
        }
    }

    override fun showLanguageUpdatePopup(msgFrame: String, status: Int, context: Context) {
        AppLog.logDebug(TAG8, "showLanguageUpdatePopup")
        // Without an activity the popup is skipped; the dialog uses the activity's context.
        val activity = activity ?: return
        activity.runOnUiThread {
            ClusterMessageHandler.showLanguageChangeDialog(msgFrame, status, activity, PreferenceHelper.getInstance(activity))
        }
    }

    /**
     * A null target, or a null tag, clears pendingValue. A non-Int tag throws ClassCastException.
     */
    override fun onMarkerDragStart(geoTarget: Marker?) {
        var value:Int?=null
        if(geoTarget != null && geoTarget.tag!=null){
            value=geoTarget.tag as Int
        }
        this.pendingValue = value
    }

    fun isNavigationActive(): Boolean {
        // Reflects the version check of findMatchingAppVersion.
        return this.appVersionSupported
    }

    open fun resetInfotainmentMode() {
        // Only an INFOTAINMENT link is dropped and reset to NONE; other modes are left alone.
        if (application.getRideMode() === REApplication.RideMode.INFOTAINMENT) {
            this.connectionTracker?.disconnect()
            application.setRideMode(REApplication.RideMode.NONE)
        }
    }

    fun sendClusterConnectionEvent(connectionState: Boolean) {
        // Broadcast through the application context, so it works while the fragment is detached.
        val intent = Intent("clusterConnectedDisconnectedEvent")
        intent.putExtra("ConnectedStatus", connectionState)
        LocalBroadcastManager.getInstance(REApplication.getAppContext()).sendBroadcast(intent)
    }

    /**
     * The tracking frame goes out for the current destinationName on the UI thread; then the
     * recent entry at index i starts navigation.
     */
    override fun onRecentDestinationCommand(i: Int) {
        println(" Testing - recent destination command from joystick=$i")
        val activity = getActivity()
        activity?.runOnUiThread { sendPlaceCategoryTracking() }
        if (context != null) {
            val recentLocationList = WelnoVelLocations.getMyRecentLocationList(requireContext())
            // An index outside the recent list does nothing.
            if (recentLocationList != null && !recentLocationList.isEmpty() && i < recentLocationList.size) {
                println(" Testing - recent destination selected is =" + recentLocationList[i].primaryText)

                val recentLocationItem = recentLocationList[i]
                // Entries without a place ID are skipped.
                if (recentLocationItem.placeId != null) {
                        val closestPlace =
                            Place.builder().setId(recentLocationItem.placeId).setAddress(
                                recentLocationItem.formattedAddress).setName(recentLocationItem.primaryText
                            ).setLatLng(recentLocationItem.latLng).build()

                    // An offline start refreshes, syncs settings with the cluster and clears the
                    // offline flag before navigating.
                    if (REApplication.getInstance().isOffline()) {
                        navigationViewModel().refresh()
                        ClusterMessageHandler.syncWithCluster(
                            requireContext(),
                            PreferenceHelper.getInstance(requireContext())
                        )
                        REApplication.getInstance().setOfflineFlag(false)
                    }

                    handleStartNavFromCluster(closestPlace)
                }
            }
        }
    }

    fun onEstablishCallCommand() {
        println(" Testing - establish call  command from joystick")
    }

    fun onStopVideoFeedCommand() {
        println(" Testing - stop video feed  command from joystick")
        navigationViewModel().videoFeed.postValue(true)
    }

    /**
     * Adds a draggable default marker at latLng on the UI thread; zoomlevel goes to defaultMarker
     * as the hue, and the camera is not moved.
     */
    fun moveCamera(latLng: LatLng, zoomlevel: Float) {
        val marker = BitmapDescriptorFactory.defaultMarker(zoomlevel)
        val latlong = MarkerOptions().draggable(true).position(latLng)
            .icon(marker)
        val activity = getActivity()
        activity?.runOnUiThread { onMarkerAdded(this, latlong) }
    }

    fun isLocationReady(): Boolean {
        return this.isLocationReceiving
    }

    /**
     * Runs every 30 minutes from startSessionTimer: while receiving it asks for one fresh
     * location, otherwise it clears the stored location, and it posts a timer tick in both cases.
     */
    override fun onTick() {
        if (navigationViewModel().isLocationReceiving) {
            checkLocationAndWait()
        } else {
            val location = navigationViewModel().currentLocationLiveData
            location?.postValue(null)
        }
        navigationViewModel().timer.postValue(true)
    }

    override fun onTripperDeviceFailure(message: String) {
        // Only logged.
        AppLog.logDebug(TAG8, "onTripperDeviceFailure")
    }


    fun setCallListener(l: TftMessageSender?) {
        // Call events reach the Tripper through this sender; null turns them off.
        this.bluetoothController = l
    }


    open fun clearNavigationListener() {
        // Call events no longer reach this screen.
        application.setPhoneListener(null)
    }


    override fun onRsaCallCommand() {
        println(" Testing - rsa call   command from joystick")
        var callIntent: Intent? = null
        if (context != null && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse("tel:" + 1234567891)
        }


        // The fixed frame goes out whether or not CALL_PHONE is granted.
        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000121"))
    }

    override fun onVolumeIncreaseCommand() {
        println(" Testing - phone volumn  Increase from joystick")

        val audioManager =
            REApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        println("Testing checking volumn" + audioManager.isVolumeFixed)
        // Raises the call volume with a sound; a fixed frame follows.
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
            AudioManager.FLAG_PLAY_SOUND
        )
        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000103"))
    }

    // The payload and the whole frame are each preceded by their byte length as 4 hex digits.
    fun sendLowFuelAlert(gasStationName: String, stationDistance: Int, stopOverOpted: Int) {
        val processStationName = NavigationUtils.stringToHex(gasStationName) + "00"
        val stationDistInHex = NavigationUtils.toHex(stationDistance, 4)
        // The payload is 55, the name's hex with 00 after it, the distance as 4 hex digits and the
        // stop-over value as 2.
        val value = "55$processStationName$stationDistInHex${NavigationUtils.toHex(stopOverOpted, 2)}"
        val formlValue = "000200000000020100054B314720000D01" + NavigationUtils.toHex(
            value.length / 2, 4
        ) + value
        // Example: a 20-digit payload is 10 bytes, so its length field is for 10; if formlValue
        // comes to 58 digits (29 bytes), the outer field is for 31, the +2 counting the field's
        // own two bytes.
        val packetData = NavigationUtils.toHex(formlValue.length / 2 + 2, 4) + formlValue
        val logTest = "Testing low fuel$packetData"
        println(logTest)

        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.parseHexBytes(packetData))
    }

    /**
     * Clears the version flag and auth before the scan of the saved list, so a name with no match
     * leaves both off.
     */
    open fun findMatchingAppVersion(btDeviceName: String?) {
        appVersionSupported = false
        REApplication.getInstance().setHasAuth(false)
        val supportedDevices = DeviceStore.getMyTBTList(fragmentContext)
        var i = 0
        val deviceSize = supportedDevices.size
        while (i < deviceSize) {
            val device = supportedDevices[i]
            val deviceName = device.name
            val deviceID = device.tripperId
            val appVersion = device.osVersion
            // The name match ignores case. Every matching entry is connected, and the ID of the
            // last match is left in lastDeviceAddress.
            if (deviceName != null && deviceName.equals(
                    btDeviceName,
                    true
                )
            ) {
                this.lastDeviceAddress = deviceID
                bleConnectionManager.connect(deviceID, false)
                // Example: a device at 12.9 connects but stays unsupported, while 12.10 or 13
                // turns support on, sets auth and registers this screen for call events.
                if (isVersionAtLeast(appVersion, "12.10")) {
                    appVersionSupported = true
                    REApplication.getInstance().setHasAuth(true)
                    REApplication.getInstance().setPhoneListener(this)
                }
            }
            i++
        }
    }


    /**
     * Accepted calls notify the Tripper with 1; rejected sends 2, ended 3, missed 4 and incoming
     * 5. Each is skipped while no sender is set.
     */
    override fun onCallAccepted(number: String?) {
        Log.d(TAG, "onCallAccepted")
        bluetoothController?.notifyCall(1.toByte())
    }

    override fun onCallDialed(phoneNumber: String?) {
        Log.d(TAG8, "onCallDialed")
    }

    override fun onCallEnded(number: String?) {
        Log.d(TAG, "onCallEnded")
        bluetoothController?.notifyCall(3.toByte())
    }

    override fun onCallMissed(number: String?) {
        Log.d(TAG, "onCallMissed")
        bluetoothController?.notifyCall(4.toByte())
    }

    override fun onCallRejected() {
        bluetoothController?.notifyCall(2.toByte())
    }



    /**
     * fragmentContext is set first, since receivers and timers read it later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.fragmentContext = requireContext()
        val withDefault =
            FeatureFlags.getInstance(requireContext()).getString(
                requireContext(),
                "RandomUUID"
            )
            // An empty stored value gets a new random UUID, so later views keep the first one
            // stored.
            if (withDefault.length == 0) {
                val randomUuid = UUID.randomUUID().toString()
                FeatureFlags.getInstance(requireContext()).putString(
                    requireContext(),
                    "RandomUUID",
                    randomUuid
                )
            }

        // Registered here rather than with the view, so permission answers arrive while the view
        // is gone; onDestroy removes it.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            this.callLogReceiver,
            IntentFilter("smscalllogpermission")
        )
        REApplication.getInstance().setBannerInfo(this)
    }
    private var statusMonitor: ClusterMessageParser? = null
    private var rerouting = false
    private var googleMap: GoogleMap? = null
    private var configurationPrefManager: ConfigurationPrefManager? = null
    private var lastCommandValue: Int? = null
    private var navigationInitialized = false
    private var clusterInitialized = false
    private var wifiConnecting = false
    private var currentDeviceId: String? = null
    private var termsRetryCount = 0
    private var lastSearchKey: String? = null
    private var clusterMessage: String? = null

    /**
     * The binding gets this fragment and the view's lifecycle, so layout click handlers and
     * LiveData bindings reach it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRootNavigationBinding.inflate(inflater)
        binding.setLifecycleOwner(viewLifecycleOwner)
        this.binding.setNavigationRootFragment(this)

        // A new view starts with no pending sync and no stored cluster details, so
        // fetchClusterDetails fills them again.
        REApplication.getInstance().syncPending = false
        RideResponseStore.getInstance().setClusterDetailResponseFirestore(null)

        return binding.root
    }

    /**
     * Tears down what onViewCreated set up; the navigator is cleaned first.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        cleanNavigator()

        isFinishing = true
        Log.d(TAG, "onDestroyView")


        // While a cluster sync is pending, the Wi-Fi link and the wake locks are kept; otherwise
        // the link drops and the locks are released.
        if(!REApplication.getInstance().syncPending) {
            resetInfotainmentMode()
            releaseWakeLocks()
        }

        // Tripper mode holds a BLE link, so it is disconnected and the ride mode is cleared here.
        // Other modes are left to setRideMode(NONE) below.
        if (REApplication.getInstance().getRideMode() === REApplication.RideMode.TRIPPER) {
            bleConnectionManager.disconnect()
            REApplication.getInstance().setNavigationRunning(false)
            REApplication.getInstance().setRideMode(REApplication.RideMode.NONE)
        }

        guidanceController?.stop()

        LocalBroadcastManager.getInstance(fragmentContext)
            .unregisterReceiver(connectionReceiver)

        LocalBroadcastManager.getInstance(fragmentContext)
            .unregisterReceiver(connectionReceiver2)

        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(scanResultsReceiver)

        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(callStateReceiver)

        unregisterBluetoothReceiver()

        // The sockets close in every case.
        commandSender?.stopSockets()

        setRideMode(REApplication.RideMode.NONE)
        application.setNavigationRunning(false)

        // The foreground service stops only if it is running.
        if (isServiceRunning()) {
            stopForegroundService()
        }

        // counterLive goes false for the screens sharing the view model.
        navigationViewModel().counterLive.value = false
        navigationViewModel().counterLive
            .removeObserver { }

        // This frame goes out only while the navigator still reports guidance running, which is
        // checked before navigator?.cleanup() further down.
        if (navigator?.isGuidanceRunning==true){
           commandSender?.sendBroadcast(
               hexToBytes("0016000200000000020100054B3147200005560001AA")
           )}

        // The Wi-Fi connector, the app's tracking list and the parser's listeners added in
        // onViewCreated are removed here.
        connectionTracker?.removeListener(this)
        cancelAutoConnectionTimer()
        selectedAddress = null
        REApplication.getInstance().setUserCity(null)
        REApplication.getInstance().removeTrackingItem(this)
        this.statusMonitor?.removeSyncListener(this)
        this.statusMonitor?.removeSafeModeObserver(this)
        navigator?.cleanup()
        isLocationReceiving = false
        // The stored vehicle data is cleared and the Tripper connect guard reset, so the next view
        // starts fresh.
        clearVehicleData()
        guidanceStarted = false
    }

    override fun onDestroy() {
        // Removed here because onCreate registered it, not onCreateView.
        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(callLogReceiver)
        super.onDestroy()
    }

    override fun onIncomingCall(number: String?) {
        Log.d(TAG, "onIncomingCall")
        // The incoming-call notice goes out only for a logged-in user.
        if (REApplication.getInstance().isLoggedIn) {
            bluetoothController?.notifyCall(
                5.toByte()
            )
        }
    }

    /**
     * OK on the record-audio rationale makes the request with code 222.
     */
    override fun onOkCLick() {

        if (activity != null) {
            ActivityCompat.requestPermissions(
                requireActivity(),
                arrayOf(Manifest.permission.RECORD_AUDIO),
                222
            )
        }

    }

    override fun onPause() {
        super.onPause()
        Log.d(TAG, "onPause")
        // The app no longer counts the nav screen as visible, and the chat helper is detached.
        REApplication.getInstance().setNavigationScreenVisible(false)
        REApplication.getInstance().setChatHelper(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Only the Bluetooth or location request code is handled, and only its first result.
        if (requestCode == permissionRequestCode) {
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initBluetoothConnection()
            }
        }
    }

    /**
     * placesEngine is rebuilt here, so taps and drags always geocode with a live client.
     */
    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")

        initTripperHelper()

        // Navigation settings refresh unless the navigation was restored.
        if (!REApplication.getInstance().navigationRestored) {
            navigationViewModel().refresh()
        }

        REApplication.getInstance().setChatHelper(null)
        REApplication.getInstance().setChatHelper(this)

        // With the Wi-Fi poll active and no link, the last saved cluster is joined at once, if it
        // has a name, Wi-Fi is on and the app is in the foreground.
        if(autoConnectTimer != null && REApplication.getInstance().rideMode == REApplication.RideMode.NONE){
            var device = context?.let { DeviceStore.getLastConnectedDevice(it) }

            if(device != null && device.type == REApplication.RideMode.INFOTAINMENT.toString() && device.name != null && device.name?.isNotEmpty() == true && isWifiEnabled() && REApplication.getInstance().isAppInForeground)  {
                Log.d(TAG, "Auto conn init from onResume")
                initWifiConnection(device)
            }
        }

        REApplication.getInstance().setNavigationScreenVisible(true)

        // In INFOTAINMENT mode with the debug flag false, authReceived is cleared and
        // onAuthReceived then sets it again, cancels the pending auth timeout and resets the retry
        // count.
        if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT && REApplication.getInstance().getDebugFlag() == false) {
            authReceived = false

            onAuthReceived()
        }

        loadNavigationSettings()

        // The route count shows once it has a value.
        if (routePlanViewModel().routeCount.value != null) {
            binding.routeValueText.text = AppUtils.formatValue(routePlanViewModel().routeCount.value)
        }
    }

    /**
     * A decline shows the terms again twice: the third decline closes the activity. Acceptance
     * initializes the navigator.
     */
    override fun onTermsResponse(acceptInvite: Boolean) {
        if (!acceptInvite) {
            if (termsRetryCount < 2) {
                termsRetryCount++
                showTermsDialog()
            } else {
                closeActivity()
            }
        } else {
            initNavigator()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The searcher is made before checkLocationAndWait, since onLocation uses it for the
        // gas-station search.
        nearbySearchEngine = PlaceSearcher()
        setOfflinePoiLisner()
        checkLocationAndWait()
        setSignalVisibility(false)

        configurationPrefManager = ConfigurationPrefManager.getInstance(fragmentContext)
        // mBluetoothAdapter is assigned right after this; the direct connectLastTripperIfNeeded
        // call below then runs with it set.
        fetchClusterDetails()
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        registerBluetoothReceiver()
        // The Wi-Fi connector is attached before the auto-connect poll, whose first run is at once.
        connectionTracker= (REApplication.getInstance().locationHelper)
        connectionTracker?.addListener(this)
        // the cluster's events reach the home while its view lives (onDestroyView removes it), as the Wi-Fi's do
        REApplication.getInstance().addTrackingItem(this)
        connectLastTripperIfNeeded()
        connectLastInfotainmentIfNeeded()
        registerLocalReceivers()

        // Must come before the terms path, since initNavigator asks supportNavigation for the map.
        setNavigationFragment(
            childFragmentManager.findFragmentById(R.id.navigation_fragment) as SupportNavigationFragment
        )

        supportNavigation?.setEtaCardEnabled(false)
        if (!FeatureFlags.getInstance(requireContext())
                .getBoolean(
                    requireContext(),
                    "legal_disclaimer"
                )
        ) {
            showLegalDisclaimer()
        } else {
            checkTermsAndProceed()
        }
        AppLog.logDebug("POIName", "BeforecreateQuickAccessData")

        // Builds or cleans the quick-access POI lists before the dealer client is made.
        loadPoiLists()

        // searchServiceCenters uses this client; its answers return to onDealersLoaded and
        // onDealerSearchError.
        recuratepoi = DealerSearchClient(this)
        val breadcrumbTrailManager: BreadcrumbTrailManager = application.connectivityHelper
        this.breadcrumbTrailManager = breadcrumbTrailManager
        setupActionButton()
        // Tries the last saved cluster once more, now that the Wi-Fi connector is attached.
        checkInfotainmentConnection()
        setupObservers()
        // pip starts off for each new view.
        FeatureFlags.getInstance(getActivity()).putBoolean(getActivity(), "pip", false)
        // The 30-minute location timer starts here.
        startSessionTimer()
        statusMonitor = REApplication.getInstance().networkMonitor.statusMonitor
        statusMonitor?.addSyncListener(this)
        statusMonitor?.addSafeModeObserver(this)
        fragmentCallback = this
        initClusterHelper()

        observeTemperature()

        observeDeviceList()
    }

    /**
     * Toggles the music stream's mute state, then sends a fixed frame.
     */
    override fun onMuteCommand() {
        println(" Testing - Mute command from joystick")

        val am =
            fragmentContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Check if audio is muted
        if (am.isStreamMute(AudioManager.STREAM_MUSIC)) {
            // If audio is muted, unmute it
            println(" Testing - Mute command from joystick - Unmuted")
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_UNMUTE, 0)
        } else {
            // If audio is not muted, mute it
            println(" Testing - Mute command from joystick - Muted")
            am.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_MUTE, 0)
        }

        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000108"))
    }

    fun getBluetoothController(): TftMessageSender? {
        return this.bluetoothController
    }

    // Converts a hex string into its bytes, two characters per byte.
    fun hexToBytes(string: String): ByteArray {
        check(string.length % 2 == 0) { "Must have an even length" }
        // Two characters per byte in base 16: "0A1B" gives [10, 27]. An odd length fails the check
        // with IllegalStateException, and a non-hex pair throws NumberFormatException.
        return string.chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    open fun closeActivity() {
        // Called after the third terms decline.
        activity?.finish()
    }

    fun postToUiThread() {
        // Fails early when the fragment context has not been set up yet
        fragmentContext
        activity?.runOnUiThread {
            updateNavigationUi()
        }

    }

    /**
     * The cluster link failed or dropped. In INFOTAINMENT mode every link state is reset: auth,
     * network, ride mode, flags, sockets, the foreground service, the icons and the wake locks.
     */
    override fun onNetworkError(connectionError: ConnectionError, message: String) {
        Log.d(TAG, "onConnectionError: ${connectionError.name}")
        val context = getContext()
        isConnecting = false
        Log.d(
            TAG,
            "onVehicleParameterListener: ${REApplication.getInstance().phoneListener}"
        )
        if (context != null && REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT
        ) {
            Log.d(TAG, "onConnectionError Inside")
            // This fragment is its own callback here, so the location client stops.
            fragmentCallback?.onConnectionStateChanged(true)
            authReceived = false
            application.setActiveNetwork(null)
            application.setSelectedPosition(-1)
            setRideMode(REApplication.RideMode.NONE)
            resetNavigationUi()
            sendClusterConnectionEvent(false)
            REApplication.getInstance().setNotifyFlag(false)
            REApplication.getInstance().setDebugFlag(false)
            REApplication.getInstance().setDealerFlag(false)
            navigationViewModel().clusterStatus.postValue(null)
            try {
                commandSender?.setSenderPaused(true)
                commandSender?.stopSockets()
            } catch (e1: IOException) {
                Log.w(TAG, "Error while closing socket: ", e1)
            }
            isBleConnecting = false
            REApplication.getInstance().setBleConnecting(false)
            stopForegroundService()
            updateConnectionIndicator(false)
            // Guidance resumes only when the navigator still has a route and isLocationReceiving
            // is false.
            if (!isLocationReceiving) resumeGuidanceIfNeeded()
            releaseWakeLocks()
            // The vehicle data is cleared only while a phone listener is set.
            if (REApplication.getInstance().phoneListener != null) {
                clearVehicleData()
            }
        }
    }

    override fun startNavigation() {
        // startNavigationEvent tells the nav screen to start; a fixed frame follows.
        navigationViewModel().startNavigationEvent.postValue(true)
        println(" Testing - startNavigation command from joystick")

        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B31472000068000010B"))
    }

    /**
     * Zooms on the UI thread; the fixed frame goes out whether or not the zoom applied.
     */
    override fun zoomIn() {
        println(" Testing - zoom in  command from joystick")
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                zoomInMap()
            }
        }
        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000113"))
    }

    fun getNavigationSettingPref(): ConfigurationPrefManager? {
        return this.configurationPrefManager
    }

    fun getSelectedAddress(): String? {
        return this.selectedAddress
    }

    fun setSelectedAddress(str: String?) {
        this.selectedAddress = str
    }

    /**
     * The index points into the list that storePoiResults or storeAlongTheWayPois saved, at most
     * five long; an entry without coordinates gives a Place without a position.
     */
    override fun onPoiAlongTheWayItemSelected(poi: Int) {
        Log.d(TAG, "didSelectPoiAlongTheWayItemAtIndex")
        // An index outside poiAlongTheWayItemList throws.
        val location = RideResponseStore.getInstance().poiAlongTheWayItemList[poi]
        val latitude = location.latitude
        val longitude = location.longitude
        val latLng = if (latitude != null && longitude != null) {
            LatLng(latitude.toDouble(), longitude.toDouble())
        } else {
            null
        }
        handleStartNavFromCluster(
            Place.builder()
                .setLatLng(latLng)
                .setAddress(location.address)
                .setName(location.title)
                .setId(location.placeId)
                .build()
        )
    }

    /**
     * Clears the map and the mic state on the UI thread, then starts navigation to the saved
     * location at index poi.
     */
    override fun onFavoriteDestinationSelected(poi: Int) {
        println(" Testing - fav destination command from joystick=$poi")
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                onNavigationStopped(
                    this@NavigationRootFragment
                )
            }
        }

        if (getContext() != null) {
            val locations: ArrayList<Location>? =
                WelnoVelLocations.getActiveSavedLocations(requireContext())
            // An index outside the saved list does nothing; an entry without coordinates throws at
            // !!.
            if (!locations.isNullOrEmpty() && poi < locations.size) {
                println(" Testing - fav destination selected is =" + locations[poi].title)

                val place: Place = Place.builder()
                    .setLatLng(
                        LatLng(
                            locations[poi].latitude!!,
                            locations[poi].longitude!!
                        )
                    )
                    .setAddress(locations[poi].address)
                    .setName(locations[poi].title)
                    .setId(locations[poi].placeId)
                    .build()

                // An offline start refreshes, sends the preferences and clears the offline flag
                // before navigating.
                if (REApplication.getInstance().isOffline) {
                    navigationViewModel().refresh()
                    ProtocolFields.sendPreferences(
                        requireContext(),
                        PreferenceHelper.getInstance(requireContext())
                    )
                    REApplication.getInstance().setOfflineFlag(false)
                }
                handleStartNavFromCluster(place)
            }
        }
    }

    fun sendDeviceCommand() {
        // The frame goes out only while a bike state is set.
        if (REApplication.getInstance().getBikeState() != null) {
            sendTripperCommand("09010002AABB")
        }
    }

    /**
     * A failed dealer search clears the search key and sends the no-result frame; destinationName
     * is kept.
     */
    override fun onDealerSearchError(error: String) {
        System.out.println("ReCuratedAPI Error")
        Log.d("POIAlong", "onReCuratedPoiError")
        lastSearchKey = ""
        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100"))
    }

    fun getConnectionSocket(): BroadcastSender? {
        return this.commandSender
    }

    /**
     * No-op until the map is set.
     */
    fun animateCameraTo(location: LatLng, zoom: Float) {
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(location, zoom))
        googleMap?.animateCamera(cameraUpdate)
    }

    fun setRerouting(isRerouting: Boolean) {
        this.rerouting = isRerouting
    }

    /**
     * Index is passed on as the cluster size of the sync dialog.
     */
    override fun onSyncCluster(
        context: Context,
        messageFrame: String,
        index: Int,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        println("Testing = onsyncCluster NavigationRootFragment")
        syncCluster(messageFrame, index, navigationSettingPrefManager)
    }

    override fun onLanguageChange() {
        AppLog.logDebug(TAG, "onLanguageChange")
        // The language change runs on the UI thread while attached.
        if (getContext() != null) {
            var activity = getActivity()
            if (activity != null) {
                activity.runOnUiThread {
                    applyLanguageChange(this@NavigationRootFragment)
                }
            }
        }
    }

    /**
     * Stops the loader and shows the disconnected icons on the UI thread.
     */
    fun resetNavigationUi() {
        val context = fragmentContext
        val activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                handleTripperFailure(
                    this@NavigationRootFragment,
                    context
                )
            }
        }
    }

    override fun hideBanner() {
        // Called back by the application, where onCreate registered this fragment as the banner
        // holder.
        this.binding.bannerView.visibility = View.GONE
    }

    fun onAnalogModeChanged(isAnalog: Boolean) {
        println(" Testing - analog mode command from joystick$isAnalog")
        // enabledLive carries the analog mode for the screens that share the cluster view model.
        getViewModel().enabledLive.postValue(isAnalog)

    }

    /**
     * Zooms on the UI thread; the fixed frame goes out whether or not the zoom applied.
     */
    override fun zoomOut() {
        println(" Testing - zoom out command from joystick")
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                zoomOutMap()
            }
        }

        REApplication.getInstance().getNetworkMonitor()
            .sendBroadcast(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000114"))

    }

    fun onActionButtonClick(view: View?) {
        // The value 1 is the same one setupActionButton's icon uses.
        sendCommandValue(
            1
        )
    }

    open fun setMapPresenter(map: GoogleMap?) {
        // navigationSession returns the map set here.
        googleMap = map
    }

    companion object {
        val TAG: String = NavigationRootFragment::class.java.simpleName
        private val TAG8: String = NavigationRootFragment::class.java.simpleName

        /**
         * The answer arrives in onDealersLoaded with destinationName ServiceCenter, so the results
         * fill the along-the-way list; without a known location nothing is searched.
         */
        private fun searchServiceCenters(interceptFragment: NavigationRootFragment) {
            val currentLocaiton =
                interceptFragment.navigationSession?.myLocation
            if (currentLocaiton != null) {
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
            // Uses requireContext, so it must run while attached.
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
            // Example: with a 800 px container and padding 500, the top padding becomes min(500,
            // 398) = 398; a padding of 0 stays 0.
            if (topPadding != 0) topPadding = topPadding.coerceAtMost(height / 2 - 2)
            try {
                interceptFragment.navigationSession?.setPadding(0, topPadding, 0, 0)
            } catch (e: IllegalStateException) {
                AppLog.logDebug(TAG, e.message)
            }
        }

        /**
         * Turns on the SDK header, collapses the bottom map to 0 by 0 and sets its bottom margin.
         */
        private fun setupNavigationView(interceptFragment: NavigationRootFragment, pen: Int) {
            interceptFragment.supportNavigation?.setHeaderEnabled(true)
            val layoutParams = interceptFragment.binding.fragmentBottom.layoutParams
            layoutParams.width = 0
            layoutParams.height = 0
            interceptFragment.binding.fragmentBottom.layoutParams = layoutParams
            interceptFragment.setMapBottomMargin(pen)
            val navigator = interceptFragment.navigator
            // While guiding, the top padding is 75 dp in pixels, e.g. 150 px at a density of 2.0;
            // otherwise the padding resets.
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
            // Lets a runOnUiThread block reach hideLoading through the fragment reference.
            interceptFragment.hideLoading()
        }

        private fun updateConnectionImages(interceptFragment: NavigationRootFragment) {
            // Both status images show the connected bike.
            interceptFragment.setIconDrawable(
                interceptFragment.binding.connectionStatusImage,
                R.drawable.re_connect_bike
            )
            interceptFragment.setIconDrawable(
                interceptFragment.binding.connectionStatus2, R.drawable.re_connect_bike
            )
        }


        /**
         * The map is stored first, so setupClusterManager and registerListeners find it. Then the
         * style loads, connectedLive turns true, the recenter and my-location buttons are turned
         * off and the stored zoom is set to 18.
         */
        private fun onMapReady(fragment: NavigationRootFragment, map: GoogleMap) {
            fragment.setMapPresenter(map)
            fragment.setupClusterManager()
            fragment.updateBackground()
            fragment.registerListeners()
            if (fragment.context != null) {
                fragment.navigationSession?.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        fragment.requireContext(),
                        R.raw.map_style
                    )
                )
            }
            fragment.navigationViewModel().connectedLive.value = true
            val supportFragment = fragment.supportNavigation
            supportFragment?.setRecenterButtonEnabled(false)
            val settings = map.uiSettings
            settings?.setMyLocationButtonEnabled(false)
            fragment.navigationViewModel().zoomLevel = 18f
        }

        /**
         * Example with the count at 0: resends at 3, 6, 9, 12 and 15 seconds, each arming the
         * next; the sixth run only logs and removes the pending resend.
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

        /**
         * Clears the map and turns micActive off when it was on.
         */
        private fun onNavigationStopped(fragment: NavigationRootFragment) {
            fragment.navigationSession?.clear()
            val setStart = fragment.routePlanViewModel().micActive.value
            if (setStart == true) {
                fragment.routePlanViewModel().micActive.value = false
            }
        }

        /**
         * The dialog's button goes to a DialogClickListener built for this fragment.
         */
        private fun showSafeModeMessage(fragment: NavigationRootFragment) {
            val msg: String = fragment.getString(R.string.safe_mode_message)
            AppUtils.showAlertDialog(fragment.requireContext(), msg, DialogClickListener(fragment))
        }

        /**
         * Same steps as onNavigationStopped: the map is cleared and micActive turned off when on.
         */
        private fun onNavigationCleared(fragment: NavigationRootFragment) {
            fragment.navigationSession?.clear()
            val setStart = fragment.routePlanViewModel().micActive.value
            if (setStart == true) {
                fragment.routePlanViewModel().micActive.value = false
            }
        }

        private fun onMarkerAdded(fragment: NavigationRootFragment, markerOptions: MarkerOptions) {
            // The new marker is kept in destinations.
            fragment.navigationSession
                ?.addMarker(markerOptions)?.let { fragment.destinations.add(it) }
        }

        private fun onDelayedNavigationStart(fragment: NavigationRootFragment) {
            // The value 0 is what recentering passes to followMyLocation.
            fragment.sendCommandValue(0)
        }

        /** The other screens take the navigator from the shared view model. */
        private fun onNavigatorInitialized(fragment: NavigationRootFragment) {
            // Called once the navigator is ready, so other screens see it only after it is set.
            fragment.navigationViewModel().navigator.value = fragment.navigator
        }

        private fun showAuthFailure(fragment: NavigationRootFragment) {
            // Shows the text_connection_unsuccess string as a short toast.
            showToast(fragment, fragment.getString(R.string.text_connection_unsuccess))
        }

        /** The bike link is gone: the loader stops and the status icons show it disconnected. */
        private fun handleTripperFailure(fragment: NavigationRootFragment, context: Context) {
            // Runs on the UI thread from resetNavigationUi.
            fragment.hideLoading()
            fragment.showDisconnectedIcons(context)
        }
    }

    /** The app's location tracker; BaseNavigationFragment reads the rider's current location from it. */
    val tripSession: app.ui.LocationTracker?
        get() = REApplication.getInstance()?.bookingWorker

    // Members RouteFragment calls on the root screen.
    private var routeFragment: RouteFragment? = null

    fun attachRouteFragment(fragment: RouteFragment) {
        // Held so the root screen can reach the route screen.
        routeFragment = fragment
    }

    fun setPadding(top: Int, bottom: Int) {
        // Left and right padding stay 0.
        navigationSession?.setPadding(0, top, 0, bottom)
    }

    fun resetNavigationMarkers() {
        // Only the active marker is removed.
        clearActiveMarker()
    }

    fun refreshOnStart() {
        // Refreshes both status icons from the current auth and ride mode.
        refreshConnectionStatusIcons()
    }

    fun showMultiplePoiResults() {
        // Hides the panel and the map container.
        hideNavigationPanel()
    }

    /** SMS reach the app through SmsReceiver, which stays off until the SMS permission is granted. */
    private fun startSmsListener() {
        // DONT_KILL_APP keeps the app running while the receiver's state changes.
        requireContext().packageManager.setComponentEnabledSetting(
            ComponentName(requireContext(), SmsReceiver::class.java),
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    /** Guidance picks up again when the navigator still holds a route but stopped guiding. */
    private fun resumeGuidanceIfNeeded() {
        // Guidance restarts only with a navigator that is not guiding and still has a current
        // route segment.
        val navigator = navigator ?: return
        if (!navigator.isGuidanceRunning && navigator.currentRouteSegment != null) {
            navigator.startGuidance()
        }
    }

    /** The sync attempt is over. */
    private fun updateSyncStatus() {
        // Clears the in-progress flag so a new sync can start.
        REApplication.getInstance().syncInProgress = false
    }

    /** The cluster record could not be saved: the cluster counts as not synced, and the rider is told. */
    private fun onSyncFailed() {
        // The toast is posted to the UI thread.
        REApplication.getInstance().clusterSynced = false
        activity?.runOnUiThread {
            Toast.makeText(fragmentContext, R.string.connection_something_went_wrong_error, Toast.LENGTH_SHORT).show()
        }
    }

    /** A view that opens without network counts as offline (its POI lists are the stored ones). */
    private fun setOfflinePoiLisner() {
        // The offline flag is read later by onRecentDestinationCommand and
        // onFavoriteDestinationSelected.
        REApplication.getInstance().setOfflineFlag(!AppUtils.isNetworkAvailable(requireContext()))
    }

    /** The subtitle shows the connected cluster's address once its network is up. */
    private fun setupObservers() {
        // Observed with the view's lifecycle, so updates stop with the view.
        getViewModel().clusterNameLive.observe(viewLifecycleOwner) { name ->
            binding.subtitleText.text = name
        }
    }

    /** Moves the map to [latLng] at the current zoom (SearchFragment, before it zooms in on a picked place). */
    fun centerMap(latLng: LatLng) {
        // Moves without animation and keeps the current zoom.
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(latLng))
    }

    // Members NavigationFragment calls on its root fragment.
    /** Draws the route's points on the map. */
    fun updateRoutePoints(points: List<LatLng>) {
        // An empty list draws nothing; each call adds a new polyline, and earlier ones stay until
        // the map is cleared.
        if (points.isEmpty()) return
        navigationSession?.addPolyline(PolylineOptions().addAll(points))
    }
}
