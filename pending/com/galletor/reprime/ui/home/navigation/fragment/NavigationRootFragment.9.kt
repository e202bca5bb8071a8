package com.galletor.reprime.ui.home.navigation.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import banner.NavigationHelper
import ble.BleConnectionManager
import app.breadcrumb.BreadcrumbTrailManager
import callbacks.ClusterCallback
import callbacks.ConnectionStateCallback
import callbacks.NavigationCallback
import clusterevents.ClusterEventListener
import clusterevents.ClusterStateListener
import clusterevents.ClusterSyncListener
import cluster.ClusterMessageHandler
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.models.response.common.RideResponseStore
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.places.dummydata.Location
import command.CommandEncoder
import app.nav.util.HexConverter
import data.NavigationDataHolder
import databinding.FragmentNavigationRootBinding
import app.dealers2.DealerSearchClient
import app.dealers2.DealerSearchListener
import app.welnovel.WelnoVelLocations
import handler.CommandsHandlerHelper
import joystick.JoystickCallback
import joystick.JoystickHandler
import joystick.JoystickListener
import joystick.JoystickObserver
import network.NetworkMonitor
import network.NetworkStateListener
import poi.PoiItem
import flags.FeatureFlags
import nearby.search.PlaceSearcher
import nearby.search.SearchCallback
import nearby.search.SearchResult
import app.remote.ClusterMessageParser
import session.MapController
import preferences.ConfigurationPrefManager
import preferences.PreferenceHelper
import connection.ConnectionError
import socketclient.SocketConnectionListener
import socketevents.SocketEventListener
import app.ble.TftMessageSender
import tracking.TripTracker
import app.ui.AppLog
import app.ui.AppUtils
import viewmodel.NavigationStatusViewModel
import viewmodel.NavigationViewModel
import app.viewmodel.RoutePlanViewModel
import java.io.IOException
import java.util.Timer

/**
 * Hosts the navigation map and connects it to the cluster over socket, BLE and joystick callbacks.
 * Listeners registered in onViewCreated are removed in onDestroyView.
 */
