/*
 * Shows the saved devices, Wi-Fi clusters typed INFOTAINMENT and Bluetooth trippers typed TRIPPER,
 * and lets the user connect, disconnect, open settings for and remove them. The list comes from a
 * cloud fetch: getClusterDetailsFromFirestore asks the view model, onDetailsLoaded stores the
 * response, and refreshDeviceList runs buildDeviceList, filterDevices and publishDevices, which
 * write the result to DeviceStore before setAdapter binds it. Connection callbacks and local
 * broadcasts change REApplication.rideMode, and then the same filter and publish steps run again
 * so connected flags and order follow the mode. State is shared through the REApplication
 * singleton (rideMode, bikeStatus, paymentInfo), DeviceStore and SsidStore, while selectedPosition
 * carries an index into DeviceStore's list from an options click to the handler that acts on it.
 * Receivers, the activity-result launcher and listeners are set up in onCreate and onViewCreated
 * and released in onDestroy.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Network
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callback.IntLiveData
import places.ui.ItemActionListener
import places.ui.ManageDeviceAdapter
import app.device.ConnectionMonitor
import app.device.ConnectionMonitorProvider
import app.device.DeviceEvent
import callback.OtapCallback
import cluster.ClusterDetailResponse
import com.rena.galletor.reprime.R
import com.galletor.bluetooth.DeviceSettingsActivity
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.models.response.common.RideResponseStore
import com.galletor.reprime.ui.home.navigation.connectionflow.InfotainmentDataDeleter
import com.galletor.reprime.ui.home.navigation.connectionflow.TripperDataDeleter
import com.galletor.reprime.ui.home.navigation.connectionflow.DeviceDataSaver
import com.galletor.reprime.ui.settings.activity.InfotainmentActivity
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import connection.ConnectionError
import app.databinding.ManageDevicesBinding
import device.ManagedDevice
import device.SsidStore
import tripper.AppEventListener
import firestore.SaveListener
import tripper.TripperListener
import flags.FeatureFlags
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import clusterdetails.ClusterDetailsListener
import listener.DeleteInfotainmentListener
import listener.DeleteTripperListener
import listener.PoiListener
import data.DataManager
import preferences.PreferenceHelper
import app.remote.ClusterMessageParser
import rx.RxDeviceListener
import rx.RxStateListener
import state.SharedState
import app.nav.util.DeviceStore
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.SyncDialogViewModel
import callbacks.PoiCategory
import wifi.NetworkListener
import wifi.WifiConnector
import wifi.WifiNetworkConfig
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap

/**
 * This fragment is handed as a listener to the Wi-Fi connector, the status monitor, the view
 * model, and the delete and save helpers. Any callback below may come from one of them, and some
 * of them arrive off the main thread.
 */
