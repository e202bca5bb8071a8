/*
 * Runs the cluster firmware update screen. It looks up the named cluster's chassis, serial,
 * variant and region, posts the mapped region and variant to the cloud for the latest firmware
 * version, URL and checksum, then asks FotaLogic to start a flash request. FotaLogic reports back
 * through three listeners built here: one for the device's version, one for transfer status and
 * progress, and one for header or block bytes that go to the shared sender. The update row leads
 * through a confirmation sheet, a warning dialog and a download activity, whose result starts
 * installation. isUpdating and pendingRunnable coordinate a reconnect path that restarts the flow
 * once the network returns.
 */
package com.galletor.reprime.ui.settings.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Network
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.StatFs
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.models.response.common.RideResponseStore
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.nav.DeviceSettingsBottomSheet
import app.nav.util.NavigationUtils
import app.remote.BroadcastSender
import app.remote.ProtocolFields
import app.ui.AppUtils
import logging.AppLogger
import firmware.update.BlockListener
import firmware.update.BlockWriter
import firmware.update.FotaLogic
import firmware.update.PartitionListener
import firmware.update.TransferListener
import connection.ConnectionError
import network.HttpClientFactory
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import settingsui.SettingsViewModel
import wifi.NetworkListener
import wifi.WifiConnector
import java.io.File
import java.io.IOException
import java.util.Locale

/**
 * In onCreate it registers itself as a NetworkListener with the application's connector, and
 * onDestroy removes it. As the click listener it serves the five settings rows bound in initViews.
 */
class InfotainmentActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener, NetworkListener {
    /**
     * Assigned in setupFotaListeners just before FotaLogic is built. A later call from
     * onNetworkAvailable replaces this object, the other two listeners and fotaManager.
     */
    lateinit var onFOTAProgressListener: PartitionListener
    /**
     * The application's shared sender, set in onCreate before setupFotaListeners runs. The
     * TransferListener sends every outgoing header, block, listener pair and pause flag through
     * it.
     */
    lateinit var metaDataEngine: BroadcastSender
    lateinit var onSoftwareVersionListener: BlockListener
    lateinit var onMetadataInvoker: TransferListener

    lateinit var current_firrmware_version:TextView
    var softwareUpdateLayout:ConstraintLayout?= null
    var updateNowView: TextView?=null
    private var connectionListener: WifiConnector? = null
    private var deviceName:String = ""
    private val storagePermissionRequestCode  = 200
    private val TAG = "InfotainmentActivity"
    var campaignName: String = ""
    /**
     * Set in onCreate to the app-specific external files path plus a fixed subfolder. FotaLogic is
     * pointed at the manifest here, and resetAndFinish empties the folder.
     */
    private var downloadDirectory: String = ""
    private val manifestFileName = "reflash_manifest.xml"
    /**
     * Filled from the firmware-download response and passed on to the download activity.
     * firmwareFileName is derived from its last path segment.
     */
    var firmwareUrl: String = ""
    var firmwareFileName: String = ""
    /**
     * Raw codes copied by loadClusterInfo from the matching cluster record. onCreate turns them
     * into request values through mapRegionCodeToRegion and mapVariantToModel.
     */
    private var region: String = ""
    private var variant: String = ""
    var fotaManager: FotaLogic?=null
    /**
     * Set from the cloud response and compared by isNewerVersion against the device's major and
     * minor numbers. It is also sent in every status report and in the server version update.
     */
    var firmwareVersion: String = ""
    var checkSum: String = ""
    private var chassisNumber: String = ""
    private var serialNumber: String = ""
    private var ssid: String = ""
    private val regionRena = "RENA"
    private val regionApac = "APAC"
    private val regionEu = "EU"
    private val regionIn = "IN"
    private val regionLatm = "LATM"
    private val variantK1g = "K1G"
    private val variantK1f = "K1F"
    private val variantP3k = "P3K"
    /**
     * Overwritten with the percentage on every PartitionListener callback, whatever the status
     * code.
     */
    var progressValue:Int = 0
    var progressBar: ProgressBar? = null
    var percentageView: TextView? = null
    var etrValueView: TextView? = null
    private val fotaViewModel: SettingsViewModel by viewModels()
    private companion object
    /**
     * Becomes true when the user accepts the reconnect prompt. It is cleared by the next version
     * reply, by the timed fallback or by resetAndFinish. While it is true, onNetworkAvailable
     * restarts the flow and a version reply opens the confirmation instead of updating the row.
     */
    private var isUpdating =false
    /**
     * Holds the fallback that closes the screen. It is kept so that a new prompt or a restored
     * network can remove it from mainHandler before it fires.
     */
    private var pendingRunnable: Runnable? = null
    private val mainHandler = Handler(Looper.getMainLooper())



