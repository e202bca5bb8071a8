package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.net.Network
import android.os.Handler
import android.os.RemoteException
import android.speech.SpeechRecognizer
import android.util.AndroidRuntimeException
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import app.device.ConnectionMonitor
import app.map.cluster.ClusterItemRenderer
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.Navigator
import com.google.android.libraries.navigation.SupportNavigationFragment
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchListener
import device.ManagedDevice
import flags.FeatureFlags
import infotainment.InfotainmentClient
import java.io.IOException
import kotlin.math.roundToInt
import app.location.LocationConsumer
import app.moredata.PlaceClusterItem
import app.nav.util.DeviceStore
import app.nav.util.NavigationUtils
import nearby.search.PoiCategory
import nearby.search.SearchCallback
import nearby.search.SearchResult
import poi.PoiCategoryListener
import poi.PoiFeedListener
import poi.PoiListener
import app.welnovel.WelnoVelLocations
import routes.RouteData
import rx.RxCallback
import rx.RxCommandListener
import rx.RxDeviceListener
import rx.RxStateListener
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.CounterViewModel
import weather.PeriodicTimer
import weather.TimerListener
import wifi.NetworkListener

open class NavigationRootFragment : BaseNavigationFragment(), GoogleMap.OnMapClickListener, GoogleMap.OnMarkerClickListener, PoiCategoryListener,
    NetworkListener, GoogleMap.OnMarkerDragListener, AppUtils.DialogCallback, NavigationApi.OnTermsResponseListener, GoogleMap.OnPoiClickListener,
    LocationConsumer, TimerListener, RxCommandListener, SearchCallback<SearchResult>, DealerSearchListener,
    PhoneStateListener, TripperListener, RxDeviceListener, RxCallback, AppEventListener, PoiListener,
    TripperCallback, RxStateListener, PoiFeedListener {

    private var guidanceStarted: Boolean = false

    private var authReceived: Boolean = false

    private var authRetryCount: Int = 0

    private var authTimeoutRunnable: Runnable? = null

    private var isFinishing: Boolean = false

    private var markerManager: ClusterItemRenderer? = null

    private var clusterManager: ClusterManager<PlaceClusterItem>? = null

    private lateinit var binding: FragmentRootNavigationBinding

    private var navigationFragment: SupportNavigationFragment? = null

    lateinit var navigationRepository: CounterViewModel

    private var navigator: Navigator? = null

    private var pendingValue: Int? = null

    private var routeData: RouteData? = null

    private var speechRecognizer: SpeechRecognizer? = null

    private var periodicTimer: PeriodicTimer? = null

    private var isBleConnecting: Boolean = false

    private var isScanBlocked: Boolean = false

    private var commandSender: InfotainmentClient? = null

    private var compactMode: Boolean = false

    private var activeMarker: Marker? = null

    private lateinit var fragmentContext: Context

    private var infotainmentConnectPending: Boolean = false

    private var favoriteList: MutableList<ClusterItem> = ArrayList()

    private val sessionStore: qu.g_2

    private val bleConnectionManager: ConnectionMonitor

    private var application: REApplication

    private val mainHandler: Handler

    private var destinationName: String? = null

    private val recordAudioPermissionReceiver: BroadcastReceiver

    private val callLogReceiver: BroadcastReceiver


    open fun updateMapLayout() {
        // The navigation header is turned off before the bottom map is resized.
        getSupportNavigation()?.setHeaderEnabled(false)

        val params = this.binding.fragmentBottom.getLayoutParams()
        val docEnd = this.resources.getDimension(R.dimen.google_map_width)
        val docBottom = this.resources.getDimension(R.dimen.google_map_height)
        // The dimensions are floats in pixels and are rounded, so 300.6 becomes 301.
        params.width = docEnd.roundToInt()
        params.height = docBottom.roundToInt()
        this.binding.fragmentBottom.setLayoutParams(params)
        // Without the pip feature all map padding is reset to zero. With it, only the top padding
        // is set, to the pip value.
        if (this.getContext() != null && !FeatureFlags.getInstance(REApplication.getAppContext()).getBoolean(this.requireContext(), "pip")) {
           resetMapPadding()
        } else {
            val paddingTop = this.resources.getInteger(R.integer.google_map_padding_top_active_nav_pip)
            setMapPadding(0, paddingTop)
        }
    }

    /**
     * Bottom margin 190sdp and right margin 10sdp, against 150sdp in setBottomPanelMarginMedium.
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
     * pendingValue is cleared before any marker is added. A NullPointerException stops the loop,
     * and markers added before it stay on the map.
     */
    fun addPlaceMarkers(places: List<Place>, markers: Map<Int, Marker>, visible: Boolean, showTitle: Boolean) {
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

    /**
     * A 12% guideline. resetMapGuideline puts it back to 0.
     */
    fun expandMapGuideline() { this.binding.guidelineEnd.setGuidelinePercent(0.12f) }

    fun setMapBottomMargin(bottomMargin: Int) {
        val layoutParams = this.binding.fragmentBottom.getLayoutParams() as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, bottomMargin)
    }

    open fun setNavigationFragment(fragment: SupportNavigationFragment?) {
        this.navigationFragment = fragment
    }

    open fun setNavigator(navigator: Navigator?) {
        this.navigator = navigator
    }

    /**
     * The SSID is encrypted with the received modulus and exponent, hex-encoded, and appended to a
     * fixed frame prefix before broadcasting. The retry counter is zeroed before scheduleRsaRetry,
     * so each new key starts its retries from zero, as onAuthReceived also leaves it.
     */
    override fun onRsaPublicKeyReceived(modulus: String, exponent: String) {
        Log.d(TAG, "onRsaPubKeyReceived:1 $modulus  $exponent")
        val ssid = REApplication.getInstance().getSSID()
        val encryptedHex = this.bytesToHex(this.encryptAuthData(ssid, modulus, exponent))
        this.authRetryCount = 0

        REApplication.getInstance().getNetworkMonitor().sendBroadcast(
            NavigationUtils.parseHexBytes("0095000200000000020100054B3147200008000080$encryptedHex")
        )
        this.scheduleRsaRetry(encryptedHex)
    }

    override fun onNetworkAvailable(
        network: Network,
        ipAddress: String
    ) {
        Log.d(TAG, "onNetworkConnected")
        val context = this.getContext()
        // Setup runs only while the fragment is attached and the ride mode is NONE. In any other
        // state the callback only logs.
        if (context != null && REApplication.getInstance().getRideMode() == REApplication.ConnectionType.NONE) {
            Log.d(TAG, "onNetworkConnected INSIDE")
            // Clearing authReceived makes this connection authenticate again, because
            // onRxCommandsReceived requests auth only while it is false.
            this.authReceived = false
            this.isFinishing = false
            REApplication.getInstance().setDealerFlag(false)
            val liveData = this.getViewModel()?.getDirtyLive()
            if (liveData != null) {
                val urlPattern = this.getString(R.string.rtsp_address)
                val formattedUrl = String.format(urlPattern, ipAddress)
                liveData.postValue(formattedUrl)
            }

            this.application.setActiveNetwork(network)
            this.application.setUserCity(ipAddress)
            this.setConnectionType(REApplication.ConnectionType.INFOTAINMENT)
            this.postToUiThread()
            this.setRouteActive(true)
            // Socket errors are logged and swallowed, so the steps below still run when the sender
            // failed to start. setSocketStarted(true) and the foreground service are reached only
            // when both start calls succeed.
            try {
                commandSender = REApplication.getInstance().getNetworkMonitor()
                commandSender?.startReceiving(network, ipAddress)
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

            // Re-saves the last connected device once, then clears the pending flag so later
            // network callbacks skip this.
            if (this.infotainmentConnectPending) {
                val lastDevice = DeviceStore.getLastConnectedDevice(context)
                if (lastDevice != null) {
                    DeviceStore.saveLastConnectedDevice(lastDevice, context)
                }
                this.infotainmentConnectPending = false
            }

            this.cancelAutoConnectionTimer()
            this.enableTrackingUpdates()
            this.acquireWakeLocks()
            this.stopTripperSync()
            val navigator = this.getNavigator()
            // Both tripper frames go out only when a navigator exists and is not guiding. With no
            // navigator nothing is sent.
            if (navigator != null && !navigator.isGuidanceRunning) {
                this.sendTripperCommand("0016000200000000020100054B3147200005560001AA")
                this.sendTripperCommand("0016000200000000020100054B3147200006050001AA")
            }

            this.checkNotificationListener()
            // The BLE connect happens at most once per set flag, because the flag is cleared right
            // after.
            if (this.guidanceStarted) {
                this.bleConnectionManager.connect()
                this.guidanceStarted = false
            }
        }
    }

    /**
     * The retry state is posted before the fixed frame is broadcast.
     */
    override fun onJoystickRemoveWaypoint() {
        System.out.println(" Testing - remove waypoint  command from joystick")
        this.getViewModel().getRetryLive().postValue(true)

        REApplication.getInstance().getNetworkMonitor().sendBroadcast(
            NavigationUtils.parseHexBytes("0016000200000000020100054B314720000680000120")
        )

    }

    /**
     * With no recent locations, two fixed frames are sent instead. The first differs from the one
     * in sendFavoriteLocations only in its final byte.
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
     * Only positions below favoriteList.size are removed. An empty list does nothing. The element
     * is cast to PlaceClusterItem before removal.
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

    override fun onJoystickVolumeDown() {
        val out = System.out
        out.println(" Testing - phone volumn Descrease from joystick")
        val audioManager = REApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        out.println("Testing checking volumn" + audioManager.isVolumeFixed)
        // One step down on the voice-call stream. Flag 4 is AudioManager.FLAG_PLAY_SOUND.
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
     * The connecting state is posted for every type, but only types 0 to 4 send a command, each
     * with the type as the byte before BB. For example, type 2 sends "0901000202BB". Any other
     * type sends nothing.
     */
    override fun onJoystickMissedCall(type: Int) {
        System.out.println(" Testing - missed call command from joystick=$type")
        getViewModel().getConnectingLive().postValue(true)
        if (type == 0) {
            REApplication.getInstance().getBikeState()
                ?.sendBikeCommand("0901000200BB")

        } else if (type == 1) {
            REApplication.getInstance().getBikeState()?.sendBikeCommand("0901000201BB")

        } else if (type == 2) {
            REApplication.getInstance().getBikeState()?.sendBikeCommand("0901000202BB")

        } else if (type == 3) {
            REApplication.getInstance().getBikeState()?.sendBikeCommand("0901000203BB")

        } else if (type == 4) {
            if (REApplication.getInstance()
                    .getBikeState() != null) REApplication.getInstance().getBikeState()
                ?.sendBikeCommand("0901000204BB")
        }
    }

    /**
     * The outer check also passes when the fragment is detached, but the inner isSuccess check
     * means nothing happens unless isSuccess is true.
     */
    override fun onRxCommandsReceived(isSuccess: Boolean) {
        Log.d(TAG, "onRxCommandsReceived: $isSuccess")
        if (isSuccess || this.getContext() == null) {
            if (isSuccess) {
                Log.d(TAG, "onVehicleParameterListener: " + REApplication.getInstance()
                        .getPaymentInfo())
                if (REApplication.getInstance().getPaymentInfo() != null) {
                    val managedDevice2 = ManagedDevice(
                        true,
                        REApplication.ConnectionType.INFOTAINMENT.toString(),
                        REApplication.getInstance().getSSID(),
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

    /**
     * fragmentContext is lateinit, so calling this before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    fun hasRecordAudioPermission(): Boolean {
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
     * Same fallback as sendFavoriteList, but built from active saved locations and sent as
     * quick-access POIs.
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

    /**
     * Route listeners are cleaned up only on connect. A disconnect changes nothing here.
     */
    override fun onConnectionStateChanged(isConnected: Boolean) {
        if (isConnected) {
            this.cleanupRouteListeners()
        }
    }

    /**
     * This must only be called while the fragment is attached to REHomeActivity. The cast throws
     * otherwise.
     */
    fun notifyHomeActivity() {
        val homeActivity = this.getActivity() as REHomeActivity
        homeActivity.refreshHomeScreen()
    }

    fun clearMapListeners() {

        this.getNavigationSession()?.setOnMapClickListener(null)

        this.getNavigationSession()?.setOnMarkerDragListener(null)

        this.clusterManager?.markerCollection?.setOnMarkerClickListener(null)

        this.getNavigationSession()?.setOnPoiClickListener(null)

        this.getNavigationSession()?.setOnMarkerClickListener(null)
    }

    /**
     * The map follows the panel only in compact mode. Otherwise only the panel is shown.
     */
    fun showNavigationPanel() {
        this.binding.navigationPanel.setVisibility(View.VISIBLE)
        if (this.compactMode) {
            this.setMapVisibility(View.VISIBLE)
        }
    }

    /**
     * Every call is null-safe, so this can run when no navigator or session is set.
     */
    fun cleanNavigator() {
        Log.d(TAG, "cleanNavigator")

        this.getNavigator()?.clearDestinations()
        this.getNavigator()?.stopGuidance()
        this.getNavigator()?.unregisterServiceForNavUpdates()
        this.getNavigationSession()?.clear()
    }

    /**
     * Unlike showNavigationPanel, this hides the map in every mode.
     */
    fun hideNavigationPanel() {
        this.binding.navigationPanel.setVisibility(View.GONE)
        this.setMapVisibility(View.GONE)
    }

    fun resetMapGuideline() { this.binding.guidelineEnd.setGuidelinePercent(0.0f) }

    /**
     * The map container follows the given visibility only in compact mode.
     */
    fun setPanelVisibility(visibility: Int) {
        this.binding.fragmentBottomContainer.setVisibility(visibility)
        this.binding.leftContainer.setVisibility(visibility)
        if (this.compactMode) {
            this.setMapVisibility(visibility)
        }
    }

    /**
     * Only the first call after a reset does work: it cancels any pending auth timeout and zeroes
     * the retry count. Later calls only log until onNetworkAvailable clears authReceived again.
     */
    override fun onAuthReceived() {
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

    /**
     * Markers are cleared on the UI thread. When the fragment is detached, nothing happens.
     */
    fun updateMarkersOnUi(markers: Map<Int, Marker>) {
        val activity = this.getActivity()
        if (activity != null) {
            activity.runOnUiThread { clearMarkersAndPois(markers, this) }
        }
    }

    /**
     * The raw command is sent only when bike state is present. Otherwise only the log lines run.
     */
    override fun onFavoriteCommand() {
        val out = System.out
        out.println("Test = insde fav method")
        if (REApplication.getInstance().getBikeState() != null) {
            out.println("Test = insde fav method inside if ")
            REApplication.getInstance().getBikeState().sendBikeCommandRaw("09010002AA55")

        }
    }

    override fun onPoiCategorySelected(poiCategory: PoiCategory) {
        getViewModel().getCountryName().postValue(false)
        this.searchPoiCategory(poiCategory)
    }

    /**
     * The raw command is sent only when bike state is present. Otherwise only the log lines run.
     */
    override fun onCommandReceived() {
        val out = System.out
        out.println("Test = insde recieved method")

        if (REApplication.getInstance().getBikeState() != null) {
            out.println("Test = insde recieved method if ")
            REApplication.getInstance().getBikeState().sendBikeCommandRaw("09010002AAAA")

        }
    }

    /**
     * An IllegalStateException from the session is logged and not rethrown, so callers do not need
     * to handle it.
     */
    fun resetMapPadding() {
        try {
            val session = this.getNavigationSession()
            session?.B(0, 0, 0, 0)
        } catch (e: IllegalStateException) {
            AppLog.logDebug(TAG, e.message)
        }
    }

    fun setMapVisibility(visibility: Int) {
        this.binding.rightContainer.setVisibility(visibility)
    }

    fun showOverlay() {
        this.binding.bottomContainer.setVisibility(View.VISIBLE)
    }

    companion object {
        private val TAG = NavigationRootFragment::class.java.simpleName
    }
}