class ManageDevicesFragment :BaseNavigationFragment(),NetworkListener,
    AppUtils.DialogCallback,
    RxDeviceListener, SaveListener, PoiListener,
    DeleteTripperListener, DeleteInfotainmentListener,
    ClusterDetailsListener ,AppEventListener,TripperListener,RxStateListener, PoiCategory {
    /**
     * Scoped to this fragment's own ViewModelStore. It serves both the cloud fetch of cluster
     * details and the language sync dialog.
     */
    private val viewModel: SyncDialogViewModel by ViewModelLazy(SyncDialogViewModel::class, { viewModelStore }, { defaultViewModelProviderFactory })
    private var isFirestoreSync:Boolean = false
    /**
     * Created in onCreate because registerForActivityResult has to run before the fragment is
     * started. requestBluetoothEnable launches it and onBluetoothResultAction receives the answer.
     */
    private var enableBluetoothLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * True from the moment a tripper connect starts on this screen until the next updateconnection
     * broadcast. A disconnected broadcast while it is set shows the connection-failed dialog; one
     * that arrives without it only updates the list.
     */
    private var isBluetoothPending=false
    private lateinit var viewBinding: ManageDevicesBinding
    private var deviceAdapter: ManageDeviceAdapter? = null
    /**
     * The list handed to the adapter. refreshDeviceList replaces it with DeviceStore's list, and
     * handleRxSuccess puts an unsaved cluster at its front.
     */
    private var devices: MutableList<ManagedDevice> = ArrayList()
    private var connectionManager: WifiConnector? = null
    /**
     * Position in DeviceStore.getMyDevices() of the entry whose options panel was opened, or -1
     * for none. onOptionsClicked sets it. The settings, remove and infotainment-settings handlers
     * read it as an index, so it must hold a valid position when they run. The close and cancel
     * handlers reset it.
     */
    private var selectedPosition = -1
    private var index = -1
    /**
     * The entry last tapped for connecting. It is saved as the last connected device when the
     * connect succeeds, and onBluetoothResultAction uses it again once Bluetooth is on.
     */
    private var selectedDevice: ManagedDevice? = null
    /**
     * All three handlers post to the main looper, so their runnables may touch views and the
     * spinner.
     */
    private val bannerHandler = Handler(Looper.getMainLooper())
    private val connectTimeoutHandler = Handler(Looper.getMainLooper())
    private val promptTimeoutHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so a pending timeout can be cancelled before a new one starts, and again in onDestroy.
     */
    private var connectTimeoutRunnable: Runnable? = null
    private var promptTimeoutRunnable: Runnable? = null
    /**
     * The most recent dialog from showConfirmDialog. The confirm buttons and onNetworkAvailable
     * dismiss it through this field.
     */
    private var alertDialog: AlertDialog? = null
    /**
     * The status monitor taken from REApplication. This fragment observes its safe-mode and sync
     * events from onViewCreated until onDestroy.
     */
    private var deviceListener: ClusterMessageParser? = null
    /**
     * Filled by registerOtapListener and passed to DeviceSettingsActivity as the otapmap extra. It
     * stays null until the first successful load.
     */
    private var otapMap: HashMap<String, Any>? = null
    /**
     * Replaced in onCreate by the value stored in DeviceStore. It is applied to every Wi-Fi config
     * this screen builds and written back to DeviceStore when a network becomes available.
     */
    var securityType: String? = "wpa3"
    /**
     * The last cluster details from the cloud, read by buildDeviceList, refreshDeviceList and
     * updateAddButtonVisibility. This is why onNetworkError and onAuthStatus can rebuild from this
     * cached copy without fetching again.
     */
    private var clusterDetails: ClusterDetailResponse? = null
    /**
     * A non-null value is an SSID, read from SsidStore, that is waiting for an automatic connect.
     * It decides which branch runs in onResume, onNetworkAvailable and onRxCommandsReceived.
     * clearSsid resets it together with the store.
     */
    private var currentSsid: String? = null
    private var finishOnNoSsid: Boolean = false
    /**
     * Set in clickonremoveconfirm. It is read again when the delete succeeds, to compare with the
     * last connected device and to name the removed cluster.
     */
    private var deviceToDelete: ManagedDevice? = null
    /**
     * Makes the safe-mode notice appear only once per connection; onNetworkError sets it back to
     * false.
     */
    private var safeModeShown: Boolean = false
    /**
     * The shared Bluetooth connection monitor. Tripper connects and disconnects go through it, and
     * the outcome returns as the updateconnection broadcast handled by connectionReceiver.
     */
    private var bluetoothConnector: ConnectionMonitor = ConnectionMonitorProvider.getInstance()

    companion object{
        // Set by registerOtapListener whenever the OTAP load returns a state. Reading it before
        // the first such load throws UninitializedPropertyAccessException.
        lateinit var sharedState: SharedState
        val TAG = ManageDevicesFragment::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read before the view exists so onViewCreated knows whether to fetch the list at once.
        currentSsid = SsidStore.getSsid();
        // Both receivers listen on the local broadcast manager only. They stay registered until
        // onDestroy, which is past the lifetime of the view.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(connectionReceiver, IntentFilter("updateconnection"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(tripperInfoReceiver, IntentFilter("TripperInfoSaver"))
        enableBluetoothLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onBluetoothResultAction(it)
        }
        // The stored security type replaces the default before any connect config is built.
        securityType = DeviceStore.getSecurityType(requireContext())
        // Paired with removeTrackingItem in onDestroy.
        REApplication.getInstance().addTrackingItem(this)
    }
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        viewBinding = ManageDevicesBinding.inflate(inflater)
        // Lets LiveData in the layout follow the view's lifecycle. setFragment then passes this
        // fragment to the layout as a binding variable.
        viewBinding.setLifecycleOwner(viewLifecycleOwner);
        viewBinding.setFragment(this)
        return viewBinding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The Wi-Fi connector from REApplication. Adding this fragment as its listener is what
        // delivers onNetworkAvailable and onNetworkError here.
        connectionManager = REApplication.getInstance().locationHelper;
        connectionManager?.addListener(this)
        viewBinding.includedTitle.backButton.setImageDrawable(
            ContextCompat.getDrawable(requireActivity().applicationContext,R.drawable.back_button))
        viewBinding.includedTitle.titleText.text=getResources().getString(R.string.manage_devices_title)
        viewBinding.includedTitle.backButton.setOnClickListener {
            val activity: Activity? = getActivity()
            activity?.finish()
        }
        deviceListener = REApplication.getInstance().networkMonitor.statusMonitor;
        deviceListener?.addSafeModeObserver(this)
        deviceListener?.addSyncListener(this);
        // With no pending SSID, the list loads now with the spinner. With one, onResume starts the
        // automatic connect first, and the list loads after the save succeeds through
        // onApiSaveAndSyncSuccess.
        if (currentSsid == null){
        getClusterDetailsFromFirestore(false)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Undoes the registrations made in onCreate and onViewCreated.
        connectionManager?.removeListener(this)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(connectionReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(tripperInfoReceiver)
        // Clean up runnables
        connectTimeoutRunnable?.let { connectTimeoutHandler.removeCallbacks(it) }
        promptTimeoutRunnable?.let { promptTimeoutHandler.removeCallbacks(it) }
        deviceListener?.removeSafeModeObserver(this)
        deviceListener?.removeSyncListener(this)
        // Clearing the SSID also clears SsidStore, so a later visit to this screen won't restart
        // the automatic connect.
        clearSsid()
        finishOnNoSsid = false
        REApplication.getInstance().removeTrackingItem(this)
    }

    /**
     * Callback for the alerts this fragment shows with itself as the listener; pressing OK only
     * closes them.
     */
    override fun onOkCLick() {}

    override fun onResume() {
        super.onResume()
        // Read again on every resume, since another screen may have stored an SSID meanwhile.
        currentSsid = SsidStore.getSsid();
        Log.d(TAG, "SSID: $currentSsid")
        // An automatic connect starts only when a pending SSID exists, nothing is connected (NONE)
        // and no automatic connect is already running. Setting paymentInfo to this fragment marks
        // one as running, so a second resume during the attempt doesn't start another.
        // onRxCommandsReceived(false) clears it.
        if (context != null && currentSsid != null && REApplication.getInstance().rideMode == REApplication.RideMode.NONE && REApplication.getInstance().paymentInfo == null) {
            sendConnectionInit();
            // While paymentInfo is set, handleRxSuccess records the connected cluster as unsaved,
            // and publishDevices skips saving INFOTAINMENT entries as last connected.
            REApplication.getInstance().paymentInfo = this
            // prompt timer
            promptTimeoutRunnable?.let { promptTimeoutHandler.removeCallbacks(it) }
            if (context?.let { DeviceStore.getLastConnectedDevice(it) } == null) {
                startInfotainmentPromptTimer()
            }
            // The automatic connect knows only the SSID: the passphrase is a fixed string and the
            // BSSID is empty. handleRxSuccess stores the same passphrase on the unsaved entry, so
            // the two places must agree.
            val config = WifiNetworkConfig.WifiNetworkConfigBuilder()
                .setSsid(currentSsid!!)
                .setPassphrase("12345678")
                .setBssid("")
                .setAutoConnect(true).apply {
                    securityType?.let { setSecurityType(it) }
                }.build()
            connectionManager?.connect(config);
            Toast.makeText(requireContext(), R.string.connecting, Toast.LENGTH_LONG).show()
        } else if (currentSsid == null && finishOnNoSsid) {
            val activity: Activity? = getActivity()
            activity?.finish()
        }
        // Each resume logs two events, openScreen and screen_view, with the same screen name.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        AppUtils.logEvent("openScreen", bundle)
    
        val bundle1 = Bundle()
        bundle1.putString("screen_name", "K Dash Manage Device Screen")
        bundle1.putString("screen_class", ManageDevicesFragment::class.simpleName)
        bundle1.putString("screenname", "K Dash Manage Device Screen")
        AppUtils.logEvent("screen_view", bundle1)
    
        // A language sync that arrived while this screen was away is replayed when the screen
        // returns, using the frame and version kept on REApplication.
        if (REApplication.getInstance().syncPending) {
            if (context != null) {
                val syncMsgFrame: String = REApplication.getInstance().syncMsgFrame
                val versionCode: Int = REApplication.getInstance().versionCode
                val preferenceManager: PreferenceHelper = PreferenceHelper.getInstance(context)
                requestLanguageSync(syncMsgFrame, versionCode, preferenceManager)
            }
        }
    }


    /**
     * Adds a new device. NONE always opens the selection screen and INFOTAINMENT always shows the
     * already-connected alert. For example, in TRIPPER mode the selection screen opens if the last
     * connected device is a cluster or there is none, while a tripper as the last connected device
     * brings the alert.
     */
    fun clickonsettings(v: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "manage_device_selected")
        bundle.putString("eventLabel", "New Device")
        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().isRefreshing()) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        }  else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
       
        if (REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
            openSelectDevice()
        } else if (context != null && REApplication.getInstance().rideMode  == REApplication.RideMode.TRIPPER) {
            val connectedDevice = DeviceStore.getLastConnectedDevice(requireContext())

            if (connectedDevice != null && connectedDevice.type == REApplication.RideMode.INFOTAINMENT.name) {
                openSelectDevice()
            } else if (connectedDevice == null) {
                openSelectDevice()
            } else {
                AppUtils.showAlertDialog(context,getString(R.string.device_already_connected),this)
            }

        } else if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
            AppUtils.showAlertDialog(
                context,
                    getString(R.string.device_already_connected),this
            )
        }

    }

    /**
     * The intent uses the application context only to name the target. The fragment's
     * startActivity launches it from the host, and the slide transition is applied afterwards.
     */
    private fun openSelectDevice() {
        val activity: Activity? = getActivity()
        startActivity(Intent(activity?.getApplicationContext(), SelectDeviceActivity::class.java))
        val activity1: Activity? = getActivity()
        activity1?.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
    }

    /**
     * Closes the remove confirmation and drops the selection, so the next options click starts
     * fresh.
     */
    fun clickoncancel(v: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Cancel")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
        selectedPosition = -1
        viewBinding.includedStatus.container.setVisibility(View.GONE)
    }

    /**
     * Hides the disconnect sheet without disconnecting.
     */
    fun clickoncanceldisconnectiondialog(v: View) {
        viewBinding.includedEmpty.switchToggle.setVisibility(View.GONE)
    }

    /**
     * Replaces the tripper options panel with the remove confirmation, worded for a tripper.
     * selectedPosition is kept because clickonremoveconfirm reads it.
     */
    fun clickoncanceltripperremovedialog(v: View) {
        viewBinding.includedSearch.panel.setVisibility(View.GONE)
        viewBinding.includedStatus.container.setVisibility(View.VISIBLE)
        viewBinding.includedStatus.message.text=getString(R.string.tripper_remove_confirm)
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Remove")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    /**
     * The cluster counterpart of the tripper handler: the cluster options panel gives way to the
     * remove confirmation, and selectedPosition is kept.
     */
    fun clickoncloseinfotainmentremoveinfotainmentdialog(v: View) {
        viewBinding.includedFooter.container.setVisibility(View.GONE)
        viewBinding.includedStatus.container.setVisibility(View.VISIBLE)
        viewBinding.includedStatus.message.text=getString(R.string.infotainment_remove_confirm)
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Remove")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    /**
     * Closes the tripper options panel and clears the selection.
     */
    fun clickonclosetripperremovedialog(v: View) {
        selectedPosition = -1
        viewBinding.includedSearch.panel.setVisibility(View.GONE)
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Close")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    fun clickoncloseremoveddialog(v: View) {
        viewBinding.includedItem.rootContainer.setVisibility(View.GONE)
    }

    /**
     * Closes the cluster options panel and clears the selection.
     */
    fun clickoncancelinfotainmentremovedialog(v: View) {
        selectedPosition = -1
        viewBinding.includedFooter.container.setVisibility(View.GONE)
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Close")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    /**
     * Opens the cluster settings screen for the selected entry. It names the entry by SSID, or by
     * display name when the SSID is null.
     */
    fun clickoninfotainmentsettings(v: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Infotainment Settings")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)

        // While an unsaved cluster is present, the handler stops after logging. The options panel
        // stays open and the selection stays in place.
        if (REApplication.getInstance().bikeStatus != null) return

        val deviceList: MutableList<ManagedDevice> = DeviceStore.getMyDevices().toMutableList()
        viewBinding.includedFooter.container.setVisibility(View.GONE)
        val activity: Activity? = getActivity()
        val intent = Intent(activity?.getApplicationContext(), InfotainmentActivity::class.java)
        if (selectedPosition < deviceList.size) {
            val device: ManagedDevice = deviceList[selectedPosition]
            selectedPosition = -1
            intent.putExtra("devicename", if (device.ssid != null) device.ssid else device.displayName )
            startActivity(intent)
        }
        // The transition below runs whether or not a screen was started.
        val activity1: Activity? = getActivity()
        activity1?.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
    }

    /**
     * Opens a tripper's settings with its name, connection flag, OTAP map and list index, the
     * index passed as a string extra. otapMap may still be null if its load hasn't returned.
     */
    fun clickondevicesettings(v: View) {
        activity?.overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
        val device: ManagedDevice = DeviceStore.getMyDevices().toMutableList()[selectedPosition]
        val intent = Intent(getContext(), DeviceSettingsActivity::class.java)
        intent.putExtra("devicename", device.displayName)
        intent.putExtra("connectionstatus", device.isConnected)
        intent.putExtra("otapmap", otapMap)
        intent.putExtra("deviceindexinArraylist", selectedPosition.toString())
        context?.startActivity(intent)
        selectedPosition = -1
        viewBinding.includedSearch.panel.setVisibility(View.GONE)
        deviceSettingsNavigationEntry()
    }

    fun clickonremoveconfirm(v: View) {
        // Removes the selected entry from the cloud. Outcomes come back through
        // onTripperDeleteSuccess, onInfotainmentDeleteSuccess or onDeleteFailure.
        viewBinding.includedStatus.container.setVisibility(View.GONE)
        deviceToDelete = DeviceStore.getMyDevices().toMutableList()[selectedPosition];
        // This install's RandomUUID from FeatureFlags goes with the tripper delete call.
        // buildDeviceList matches trippers against the same value.
        val uuid = FeatureFlags.getInstance(context).getString(context, "RandomUUID")
        // Only the tripper and cluster types lead to a delete or disconnect; any other type just
        // logs the event.
        if(selectedPosition!= -1 && deviceToDelete?.type == REApplication.RideMode.TRIPPER.toString()) {
            // A tripper is deleted only when its brickStatus is "N" in either case. Any other
            // value, null included, shows the bricked alert instead.
            if (deviceToDelete?.brickStatus != null && deviceToDelete?.brickStatus.equals("N", true)) {
                val deleteTripper = TripperDataDeleter()
                val tripperSerial = deviceToDelete?.serialNumber
                if (tripperSerial != null) {
                    showLoading()
                    if (context != null) {
                        deleteTripper.delTripperData(requireContext(), uuid!!, tripperSerial, this)
                    }
                }
            } else {
                AppUtils.showAlertDialog(context, getString(R.string.text_ble_android_device_bricked), this)
            }
        } else if (selectedPosition!= -1 && deviceToDelete?.type == REApplication.RideMode.INFOTAINMENT.toString()) {

            // A cluster that is not the unsaved bikeStatus entry is deleted by chassis number and
            // SSID. For example, with bikeStatus holding SSID X and the user removing X, the else
            // branch disconnects through clickonconnectdisconnect instead, which also logs a
            // disconnect event.
            if (REApplication.getInstance().bikeStatus == null || REApplication.getInstance().bikeStatus?.ssid != deviceToDelete?.ssid) {
                val deleteInfo = InfotainmentDataDeleter()
                val chassisNoInfo = deviceToDelete?.chassisNo
                // The spinner shows only when both chassis number and SSID are present. Otherwise
                // the tap does nothing beyond analytics.
                if (chassisNoInfo != null) {
                    val ssidInfo = deviceToDelete?.ssid
                    if (ssidInfo != null) {
                        showLoading()
                        if (context != null) {
                            deleteInfo.delInfotainmentData(requireContext(), chassisNoInfo, ssidInfo, this)
                        }
                    }
                }
            } else {
                clickonconnectdisconnect(null)
            }
        }
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Remove")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
    }

    /**
     * safeModeShown limits the notice to once until onNetworkError resets it. The callback can
     * arrive off the main thread, so the dialog is posted to it.
     */
    override fun onSafeModeStatus(status: Boolean) {
        Log.d(TAG,"safeModeStatus: $status")
        println(" Testing - safeModeStatus command from joystick")
        // The notice needs a live view and context, a true status, and no earlier notice since the
        // last network error.
        if (view != null && context != null && status && !safeModeShown) {
            safeModeShown = true
            activity?.runOnUiThread {
                val message = getString(R.string.safe_mode_message)
                AppUtils.showAlertDialog(requireContext(), message, LoggingDialogListener())
            }
        }
    }

    /**
     * Handles tripper connection updates. While a cluster is connected (INFOTAINMENT), the
     * broadcast only hides the spinner. A connected update moves the mode to TRIPPER; a
     * disconnected one moves it to NONE and closes the disconnect sheet.
     */
    private val connectionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            hideLoading()
            if (REApplication.getInstance().rideMode != REApplication.RideMode.INFOTAINMENT) {
                if ("updateconnection" == intent.action) {
                    if (isConnectedExtra(intent)) {
                        REApplication.getInstance().rideMode = REApplication.RideMode.TRIPPER
                    } else {
                        REApplication.getInstance().rideMode = REApplication.RideMode.NONE
                        viewBinding.includedEmpty.switchToggle.setVisibility(View.GONE)
                        // Shows the failure dialog only for a connect that was started on this
                        // screen.
                        if (isBluetoothPending) {
                            val ctx = requireContext()
                            AppUtils.showInfoDialog(
                                ctx,
                                ctx.getString(R.string.text_connection_unsuccess),
                                ctx.getString(R.string.text_turnon_display)
                            )
                        }
                    }
                    isBluetoothPending = false

                    val deviceStore = DeviceStore;
                    // toMutableList builds an ArrayList, which is what lets the cast below
                    // succeed.
                    val deviceList =
                        deviceStore.getMyDevices().toMutableList()
                    val currentDevice = selectedDevice
                    // Only a successful connect records the tapped device as last connected. This
                    // happens before filterDevices reads it to mark the right entry.
                    if (currentDevice != null && isConnectedExtra(intent)) {
                        val ctx = requireContext()
                        deviceStore.saveLastConnectedDevice(currentDevice, ctx)
                    }
                    // filterDevices sets the connected flags for the new mode. publishDevices then
                    // moves the connected entry to the front and stores the list.
                    val filtered = filterDevices(deviceList as ArrayList<ManagedDevice>)
                    publishDevices(filtered)
                    postDevicesList(filtered)
                }
            }
        }
    }

    /**
     * Receives tripper details as a DeviceEvent parcel and saves them to the cloud with this
     * fragment as the listener. On API 33 and up the typed getParcelableExtra is used, since the
     * older overload is deprecated there.
     */
    private val tripperInfoReceiver: BroadcastReceiver = object : BroadcastReceiver() {
       override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "TripperInfoSaver") {
               val data: DeviceEvent? = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
                   intent.getParcelableExtra("DeviceInfo",DeviceEvent::class.java)
               } else {
                   intent.getParcelableExtra<DeviceEvent>("DeviceInfo")
               }
                val deviceInfoSaver = DeviceDataSaver()
                if (data != null && getContext() != null) {
                    showLoading()
                    deviceInfoSaver.saveTripperData(requireContext(), data, this@ManageDevicesFragment)
                }
            }
        }
    }

    private fun onDeleteDeviceEvent(deviceType: String) {
        // Dispatchers.Main posts the block rather than running it at once, so a caller's
        // hideLoading right after this call runs first. The refetch below then shows the spinner
        // again until onDetailsLoaded.
        GlobalScope.launch(Dispatchers.Main) {
            getClusterDetailsFromFirestore(false)
            // Read before anything is cleared. The disconnect checks further down compare against
            // this captured value, so they still see the deleted device after the stored last
            // connected device is set to null.
            val lastConnected = context?.let { DeviceStore.getLastConnectedDevice(it) }
            Log.d(TAG, "optionsSelectedPosition: $selectedPosition")
            // selectedPosition is still set from the options click. For example, deleting cluster
            // X while X is the last connected device clears the stored last connected device.
            // While an unsaved cluster exists, that stored device is cleared as well, whatever X
            // was.
            if (context != null && selectedPosition != -1 && lastConnected != null) {
                Log.d(TAG, "LastConnected SSID: ${lastConnected.ssid}")
                Log.d(TAG, "Selected SSID: ${deviceToDelete?.ssid}")
                if (deviceToDelete?.type == REApplication.RideMode.INFOTAINMENT.toString()) {
                    if (lastConnected.ssid == deviceToDelete?.ssid) {
                        DeviceStore.saveLastConnectedDevice(null, requireContext())
                        Log.d(TAG, "removed last connected cluster")
                    }
                } else if (deviceToDelete?.type == REApplication.RideMode.TRIPPER.toString()) {
                    if (lastConnected.tripperId == deviceToDelete?.tripperId) {
                        DeviceStore.saveLastConnectedDevice(null, requireContext());
                        Log.d(TAG, "removed last connected tripper")
                    }
                }
                Log.d(TAG, "unsavedDevice: " + REApplication.getInstance().bikeStatus)
                if (REApplication.getInstance().bikeStatus != null) {
                    DeviceStore.saveLastConnectedDevice(null, requireContext());
                    Log.d(TAG, "removed last connected cluster");
                }
            }
            // Shows the removed panel. Its title names the cluster by SSID, or says that a tripper
            // was removed.
            viewBinding.includedItem.rootContainer.setVisibility(View.VISIBLE)
            if (deviceType == REApplication.RideMode.INFOTAINMENT.toString()) {
                // Only deleting the cluster in use drops the connection, using the same three
                // steps as disconnectInfotainment.
                if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT && lastConnected != null) {
                    if (lastConnected.ssid == deviceToDelete?.ssid) {
                        REApplication.getInstance().setDealerFlag(true)
                        connectionManager?.disconnect()
                        REApplication.getInstance().debugMode = false
                    }
                }
                viewBinding.includedItem.titleText.text=getString(R.string.infotainment_remove_done, deviceToDelete?.ssid)
            } else if (deviceType == REApplication.RideMode.TRIPPER.toString()) {
                Log.d(TAG, "Tripper last connected address: ${lastConnected?.tripperId}")
                Log.d(TAG, "Tripper selectedDeviceToDelete address: ${deviceToDelete?.tripperId}")
                // Trippers are matched by tripperId. Deleting the connected one sets the cache
                // flag and then disconnects Bluetooth.
                if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER && lastConnected != null) {
                    if (lastConnected.tripperId == deviceToDelete?.tripperId) {
                        REApplication.getInstance().setCacheFlag(true)
                        bluetoothConnector.disconnect()
                    }
                }
                viewBinding.includedItem.titleText.text = getString(R.string.tripper_remove_done)
            }
        }
    }

    override fun onSyncCluster(
        context: Context,
        messageFrame: String,
        version: Int,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        println("Testing = onsyncCluster ManageDeviceFragment");
        // The call may arrive off the main thread and after the fragment is detached. isAdded
        // filters out the detached case, and the request is posted to the UI thread.
        if (isAdded) {
            println("Testing = inside if  onsyncCluster ManageDeviceFragment");
            val activity: Activity? = getActivity()
            activity?.runOnUiThread { requestLanguageSync(messageFrame, version, navigationSettingPrefManager) }
        }
    }

    private fun requestLanguageSync(
        messageFrame: String,
        version: Int,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        if (context != null) {
            // The view model decides whether to show the sync dialog and reports back through this
            // fragment.
            viewModel.showSyncDialog(requireContext(), messageFrame, version, navigationSettingPrefManager, this);
        }
    }

    override fun showLanguageUpdatePopup(msgFrame: String, version: Int, context: Context) {
        AppLog.logDebug(TAG, "showLanguageUpdatePopup")
        // Asks for confirmation before the language change. ResultDialogListener receives the
        // frame and version to act on the answer.
        showLanguageChangeDialog(msgFrame, version, context)
    }

    private fun showLanguageChangeDialog(msgFrame: String, version: Int, context: Context) {
        AppUtils.showConfirmDialog(
            context,
            true,
            context.getString(R.string.change_lang_str),
            context.getString(R.string.ok),
            context.getString(R.string.cancel),
            ResultDialogListener(msgFrame, version, this, context)
        )
    }

    override fun onLanguageChange() {
        AppLog.logDebug(TAG,"onLanguageChange")
    }

    /**
     * Rewrites each entry's connected flag in place to match the current ride mode, and returns
     * the same list. INFOTAINMENT marks the entry whose SSID equals connectedSsid as connected.
     * TRIPPER marks the entry matching the last connected tripperId. NONE marks every entry
     * disconnected. Rebuilt entries keep only the fields of their own type: an infotainment copy
     * drops displayName, tripperId and brickStatus.
     */
    private fun filterDevices(deviceList: ArrayList<ManagedDevice>): ArrayList<ManagedDevice> {
        // Read once, so every entry is compared with the same last connected device.
        val lastConnected = context?.let { DeviceStore.getLastConnectedDevice(it) }

        // Replacing entries by index is not a structural change to an ArrayList, so doing it
        // during iteration doesn't raise ConcurrentModificationException.
        deviceList.forEachIndexed { index, element ->
            if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
                // Entries whose SSID differs are left as they were, including any connected flag
                // they already carry.
                if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT && REApplication.getInstance().connectedSsid == element.ssid) {
                    deviceList[index] = ManagedDevice(true, REApplication.RideMode.INFOTAINMENT.toString(), element.ssid, element.passKey, element.bssid, element.name, element.chassisNo, null, null, element.serialNumber, null)
                }
            }
            if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
                println("Alex + last Conection type" + lastConnected?.type)
                if (lastConnected?.type == REApplication.RideMode.TRIPPER.toString()) {
                    println("Alex + last Conected" + lastConnected.tripperId)
                    println("Alex + element" + element.tripperId)
                    if (lastConnected.tripperId == element.tripperId) {
                        deviceList[index] = ManagedDevice(true, REApplication.RideMode.TRIPPER.toString(), null, null, null, element.displayName, null, element.displayName, element.tripperId, element.serialNumber, element.brickStatus)
                        // A non-local return that leaves the whole function, so entries after the
                        // first matching tripper are left untouched. For example, with trippers
                        // T1, T2 and T3 where T2 was last connected, T2 is rebuilt as connected
                        // and T3 is never visited.
                        return deviceList
                    }
                }
            }
            if (REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
                // Rebuilt with every field copied and only the connected flag cleared.
                deviceList[index] = ManagedDevice(false, element.type, element.ssid, element.passKey, element.bssid, element.name , element.chassisNo, element.displayName, element.tripperId, element.serialNumber, element.brickStatus)
            }
        }
        return deviceList
    }

    private fun getClusterDetailsFromFirestore(isSyncing: Boolean) {
        Log.d(TAG,"getClusterDetailsFromFirestore: $isSyncing")
        // isSyncing false shows the spinner, while true, used after a save, fetches silently. The
        // result arrives in onDetailsLoaded.
        if (!isSyncing) {
            showLoading()
        }
        isFirestoreSync = isSyncing
        viewModel.fetchClusterInfo(this)
    }

    override fun onDetailsLoaded(clusterDetailResponse: ClusterDetailResponse?) {
        Log.d(TAG,"onDetailsLoaded: ${clusterDetailResponse?.clusterInfoList?.size}")
        // A null response only hides the spinner; the list on screen stays as it was.
        if (clusterDetailResponse != null) {
            hideLoading()
            clusterDetails = clusterDetailResponse;
            // Also stored in RideResponseStore so other code can read the same response.
            RideResponseStore.getInstance().clusterDetailResponseFirestore = clusterDetailResponse;
            refreshDeviceList();
        } else {
            hideLoading()
        }
    }

    private fun refreshDeviceList() {
        // For example, bikeStatus holds SSID X and the fetched clusters hold Y and Z, so X goes on
        // top. Once a later fetch contains X, bikeStatus is cleared and X shows only as a normal
        // entry.
        devices = buildDeviceList()
        Log.d(TAG,"unsavedDevice ${REApplication.getInstance().bikeStatus}")
        if (REApplication.getInstance().bikeStatus != null) {
            // With no cluster list there is nothing to match against, so the unsaved entry simply
            // goes first.
            if (clusterDetails == null || clusterDetails?.clusterInfoList==null || clusterDetails?.clusterInfoList?.isEmpty()==true) {
                devices.add(0, REApplication.getInstance().bikeStatus!!)
            } else {
                if (clusterDetails?.clusterInfoList!=null){
                for (element in clusterDetails?.clusterInfoList!!) {
                    if (element.ssid==REApplication.getInstance().bikeStatus?.ssid) {
                        Log.d(TAG,"Device synced to Firestore")
                        REApplication.getInstance().bikeStatus = null
                    }
                }
                if (REApplication.getInstance().bikeStatus!=null){
                    devices.add(0, REApplication.getInstance().bikeStatus!!)
                }
            }
         }
         }
        // A new adapter is built over devices each time. Then the OTAP map reloads and the add
        // button is checked against the new totals.
        setAdapter();
        registerOtapListener();
        updateAddButtonVisibility();
    }

    private fun registerOtapListener() {
        DataManager.getInstance().loadOtapMap(object : OtapCallback {
            override fun onOTAPFirestoreSuccess(state: SharedState?, map: Map<String, Any>?) {
                if (map != null) {
                    // Kept as a HashMap so it can travel as a Serializable intent extra to the
                    // settings screen.
                    otapMap = map as HashMap<String, Any>
                }
                if (state != null) {
                    sharedState = state
                }
            }

            // A failure is only logged; otapMap keeps its previous value, or stays null if there
            // was none.
            override fun onOTAPFirestoreFailure(error: String?) {
                Log.d(TAG, "onOTAPFirestoreFailure")
            }
        })
    }

    private fun updateAdapter(devices: ArrayList<ManagedDevice>) {
        deviceAdapter?.updateDevices(devices)
    }


    fun publishDevices(devices: List<ManagedDevice>) {
        // For example, in TRIPPER mode with [A, B connected, C], B is saved as last connected and
        // swapped to the front, giving [B, A, C]. The swap puts the old first entry at B's index,
        // which the loop has already passed, so it isn't checked again. In NONE mode, entries
        // still flagged connected are rebuilt as disconnected. The list must be an ArrayList, and
        // each caller in this file passes one.
        devices.forEachIndexed { index, element ->
        if (element.isConnected && REApplication.getInstance().rideMode != REApplication.RideMode.NONE) {
            // During an automatic connect (paymentInfo set), a cluster is not saved as last
            // connected here.
            if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT && REApplication.getInstance().paymentInfo == null) {
                context?.let { DeviceStore.saveLastConnectedDevice(element, it) }
            } else if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
                context?.let { DeviceStore.saveLastConnectedDevice(element, it) }
            }
            Collections.swap(devices, 0, index)
        } else if (element.isConnected && REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
            val item = devices[index]
            (devices as MutableList<ManagedDevice>)[index] = ManagedDevice(
                false,
                item.type,
                item.ssid,
                item.passKey,
                item.bssid,
                item.name,
                item.chassisNo,
                item.displayName,
                item.tripperId,
                item.serialNumber,
                item.brickStatus
            )
        }
    }
        // Posts the list to the adapter on the UI thread, then replaces DeviceStore's list with
        // this one.
        postDevicesList(devices as ArrayList<ManagedDevice>);
        DeviceStore.setMyDevices(devices)
    }
    private fun postDevicesList(devices: ArrayList<ManagedDevice>) {
        // Connection callbacks can run off the main thread, so adapter updates are posted to it.
        activity?.runOnUiThread { updateAdapter(devices) }
    }

    private fun buildDeviceList(): ArrayList<ManagedDevice> {
        // Clusters without an SSID are skipped. Trippers are kept only when registered from
        // ANDROID with a device token equal to this install's RandomUUID. The result passes
        // through filterDevices and publishDevices, and the return value is what publishDevices
        // stored in DeviceStore. Without a context, nothing is published and an empty list comes
        // back.
        if (context != null) {
            val list = ArrayList<ManagedDevice>()
            val tripperList = clusterDetails?.tripperList
            Log.d(TAG, "clusterInfoList: ${clusterDetails?.clusterInfoList?.size}");
            val clusterInfoList = clusterDetails?.clusterInfoList
            if (clusterInfoList != null) {
                for (element in clusterInfoList) {
                    if (element.ssid != null) {
                        list.add(ManagedDevice(false, REApplication.RideMode.INFOTAINMENT.toString(), element.ssid, element.passKey, element.bssid, null, element.chassisNo, null, null, element.serialNumber, null))
                    }
                }
            }
            val currentDeviceToken =  FeatureFlags.getInstance(context).getString(context , "RandomUUID");
            if (tripperList != null) {
                for (managedDevice in tripperList) {
                    if (managedDevice.deviceOS == "ANDROID" && currentDeviceToken == managedDevice.deviceToken) {
                        // A tripper's name fills both name and displayName.
                        list.add(ManagedDevice(false, REApplication.RideMode.TRIPPER.toString(), null, null, null, managedDevice.name, null, managedDevice.name, managedDevice.tripperID, managedDevice.serialNumber, managedDevice.brickStatus))
                    }
                }
            }
            Log.d(TAG,"DevicesList: " + list.size)
            publishDevices(filterDevices(list))
            return DeviceStore.getMyDevices() as ArrayList<ManagedDevice>
        }
        return ArrayList()
    }

    private fun setAdapter() {
        if (context != null) {
        // A fresh adapter over devices. Its listeners are set before it is attached to the list.
        val deviceAdapter = ManageDeviceAdapter(requireContext() , devices)
        deviceAdapter.deviceListener = object : ItemActionListener<List<ManagedDevice>>{
            override fun onRefresh() {
                Log.d(TAG,"showInfoLayout")
            }
            // id is the tapped position in action. In NONE the tap connects. With a device
            // connected, tapping that device opens the disconnect sheet and tapping any other one
            // shows the already-connected alert.
            override fun onItemAction(id: Int, action: List<ManagedDevice>) {
                trackDeviceSelected()
                if (REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
                    handleDeviceSelected(id, action)
                } else {
                    if (action[id].isConnected) {
                        viewBinding.includedEmpty.switchToggle.visibility = View.VISIBLE
                        trackDisconnectScreen()
                    } else {
                        AppUtils.showAlertDialog(context, getString(R.string.device_already_connected),this@ManageDevicesFragment)
                    }
                }
            }
        }

        deviceAdapter.positionListener = object: IntLiveData<Int>{
            override fun onItemSelected(position: Int, value: Int) {}
            override fun onItemUpdated(position: Int, value: Int) {}
            override fun onOptionsClicked(position: Int) {
                // The position is looked up in DeviceStore's list, not the adapter's, and an empty
                // list or a position out of range is ignored. A tripper opens the tripper options
                // panel; a cluster opens the cluster panel titled with its SSID.
                val deviceList: MutableList<ManagedDevice> = DeviceStore.getMyDevices().toMutableList()
                if (deviceList.isEmpty()) return
                if (position >= deviceList.size) return
                val adapterItem: ManagedDevice = deviceList[position]
                val type = adapterItem.type
                val tripperType = REApplication.RideMode.TRIPPER.toString()

                if (type == tripperType) {
                    selectedPosition = position
                    viewBinding.includedSearch.panel.setVisibility(View.VISIBLE)
                } else 
                     if (adapterItem.type==REApplication.RideMode.INFOTAINMENT.toString()) {
                    selectedPosition = position
                    viewBinding.includedFooter.text.text=deviceList[position].ssid;
                    viewBinding.includedFooter.container.setVisibility(View.VISIBLE) ;

                }
            }
        }
        // Stored so postDevicesList can update this adapter without rebuilding it.
        this.deviceAdapter=deviceAdapter;
        viewBinding.deviceList.adapter=this.deviceAdapter;
        }
    }

    /** The connected cluster's screen (Wi-Fi auto-connect, cluster name): a destination of the home's navigation graph, opened there. */
    private fun showInfotainmentDevice() {
        // FLAG_ACTIVITY_CLEAR_TOP with SINGLE_TOP brings an existing REHomeActivity to the front,
        // finishing the activities above it, and delivers this intent to it instead of creating a
        // new instance.
        startActivity(Intent(requireContext(), REHomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP).putExtra("destination", R.id.InfotainmentDeviceFragment))
    }

    // Hides the add button once ten devices are saved
    private fun updateAddButtonVisibility() {
        val refreshList=clusterDetails;
        // With either list missing, the button shows. Otherwise the sum counts every cluster and
        // tripper in the response, including trippers left out of the visible list. For example, 6
        // clusters and 4 trippers give 10 and hide the button, while 6 and 3 give 9 and show it.
        if (refreshList?.tripperList==null || refreshList.clusterInfoList==null){
            viewBinding.linearLayout.visibility=View.VISIBLE
            return ;
        }else{
            val tripperitem=refreshList.tripperList?.size;
            val infoitem=refreshList.clusterInfoList?.size
            val total_count=if(infoitem!=null && tripperitem!=null) tripperitem+infoitem else null
            if(total_count!=null && total_count>=10){
                viewBinding.linearLayout.visibility=View.GONE
            }else{
                viewBinding.linearLayout.visibility=View.VISIBLE
            }
        }
    }



    // Handle precheck and routing for selected device
    private fun handleDeviceSelected(position: Int, devices: List<ManagedDevice>) {
        // index records the tapped position, and selectedDevice is kept for the result of a
        // Bluetooth enable request.
        this.index = position;
        selectedDevice = devices[position];
        if (context != null && selectedDevice?.type == REApplication.RideMode.INFOTAINMENT.toString()) {
            // The Wi-Fi warning is only shown; the connect below runs whether Wi-Fi is on or not.
            showWifiWarning();
            connectToDevice(position, devices);
            return
        }
        if (selectedDevice?.type == REApplication.RideMode.TRIPPER.toString()) {
            val address = selectedDevice?.tripperId
            if (address != null) {
                // Initializes Bluetooth adapter.
                val bluetoothAdapter: BluetoothAdapter? = BluetoothAdapter.getDefaultAdapter()
                // With no adapter, or with Bluetooth off, the user is asked to enable it, and
                // onBluetoothResultAction continues the connect with selectedDevice.
                if (bluetoothAdapter != null && bluetoothAdapter.isEnabled) {
                    showLoading(); isBluetoothPending = true;
                        try {
                            // If connect throws IllegalArgumentException, the spinner is hidden
                            // here. A connect that does start reports back as an updateconnection
                            // broadcast.
                            bluetoothConnector.connect(address, false)
                        } catch (e: IllegalArgumentException) {
                            e.printStackTrace(); hideLoading();}
                } else {
                    requestBluetoothEnable();
                }
            }
        }
    }

    private fun showWifiWarning() {
        if (context == null) return;
        val wifiManager: WifiManager = requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager;
        // isWifiEnabled reports whether Wi-Fi is switched on. Both buttons on the warning only
        // hide it.
        if (!wifiManager.isWifiEnabled) {
            viewBinding.includedButton.wifiOffView.setVisibility(View.VISIBLE);
            viewBinding.includedButton.closeButton.setOnClickListener ({ v ->  viewBinding.includedButton.wifiOffView.setVisibility(View.GONE)});
            viewBinding.includedButton.settingsButton.setOnClickListener ({onWifiCancelClick(it)});
        }
    }

    private fun onWifiCancelClick(v: View){
        viewBinding.includedButton.wifiOffView.setVisibility(View.GONE);
    }


    // Connect to Wi-Fi for INFOTAINMENT
    fun connectToDevice(position: Int, devices: List<ManagedDevice>) {
        val selectedDeviceitem: ManagedDevice = devices[position]
        val deviceStore = DeviceStore
        val ctx = requireContext()
        val lastDevice = deviceStore.getLastConnectedDevice(ctx)
        // An entry missing its SSID, passphrase or BSSID is ignored without feedback.
        if (selectedDeviceitem.ssid == null || selectedDeviceitem.passKey == null || selectedDeviceitem.bssid == null) return
        // Both pending timeouts are cancelled first, so the ones started below are the only ones
        // running.
        connectTimeoutRunnable?.let { connectTimeoutHandler.removeCallbacks(it) }
        promptTimeoutRunnable?.let { promptTimeoutHandler.removeCallbacks(it) }
        if (REApplication.getInstance().pushConfig != null) {
            println("REBaseActivityregistering receiver as connet button clicked")
            // The push receiver registered here is unregistered in clickonconnectdisconnect when a
            // cluster is disconnected.
            REApplication.getInstance().pushConfig!!.registerConnectionReceiver()
        }
        // Only a reconnect to the last connected cluster gets a spinner, capped at 30 seconds.
        startConnectTimeout(lastDevice, selectedDeviceitem);
        Log.d(TAG,"SecurityType: $securityType")

        val getToken=context?.let { deviceStore.getLastConnectedDevice(it) }

        // A prompt timer runs only when no device was ever connected, as in onResume.
        if (getToken == null) {
            startInfotainmentPromptTimer();
        }
        Log.d(TAG,"AutoConnectionTimer: ${REApplication.getInstance().isPendingUpdate}")
        Log.d(TAG,"LastConnected: ${lastDevice?.ssid}")
        Log.d(TAG,"CurrentDevice: ${selectedDeviceitem.ssid}")
        // For example, with isPendingUpdate true and the tapped cluster matching the last
        // connected SSID, no new connect is sent and the pending one is left to finish. Any other
        // SSID, or no pending update, connects now.
        if (!REApplication.getInstance().isPendingUpdate || selectedDeviceitem.ssid != lastDevice?.ssid) {
            sendConnectionInit();
            val config = WifiNetworkConfig.WifiNetworkConfigBuilder()
                .setSsid(selectedDeviceitem.ssid!!)
                .setPassphrase(selectedDeviceitem.passKey!!)
                .setBssid(selectedDeviceitem.bssid!!)
                .setAutoConnect(true)
                .apply { if (securityType != null) setSecurityType(securityType!!) }
                .build()
            // The result returns through onNetworkAvailable or onNetworkError.
            connectionManager?.connect(config);
            Log.d(TAG,"Manual connection triggered")
        }
    }

    private fun sendConnectionInit() {
        if (context != null) {
            // Announced before each connect request, from both onResume and connectToDevice.
            val intent = Intent("connection_init")
            LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
        }
    }

    private fun startConnectTimeout(lastDevice: ManagedDevice?, currentDeviceitem: ManagedDevice) {
        // For example, the last connected device is a cluster with SSID X and X is tapped again.
        // The spinner shows and hides itself after 30000 ms unless something hides it earlier.
        // Tapping a different cluster shows no spinner here.
        if (lastDevice?.type == REApplication.RideMode.INFOTAINMENT.toString() && lastDevice.ssid == currentDeviceitem.ssid) {
            showLoading()
            connectTimeoutRunnable = Runnable {  hideLoading() }
            connectTimeoutRunnable?.let { connectTimeoutHandler.postDelayed(it, 30000L) }
        }
    }

    private fun startInfotainmentPromptTimer() {
        // This only overwrites the reference; each caller here has already removed or run the
        // previous prompt runnable.
        promptTimeoutRunnable = Runnable { showInfotainmentConfirm() }
        promptTimeoutRunnable?.let { promptTimeoutHandler.postDelayed(it, 30000L) }
    }

    private fun showInfotainmentConfirm() {
        // Fires 30 seconds after the timer starts and hides the spinner. The question appears only
        // while the mode is still NONE. Yes waits another 30 seconds and asks again; No stops the
        // prompts.
        hideLoading();
        if (context != null && REApplication.getInstance().rideMode == REApplication.RideMode.NONE) {
            val message = getString(R.string.infotainment_on_confirm)
            showConfirmDialog(requireContext(), message, object : AppUtils.DialogCallback {
                override fun onOkCLick() {
                    startInfotainmentPromptTimer()
                }

                override fun onCancelClick() {}
            })
        }
    }

    /**
     * The dialog is kept in alertDialog so onNetworkAvailable can dismiss it. Inflation errors are
     * logged and no dialog is shown.
     */
    fun showConfirmDialog(context: Context, message: String, onClickListener: AppUtils.DialogCallback) {
        try {
            // dialog_customalert must contain all three views, or the non-null assertion throws
            // and the catch logs it. The buttons are wired after show().
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_customalert, null)
            val messageView: TextView = dialogView.findViewById<TextView>(R.id.textView_alert_message)!!
            messageView.text = message
            val okButton: TextView = dialogView.findViewById<TextView>(R.id.textView_alert_okbutton)!!
            okButton.text = getString(R.string.text_yes_cancel)
            val cancelButton: TextView = dialogView.findViewById<TextView>(R.id.textView_alert_cancel_button)!!
            cancelButton.visibility = View.VISIBLE
            cancelButton.text = getString(R.string.no)
            val builder = AlertDialog.Builder(context)
            builder.setView(dialogView)
            builder.setCancelable(true)
            val dialog = builder.create()
            alertDialog = dialog
            dialog?.show()
            okButton.setOnClickListener { v -> onConfirmOkClick(onClickListener, v) }
            cancelButton.setOnClickListener { v -> onConfirmCancelClick(onClickListener, v) }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    private fun showConnectionError() {
        val activity: Activity? = getActivity()
        if (activity != null) {
            activity.runOnUiThread(Runnable {
                hideLoading()
                AppUtils.showConfirmDialog(
                        requireContext(),
                        true,
                        getString(R.string.connection_something_went_wrong_error),
                        getString(R.string.tap_retry),
                        getString(R.string.cancel),
                        object : AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Retry reloads the device list from the cloud; it doesn't
                                // reconnect.
                                getClusterDetailsFromFirestore(false)
                            }

                            override fun onCancelClick() {}
                        }
                )
            })
        }
    }

    private fun handleRxSuccess() {
        Log.d(TAG, "handleRxSuccess")
        activity?.runOnUiThread {
            hideLoading()
            showConnectionBanner()
        }
        // paymentInfo was set by onResume for an automatic connect. The new entry uses currentSsid
        // and the fixed passphrase from onResume. It becomes bikeStatus and stays first in the
        // list until a cloud fetch holds the same SSID.
        if (REApplication.getInstance().paymentInfo != null) {
            val device = ManagedDevice(true, REApplication.RideMode.INFOTAINMENT.toString(), currentSsid, "12345678", null, null, null, null, null, null, null)
            REApplication.getInstance().bikeStatus = device
            // The list change and adapter rebuild are posted to the UI thread because this runs
            // from a connection callback.
            activity?.runOnUiThread {
                devices.add(0, device)
                setAdapter()
                registerOtapListener()
                DeviceStore.setMyDevices(devices)
            }
        }
    }

    /**
     * Called through REApplication's paymentInfo once the cluster's connection data is stored: the
     * connect prompt timer is no longer needed, and the cluster is saved and synced: the list loads
     * again from the cloud, which now holds the new cluster beside the others.
     */
    override fun startSession() {
        promptTimeoutRunnable?.let { promptTimeoutHandler.removeCallbacks(it) }
        onApiSaveAndSyncSuccess()
    }

    private fun showConnectionBanner() {
        activity?.runOnUiThread { viewBinding.includedHeader.root.visibility = View.VISIBLE }
        val hideBanner = Runnable {
            viewBinding.includedHeader.root.visibility = View.GONE
            hideLoading()
        }
        // Clearing earlier posts first means repeated successes restart the 2000 ms window rather
        // than hiding the banner early.
        bannerHandler.removeCallbacksAndMessages(null)
        bannerHandler.postDelayed(hideBanner, 2000L)
    }

    private fun disconnectInfotainment() {
        // The dealer flag is set before disconnecting, and debugMode is cleared after.
        // onDeleteDeviceEvent and clickonconnectdisconnect repeat these three steps inline, so a
        // change here belongs there too.
        REApplication.getInstance().setDealerFlag(true)
        connectionManager?.disconnect()
        REApplication.getInstance().debugMode = false
    }

    private fun onConfirmOkClick(
            listener: AppUtils.DialogCallback,
            v: View?
    ) {
        // Dismissed before the callback runs, so a callback that leads to a new dialog replaces
        // this one in alertDialog.
        alertDialog?.dismiss()
        listener.onOkCLick()
    }

    private fun onConfirmCancelClick(
            listener: AppUtils.DialogCallback,
            v: View?
    ) {
        alertDialog?.dismiss()
        listener.onCancelClick()
    }

    override fun onTripperDeviceFailure(message: String) {
        // Ignored once the view is gone. Otherwise the message shows on the UI thread and the
        // spinner goes away.
        if (view != null) {
            val bActivity: Activity? = getActivity()
            bActivity?.runOnUiThread({
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
                hideLoading()
            })
        }
    }

    override fun onApiSaveAndSyncSuccess() {
        Log.d(TAG,"onApiSuccess")
        // Runs only while the view exists. Clearing the SSID ends the automatic-connect path, so
        // onNetworkAvailable treats later connections as manual, and then the list reloads without
        // a spinner.
        if (view != null) {
            clearSsid();
            finishOnNoSsid = false
            GlobalScope.launch(Dispatchers.Main) {
                getClusterDetailsFromFirestore(true)
            }
        }
    }

    override fun onApiFailure(message: String) {
        if (context != null) {
            // The spinner and the toast both need a context, so without one the failure passes
            // silently.
            hideLoading()
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun clearSsid() {
        currentSsid = null
        SsidStore.setSsid(null)
    }


    override fun onDeleteFailure(message: String) {
        // The spinner is hidden even when the fragment has lost its context.
        hideLoading()
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }
    }


    override fun onInfotainmentDeleteSuccess() {
        // onDeleteDeviceEvent posts its work, so the hideLoading below runs before the refetch
        // shows the spinner again.
        onDeleteDeviceEvent(REApplication.RideMode.INFOTAINMENT.toString())
        hideLoading()
    }

    override fun onSaveFailure(message: String) {
        Log.d(TAG,"onSaveFailure")
    }
    override fun onSaveSuccess() {
        Log.d(TAG,"onSaveSuccess")
    }


    // Wi-Fi connectivity callbacks
    override fun onNetworkAvailable(network: Network, ipAddress: String?) {
        // Two paths. With no pending SSID (a manual connect), the mode becomes INFOTAINMENT and
        // the selected device is recorded and republished, and the cluster's screen opens in the home
        // (where the home's own link posts its name). With a pending SSID (auto-connect), the
        // spinner stays up until onRxCommandsReceived reports the result. The security type is
        // persisted on both paths.
        AppLog.logDebug(TAG,"onNetworkAvailable")
        if (currentSsid == null && getContext() != null) {
            hideLoading()
            // Once connected, the confirm prompt no longer applies, so any open one is closed.
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog?.dismiss()
            }
            if (securityType != null) {
                DeviceStore.setSecurityType(requireContext(), securityType!!)
            }

            REApplication.getInstance().rideMode = REApplication.RideMode.INFOTAINMENT
            val deviceStore = DeviceStore
            val deviceList = deviceStore.getMyDevices().toMutableList()
            // Without an IP address or a view, the mode is still INFOTAINMENT, but the list isn't
            // republished and the cluster screen doesn't open.
            if (!ipAddress.isNullOrEmpty() && view != null) {
                // selectedDevice is null when no tap on this screen started the connect. In that
                // case the stored last connected device stays as it was.
                if (selectedDevice != null) {
                    val ctx = requireContext()
                    deviceStore.saveLastConnectedDevice(selectedDevice!!, ctx)
                }
                val filteredDevices = filterDevices(deviceList as ArrayList<ManagedDevice>)
                publishDevices(filteredDevices)
                showInfotainmentDevice()
            }
        } else if (getContext() != null) {
            if (alertDialog != null && alertDialog!!.isShowing) {
                alertDialog?.dismiss()
            }
            if (securityType != null) {
                DeviceStore.setSecurityType(requireContext(), securityType!!)
            }
            REApplication.getInstance().rideMode=REApplication.RideMode.INFOTAINMENT;
            // The spinner stays up until onRxCommandsReceived or onVehicleParametersReceived hides
            // it.
            showLoading()
        }
    }

    override fun onNetworkError(connectionError: ConnectionError, message: String) {
        // For example, in INFOTAINMENT with cluster X connected, after the error the mode is NONE
        // and X is flagged disconnected. If X was the unsaved entry, it disappears because
        // bikeStatus is now null. The list is rebuilt from the cached clusterDetails without a new
        // fetch.
        safeModeShown = false
        hideLoading()
        AppLog.logDebug(TAG, "onNetworkError: " + connectionError.name)
        REApplication.getInstance().rideMode = REApplication.RideMode.NONE
        REApplication.getInstance().bikeStatus = null
        REApplication.getInstance().setRefreshing(false)
        // buildDeviceList already filters and publishes once; this second pass runs the same steps
        // on its result.
        val list = filterDevices(buildDeviceList())
        publishDevices(list)
        postDevicesList(list)
    }

    override fun onRxCommandsReceived(status: Boolean) {
        Log.d(TAG, "onRxCommandsReceived: $status")
        // A failure during an automatic connect drops the Wi-Fi link and offers a retry; any other
        // failure only hides the spinner. In both cases paymentInfo and the pending SSID are
        // cleared, so the next resume won't retry automatically.
        if (!status && context != null) {
            if (currentSsid != null) {
                disconnectInfotainment()
                showConnectionError()
            } else {
                activity?.runOnUiThread { hideLoading() }
            }
            REApplication.getInstance().paymentInfo = null
            clearSsid()
        } else if (status && context != null) {
            handleRxSuccess()
        }
    }

    override fun onAuthStatus(status: Boolean) {
        Log.d(TAG, "onAuthStatus")
        // On success the list is rebuilt on the UI thread from the cached cluster details, without
        // fetching again.
        if (status) {
            activity?.runOnUiThread { refreshDeviceList() }
        }
    }

    override fun onTripperDeleteSuccess() {
        println("AlexTripper Deleted Successfully")
        hideLoading()
        onDeleteDeviceEvent(REApplication.RideMode.TRIPPER.toString())
    }

    private fun isConnectedExtra(intent: Intent): Boolean {
        // A missing extra counts as disconnected.
        return intent.getBooleanExtra("connected", false)
    }

    override fun onTripperDeviceSuccess() {
        // The refetch is posted, and the spinner it shows is hidden again by onDetailsLoaded.
        GlobalScope.launch(Dispatchers.Main) {
            getClusterDetailsFromFirestore(false)
        }
        val activity: Activity? = getActivity()
        activity?.runOnUiThread(Runnable { hideLoading() })
    }

    override fun onVehicleParametersReceived() {
        Log.d(TAG,"onVehicleParametersReceived")
        hideLoading()
    }

    fun clickonconnectdisconnect(v: View?) {
        // Also called with a null view from clickonremoveconfirm. A cluster disconnect runs here
        // and unregisters the push receiver that connectToDevice registered. A tripper disconnect
        // goes through the Bluetooth monitor, and connectionReceiver closes the sheet when an
        // updateconnection broadcast reports disconnected. In NONE only the event is logged.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Disconnect Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "disconnect_device")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
      
        if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT)) {
            REApplication.getInstance().setDealerFlag(true)
            connectionManager?.disconnect()
            REApplication.getInstance().debugMode = false
            viewBinding.includedEmpty.switchToggle.visibility = View.GONE

            if (REApplication.getInstance().pushConfig != null) {
                println("REBaseActivityUnregistering receiver as disconnet button clicked")
                REApplication.getInstance().pushConfig!!.unregisterConnectionReceiver()
            }

        } else if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            REApplication.getInstance().setCacheFlag(true)
            bluetoothConnector.disconnect()
        }
    }

    private fun deviceSettingsNavigationEntry() {
        // Logs the settings tap, then an openScreen and a screen_view for the settings screen.
        // screen_view writes the connection type capitalized, while the other two write it in
        // lower case.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "device_connection_more_info")
        bundle.putString("eventLabel", "Settings")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT)) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        if (REApplication.getInstance().isRefreshing) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
        
        val bundle1 = Bundle()
        bundle1.putString("screenname", "K Dash Device Setting Screen")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle1.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
            bundle1.putString("connection_type", "infotainment")
        } else {
            bundle1.putString("connection_type", "NA")
        }
        AppUtils.logEvent("openScreen", bundle1)
      
        val bundle2 = Bundle()
        bundle2.putString("screen_name", "K Dash Device Setting Screen")
        bundle2.putString("screen_class", ManageDevicesFragment::class.simpleName)

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle2.putString("connection_type", "Tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT)) {
            bundle2.putString("connection_type", "Infotainment")
        } else {
            bundle2.putString("connection_type", "NA")
        }
        bundle2.putString("screenname", "K Dash Device Setting Screen")
        AppUtils.logEvent("screen_view", bundle2)
    }


    private fun trackDeviceSelected() {
        // Logs a tap on an existing entry. Connection details are added only while REApplication
        // reports refreshing.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Manage Device Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "manage_device_selected")
        bundle.putString("eventLabel", "existing device")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().isRefreshing()) {
            bundle.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(bundle)
        } else {
            bundle.putString("connection_status", "inactive")
            bundle.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", bundle)
      
    }

    private fun trackDisconnectScreen() {
        // Logs the opening of the disconnect sheet as both an openScreen and a screen_view event.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Disconnect Screen")

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ) {
            bundle.putString("connection_type", "infotainment")
        } else {
            bundle.putString("connection_type", "NA")
        }
        AppUtils.logEvent("openScreen", bundle)
      
        val bundle1 = Bundle()
        bundle1.putString("screen_name", "K Dash Disconnect Screen")
        bundle1.putString("screen_class", ManageDevicesFragment::class.simpleName)

        // Additional data based on ride mode and refreshing state
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle1.putString("connection_type", "Tripper")
        } else if (REApplication.getInstance().rideMode == (REApplication.RideMode.INFOTAINMENT) ){
            bundle1.putString("connection_type", "Infotainment")
        } else {
            bundle1.putString("connection_type", "NA")
        }
        bundle1.putString("screenname", "K Dash Disconnect Screen")
        AppUtils.logEvent("screen_view", bundle1)

    }

    private fun onBluetoothResultAction(result:ActivityResult) {
        // RESULT_OK continues the connect with the tripper tapped before the prompt and marks it
        // pending, so connectionReceiver can report a failure. Any other result only shows a
        // warning toast.
        if (result.resultCode == Activity.RESULT_OK) {
            showLoading()
            isBluetoothPending = true
            try {
                selectedDevice?.tripperId?.let { bluetoothConnector.connect(it, false) }
            } catch (e: IllegalArgumentException) {
                hideLoading()
                e.printStackTrace()
            }
        } else {
            Toast.makeText(requireContext(), getString(R.string.warning_bluetooth_turn_on), Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestBluetoothEnable() {
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // The launcher was registered in onCreate, so it is non-null from then on.
        enableBluetoothLauncher?.launch(enableBtIntent)
    }


}
