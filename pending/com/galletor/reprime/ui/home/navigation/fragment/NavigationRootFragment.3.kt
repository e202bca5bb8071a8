package com.galletor.reprime.ui.home.navigation.fragment

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Handler
import android.speech.SpeechRecognizer
import android.util.Log
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import cluster.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import com.bumptech.glide.Glide
import com.google.android.libraries.navigation.NavigationApi
import com.google.android.libraries.navigation.TermsAndConditionsCheckOption
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.notification.listener.PhoneStateListener
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois
import rx.NavStatusListener
import connection.RxCallback
import rx.RxDeviceListener
import rx.RxStateListener
import app.crypto.CryptoHelper
import app.databinding.FragmentRootNavigationBinding
import app.dealers2.DealerSearchListener
import geo.Coordinates
import helpers.DeviceHelper
import java.util.ArrayList
import java.util.Timer
import app.location.LocationConsumer
import app.moredata.PlaceClusterItem
import com.google.android.gms.maps.model.Marker
import maps.MapController
import app.nav.util.DeviceStore
import app.nav.util.NavigationUtils
import nearby.search.PlaceSearcher
import nearby.search.PoiCategory
import nearby.search.SearchCallback
import nearby.search.SearchMode
import nearby.search.SearchOptions
import nearby.search.SearchResult
import wifi.NetworkListener
import poi.PoiCategoryListener
import poi.PoiFeedListener
import poi.PoiListener
import preferences.PreferenceHelper
import app.welnovel.WelnoVelLocations
import flags.FeatureFlags
import app.device.ConnectionMonitor
import app.device.DeviceEvent
import weather.PeriodicTimer
import weather.TimerListener
import tripper.AppEventListener
import tripper.TripperCallback
import tripper.TripperListener
import app.ui.AppLog
import app.ui.AppUtils
import device.SsidStore

