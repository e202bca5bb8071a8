package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PointOfInterest
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.app.ActivityCompat
import app.location.LocationConsumer
import app.map.cluster.ClusterItemRenderer
import weather.PeriodicTimer
import weather.TimerListener
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.ui.home.navigation.connectionflow.ClusterInfo
import cluster.ClusterMessageHandler
import preferences.PreferenceHelper
import app.databinding.FragmentRootNavigationBinding
import tripper.AppEventListener
import tripper.TripperCallback
import fr.TripperListener
import app.ui.AppLog
import app.ui.AppUtils
import app.device.ConnectionMonitor
import app.ble.TftMessageSender
import nearby.search.SearchCallback
import nearby.search.SearchError
import nearby.search.SearchResult
import pm.LocationCallbackListener
import pm.PoiCategoryListener
import pm.PoiFeedListener
import pm.PoiListener
import app.breadcrumb.BreadcrumbTrailManager
import qm.CommandManager
import qu.LazyViewModel
import rx.NavStatusListener
import sm.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import th.DeviceProvider
import places.search.PlacesSearchClient
import app.welnovel.WelnoVelLocations
import flags.FeatureFlags
import wifi.NetworkListener
import wifi.WifiConnector
import wifi.WifiNetworkConfig
import app.dealers2.DealerSearchListener
import app.nav.util.DeviceStore
import app.nav.util.NavigationUtils
import device.ManagedDevice
import java.util.Locale
import java.util.UUID

/**
 * One instance receives map, search, BLE, call, timer and joystick callbacks, so every handler
 * must tolerate a null context.
 */