open class NavigationRootFragment : BaseNavigationFragment(),
        GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, NavigationCallback, NetworkStateListener, GoogleMap.OnMarkerDragListener,
        AppUtils.DialogCallback, NavigationApi.OnTermsResponseListener,
        GoogleMap.OnPoiClickListener, SocketConnectionListener, SocketEventListener, JoystickListener,
        SearchCallback<SearchResult>, DealerSearchListener, PhoneStateListener, ClusterEventListener,
        JoystickCallback, JoystickHandler, ClusterSyncListener,
        ClusterCallback, ClusterStateListener, JoystickObserver, ConnectionStateCallback {
    private var eventTracker: PlaceSearcher? = null
    private var deviceConnectionHelper: DealerSearchClient? = null
    private var guidanceStarted = false
    private var isConnecting = false
    private var selectedAddress: String? = null
    private var authReceived = false
    private var bluetoothController: TftMessageSender? = null
    private var mapController: MapController? = null
    private var isLocationReceiving = false
    private var isFinishing = false
    private var autoConnectTimer: Timer? = null
    private var navigationHelper: NavigationHelper? = null
    private var fragmentCallback: ConnectionStateCallback? = null
    private var rerouting = false
    private lateinit var binding: FragmentNavigationRootBinding
    private var navigationFragment: SupportNavigationFragment? = null
    private var googleMap: GoogleMap? = null
    private var commandsHandlerHelper: CommandsHandlerHelper? = null
    private var configurationPrefManager: ConfigurationPrefManager? = null
    private var lastCommandValue: Int? = null
    private var tripTracker: TripTracker? = null
    private var connectionTracker: NetworkMonitor? = null
    private var dataHolder: NavigationDataHolder? = null
    private var navigationInitialized = false
    private var clusterInitialized = false
    private lateinit var bluetoothAdapter: BluetoothAdapter
    private var commandSender: ClusterMessageParser? = null
    private var wifiConnecting = false
    private lateinit var fragmentContext: Context
    private var currentLatLng: LatLng? = null
    private var isBleConnecting = false
    private var currentDeviceId: String? = null
    private var poiItems: MutableList<PoiItem> = ArrayList()
    private val permissionRequestCode: Int
    private val routePlanViewModelLazy: Lazy<RoutePlanViewModel>
    private val navigationViewModelLazy: Lazy<NavigationViewModel>
    private val bleConnectionManager: BleConnectionManager
    private var application: REApplication
    private var termsRetryCount = 0
    private val handler: Handler
    private var lastSearchKey: String? = null
    private val callLogReceiver: BroadcastReceiver
    private val connectionReceiver: BroadcastReceiver
    private val callStateReceiver: BroadcastReceiver
    private val scanResultsReceiver: BroadcastReceiver
    private val connectionReceiver2: BroadcastReceiver
    private var clusterMessage: String? = null

    companion object {
        private val TAG = NavigationRootFragment::class.java.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentNavigationRootBinding.inflate(inflater)
        binding.setLifecycleOwner(this)
        this.binding.setFragment(this)

        // A fresh view starts with no pending sync and no cached cluster detail, so onDestroyView
        // later performs its full teardown.
        REApplication.getInstance().pendingSync = false
        RideResponseStore.getInstance().setClusterDetailResponseFirestore(null)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        cleanNavigator()

        // Set after the navigator has been cleaned, so later callbacks can see that the view is
        // being torn down.
        isFinishing = true
        Log.d(TAG, "onDestroyView")

        getNavigationViewModel().clear()

        // onCreateView resets pendingSync to false. Infotainment mode and wake locks are therefore
        // released unless something sets pendingSync again while this view is alive.
        if(!REApplication.getInstance().pendingSync) {
            resetInfotainmentMode()
            releaseWakeLocks()
        }

        // Tripper mode holds a BLE link, so it is disconnected and the ride mode is cleared here.
        // Other modes are left to updateRideMode(NONE) below.
        if (REApplication.getInstance().getRideMode() === REApplication.RideMode.TRIPPER) {
            bleConnectionManager.disconnect()
            REApplication.getInstance().setNavigationRunning(false)
            REApplication.getInstance().setRideMode(REApplication.RideMode.NONE)
        }

        commandsHandlerHelper?.release()

        // fragmentContext is lateinit, so if it was never assigned, this access throws
        // UninitializedPropertyAccessException before any receiver is removed.
        LocalBroadcastManager.getInstance(fragmentContext)
            .unregisterReceiver(connectionReceiver)

        LocalBroadcastManager.getInstance(fragmentContext)
            .unregisterReceiver(connectionReceiver2)

        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(scanResultsReceiver)

        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(callStateReceiver)

        LocalBroadcastManager.getInstance(fragmentContext).unregisterReceiver(callLogReceiver)

        unregisterBluetoothReceiver()

        commandSender?.closeSocket()

        updateRideMode(REApplication.RideMode.NONE)
        application.setNavigationRunning(false)

        if (isServiceRunning()) {
            stopForegroundService()
        }

        getNavigationViewModel().getCounterLive().value = false
        getNavigationViewModel().getCounterLive()
            .removeObserver { }

        // This frame goes out only while the navigator still reports guidance running, which is
        // checked before getNavigator()?.cleanup() further down.
        if (getNavigator()?.isGuidanceRunning==true){
           commandSender?.send(
               getNavigationRootFragment()?.hexToBytes("0016000200000000020100054B3147200005560001AA")
           )}

        connectionTracker?.removeListener(this)
        cancelAutoConnectionTimer()
        selectedAddress = null
        REApplication.getInstance().setUserCity(null)
        REApplication.getInstance().removeTrackingItem(this)
        this.mapController?.removeStateListener(this)
        this.mapController?.removeMessageListener(this)
        getNavigator()?.cleanup()
        isLocationReceiving = false
        clearVehicleData()
        guidanceStarted = false
    }

    override fun onIncomingCall() {
        // The incoming-call byte is sent only for a logged-in user, and nothing is sent when
        // bluetoothController is null.
        if (REApplication.getInstance().isLoggedIn) {
            bluetoothController?.send(
                5.toByte()
            )
        }
    }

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
        REApplication.getInstance().setNavigationScreenVisible(false)
        // Clearing the listener stops application callbacks from reaching a paused fragment.
        REApplication.getInstance().setNavigationRootListener(null)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // grantResults can be empty when the request is interrupted, so the size check guards
            // the index. Only the first result is read.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                initBluetoothConnection()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, "onResume")

        initTripperHelper()

        if (!REApplication.getInstance().navigationRestored) {
            getNavigationViewModel().refresh()
        }

        // The listener is cleared and then set to this fragment. onPause sets it back to null, so
        // it only points here while the fragment is resumed.
        REApplication.getInstance().setNavigationRootListener(null)
        REApplication.getInstance().setNavigationRootListener(this)

        // Auto-connect runs only when a timer exists and no ride mode is active. The saved device
        // must also be in INFOTAINMENT mode with a non-empty name, and Wi-Fi must be connected
        // with the app in the foreground.
        if(autoConnectTimer != null && REApplication.getInstance().rideMode == REApplication.RideMode.NONE){
            var device = context?.let { HexConverter.getSavedDevice(it) }

            if(device != null && device.mode == REApplication.RideMode.INFOTAINMENT.toString() && device.name != null && device.name?.isNotEmpty() == true && isWifiConnected() && REApplication.getInstance().isAppInForeground)  {
                Log.d(TAG, "Auto conn init from onResume")
                initWifiConnection(device)
            }
        }

        REApplication.getInstance().setNavigationScreenVisible(true)

        // authReceived is cleared first so that onAuthReceived() handles authorization again
        // rather than treating it as already done.
        if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT && REApplication.getInstance().infotainmentAuthorized == false) {
            authReceived = false

            onAuthReceived()
        }

        syncNavigationState()

        // routeCount is checked for null so that formatValue never receives a missing count.
        if (getRoutePlanViewModel().routeCount.value != null) {
            binding.routeValueText.text = AppUtils.formatValue(getRoutePlanViewModel().routeCount.value)
        }
    }

    override fun onTermsResponse(acceptInvite: Boolean) {
        if (!acceptInvite) {
            // termsRetryCount is never reset here, so the first two refusals (count 0 and 1) show
            // the dialog again, and the third refusal closes the activity.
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
        eventTracker = PlaceSearcher()
        REApplication.getInstance().connectivityHelper.addListener(this)
        setOfflinePoiLisner()
        checkLocationAndWait()
        setSignalVisibility(false)

        configurationPrefManager = ConfigurationPrefManager.getInstance(fragmentContext)
        startConnectionCheck()
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
        registerBluetoothReceiver()
        initTripperDeviceStep()
        initWifiStep()
        registerBroadcastReceivers()

        // The cast throws if R.id.navigation_fragment is absent or is not a
        // SupportNavigationFragment.
        setNavigationFragment(
            childFragmentManager.findFragmentById(R.id.navigation_fragment) as SupportNavigationFragment
        )

        getSupportNavigation()?.setEtaCardEnabled(false)
        // When the "legal_disclaimer" flag is not enabled, the disclaimer is shown. Otherwise the
        // terms check runs directly.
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
        AppLog.debug("POIName", "BeforecreateQuickAccessData")

        loadPoiLists()

        deviceConnectionHelper = DealerSearchClient(this)
        val breadcrumbTrailManager: BreadcrumbTrailManager = application.breadcrumbTrailManager
        setBreadcrumbTrailManager(breadcrumbTrailManager)
        connectionTracker= (REApplication.getInstance().networkMonitor)
        connectionTracker?.addListener(this)
        bindClickListeners()
        checkInfotainmentConnection()
        setupObservers()
        // The "pip" flag is switched off every time the view is created.
        FeatureFlags.getInstance(getActivity()).putBoolean(getActivity(), "pip", false)
        startSessionTimer()
        mapController = REApplication.getInstance().connectivityHelper.getMapController()
        mapController?.addStateListener(this)
        mapController?.addMessageListener(this)
        fragmentCallback = this
        initClusterHelper()
        mapController?.addJoystickListener(this)

        observeTemperature()

        setNavigationStatus(ViewModelProvider(requireActivity())[NavigationStatusViewModel::class.java])
        startObservers()
    }

    override fun onMuteCommand() {
        println(" Testing - Mute command from joystick")

        // Toggles the mute state of STREAM_MUSIC. Flags of 0 mean no volume UI is shown.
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

        // The cluster is sent the same frame whether audio was muted or unmuted.
        REApplication.getInstance().getConnectivityHelper()
            .send(CommandEncoder.encode("0016000200000000020100054B314720000680000108"))
    }

    fun getBluetoothController(): TftMessageSender? {
        return this.bluetoothController
    }

    // Converts a hex string into its bytes, two characters per byte.
    fun hexToBytes(string: String): ByteArray {
        // Odd-length input throws IllegalStateException here. A non-hex pair throws
        // NumberFormatException from toInt(16). An empty string gives an empty array.
        check(string.length % 2 == 0) { "Must have an even length" }
        // Each pair is read as an unsigned value and then narrowed, so values above 127 wrap to
        // negative bytes. For example, "0AFF" gives [10, -1], because 0xFF = 255 becomes -1.
        return string.chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    open fun closeActivity() {
        activity?.finish()
    }

    fun postToUiThread() {
        // Fails early when the fragment context has not been set up yet
        fragmentContext
        activity?.runOnUiThread {
            refreshNavigationUi(this)
        }

    }

    override fun onNetworkError(connectionError: ConnectionError, message: String) {
        Log.d(TAG, "onConnectionError: ${connectionError.name}")
        val context = getContext()
        isConnecting = false
        Log.d(
            TAG,
            "onVehicleParameterListener: ${REApplication.getInstance().phoneListener}"
        )
        // The reset applies only when the fragment is attached and the app is in INFOTAINMENT
        // mode. In any other mode, only isConnecting is cleared.
        if (context != null && REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT
        ) {
            Log.d(TAG, "onConnectionError Inside")
            fragmentCallback?.onConnectionStateChanged(true)
            authReceived = false
            application.setActiveNetwork(null)
            application.setSelectedPosition(null)
            updateRideMode(REApplication.RideMode.NONE)
            resetNavigationUi()
            sendClusterConnectionEvent(false)
            REApplication.getInstance().setNotifyFlag(false)
            REApplication.getInstance().setDebugFlag(null)
            REApplication.getInstance().setDealerFlag(false)
            getNavigationViewModel()?.clusterStatus?.postValue(null)
            // An IOException while closing is logged and swallowed, so the rest of the reset still
            // runs.
            try {
                commandSender?.setRunning(false)
                commandSender?.closeSocket()
            } catch (e1: IOException) {
                Log.w(TAG, "Error while closing socket: ", e1)
            }
            isBleConnecting = false
            REApplication.getInstance().setBleConnecting(false)
            stopForegroundService()
            updateConnectionIndicator(false)
            // Guidance is resumed only when no location updates are flowing.
            if (!isLocationReceiving) resumeGuidanceIfNeeded()
            releaseWakeLocks()
            if (REApplication.getInstance().phoneListener != null) {
                clearVehicleData()
            }
        }
    }

    /**
     * The start event is posted rather than set, so it can be raised from a non-UI thread.
     */
    override fun startNavigation() {
        getNavigationViewModel().startNavigationEvent.postValue(true)
        println(" Testing - startNavigation command from joystick")

        REApplication.getInstance().getConnectivityHelper()
            .send(CommandEncoder.encode("0016000200000000020100054B31472000068000010B"))
    }

    /**
     * The zoom runs on the UI thread only while attached, but the cluster frame below is sent
     * either way.
     */
    override fun zoomIn() {
        println(" Testing - zoom in  command from joystick")
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                zoomInOnUiThread(this@NavigationRootFragment)
            }
        }
        REApplication.getInstance().getConnectivityHelper()
            .send(CommandEncoder.encode("0016000200000000020100054B314720000680000113"))
    }

    fun getNavigationSettingPref(): ConfigurationPrefManager? {
        return this.configurationPrefManager
    }

    fun getSelectedAddress(): String? {
        return this.selectedAddress
    }

    fun getTripSession(): CommandsHandlerHelper? {
        return this.commandsHandlerHelper
    }

    fun setSelectedAddress(str: String?) {
        this.selectedAddress = str
    }

    override fun onPoiAlongTheWayItemSelected(poi: Int) {
        Log.d(TAG, "didSelectPoiAlongTheWayItemAtIndex")
        // An index outside poiAlongTheWayItemList throws, and so does an element that is not a
        // Location.
        val location = RideResponseStore.getInstance().poiAlongTheWayItemList[poi] as Location
        val latitude = location.latitude
        val longitude = location.longitude
        // latLng is null when either coordinate is missing. The Place is still built with that
        // null position.
        val latLng = if (latitude != null && longitude != null) {
            LatLng(latitude.toDouble(), longitude.toDouble())
        } else {
            null
        }
        handleStartNavFromCluster(
            Place.builder()
                .setLatLng(latLng)
                .setAddress(location.address)
                .setName(location.name)
                .setId(location.id)
                .build()
        )
    }

    override fun onFavoriteDestinationSelected(poi: Int) {
        println(" Testing - fav destination command from joystick=$poi")
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                // Current navigation is stopped on the UI thread before a new destination is
                // chosen. This step is skipped when the fragment is detached.
                onNavigationStopped(
                    this@NavigationRootFragment
                )
            }
        }

        if (getContext() != null) {
            val locations: ArrayList<Location>? =
                WelnoVelLocations.getLocations(requireContext())
            // Only an index below the list size is used, and an empty or null list is ignored.
            // Both coordinates must be non-null or the !! throws.
            if (!locations.isNullOrEmpty() && poi < locations.size) {
                println(" Testing - fav destination selected is =" + locations[poi].name)

                val place: Place = Place.builder()
                    .setLatLng(
                        LatLng(
                            locations[poi].latitude!!,
                            locations[poi].longitude!!
                        )
                    )
                    .setAddress(locations[poi].address)
                    .setName(locations[poi].name)
                    .setId(locations[poi].id)
                    .build()

                // When offline, the view model is refreshed, navigation settings are resent to the
                // cluster, and the offline flag is cleared before navigation starts.
                if (REApplication.getInstance().isOffline) {
                    getNavigationViewModel().refresh()
                    ClusterMessageHandler.sendNavigationSettings(
                        requireContext(),
                        PreferenceHelper.getInstance(requireContext())
                    )
                    REApplication.getInstance().setOfflineFlag(false)
                }
                handleStartNavFromCluster(place)
            }
        }
    }

    override fun sendDeviceCommand() {
        if (REApplication.getInstance().getBikeState() != null) {
            REApplication.getInstance().getBikeState()
                .sendCommand("09010002AABB")
        }
    }

    override fun onReCuratedPoiError(error: String) {
        System.out.println("ReCuratedAPI Error")
        Log.d("POIAlong", "onReCuratedPoiError")
        lastSearchKey = ""
        REApplication.getInstance().connectivityHelper
            .send(CommandEncoder.encode("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100"))
    }

    fun getConnectionSocket(): ClusterMessageParser? {
        return this.commandSender
    }

    fun animateCameraTo(location: LatLng, zoom: Float) {
        // fromLatLngZoom gives a position with zero bearing and zero tilt, so any current rotation
        // or tilt is dropped.
        val cameraUpdate = CameraUpdateFactory.newCameraPosition(CameraPosition.fromLatLngZoom(location, zoom))
        getGoogleMap()?.animateCamera(cameraUpdate)
    }

    fun setRerouting(isRerouting: Boolean) {
        this.rerouting = isRerouting
    }

    override fun onClusterSync(
        context: Context,
        messageFrame: String,
        index: Int,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        println("Testing = onsyncCluster NavigationRootFragment")
        syncCluster(messageFrame, index, navigationSettingPrefManager)
    }

    /**
     * The language is applied only while a context and an activity are both present.
     */
    override fun onLanguageChange() {
        AppLog.log(TAG, "onLanguageChange")
        if (getContext() != null) {
            var activity = getActivity()
            if (activity != null) {
                activity.runOnUiThread {
                    applyLanguageChange(this@NavigationRootFragment)
                }
            }
        }
    }

    fun resetNavigationUi() {
        val context = fragmentContext
        val activity = getActivity()
        // The context is captured before posting, and nothing is posted when the fragment has no
        // activity.
        if (activity != null) {
            activity.runOnUiThread {
                handleTripperFailure(
                    this@NavigationRootFragment,
                    context
                )
            }
        }
    }

    fun hideBanner(v: View) {
        this.binding.bannerLayout.bannerView.visibility = View.GONE
    }

    override fun onAnalogModeChanged(isAnalog: Boolean) {
        println(" Testing - analog mode command from joystick$isAnalog")
        getNavigationViewModel().analogMode.postValue(isAnalog)

    }

    /**
     * As with zoomIn, the camera change needs an activity, but the frame is always sent.
     */
    override fun zoomOut() {
        println(" Testing - zoom out command from joystick")
        var activity = getActivity()
        if (activity != null) {
            activity.runOnUiThread {
                zoomOutOnUiThread(this@NavigationRootFragment)
            }
        }

        REApplication.getInstance().getConnectivityHelper()
            .send(CommandEncoder.encode("0016000200000000020100054B314720000680000114"))

    }

    fun onActionButtonClick(view: View?) {
        sendCommandValue(
            1
        )
    }

    open fun setMapPresenter(map: GoogleMap?) {
        googleMap = map
    }

    override fun onCallAccepted(number: String?) {
        Log.d(TAG, "onCallAccepted")
    }

    override fun onCallEnded(number: String?) {
        Log.d(TAG, "onCallEnded")
    }

    override fun onCallMissed(number: String?) {
        Log.d(TAG, "onCallMissed")
    }

    override fun onIncomingCall(number: String?) {
        Log.d(TAG, "onIncomingCall")
    }
}