open class NavigationRootFragment :
    BaseNavigationFragment(),
    MapController.MapClickListener,
    MapController.MapLongClickListener,
    PoiCategoryListener,
    NetworkListener,
    MapController.MapLoadedListener,
    AppUtils.DialogCallback,
    NavigationApi.OnTermsResponseListener,
    MapController.MarkerListener,
    LocationConsumer,
    TimerListener,
    NavStatusListener,
    SearchCallback<SearchResult>,
    DealerSearchListener,
    PhoneStateListener,
    TripperListener,
    RxDeviceListener,
    RxCallback,
    AppEventListener,
    PoiListener,
    TripperCallback,
    RxStateListener,
    PoiFeedListener {

    private var autoConnectTimer: Timer? = null

    private val connectionInitReceiver: BroadcastReceiver

    private fun enableTrackingUpdates() {
        sendTripperStatus(true)
    }

    private fun checkInfotainmentConnection() {
        if (DeviceHelper.isConnected(fragmentContext)) {
            // Skipped while the application is refreshing. Only a last connected device of type
            // INFOTAINMENT triggers the Wi-Fi connection attempt.
            if (!application.isRefreshing) {
                val connectedDevice = context?.let { DeviceStore.getLastConnectedDevice(it) }
                if (connectedDevice != null) {
                    if (connectedDevice.connectionType == REApplication.ConnectionType.INFOTAINMENT.toString()) {
                        // The Wi-Fi warning does not stop the attempt. The connection is still
                        // started below.
                        if (!isWifiEnabled2()) {
                            val turnOnWifi = getString(R.string.turn_on_wifi)
                            showMessageOnUiThread(turnOnWifi)
                        }
                        // Set before initWifiConnection so anything reacting to that call already
                        // sees the pending state.
                        infotainmentConnectPending = true

                        initWifiConnection(connectedDevice)
                    }
                }
            }
        }
    }

    private fun cancelAutoConnectionTimer() {
        Log.d("ConnectionTest", ": cancelAutoConnectionTimer")
        // Does nothing unless a timer exists and the fragment is attached, because
        // requireContext() below would throw when detached. The receiver is only unregistered
        // together with a running timer.
        if (autoConnectTimer != null && context != null) {
            autoConnectTimer?.cancel()
            autoConnectTimer = null

            // Unregister the broadcast receiver
            LocalBroadcastManager.getInstance(requireContext())
                .unregisterReceiver(connectionInitReceiver)

            // Reset the booking flag
            REApplication.getInstance().bookingFlag = false
        }
    }

    private fun checkTripperConnection() {

        val connectedDevice = context?.let { DeviceStore.getLastConnectedDevice(it) }
        if (connectedDevice != null) {
            if (connectedDevice.connectionType == REApplication.ConnectionType.TRIPPER.toString()) {
                startBleScan()
            }
        }
    }

    private fun clearPoiList() {
        activity?.let {
            // Cluster changes are made on the UI thread. cluster() re-renders after clearItems()
            // so the removed markers disappear. Does nothing when the fragment is detached.
            it.runOnUiThread {
                clusterManager?.clearItems()
                clusterManager?.cluster()
                favoriteList.clear()
            }
        }
    }

    private fun showTermsDialog() {
        val title = fragmentContext.getString(com.radaee.viewlib.R.string.app_name)
        // This fragment is the terms listener, so the user's answer arrives through
        // OnTermsResponseListener.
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
        for (entry in markerCollection.entries) {
            // Every value must be a GeoTarget, or the cast throws ClassCastException.
            val target = entry.value as GeoTarget
            target.remove()
        }
        fragment.clearPoiList()
    }

    private fun showLegalDisclaimer() {
        val dlgMessage = getString(R.string.nav_legal_disclaimer)
        // The dialog cannot be dismissed by cancelling, and the cancel button label is empty.
        AppUtils.showConfirmDialog(
            requireContext(), false, dlgMessage,
            getString(R.string.ok), "",
            object : AppUtils.DialogCallback {
                override fun onCancelClick() {
                    Log.d(TAG8, "onCancelClick")
                }

                override fun onOkCLick() {
                    // The acceptance flag is stored before navigation continues.
                    FeatureFlags.getInstance(activity).putBoolean(
                        activity,
                        "legal_disclaimer", true
                    )
                    proceedAfterLegalDisclaimer()
                }
            })
    }

    private var authTimeoutRunnable: Runnable? = null
    private var authRetryCount = 0

    private fun clearVehicleData() {
        // Every stored vehicle connection field is cleared, including credentials and keys.
        val manager = SsidStore
        manager.setSsid(null)
        manager.setPassword(null)
        manager.setIp(null)
        manager.setPort(null)
        manager.setKey(null)
        manager.setIv(null)
        manager.setToken(null)
        manager.setUser(null)
        manager.setMac(null)
        manager.setHost(null)
        manager.setSalt(null)
    }


    private fun checkTermsAndProceed() {
        if (NavigationApi.areTermsAccepted(application)) {
            initNavigator()
        } else {
            showTermsDialog()
        }
    }

    private val permissionRequestCode: Int

    private fun logPermissionResult(isGranted: Boolean) {
        if (!isGranted) {
            AppLog.logInfo("Permission: ", "Denied")
        }
    }

    private fun requestBluetoothPermissions() {

        requestPermissions(
            arrayOf(
                android.Manifest.permission.BLUETOOTH_SCAN,
                android.Manifest.permission.BLUETOOTH_CONNECT
            ), permissionRequestCode
        )
    }

    private fun showToast2(fragment: NavigationRootFragment, str: String) {
        Toast.makeText(fragment.fragmentContext, str, Toast.LENGTH_LONG).show()
    }

    private var favoriteList: MutableList<ClusterItem> = ArrayList()

    private fun searchPoiCategory(category: PoiCategory) {
        try {
            // The search runs later on the UI thread. No search is made when the navigation
            // session has no current location.
            activity?.runOnUiThread {
                val controller: MapController? = getNavigationSession()
                val currentlocation: android.location.Location? = controller?.getLocation()
                if (currentlocation != null) {
                    val latLng = Coordinates(
                        currentlocation.latitude, currentlocation.longitude, null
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
        fragment.navigationViewModel.showSyncDialog(fragment.requireContext(), str, event, preferenceHelper)
    }

    private fun requestVehicleSecureData() {
        AppLog.logDebug(TAG8, "requestVehicleSecureData")
        // The timeout is armed before the command is sent. Each retry calls this method again,
        // which re-arms it.
        scheduleCommandCheck(false)

        val base = NavigationUtils;
        REApplication.getInstance().networkMonitor.sendBroadcast(
            base.parseHexBytes("0043000B00000000020100054B314720000E010001000E020001000E030001000E040001000E050001000E060001000E070001000E080001000E090001000E0A0001000E0B000100")
        );
    }

    // Retries the pending auth or secure data request if no answer arrives within 3 seconds
    private fun scheduleCommandCheck(isAuth: Boolean) {
        Log.d(TAG8, "commandCheckHandler called")
        // Dropping the previous runnable keeps a stale auth timeout from firing after a
        // secure-data request replaced it, and the reverse.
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
        // Only one timeout is pending at a time, because any earlier one is removed first. Auth
        // and secure-data retries share authRetryCount, so at most 5 retries in total across both
        // requests before giving up.
        mainHandler.postDelayed(authTimeoutRunnable!!, 3000)
    }

    private fun requestAuthentication() {
        // Same ordering as the secure-data request: the retry timeout is armed before sending.
        scheduleCommandCheck(true)
        Log.d(TAG8, "requestAuth")

        val base = NavigationUtils
        REApplication.getInstance().networkMonitor.sendBroadcast(
            base.parseHexBytes("0016000200000000020100054B314720000804000101")
        )
    }

    private fun encryptAuthData(ssid: String, mod: String, exp: String): ByteArray {
        // Throws NullPointerException when encryption returns null.
        return CryptoHelper.getInstance().encryptSessionKey(ssid, mod, exp)!!
    }


    private fun loadPoiLists() {
        val repoiList = WelnoVelLocations.getQuickAccessLocationList(fragmentContext)

        try {
            if (AppUtils.isNetworkAvailable(requireContext())) {
                if (!repoiList.isNullOrEmpty() && repoiList.size > 0) {
                    for (i in repoiList.indices) {
                        val re = repoiList[i]
                        // When online, only the first "Re Curated" group is examined, and only its
                        // first "GarageCafe" entry is removed. The inner break is needed because
                        // the list is modified while it is walked by index.
                        if (re.name == "Re Curated") {
                            Log.d("TestGarage", "Re Curated matched")
                            if (re.locations != null && re.locations.size > 0) {
                                for (j in re.locations.indices) {
                                    val repois = re.locations[j]
                                    if (repois != null && repois.category != null && repois.category == "GarageCafe"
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

        // Defaults are rebuilt when nothing is stored or a saved POI is incomplete.
        // getSelectedQuickAccessPois must not return null here, or the !! throws.
        if (repoiList.isEmpty() || hasIncompleteLocation(savedPoiList!!)) {

            val savedPoiLocations = ArrayList<Location>()
            // On an empty list the order is fixed: 0 Saved Location, 1 Re Curated, 2 Food And
            // Drink, then Things To Do. Later code reads index 2.
            repoiList.add(RePois("Saved Location", savedPoiLocations))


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
                repoiList.add(navigationViewModel.buildSamplePois(it))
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


            val poiList = ArrayList<Location>()
            for (category in PoiCategory.values()) {
                // Only the gas station category starts selected. The five food categories are left
                // out here because they already appear under Food And Drink.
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
            // Index 2 is Food And Drink and entry 0 is Restaurants, the only food entry created
            // selected. This holds only when the list started empty and a curated group was added.
            selectedPoiList.add(repoiList[2].locations[0])
            for (loc in poiList) {
                val isGasStation = loc.category.equals(
                    PoiCategory.GAS_STATION.label,
                    true
                ) && loc.isSelected
                // At most one gas station entry joins the defaults, so the selection holds two
                // entries at most.
                if (isGasStation) {
                    selectedPoiList.add(loc)
                    break
                }
            }

            WelnoVelLocations.saveQuickAccessPois(selectedPoiList, fragmentContext)
            // The count is read back from storage so the saved count matches the list that was
            // actually persisted.
            val selectedPoiCount =
                WelnoVelLocations.getSelectedQuickAccessPois(fragmentContext).size
            WelnoVelLocations.saveSelectedPoiCount(selectedPoiCount, fragmentContext)

        }
    }

    private fun createSpeechRecognizer() {
        setSpeechRecognizer(SpeechRecognizer.createSpeechRecognizer(fragmentContext))
    }

    private fun showWeather(fragment: NavigationRootFragment, temperature: Int, weatherIconUrl: String) {
        fragment.binding.temperatureText.text = AppUtils.formatTemperature(temperature)
        // Glide.with(fragment) ties the image request to the fragment's lifecycle, so it stops
        // when the fragment does.
        Glide.with(fragment).load(weatherIconUrl).into(fragment.binding.weatherIcon)
    }

    private fun checkSmsAndCallPermissions() {
        // Returns early when detached, since the checks below need both context and activity.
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
            // Request code 5556 identifies this request in the permission result.
            ActivityCompat.requestPermissions(
                requireActivity(),
                missingPermissions.toTypedArray(),
                5556
            )
        } else {
            // Phone-state and tripper sync start only when every permission is already granted and
            // the region is set.
            if (REApplication.getInstance().regionSet) {
                startPhoneStateSync()
                syncTripperData()
            }
        }
    }

    private fun initBluetoothConnection() {
        try {
            myTbtList = DeviceHelper.getMyTBTList(fragmentContext)
            if (mBluetoothAdapter.isEnabled) {
                startTbtMonitor()
            } else {
                // When Bluetooth is off, the user is asked to enable it. The answer comes back
                // with bluetoothEnableRequestCode.
                startActivityForResult(
                    Intent("android.bluetooth.adapter.action.REQUEST_ENABLE"),
                    bluetoothEnableRequestCode
                )
            }
            // The tripper check runs whether or not the adapter was enabled.
            if (DeviceHelper.isConnected(fragmentContext)) {
                checkTripperConnection()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startTbtMonitor() {
        // Registration failures are logged rather than thrown, so setup continues.
        try {
            connectionMonitor.register(fragmentContext)
        } catch (e: IllegalStateException) {
            AppLog.logException(e)
        } catch (e: IllegalArgumentException) {
            AppLog.logException(e)
        }
    }

    private lateinit var nearbySearchEngine: PlaceSearcher


    private fun setStatusLayoutVisibility(fragment: NavigationRootFragment, visibility: Int) {
        fragment.binding.statusLayout.visibility = visibility
    }

    private var infotainmentConnectPending: Boolean = false

    private var navigationMode = 0

    private var nearbySearchListener: SearchOptions? = null

    private val mainHandler: Handler

    private var clusterManager: ClusterManager<PlaceClusterItem>? = null

    private lateinit var fragmentContext: Context

    private lateinit var binding: FragmentRootNavigationBinding
    private lateinit var mBluetoothAdapter: BluetoothAdapter
    private lateinit var myTbtList: List<DeviceEvent>
    private val connectionMonitor: ConnectionMonitor

    private var application: REApplication
    private var locationClient: PeriodicTimer? = null


    private val bluetoothEnableRequestCode: Int

    companion object {
        private val TAG8: String = NavigationRootFragment::class.java.simpleName
    }
}