open class NavigationRootFragment : BaseNavigationFragment(), GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, PoiCategoryListener, NetworkListener, GoogleMap.OnMarkerDragListener,
    AppUtils.DialogCallback, NavigationApi.OnTermsResponseListener, GoogleMap.OnPoiClickListener,
    LocationConsumer, TimerListener, NavStatusListener, SearchCallback<SearchResult>, DealerSearchListener, PhoneStateListener, TripperListener, RxDeviceListener,
    RxCallback, AppEventListener, PoiListener, TripperCallback, RxStateListener, PoiFeedListener {

    private var authRetryCount = 0
    private lateinit var fragmentContext: Context
    private var isConnecting = false
    private var authReceived = false
    private var bluetoothController: TftMessageSender? = null
    private var authTimeoutRunnable: Runnable? = null
    private var pendingRunnable: Runnable? = null
    private var currentLatLng: LatLng? = null
    private var currentMessage: String? = null
    private var markerManager: ClusterItemRenderer? = null
    private var isLocationReceiving: Boolean = false
    private val bluetoothEnableRequestCode: Int
    private val sessionStore = LazyViewModel()

    private val bleConnectionManager = ConnectionMonitor()
    private lateinit var binding: FragmentRootNavigationBinding

    private var navigationFragment: SupportNavigationFragment? = null
    private var map: GoogleMap? = null
    private var commandsHandler: CommandManager? = null
    private var navigator: Navigator? = null
    private var navigationState: LocationCallbackListener? = null
    private var pendingValue: Int? = null
    private lateinit var placesEngine: PlacesSearchClient
    private var connectionTracker: WifiConnector? = null
    private var speechRecognizer: SpeechRecognizer? = null
    override lateinit var breadcrumbTrailManager: BreadcrumbTrailManager
    private var locationClient: PeriodicTimer? = null
    private var application: REApplication
    private var isBleConnecting = false
    private var lastDeviceAddress: String? = null
    private var appVersionSupported = false
    private var clusterConnectionData: ClusterInfo? = null
    /**
     * Handler() binds to the looper of the thread that builds the fragment. authTimeoutRunnable
     * must be removed through mainHandler and pendingRunnable through mainHandler2, matching the
     * handler each is removed from in onAuthSuccess.
     */
    private val mainHandler: Handler = Handler()
    private val mainHandler2: Handler = Handler()
    private var destinationName: String? = null
    private val callLogReceiver: BroadcastReceiver = SmsCallLogReceiver()
    private val scanResultsReceiver: BroadcastReceiver = MyWifiScanReceiver()
    private val bluetoothStateReceiver: BroadcastReceiver = BluetoothStateBroadcastReceiver()
    private var lastMessage: String? = null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == bluetoothEnableRequestCode){
            // -1 is Activity.RESULT_OK. Any other result, including cancel, shows the toast.
            if (resultCode != -1) {
            Toast.makeText(fragmentContext, getString(R.string.bluetooth_not_enabled),Toast.LENGTH_SHORT).show()
            } }

    }


    override fun onPoiClick(placeLabel: PointOfInterest?) {
        var closestPlace: Place
        if (context != null) {
            if (isLocationEnabled(requireContext())) {
                if (placeLabel != null && placeLabel.latLng != null) {
                    // In add-stop mode, the tapped label becomes a Place directly, with no lookup.
                    // pendingValue, set in onMarkerDragStart, goes along with it.
                    if (navigationViewModel().isAddStopMode().value == true) {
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
                        // Name and position are kept so the autocomplete callback can use them.
                        // The callback arrives on this fragment as the SearchCallback.
                        showLoading()
                        currentMessage = placeLabel.name
                        currentLatLng = placeLabel.latLng
                        placesEngine.autocomplete(
                            placeLabel.latLng,
                            this
                        )
                    }
                }
                // Returning here skips the toast below. A null label or position is ignored
                // silently, while location being off shows the toast.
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

    /**
     * If the fragment is detached and activity is null, the message is dropped without error.
     */
    fun showMessageOnUiThread(message: String) {
        val activity = activity
        activity?.runOnUiThread { showToast2(this, message) }
    }

    override fun onSaveSuccess() {
        AppLog.logDebug(TAG8, "onSaveSuccess")
        if (context != null && REApplication.getInstance().getPaymentInfo() != null) {
            syncFavorites()
        }
    }

    override fun onStartMusicCommand() {
        println(" Testing - start music  command from joystick")
    }

    override fun onSearchError(searchError: SearchError, message: String?) {
        if (context != null) {
            val activity = getActivity()
            activity?.runOnUiThread { showToast(this, message) }
            // The search state and destinationName are reset, so a failed search leaves no
            // half-chosen destination.
            clearSearchState()
            REApplication.getInstance().getNetworkMonitor()
                .sendData(NavigationUtils.parseHexBytes("002A000600000000020100054B31472000052F0001000530000100053100010005320001000533000100"))
            destinationName = String()
        }
    }

    /**
     * Both strings are parsed as Double, so this is true when the first is greater than or equal
     * to the second. "12.10" parses to 12.1 and so compares equal to "12.1". A non-numeric string
     * throws NumberFormatException.
     */
    open fun isVersionAtLeast(aFireStoreVer: String, aDeviceVer: String): Boolean {
        val fireStoreVer = aFireStoreVer.toDouble()
        val deviceVer = aDeviceVer.toDouble()
        return fireStoreVer.compareTo(deviceVer) > 0 || fireStoreVer.compareTo(deviceVer) == 0
    }

    fun initCommandManager() {
        if (context != null) {
            commandsHandler = CommandManager(fragmentContext)
        }
    }

    override fun onMarkerDrag(marker: Marker?) {

    }

    fun showWeatherInfo(code: Int, weatherIconUrl: String) {
        AppLog.logInfo("settingChanged", "showWeatherInfo calling")
        val activity = getActivity()
        activity?.runOnUiThread { setWeatherIcon(this, code, weatherIconUrl) }
    }

    override fun onAuthSuccess() {
        AppLog.logDebug(TAG8, "onAuthSuccess")
        if (getContext() != null) {
            // The timeout and pending runnables are cancelled before anything else, so neither can
            // fire its failure path after auth has succeeded.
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
            // With payment info present, the retry count is reset and the flow moves on to secure
            // data. Nothing below runs.
            if (REApplication.getInstance().getPaymentInfo() != null) {
                authRetryCount = 0
                requestVehicleSecureData()
                return
            }
            if (getContext() != null) {
                updateConnectionState()
                val activity = getActivity()
                activity?.runOnUiThread { showAuthFailure(this) }
                // This path shows the failure message, but listeners still get onAuthStatus(true).
                // Setting the debug flag stops onSafeModeStatus and onSyncClusterCompleted from
                // requesting auth again, because both require the flag to be false.
                REApplication.getInstance().setDebugFlag(true)
                REApplication.getInstance().setBikeStatus(null)
                for (next in REApplication.getInstance().getCommandsStatusListener()) {
                    next.onAuthStatus(true)

                }
            }
        }
    }

    override fun getNavigationSession(): GoogleMap? {
        return map
    }

    fun createSpeechIntent(): Intent {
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
            // The rationale dialog appears only after the user has declined before. Otherwise the
            // system prompt is shown directly.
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
        navigationViewModel().getNavigationStatus().postValue(true)
        println(" Testing - stopNavigation command from joystick")
        REApplication.getInstance().getNetworkMonitor()
            .sendData(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000112"))
    }

    override fun onMapClick(latLng: LatLng) {
        if (context != null) {
            if (isLocationEnabled(requireContext())) {
                showLoading()
                currentLatLng = latLng
                placesEngine.autocomplete(latLng, this)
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

    override fun getSupportNavigation(): SupportNavigationFragment? {
        return navigationFragment
    }



    fun updateFuelLevel(level: Int) {
        val activity = activity
        activity?.runOnUiThread { setViewVisibility(this, level) }
    }

    open fun initWifiConnection(wifi: ManagedDevice?) {
        // A connection is attempted only outside infotainment and other ride modes. SSID,
        // passphrase and BSSID must be non-null, or the !! throws.
        if (context != null && wifi != null && REApplication.getInstance().getRideMode() == REApplication.RideMode.NONE) {
            Log.d(TAG8, "initWifiConnection")
            val wifiNetConfig =
                WifiNetworkConfig.WifiNetworkConfigBuilder().setSsid(wifi.getSsid()!!).setPassphrase(wifi.getPassphrase()!!).setBssid(wifi.getBssid()!!).setAutoConnect(true)
            val securityType = DeviceStore.getSecurityType(getContext())
            // Without a stored security type, the builder's default is used.
            if (securityType != null) {
                wifiNetConfig.setSecurityType(securityType)
            }
            val myWifiNetworkConfig = wifiNetConfig.build()
            this.connectionTracker?.connect(myWifiNetworkConfig)
        }
    }

    fun setSignalVisibility(visible: Boolean) {
        // A weather count of 200 hides the container even when visible is requested. INVISIBLE
        // keeps its layout space.
        if (visible && REApplication.getInstance().getWeatherCount() != 200) {
            binding.weatherContainer.visibility = View.VISIBLE
        } else {
            binding.weatherContainer.visibility = View.INVISIBLE
        }
    }


    override fun onSafeModeStatus(status: Boolean) {
        Log.d(TAG8, "safeModeStatus: $status")
        navigationViewModel().getSafeMode().postValue(status)
        println(" Testing - safeModeStatus command from joystick")
        // isConnecting guards the block, so repeated true statuses do nothing while it stays set.
        if (status && !isConnecting) {
            isConnecting = true
            // The safe-mode message is shown only when a context exists and location is not
            // granted.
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
            // Auth is requested only when payment info is known, the debug flag is false and no
            // auth has been received yet.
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
        if (REApplication.getInstance().getDebugFlag() == false && REApplication.getInstance()
                .getPaymentInfo() != null
        ) {
            requestAuthentication()
        }
    }

    override fun onAuthStatus(status: Boolean) {
        Log.d(TAG8, "onAuthStatus")
    }

    override fun setAudioState(status: Boolean) {
        REApplication.getInstance().setAudioActive(status)
        // When audio goes inactive, the scale is reset to 0.
        if (!status) {
            REApplication.getInstance().setScale(0f)
        }
    }

    override fun getNavigator(): Navigator? {
        return this.navigator
    }



     fun destroySpeechRecognizer() {
        if (getSpeechRecognizer() != null) {
            try {
                getSpeechRecognizer()?.destroy()
                // The recognizer is cleared after destroy, so later getSpeechRecognizer calls
                // return null instead of a destroyed instance.
                setSpeechRecognizer(null)
            }catch (e: IllegalArgumentException){
                e.printStackTrace()
            }
        }
    }

    fun sendCommandValue(value: Int) {
        // The command goes out only when both the session and the navigator exist.
        if (getNavigationSession() != null && getNavigator() != null) {
            getNavigationSession()?.followMyLocation(value)
        }
    }

    override fun onLanguageUpdate(msgFrame: String, status: Int, context: Context) {
        AppLog.logDebug(TAG8, "showLanguageUpdatePopup")
    }

    override fun getSpeechRecognizer(): SpeechRecognizer? {
        return this.speechRecognizer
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
        return this.appVersionSupported
    }

    /**
     * The Wi-Fi link is dropped before the mode returns to NONE. initWifiConnection runs only in
     * NONE.
     */
    open fun resetInfotainmentMode() {
        if (application.getRideMode() === REApplication.RideMode.INFOTAINMENT) {
            this.connectionTracker?.disconnect()
            application.setRideMode(REApplication.RideMode.NONE)
        }
    }

    fun sendClusterConnectionEvent(connectionState: Boolean) {
        val intent = Intent("clusterConnectedDisconnectedEvent")
        intent.putExtra("ConnectedStatus", connectionState)
        LocalBroadcastManager.getInstance(REApplication.getAppContext()).sendBroadcast(intent)
    }

    override fun onRecentDestinationCommand(i: Int) {
        println(" Testing - recent destination command from joystick=$i")
        val activity = getActivity()
        activity?.runOnUiThread { sendPlaceCategoryTracking(this) }
        if (context != null) {
            val recentLocationList = WelnoVelLocations.getMyRecentLocationList(requireContext())
            // Indices at or past the list size are ignored, and so are entries without a place ID.
            if (recentLocationList != null && !recentLocationList.isEmpty() && i < recentLocationList.size) {
                println(" Testing - recent destination selected is =" + recentLocationList[i].getPrimaryText())

                val recentLocationItem = recentLocationList[i]
                if (recentLocationItem.getPlaceId() != null) {
                        val closestPlace =
                            Place.builder().setId(recentLocationItem.getPlaceId()).setAddress(
                                recentLocationItem.getFormattedAddress()).setName(recentLocationItem.getPrimaryText()
                            ).setLatLng(recentLocationItem.getLatLng()).build()

                    // When offline, the route is cleared and the cluster resynced before
                    // navigating. The flag is then reset, so later commands skip this step.
                    if (REApplication.getInstance().isOffline()) {
                        navigationViewModel().onClearRoute()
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

    override fun onEstablishCallCommand() {
        println(" Testing - establish call  command from joystick")
    }

    override fun onStopVideoFeedCommand() {
        println(" Testing - stop video feed  command from joystick")
        navigationViewModel().getVideoFeed().postValue(true)
    }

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

    override fun onTick() {
        // When no location is arriving, null is posted so observers drop a stale fix. The timer
        // event is posted on every tick either way.
        if (navigationViewModel().isLocationReceiving()) {
            checkLocationAndWait()
        } else {
            val location = navigationViewModel().getLocation()
            location?.postValue(null)
        }
        navigationViewModel().getTimer().postValue(true)
    }

    override fun onTripperDeviceFailure(message: String) {
        AppLog.logDebug(TAG8, "onTripperDeviceFailure")
    }


    fun setCallListener(l: TftMessageSender?) {
        this.bluetoothController = l
    }


    open fun clearNavigationListener() {
        application.setPhoneListener(null)
    }


    override fun onRsaCallCommand() {
        println(" Testing - rsa call   command from joystick")
        var callIntent: Intent? = null
        if (context != null && androidx.core.content.a_2.checkSelfPermission(
                requireContext(),
                Manifest.permission.CALL_PHONE
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            callIntent = Intent(Intent.ACTION_CALL)
            callIntent.data = Uri.parse("tel:" + 1234567891)
        }


        REApplication.getInstance().getNetworkMonitor()
            .sendData(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000121"))
    }

    override fun onVolumeIncreaseCommand() {
        println(" Testing - phone volumn  Increase from joystick")

        val audioManager =
            REApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        println("Testing checking volumn" + audioManager.isVolumeFixed)
        // FLAG_PLAY_SOUND plays the feedback tone. On devices where isVolumeFixed is true, the
        // adjustment has no effect.
        audioManager.adjustStreamVolume(
            AudioManager.STREAM_VOICE_CALL, AudioManager.ADJUST_RAISE,
            AudioManager.FLAG_PLAY_SOUND
        )
        REApplication.getInstance().getNetworkMonitor()
            .sendData(NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000103"))
    }

    // The payload and the whole frame are each preceded by their byte length as 4 hex digits.
    fun sendLowFuelAlert(gasStationName: String, stationDistance: Int, stopOverOpted: Int) {
        // The 00 byte ends the variable-length name, so the distance after it can be read at a
        // fixed width of 4 hex digits.
        val processStationName = NavigationUtils.stringToHex(gasStationName) + "00"
        val stationDistInHex = NavigationUtils.toHex(stationDistance, 4)
        val value = "55$processStationName$stationDistInHex$stopOverOpted"
        // value.length / 2 turns hex digits into bytes, so the inner length counts the bytes of
        // value only, not the fixed header before it.
        val formlValue = "000200000000020100054B314720000D01" + NavigationUtils.toHex(
            value.length / 2, 4
        ) + value
        // The +2 counts the 2-byte length field itself. For example, a formlValue of 40 hex digits
        // (20 bytes) gives a frame length of 22.
        val packetData = NavigationUtils.toHex(formlValue.length / 2 + 2, 4) + formlValue
        val logTest = "Testing low fuel$packetData"
        println(logTest)

        REApplication.getInstance().getNetworkMonitor().sendBroadcast(NavigationUtils.parseHexBytes(packetData))
    }

    /**
     * The flags are cleared first, so a name that matches no supported device leaves both auth and
     * the phone listener off.
     */
    open fun findMatchingAppVersion(btDeviceName: String?) {
        appVersionSupported = false
        REApplication.getInstance().setHasAuth(false)
        val supportedDevices = DeviceProvider.getSupportedDevices(fragmentContext)
        var i = 0
        val deviceSize = supportedDevices.size
        while (i < deviceSize) {
            val device = supportedDevices[i]
            val deviceName = device.getDeviceName()
            val deviceID = device.getDeviceId()
            val appVersion = device.getAppVersion()
            // The name match ignores case. Every matching entry is connected, and the ID of the
            // last match is left in lastDeviceAddress. A matching entry with a null ID throws on
            // the !! below.
            if (deviceName != null && deviceName.equals(
                    btDeviceName,
                    true
                )
            ) {
                this.lastDeviceAddress = deviceID
                connectToDevice(deviceID!!)
                // Only devices whose listed app version is at least 12.10 get auth and receive
                // call events through this fragment.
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
     * Call events map to publishMessage codes: accepted 1, rejected 2, ended 3, missed 4. Nothing
     * is sent while no controller is set.
     */
    override fun onCallAccepted() {
        bluetoothController?.publishMessage(1)

    }

    override fun onCallDialed(phoneNumber: String?) {
        Log.d(TAG8, "onCallDialed")
    }

    override fun onCallEnded() {
        bluetoothController?.publishMessage(3)
    }

    override fun onCallMissed() {
        bluetoothController?.publishMessage(4)
    }

    override fun onCallRejected() {
        bluetoothController?.publishMessage(2)
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.fragmentContext = requireContext()
        val withDefault =
            FeatureFlags.getInstance(requireContext()).getString(
                requireContext(),
                "RandomUUID"
            )
            // A new ID is generated only when nothing is stored, so an existing ID is kept across
            // launches.
            if (withDefault.length == 0) {
                val randomUuid = UUID.randomUUID().toString()
                FeatureFlags.getInstance(requireContext()).putString(
                    requireContext(),
                    "RandomUUID",
                    randomUuid
                )
            }

        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            this.callLogReceiver,
            IntentFilter("smscalllogpermission")
        )
        REApplication.getInstance().addTrackingItem(this)
        REApplication.getInstance().setBannerInfo(this)
    }

    companion object {
        private val TAG8: String = NavigationRootFragment::class.java.simpleName
    }


}