    // Track the progress dialog
    private var progressDialog: androidx.appcompat.app.AlertDialog? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_infotainment_settings)
        // Must run before initViews, because initViews puts deviceName into the field and calls
        // loadClusterInfo, which sets the region and variant mapped below.
        readDeviceNameExtra()
        initViews()

        connectionListener = REApplication.getInstance().locationHelper
        connectionListener?.addListener(this)
        // getExternalFilesDir returns null when shared storage is unavailable, and the non-null
        // assertion then throws.
        downloadDirectory = this.getExternalFilesDir(null)!!.path + "/royal_enfield/"
        metaDataEngine = REApplication.getInstance().networkMonitor

        // This only warns; the cloud request and listener setup still go ahead when space is low.
        if (!hasEnoughStorage()) {
            AppUtils.showToast(this, getString(R.string.error_less_memory))
        }
        // Keeps the display awake while this window is visible.
        this.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // The loader shown here is hidden again in the cloud request's failure and response
        // callbacks.
        showLoading()
        val appRegion = mapRegionCodeToRegion(region)
        val vehicleVariant = mapVariantToModel(variant)
        Log.d(TAG, "downloadURL: $appRegion $vehicleVariant")
        // The request is enqueued before setupFotaListeners builds fotaManager. Its response path
        // calls triggerFotaFlow, whose ?. call skips the flash request while the manager is still
        // null.
        requestFirmwareDownloadUrl("KDASH", appRegion, vehicleVariant)
        setupFotaListeners()
        // Raised again in setupFotaListeners and cleared in onDestroy.
        REApplication.getInstance().setTrackingFlag(true)
    }

    /**
     * Logs two events for the installation warning screen: an openScreen event with a lower-case
     * connection type, and a standard screen-view event with a capitalised one. Any ride mode
     * other than TRIPPER or INFOTAINMENT is logged as NA.
     */
    private fun trackConnectionScreen() {
        var userProperty = Bundle()
        userProperty.putString("screenname", "K Dash Connection Information Screen")
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            userProperty.putString("connection_type", "tripper")
        } else if(REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT){
            userProperty.putString("connection_type", "infotainment")
        }else{
            userProperty.putString("connection_type", "NA")
        }
        AppUtils.logEvent("openScreen", userProperty)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "K Dash Connection Information Screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, InfotainmentActivity::class.simpleName)
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "Tripper")
        } else if(REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT){
            bundle.putString("connection_type", "Infotainment")
        }else{
            bundle.putString("connection_type", "NA")
        }
        bundle.putString("screenname", "K Dash Connection Information Screen")
        AppUtils.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

    /**
     * Scans every record, and each record whose ssid equals the name overwrites the fields, so
     * with duplicates the last match wins. A field is copied only when it is non-null, and ssid is
     * copied only together with a non-null region. A match also sets the application's stored
     * cluster firmware version.
     */
    private fun loadClusterInfo(deviceName:String?) {
        val clusterInfoList = RideResponseStore.getInstance().clusterDetailResponseFirestore.clusterInfoList
        // A null or empty list, or a null name, leaves every field unchanged and logs nothing.
        if (clusterInfoList != null && clusterInfoList.isNotEmpty() && deviceName != null) {
            for (clusterInfo in clusterInfoList) {
                if (clusterInfo.ssid == deviceName) {
                    clusterInfo.chassisNo?.let { chassisNumber = it }
                    clusterInfo.serialNumber?.let { serialNumber = it }
                    clusterInfo.variant?.let { variant = it }
                    clusterInfo.region?.let {
                        region = clusterInfo.region
                        ssid = clusterInfo.ssid
                    }
                    clusterInfo.fotaVersion?.let { REApplication.getInstance().clusterFirmwareVersion = it }
                }

            }
            Log.d(TAG, "chassisNumber: $chassisNumber")
            Log.d(TAG, "serialNumber: $serialNumber")
            Log.d(TAG, "variant: $variant")
            Log.d(TAG, "region: $region")
        }
    }

    private fun readDeviceNameExtra() {
        if (intent != null) {
            // The string template turns a missing extra into the text "null" rather than a null
            // value, so deviceName never holds null.
            deviceName = "${intent.getStringExtra("devicename")}"
        }
    }

    /**
     * Maps a numeric region code to a region name. Examples: "2" gives IN, "10" gives APAC, "25"
     * gives LATM and "40" gives EU. The code "34" and any unlisted code both go through
     * resolveAppRegion with a fixed string.
     */
    private fun mapRegionCodeToRegion(region: String): String {
        // For the fallback branches, resolveAppRegion lowercases "productionRena" to
        // "productionrena", which has no "eu" but contains "rena", so both branches return RENA.
        return when (region) {
            "0", "23", "33" -> regionRena
            "1", "35", "36", "37", "38", "39", "40", "41", "42", "43", "44", "45", "46", "47", "48", "49", "50", "51",
            "52", "53", "54", "55", "56", "57", "58", "59", "60", "61", "62", "63", "64", "65", "66", "67", "68",
            "69", "70", "71", "72", "73", "74", "75", "76", "77" -> regionEu

            "2" -> regionIn
            "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20" -> regionApac

            "21", "22", "24", "25", "26", "27", "28", "29", "30", "31", "32" -> regionLatm

            "34" -> resolveAppRegion("productionRena")
            else -> resolveAppRegion("productionRena")
        }
    }

    /**
     * Unknown variant codes pass through unchanged, so the cloud then receives the raw code.
     */
    private fun mapVariantToModel(variant: String): String {
        return when (variant) {
            "RAC00398" -> variantK1g
            "RAC00975" -> variantK1f
            "RAM00309" -> variantP3k
            else -> variant
        }
    }

    /**
     * Tests substrings in the order eu, rena, apac, latm, and the first match wins; for example
     * "eu-rena" gives EU. Input matching none of them falls back to IN.
     */
    private fun resolveAppRegion(appRegion: String): String {
        return when {
            appRegion.lowercase(Locale.ROOT).contains("eu") -> regionEu
            appRegion.lowercase(Locale.ROOT).contains("rena") -> regionRena
            appRegion.lowercase(Locale.ROOT).contains("apac") -> regionApac
            appRegion.lowercase(Locale.ROOT).contains("latm") -> regionLatm
            else -> regionIn
        }
    }


    /**
     * Branches on the device version stored in the application. Versions below 1.53 go through the
     * reconnect prompt, and all others go straight to the update confirmation.
     */
    private fun checkFirmwareUpdate() {
        val currentFirmwareVersion = REApplication.getInstance().clusterFirmwareVersion
        val isOlderVersion = isOlderVersion(currentFirmwareVersion)
        Log.d("handleOlderFirmware", "isOlderVersion: $isOlderVersion ${REApplication.getInstance().fotaFlag}")

        if (isOlderVersion) {
            handleOlderFirmware()
        } else {
            showUpdateConfirmation()
        }
    }

    private fun handleOlderFirmware() {
        AppUtils.showAlertDialog(
            this,
            getString(R.string.reconnect_automatically) ,
            object : AppUtils.DialogCallback {
                // On OK it shows a loader, clears fotaFlag, disconnects the connector and sets
                // isUpdating, then schedules a finish after 30000 ms. onNetworkAvailable cancels
                // that finish when the link returns; otherwise the screen closes. Cancel does
                // nothing.
                override fun onOkCLick() {
                    showLoading()
                    REApplication.getInstance().fotaFlag = false
                    connectionListener?.disconnect()
                    isUpdating = true
                    // Any earlier fallback is removed first, so repeated OK taps leave only one
                    // pending finish.
                    pendingRunnable?.let { mainHandler.removeCallbacks(it) }
                    pendingRunnable = Runnable {
                        isUpdating = false
                        hideLoading()
                        finish()
                    }
                    mainHandler.postDelayed(pendingRunnable!!, 30000)
                }
                override fun onCancelClick() {
                }
            }
        )
    }

    /**
     * Builds the three listener objects and then a new FotaLogic from them. It is called from
     * onCreate and again from onNetworkAvailable, where it replaces the previous fotaManager
     * reference.
     */
    private fun setupFotaListeners() {
        onSoftwareVersionListener = object : BlockListener {
            // Receives the device's version reply. Every view change is wrapped in runOnUiThread,
            // so the callback's own thread does not touch views.
            override fun onBlockData(safeMode: Boolean, version: ByteArray?, majorVersion: Int, minorVersion: Int) {
                Log.d(TAG, "onResponse_from Device: $majorVersion.$minorVersion safeMode:$safeMode")
                // After a reconnect, the first reply opens the confirmation and clears isUpdating;
                // on this path the version is neither stored nor compared.
                if (isUpdating) {
                    runOnUiThread {
                        hideLoading()
                        showUpdateConfirmation()
                    }
                    isUpdating = false
                    return
                } else {
                    // In safe mode the row is enabled without any version comparison, and the
                    // reported version is not stored.
                    if (safeMode) {
                        runOnUiThread {
                            Toast.makeText(this@InfotainmentActivity, "Safe mode", Toast.LENGTH_SHORT).show()
                            updateNowView!!.visibility = View.VISIBLE
                            updateNowView!!.text = getString(R.string.fota_update_now)
                            softwareUpdateLayout!!.isClickable = true
                        }
                              } else {
                        // Stored as "major.minor" so that isOlderVersion can parse it later; for
                        // example, major 1 and minor 52 give "1.52".
                        REApplication.getInstance().clusterFirmwareVersion = "$majorVersion.$minorVersion"
                        // Example: a cloud "1.60" against device 1.53 counts as newer and enables
                        // the row. A cloud "1.53" does not, so the row shows up to date and stops
                        // taking taps.
                        val newVersionAvailable = isNewerVersion(majorVersion,
                            minorVersion,
                            firmwareVersion)

                        if (newVersionAvailable) {
                            runOnUiThread {
                                Log.d(TAG, "onVersion: current Version $majorVersion.$minorVersion")
                                Toast.makeText(this@InfotainmentActivity, "current Version $majorVersion.$minorVersion", Toast.LENGTH_SHORT).show()
                                updateNowView!!.visibility = View.VISIBLE
                                updateNowView!!.text = getString(R.string.fota_update_now)
                                softwareUpdateLayout!!.isClickable = true
                            }
                        } else {
                            runOnUiThread {
                                Toast.makeText(this@InfotainmentActivity, "current Version $majorVersion.$minorVersion", Toast.LENGTH_SHORT).show()
                                updateNowView!!.visibility = View.INVISIBLE
                                updateNowView!!.text =     getString(R.string.fota_up_to_date);
                                softwareUpdateLayout!!.isClickable = false
                            }
                                  }
                    }
                }
            }
        }
        onFOTAProgressListener = object : PartitionListener {
            // Receives transfer status from FotaLogic and handles each code on the main thread.
            // The failure, parse-failure, not-available and invalid-package codes all end in
            // resetAndFinish, which empties the download folder and closes the screen. Codes not
            // listed are ignored.
            override fun onPartitionInfo(percentage: Int, finished: Boolean, statusCode: Int, progressMessage: String?, extra: Int) {
                progressValue= percentage;
                runOnUiThread {
                    when (statusCode) {
                        -1 -> { // Success
                            // A success callback below 100 percent skips the dialog and the flag,
                            // but still sends the report and the server update below.
                            if (percentage == 100) {
                                REApplication.getInstance().fotaFlag = true
                                // Checking isFinishing keeps dialogs and toasts from being shown
                                // on an activity that is already closing.
                                if (!isFinishing) {
                                    progressDialog?.dismiss()
                                    showSuccessDialog()
                                }
                            }
                            uploadFotaLogs("FOTA_SUCCESS", "Fota successfully updated in the cluster")
                            // The ssid argument comes from loadClusterInfo, and the vin is taken
                            // from chassisNumber inside the call.
                            updateFotaVersionOnServer("KDASH", ssid, true)
                        }
                        99 -> { // Failure
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                                AppUtils.showToast(this@InfotainmentActivity, getString(R.string.fota_failed_to_transfer))
                            }
                           // Stops FotaLogic's retry timer before the screen closes.
                           fotaManager?.cancelRetryTimer()
                            resetAndFinish()
                        }
                        5 -> { // Progress
                            // The percentage drives both the label and the bar, and extra is
                            // written unchanged into etrValueView.
                            percentageView?.text = "$percentage %"
                            progressBar?.progress = percentage
                            etrValueView?.text="$extra"

                        }
                        // This and the other failing codes dismiss the progress dialog before
                        // their toast, so the toast is not shown under it.
                        1 -> { // Parsing failed
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                                AppUtils.showToast(this@InfotainmentActivity, getString(R.string.fota_invalid_package))
                            }
                            uploadFotaLogs("PARSER_FAILED", "Parsing failed for the cluster fota package")
                            resetAndFinish()
                        }
                        4 -> { // Update not available
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                                AppUtils.showToast(this@InfotainmentActivity, getString(R.string.fota_update_not_availalbe))                            }
                            uploadFotaLogs("PARSER_FAILED", "Parsing failed for the cluster fota package")
                            resetAndFinish()
                        }
                        // Only reports the event; the screen and the dialogs stay as they are.
                        0 -> { // Parsing started
                            uploadFotaLogs("PARSER_STARTED", "Parsing started for the cluster fota package")
                        }
                        2 -> { // Invalid package
                            if (!isFinishing) {
                                progressDialog?.dismiss()
                                AppUtils.showToast(this@InfotainmentActivity, getString(R.string.fota_invalid_package))
                            }
                            uploadFotaLogs("PARSER_FAILED", "Parsing failed for the cluster fota package")
                            resetAndFinish()
                        }
                    }
                }
            }
        }
        // Connects FotaLogic to the shared sender. Header bytes go out as a broadcast and block
        // bytes as a unicast. startTransfer hands the writer and the status listener to the
        // sender, and the completion flag sets the sender's paused state.
        onMetadataInvoker = object : TransferListener {
            override fun onHeaderReceived(lastSentFotaData: ByteArray) {
                metaDataEngine.sendBroadcast(lastSentFotaData)
            }

            override fun onBlockReceived(lastSentFotaData: ByteArray) {
                metaDataEngine.sendUnicast(lastSentFotaData)
            }

            override fun startTransfer(onFota: BlockWriter, fotaListener: PartitionListener) {
                metaDataEngine.setListeners(onFota, fotaListener)
            }

            override fun onTransferComplete(isTransferInPaused: Boolean) {
                metaDataEngine.setSenderPaused(isTransferInPaused)
            }


        }
        // Must follow the three assignments above, because the constructor receives them.
        fotaManager = FotaLogic(onFOTAProgressListener, onSoftwareVersionListener, onMetadataInvoker)
        REApplication.getInstance().setTrackingFlag(true)
    }

    /**
     * Reads deviceName, so it must run after readDeviceNameExtra. loadClusterInfo is given the
     * name as it stands in the field. The update row starts hidden and unclickable until a version
     * reply enables it.
     */
    private fun initViews() {
        var back = findViewById<TitleBarView>(R.id.titleBarView_infotainment_settings)!!
        back.setup(
            this,
            R.drawable.back_icon,
            getString(R.string.sync_setting_title)
        )
        val etDeivceName = findViewById<EditText>(R.id.etDeviceName)!!
        val clCluster = findViewById<ConstraintLayout>(R.id.clCluster)!!
        val clfirmwareVersion: ConstraintLayout = findViewById<ConstraintLayout>(R.id.clfirmwareVersion)!!
        val line: View = findViewById<View>(R.id.view1)!!
        val gdpr_click: ConstraintLayout = findViewById<ConstraintLayout>(R.id.clgdpr)!!
        val manual_clcik: ConstraintLayout = findViewById<ConstraintLayout>(R.id.clUserManual)!!
        softwareUpdateLayout = findViewById(R.id.clSoftwareUpdate)
        updateNowView = findViewById(R.id.update_now)
        etDeivceName.setText(deviceName)
        loadClusterInfo(etDeivceName.text.toString())
        current_firrmware_version = findViewById<TextView>(R.id.current_firrmware_version)!!
        clCluster.setOnClickListener(this)
        clfirmwareVersion.setOnClickListener(this)
        gdpr_click.setOnClickListener(this)
        manual_clcik.setOnClickListener(this)
        softwareUpdateLayout!!.setOnClickListener(this)
        updateNowView!!.visibility = View.INVISIBLE
        softwareUpdateLayout!!.isClickable = false
        fotaViewModel.let {
            // Each list below triggers its own action only when it is empty. An empty
            // notifications2 sends a notifications request, parsed from hex, over the shared
            // sender.
            if (it.notifications2.size<=0) {
                REApplication.getInstance().networkMonitor.sendUnicast(NavigationUtils.parseHexBytes(ProtocolFields.notificationsRequest()))
            }
            if (it.myVehicle2.size<=0) {
                it.resetNotifications()
            }
            if (it.analog2.size<=0) {
                it.resetAnalog()
            }
            if (it.digital2.size<=0) {
                it.resetDigital()
            }
            if (it.favoriteApps2.size<=0) {
                it.resetMyVehicle()
            }

        }

    }

    /**
     * Expects "major.minor" with integer parts, and nothing here catches a parse or index error.
     * Null or empty input returns false. Examples: "0.9" gives true, "1.52" gives true, "1.53"
     * gives false and "2.0" gives false.
     */
    private fun isOlderVersion(curreentDeviceFirmwareVer: String?): Boolean {
        if (curreentDeviceFirmwareVer == null || curreentDeviceFirmwareVer.isEmpty()) {
            return false
        }
        val split = curreentDeviceFirmwareVer.split(".")
        val current_versionMajor: Int = split[0].toInt()
        val current_versionMinor: Int = split[1].toInt()
        if (current_versionMajor < 1) {
            return true
        } else if (current_versionMajor > 1) {
            return false
        } else if (current_versionMajor == 1 && current_versionMinor < 53) {
            return true
        }
        return false
    }

    /**
     * Compares availableBlocksLong × blockSizeLong for the data directory against 268435456 bytes
     * (256 MiB). With 4096-byte blocks that needs at least 65536 available blocks.
     */
    private fun hasEnoughStorage(): Boolean {
        val path = Environment.getDataDirectory()
        val stat = StatFs(path.path)
        val blockSize = stat.blockSizeLong
        val availableBlocks = stat.availableBlocksLong
        return (availableBlocks * blockSize >= 268435456L)
    }

    /**
     * A version is newer when the cloud major is higher, or when the majors match and the cloud
     * minor is higher. Example: "2.0" against 1.60 is newer, and "1.60" against 1.60 is not. The
     * catch covers only NumberFormatException, which gives false.
     */
    private fun isNewerVersion(majorVersion: Int, minorVersion: Int, downloadedVersion: String): Boolean {
        if (downloadedVersion.isEmpty()) {
            return false
        }
        val versionParts = downloadedVersion.split(".")
        try {
            if (versionParts[0].toInt() > majorVersion) return true
            if (versionParts[0].toInt() == majorVersion &&
                versionParts[1].toInt() > minorVersion) {
                return true
            }
            return false
        } catch (ex: NumberFormatException) {
            return false
        }
    }

    /**
     * Every network error is handled the same way, whatever the error type or message.
     */
    override fun onNetworkError(connectionError: ConnectionError, message: String) {
        Log.d("handleOlderFirmware", "onConnectionError")
        onConnectionLost()
    }

    /**
     * Dismisses the install dialog and offers a close prompt only while that dialog is showing.
     * The retry-timer cancel and the failure report run in every case.
     */
    private fun onConnectionLost() {
        runOnUiThread {
            if (progressDialog != null && progressDialog!!.isShowing && !isFinishing) {
                progressDialog?.dismiss()
            AppUtils.showAlertDialog(
                this@InfotainmentActivity,
                getString(R.string.fota_connection_lost),
                object : AppUtils.DialogCallback {
                    override fun onOkCLick() {
                        finish()
                    }
                    override fun onCancelClick() {
                        Log.d(TAG, "onCancelClick")
                    }
                })
         }
            fotaManager?.cancelRetryTimer()
            uploadFotaLogs("PARSER_FAILED", "Parsing failed for the cluster fota package")
        }
    }

    private fun requestStoragePermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
            storagePermissionRequestCode
        )
    }

    /**
     * Posts the region, variant and a fixed device type to the firmware-download endpoint. A
     * transport failure hides the loader and shows a generic error toast.
     */
    private fun requestFirmwareDownloadUrl(deviceType: String, region: String, variant: String) {
        Log.d(TAG, "downloadURL: $deviceType $region $variant")
        val url = AppUtils.getAppConfig().tbtURL + "otap/otap/firmwaredownload"
        val client = HttpClientFactory.create(REApplication.getAppContext(), true)
        val json = JSONObject()
            .put("firmwareDeviceType", deviceType)
            .put("region", region)
            .put("vehicleVariant", variant)
            .toString()
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        FirebasePerfOkHttpClient.enqueue(client.newCall(
            Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()
        ), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                runOnUiThread {
                    hideLoading()
                    AppUtils.showToast(
                        this@InfotainmentActivity,
                        getString(R.string.error)
                    )
                }
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                hideLoading()
                if (response.code == 200) {
                    runOnUiThread { updateNowView?.visibility = View.VISIBLE }
                    // The body can be read only once, so it is kept in a local before parsing.
                    val responseBodyString = response.body?.string()
                    val jsonObject = JSONObject(responseBodyString)
                    // All four keys are required. If any is missing, the fields keep their earlier
                    // values, yet the permission check and the flash request below still run.
                    if (jsonObject.has("firmwareVersion") && jsonObject.has("campaignName")
                        && jsonObject.has("firmwareUrl") && jsonObject.has("checkSum")) {
                        firmwareVersion = jsonObject.getString("firmwareVersion")
                        campaignName = jsonObject.getString("campaignName")
                        firmwareUrl = jsonObject.getString("firmwareUrl")
                        checkSum = jsonObject.getString("checkSum")

                        Log.d(TAG, "onResponse_from Cloud: $firmwareVersion , $campaignName")
                        Log.d(TAG, "onResponse: $firmwareUrl")

                        // The file name is the text after the last slash; for "a/b/pkg.bin" it is
                        // "pkg.bin", and a URL with no slash yields the whole string.
                        val parts = firmwareUrl.split("/")
                        firmwareFileName = parts[parts.size - 1]
                    }
                    // requestPermissions returns at once, so triggerFotaFlow runs without waiting
                    // for the user's answer.
                    if (!hasWriteStoragePermission()) {
                        requestStoragePermission()
                    }
                    triggerFotaFlow()

                } else {
                    // Non-200 replies are closed without reading the body, and the user sees the
                    // download error toast.
                    response.close()
                    runOnUiThread {
                        AppUtils.showToast(
                            this@InfotainmentActivity,
                            getString(R.string.download_error_api)
                        )
                    }
                }
            }
        })
    }

    /**
     * Reports the upgrade result. The second argument fills ssid, while vin and fotaVersion come
     * from fields. On 200 the reply body is read and parsed; otherwise it is closed. Transport
     * failures are only logged.
     */
    private fun updateFotaVersionOnServer(deviceType: String, chassinNumberKey: String, status: Boolean) {
        val url = AppUtils.getAppConfig().appBaseURL + "device/provision/updateFotaVersion"
        val client = HttpClientFactory.create(REApplication.getAppContext(), true)
        val json = JSONObject()
            .put("deviceType", deviceType)
            .put("vin", chassisNumber)
            .put("ssid", chassinNumberKey)
            .put("fotaVersion", firmwareVersion)
            .put("fotaUpgradeStatus", status.toString())
            .toString()
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        Log.d(TAG, "updateFotaVersion: $json")
        FirebasePerfOkHttpClient.enqueue(client.newCall(
            Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()
        ), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(TAG, "updateFotaVersion: onFailure: ")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                response.body.toString()
                Log.d(TAG, "updateFotaVersion: code" + response.code + " " + response.body?.toString())
                if (response.code == 200) {
                    val responseBodyString = response.body?.string()
                    JSONObject(responseBodyString)
                } else {
                    response.close()
                }
            }
        })
    }

    private fun hasWriteStoragePermission(): Boolean {
        return ContextCompat.checkSelfPermission(
            applicationContext,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED
    }

    /**
     * Sends a status report built from the current firmware, chassis, serial and campaign fields,
     * so it reflects whatever the cloud response and loadClusterInfo last set. Transport failures
     * are only logged, and on 200 the body is read and parsed.
     */
    private fun uploadFotaLogs(status: String, message: String) {
        val url = AppUtils.getAppConfig().tbtURL + "otap/otap/addFotaReport"
        val client = HttpClientFactory.create(REApplication.getAppContext(), true)
        val json = JSONObject()
            .put("firmwareVersion", firmwareVersion)
            .put("vinNumber", chassisNumber)
            .put("serialNumber", serialNumber)
            .put("currentStatus", status)
            .put("campaignName", campaignName)
            .put("message", message)
            .toString()
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaType())
        Log.d(TAG, "uploadFotaLogs: $json")
        FirebasePerfOkHttpClient.enqueue(client.newCall(
            Request.Builder()
                .url(url)
                .addHeader("Content-Type", "application/json")
                .post(body)
                .build()
        ), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(TAG, "uploadFotaLogs: onFailure: ")
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                response.body.toString()
                Log.d(TAG, "uploadFotaLogs: Infotainment: code" + response.code + " " + response.body?.toString())
                if (response.code == 200) {
                    val responseBodyString = response.body?.string()
                    JSONObject(responseBodyString)
                } else {
                    response.close()
                }
            }
        })
    }

    /**
     * Outside INFOTAINMENT mode with no refreshing connection, nothing opens, and a toast appears
     * only while fotaFlag is false.
     */
    private fun showUpdateConfirmation() {
        if(REApplication.getInstance().rideMode != REApplication.RideMode.INFOTAINMENT && !(applicationContext as REApplication).isRefreshing){
            if (!REApplication.getInstance().fotaFlag) {
                AppUtils.showToast(this@InfotainmentActivity, getString(R.string.connect_to_bike_for_fota));
            }
            return
        }
        // A battery level below 50 only warns: 49 shows the warning, while 50 opens the sheet.
        if ((applicationContext as REApplication).batteryLevel < 50) {
            AppUtils.showToast(this@InfotainmentActivity, getString(R.string.battery_low_warning_fota))
        }
        else{
            val deviceSettingsBottomSheet = DeviceSettingsBottomSheet.newInstance(
                firmwareVersion,
                getString(R.string.updatew_title),
                getString(R.string.version) + " " + firmwareVersion + " " + getString(R.string.updatew_desc)
            )
            // Tapping install in the sheet opens the warning dialog, which leads to the download
            // activity.
            deviceSettingsBottomSheet.setInstallListener {
                showInstallWarningDialog()
            }
            val fm = supportFragmentManager
            deviceSettingsBottomSheet.show(fm, "")
        }
    }

    /**
     * Applies the same mode gate as showUpdateConfirmation, and returns before starting anything.
     */
    private fun showInstallProgressDialog() {
        if(REApplication.getInstance().rideMode != REApplication.RideMode.INFOTAINMENT && !(applicationContext as REApplication).isRefreshing){
            return
        }
        Log.d(TAG, "getSoftwareVersion: fota_ref2 : ${fotaManager}")
        // startFota runs on a new thread, so the main thread goes straight on to build and show
        // the progress dialog.
        Thread {
            fotaManager?.startFota(downloadDirectory, manifestFileName)
        }.start()

        Log.d(TAG, "showInstalInProgresslDialog: ${Thread.currentThread().name}")

        Log.d(TAG, "showInstalInProgresslDialog: ${Thread.currentThread().name}")
        try {
            val layoutInflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_popup_install_progress, null)
            var userProperty = Bundle()
            userProperty.putString("screenname", "K Dash Installation Screen")
            if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
                userProperty.putString("connection_type", "tripper")
            } else if(REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT){
                userProperty.putString("connection_type", "infotainment")
            }else{
                userProperty.putString("connection_type", "NA")
            }
            AppUtils.logEvent("openScreen", userProperty)
            val bundle = Bundle()
            bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "K Dash Installation Screen")
            bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, InfotainmentActivity::class.simpleName)
            if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
                bundle.putString("connection_type", "Tripper")
            } else if(REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT){
                bundle.putString("connection_type", "Infotainment")
            }else{
                bundle.putString("connection_type", "NA")
            }
            bundle.putString("screenname", "K Dash Installation Screen")
            AppUtils.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)

            // These are the views that status code 5 in PartitionListener updates, so they must be
            // bound before progress arrives.
            progressBar = view.findViewById(R.id.pb_loading)
            percentageView = view.findViewById(R.id.tvPercentage)
            etrValueView = view.findViewById(R.id.etr_value)
            progressBar?.progress = 0
            val builder = AlertDialog.Builder(this)
            builder.setView(view)
            // Back presses and outside taps cannot close it; only the PartitionListener outcomes
            // and onConnectionLost dismiss it.
            builder.setCancelable(false) // Set non-cancelable here
            // Create and assign the dialog, then show it
            progressDialog = builder.create()
            progressDialog?.show()
        } catch (e: Exception) {
            Log.d(TAG, "showInstalInProgresslDialog: ${e.message}")
        }
    }

    /**
     * Logs the warning screen and picks the subtitle by ride mode. Done starts the download
     * activity; Cancel only closes the dialog.
     */
    private fun showInstallWarningDialog() {
        try {
            val layoutInflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_popup_install_warning, null)
            trackConnectionScreen()
            val btnDone = view.findViewById<Button>(R.id.btnDone)!!
            val btnCancel = view.findViewById<Button>(R.id.btnCancel)!!
            val textview_alert_subText = view.findViewById<TextView>(R.id.textView_alert_subText)!!
            if (REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT) {
                textview_alert_subText.setText(getString(R.string.important_information_dsc))
            } else {
                textview_alert_subText.setText(getString(R.string.important_information_pod_dsc))
            }
            val builder = AlertDialog.Builder(this)
            builder.setView(view)
            builder.setCancelable(false)
            val dialog = builder.create()
            dialog.show()
            // Passes the cloud metadata and the cluster identifiers. The result returns to
            // onActivityResult under the same request code, 900000999.
            btnDone.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
                val intent = Intent(this, SoftwareUpdateActivity::class.java)
                intent.putExtra("title", getString(R.string.sync_setting_title))
                intent.putExtra("firmwareUrl", firmwareUrl)
                intent.putExtra("firmwareVersion", firmwareVersion)
                intent.putExtra("campaignName", campaignName)
                intent.putExtra("chassisNumber", chassisNumber)
                intent.putExtra("serialNumber", serialNumber)
                intent.putExtra("checkSum", checkSum)
                startActivityForResult(intent, 900000999)

            })
            btnCancel.setOnClickListener(View.OnClickListener {
                dialog.dismiss()
            })
        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }

    private fun showSuccessDialog() {
        try {
            val layoutInflater = this.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = layoutInflater.inflate(R.layout.dialog_popup_success, null)
            val builder = AlertDialog.Builder(this)
            builder.setView(view)
            builder.setCancelable(true)
            val dialog = builder.create()
            dialog.show()
            // Fires after 10000 ms even if the user has already dismissed the dialog, so
            // resetAndFinish always runs once it is shown.
            Handler(Looper.getMainLooper()).postDelayed({
                dialog.dismiss()
                resetAndFinish()
            }, 10000)


        } catch (e: Exception) {
            AppLogger.logError(e)
        }
    }
    /**
     * Sets fotaFlag, deletes each entry listed in the download folder, clears isUpdating and
     * finishes. File.delete removes a directory only when it is empty, so non-empty subfolders
     * remain.
     */
    fun resetAndFinish() {
        REApplication.getInstance().fotaFlag = true
        val folder = File(downloadDirectory)
        if (folder.isDirectory) {
            val files: Array<String> = folder.list()
            for (file in files) {
                File(folder, file).delete()
            }
        }
        isUpdating = false
        finish()
    }

    /**
     * Starts a flash request from the manifest in the download folder; a null fotaManager skips
     * it.
     */
    fun triggerFotaFlow() {
        Log.d(TAG, "onResponse_from: fota_ref1 : $fotaManager")
        fotaManager?.startFlashRequest(downloadDirectory, manifestFileName, true)
    }

    /**
     * Acts only on the reconnect path. It removes the 30-second fallback, rebuilds the listeners
     * and the manager, then starts the flash request again. The next version reply opens the
     * confirmation because isUpdating is still true.
     */
    override fun onNetworkAvailable(network: Network, ipAddress: String?) {
        Log.d("handleOlderFirmware", "onNetworkConnected!")
        if (isUpdating) {
            pendingRunnable?.let { mainHandler.removeCallbacks(it) }
            runOnUiThread{
                showLoading()
            }
            setupFotaListeners()
            triggerFotaFlow()
        }
    }

    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 900000999) {
            when (resultCode) {
                // Download accepted: this opens the progress dialog, which also starts FotaLogic's
                // install.
                456 -> {
                    Log.d(TAG, "onActivityResult: fota_ref3")
                    showInstallProgressDialog()
                }

                // Sends a failure report and closes the screen after clearing the download folder.
                457 -> {
                    AppUtils.showToast(
                        this@InfotainmentActivity,
                        getString(R.string.fota_unauthorized_package)
                    )
                    uploadFotaLogs(
                        "PARSER_FAILED",
                        "Parsing failed for the cluster fota package"
                    )
                    resetAndFinish()
                    Log.d(TAG, "onActivityResult: downloaded file is corrupted!!")

                }

                // Only warns; the screen stays open.
                458 -> {
                    AppUtils.showToast(
                        this@InfotainmentActivity,
                        getString(R.string.download_error_api)
                    )
                    Log.d(TAG, "onActivityResult: downloaded file could not be initiated")
                }

                455 -> {
                    Log.d(TAG, "onActivityResult: bin download cancelled by user")
                    // Runs off the main thread. File.delete removes the folder only when it is
                    // empty, and the logged result shows whether it went.
                    Thread {
                        val delete = File(downloadDirectory).delete()
                        Log.d(TAG, "onPositiveButton: $delete")
                    }.start()
                }

                RESULT_CANCELED -> {
                    Log.d(TAG, "onActivityResult: RESULT_CANCELED")
                }
                else -> {}
            }
        }

    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.clCluster -> {
                var bundle = Bundle()
                bundle.putString("screenname", "K Dash Device Setting Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "device_connection_settings")
                bundle.putString("eventLabel", "Cluster")
                // Each row logs a navigation event whose connection status follows isRefreshing;
                // when refreshing, the connected device details are added.
                if (REApplication.getInstance()?.isRefreshing ?: false) {
                    bundle.putString("connection_status", "active")
                    AppUtils.addConnectedDeviceDetails(bundle)
                } else {
                    bundle.putString("connection_status", "inactive")
                    bundle.putString("deviceName", "NA")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)


            }
            R.id.clSoftwareUpdate ->{
                // While isDarkMode is set, the update check does not run and a toast appears
                // instead.
                if (REApplication.getInstance().isDarkMode) {
                    AppUtils.showToast(this, getString(R.string.text_otap_nav_progress_error))
                }
                else{
                    var bundle = Bundle()
                    bundle.putString("screenname", "K Dash Device Setting Screen")
                    bundle.putString("eventCategory", "k_dash_navigation")
                    bundle.putString("eventAction", "device_connection_settings")
                    bundle.putString("eventLabel", "Software Update")
                    if (REApplication.getInstance()?.isRefreshing ?: false) {
                        bundle.putString("connection_status", "active")
                        AppUtils.addConnectedDeviceDetails(bundle)
                    } else {
                        bundle.putString("connection_status", "inactive")
                        bundle.putString("deviceName", "NA")
                    }
                    checkFirmwareUpdate()
                }
            }
            R.id.clUserManual ->{
                var bundle = Bundle()
                bundle.putString("screenname", "K Dash Device Setting Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "device_connection_settings")
                bundle.putString("eventLabel", "User Manual")
                if (REApplication.getInstance()?.isRefreshing ?: false) {
                    bundle.putString("connection_status", "active")
                    AppUtils.addConnectedDeviceDetails(bundle)
                } else {
                    bundle.putString("connection_status", "inactive")
                    bundle.putString("deviceName", "NA")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)

            }
            R.id.clfirmwareVersion->{
                var bundle = Bundle()
                bundle.putString("screenname", "K Dash Device Setting Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "device_connection_settings")
                bundle.putString("eventLabel", "Firmware Version")
                if (REApplication.getInstance()?.isRefreshing ?: false) {
                    bundle.putString("connection_status", "active")
                    AppUtils.addConnectedDeviceDetails(bundle)
                } else {
                    bundle.putString("connection_status", "inactive")
                    bundle.putString("deviceName", "NA")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)

                // Opens the firmware version screen with a title extra.
                val intent = Intent(this, FirmwareVersionActivity::class.java)
                intent.putExtra("title", applicationContext.getString(R.string.firmware_version))
                startActivity(intent)
            }
            R.id.clgdpr->{
                var bundle = Bundle()
                bundle.putString("screenname", "K Dash Device Setting Screen")
                bundle.putString("eventCategory", "k_dash_navigation")
                bundle.putString("eventAction", "device_connection_settings")
                bundle.putString("eventLabel", "GDPR")
                if (REApplication.getInstance()?.isRefreshing ?: false) {
                    bundle.putString("connection_status", "active")
                    AppUtils.addConnectedDeviceDetails(bundle)
                } else {
                    bundle.putString("connection_status", "inactive")
                    bundle.putString("deviceName", "NA")
                }
                AppUtils.logEvent("k_dash_navigation", bundle)
            }
        }

    }

    /**
     * Undoes onCreate's setup: it clears the tracking flag, sets fotaFlag to true and unregisters
     * this screen from the connector.
     */
    override fun onDestroy() {
        super.onDestroy()
        REApplication.getInstance().setTrackingFlag(false)
        REApplication.getInstance().fotaFlag = true
        connectionListener?.removeListener(this)
    }

    /**
     * Logs the settings screen each time it returns to the foreground, using the same two-event
     * pattern as trackConnectionScreen.
     */
    override fun onResume() {
        super.onResume()
        var userProperty = Bundle()
        userProperty.putString("screenname", "K Dash Device Setting Screen")
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            userProperty.putString("connection_type", "tripper")
        } else if(REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT){
            userProperty.putString("connection_type", "infotainment")
        }else{
            userProperty.putString("connection_type", "NA")
        }
        AppUtils.logEvent("openScreen", userProperty)
        val bundle = Bundle()
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, "K Dash Device Setting Screen")
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, InfotainmentActivity::class.simpleName)
        if (REApplication.getInstance().rideMode == REApplication.RideMode.TRIPPER) {
            bundle.putString("connection_type", "Tripper")
        } else if(REApplication.getInstance().rideMode == REApplication.RideMode.INFOTAINMENT){
            bundle.putString("connection_type", "Infotainment")
        }else{
            bundle.putString("connection_type", "NA")
        }
        bundle.putString("screenname", "K Dash Device Setting Screen")
        AppUtils.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
    }

}
