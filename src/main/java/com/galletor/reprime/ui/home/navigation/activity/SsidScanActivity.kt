/*
 * Reads an SSID from the camera or the text field and, once the user confirms it, passes it on to
 * ManageDeviceActivity. onCreate sets up the binding, sends a local "connection_init" broadcast,
 * registers with the WifiConnector as a NetworkListener, asks for camera permission and checks
 * whether Wi-Fi is on. Each permission result goes back through checkCameraPermission, which
 * starts CameraX with the text analyzer or shows a dialog. Text the analyzer recognises arrives in
 * onText and is written into ssidInput, and onTextChanged enables the connect button from that
 * text. onClickConnect asks the user to confirm, then submitSsid rejects SSIDs already in the
 * stored cluster list. Separately, onNetworkAvailable schedules ManageDeviceActivity after two
 * seconds, and onDestroy cancels that and unregisters the listener.
 */
package com.galletor.reprime.ui.home.navigation.activity

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Network
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.models.response.common.RideResponseStore

import connection.ConnectionError

import app.databinding.SsidScanBinding

import app.nav.util.TextImageAnalyzer
import app.nav.util.TextListener

import device.SsidStore

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import app.ui.AppLog
import app.ui.AppUtils

import wifi.NetworkListener
import wifi.WifiConnector

import java.util.Locale

import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview

class SsidScanActivity : REBaseActivity(), TextListener, NetworkListener {
    /**
     * Built with this activity passed as both arguments; startCamera attaches it to the
     * ImageAnalysis use case, and recognised text comes back through onText.
     */
    private val qrAnalyzer = TextImageAnalyzer(this, this)
    /**
     * Set in onText to the accepted scan, upper-cased with Locale.ROOT.
     */
    private var ssid: String? = null
    /**
     * Obtained from REApplication in onCreate; this activity is added as a listener there and
     * removed in onDestroy.
     */
    private var connectionManager: WifiConnector? = null
    /**
     * The most recent delayed navigation posted by onNetworkAvailable, kept so that a newer
     * network event or onDestroy can cancel it.
     */
    private var pendingRunnable: Runnable? = null
    /**
     * Assigned only inside the camera provider callback, so reading it before the camera has
     * started throws UninitializedPropertyAccessException.
     */
    private lateinit var imageAnalysis: ImageAnalysis

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onHelpClick(view: View) {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://youtu.be/LqWL-Gg-lik")
            )
        )
    }

    private fun showConnectedState() {
        binding.bindingUtils.root.visibility = View.VISIBLE
    }

    /**
     * Finishes this screen before starting ManageDeviceActivity, so back from there does not
     * return here; it runs from the delayed runnable.
     */
    private fun openManageDevice() {
        finish()
        startActivity(Intent(applicationContext, ManageDeviceActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this process registered for the
     * "connection_init" action get it.
     */
    private fun sendConnectionInit() {
        val intent = Intent("connection_init")
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    /**
     * Removes the listener so the WifiConnector stops calling this destroyed activity, and drops
     * the pending runnable so no navigation happens after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        connectionManager?.removeListener(this)
        pendingRunnable?.let { pendingHandler.removeCallbacks(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(this, R.layout.activity_ssid_scan)
        binding.lifecycleOwner = this
        // Exposes this activity to layout expressions; onTextChanged and onClickConnect are public
        // and are not called from inside this class.
        binding.setActivity(this)

        // Set initial states
        binding.activityHeader.titleText.text = getString(R.string.infotainment_dash_title)
        binding.titleText.text = getString(R.string.scan_connect)
        // Starts disabled; only onTextChanged turns it on.
        binding.connectButton.isEnabled = false

        // The prefix that onText and the dialog's cancel path also restore the field to.
        binding.ssidInput.setText("RE_")
        binding.activityHeader.backButton.setOnClickListener { v -> onBackClick(v) }
        sendConnectionInit()
        connectionManager = REApplication.getInstance().getLocationHelper()
        connectionManager?.addListener(this)

        // The answer arrives in onRequestPermissionsResult, which goes on to
        // checkCameraPermission.
        requestCameraPermission()
        checkWifiState()
        // Help link click
        binding.statusText.setOnClickListener { v -> onHelpClick(v) }
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Bound to the main looper, so the delayed openManageDevice runs on the UI thread even when
     * the network callback does not.
     */
    private val pendingHandler = Handler(Looper.getMainLooper())

    /**
     * Inflates the custom alert layout, shows it as an appcompat dialog, and routes the two
     * buttons to the given callback. Any exception is only logged, so in that case no dialog
     * appears and neither callback fires.
     */
    fun showCustomAlert(context: Context, message: String, onClickListener: AppUtils.DialogCallback) {
        try {
            // initialising layout
            val layoutInflater =
                context.getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val customDialog = layoutInflater.inflate(R.layout.dialog_customalert, null)

            // initialising alert box views
            val tvMessage = customDialog.findViewById<TextView>(R.id.textView_alert_message)!!
            tvMessage.text = message
            val btnOk = customDialog.findViewById<TextView>(R.id.textView_alert_okbutton)!!
            val btnCancel = customDialog.findViewById<TextView>(R.id.textView_alert_cancel_button)!!
            btnOk.text = getString(R.string.confirm)
            btnCancel.text = getString(R.string.cancel)
            btnCancel.visibility = View.VISIBLE
            // build the dialog box
            val builder = androidx.appcompat.app.AlertDialog.Builder(context)
            builder.setView(customDialog)
            builder.setCancelable(true)
            // Kept in a field so that the click handlers can dismiss it; a second call replaces
            // the reference to the first dialog.
            alertDialog = builder.create()
            alertDialog?.show()
            btnOk.setOnClickListener { v -> onDialogOkClick(onClickListener, v) }
            btnCancel.setOnClickListener { v -> onDialogCancelClick(onClickListener, v) }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    /**
     * Dismisses first, so that whatever the callback opens is not stacked under this dialog.
     */
    private fun onDialogOkClick(
        onClickListener: AppUtils.DialogCallback,
        v: View
    ) {
        alertDialog?.dismiss()
        onClickListener.onOkCLick()
    }

    private fun onDialogCancelClick(
        onClickListener: AppUtils.DialogCallback,
        v: View
    ) {
        alertDialog?.dismiss()
        onClickListener.onCancelClick()
    }

    private var alertDialog: androidx.appcompat.app.AlertDialog? = null

    /**
     * Request code 0 is never checked, because onRequestPermissionsResult re-checks on every
     * result. If the request throws IllegalArgumentException, the code falls straight back to
     * checking the current state.
     */
    private fun requestCameraPermission() {
        try {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.CAMERA),
                0
            )
        } catch (e: IllegalArgumentException) {
            checkCameraPermission()
        }
    }

    /**
     * Has three outcomes: permission granted starts the camera; a case where a rationale should be
     * shown opens a non-cancelable dialog whose OK asks again; otherwise a dialog offers Cancel,
     * which finishes the activity, or the app settings page.
     */
    private fun checkCameraPermission() {
        if (ContextCompat.checkSelfPermission(
                this@SsidScanActivity,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            startCamera()
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    this@SsidScanActivity,
                    Manifest.permission.CAMERA
                )
            ) {
                val builderSingle = AlertDialog.Builder(this@SsidScanActivity)
                builderSingle.setCancelable(false)
                builderSingle.setTitle(getString(R.string.permissions_required))
                builderSingle.setMessage(getString(R.string.camera_access_ssid))
                builderSingle.setPositiveButton(
                    android.R.string.ok
                ) { dialog: DialogInterface?, which: Int ->
                    onPermissionRetry(
                        dialog,
                        which
                    )
                }
                builderSingle.show()
            } else {
                val builderSingle = AlertDialog.Builder(this@SsidScanActivity)
                builderSingle.setCancelable(false)
                builderSingle.setTitle(
                    getString(R.string.permissions_required)
                )
                builderSingle.setMessage(
                    getString(R.string.camera_access_settings_ssid)
                )
                builderSingle.setNegativeButton(
                    applicationContext.getString(R.string.text_cancel)
                ) { dialog: DialogInterface?, which: Int ->
                    onPermissionCancel(
                        dialog,
                        which
                    )
                }
                builderSingle.setPositiveButton(
                    getString(R.string.go_to_settings)
                ) { dialog: DialogInterface?, which: Int ->
                    openAppSettings(
                        dialog,
                        which
                    )
                }
                builderSingle.show()
            }
        }
    }

    private fun onPermissionRetry(dialog: DialogInterface?, which: Int) {
        requestCameraPermission()
    }

    private fun onPermissionCancel(dialog: DialogInterface?, which: Int) {
        finish()
    }

    /**
     * Builds a "package:" URI for this app so that the system opens its application details
     * settings screen.
     */
    private fun openAppSettings(dialog: DialogInterface?, which: Int) {
        val intent = Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        )
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    /**
     * Runs once from onCreate; the banner is shown only when Wi-Fi is disabled at that moment.
     */
    private fun checkWifiState() {
        val wifiManager = getSystemService(WIFI_SERVICE) as WifiManager
        if (!wifiManager.isWifiEnabled) {
            binding.wifiDisabled.wifiOffView.visibility = View.VISIBLE
            binding.wifiDisabled.closeButton.setOnClickListener { v -> onWifiBannerClose(v) }
            binding.wifiDisabled.settingsButton.setOnClickListener { v -> onWifiSettingsClick(v) }
        }
    }

    private fun onWifiBannerClose(view: View) {
        binding.wifiDisabled.wifiOffView.visibility = View.GONE
    }

    /**
     * Does the same as the close button: hides the banner.
     */
    private fun onWifiSettingsClick(view: View) {
        binding.wifiDisabled.wifiOffView.visibility = View.GONE
    }

    /**
     * Re-checks the camera permission after every result, whatever the request code or results.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        checkCameraPermission()
    }

    /**
     * Enables the button only when the text is exactly 14 characters and contains "RE_" somewhere.
     * For example, "RE_ABCDE123456" enables it, while "RE_" on its own, at 3 characters, disables
     * it.
     */
    fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
        if (text.length == 14 && text.contains("RE_")) {
            binding.connectButton.isEnabled = true
            binding.connectButton.background = ContextCompat.getDrawable(
                applicationContext,
                R.drawable.nav_button_background
            )
        } else {
            binding.connectButton.isEnabled = false
            binding.connectButton.background = ContextCompat.getDrawable(
                applicationContext,
                R.drawable.nav_button_background_disable
            )
        }
    }

    /**
     * May arrive off the main thread, so the UI change goes through runOnUiThread. Any earlier
     * pending navigation is cancelled first, so only one ManageDeviceActivity launch is scheduled,
     * 2000 ms later.
     */
    override fun onNetworkAvailable(network: Network, ipAddress: String?) {
        Log.d("SsidScanActivity", "onNetworkAvailable")
        REApplication.getInstance().setRideMode(REApplication.RideMode.INFOTAINMENT)
        runOnUiThread { showConnectedState() }
        pendingRunnable?.let { pendingHandler.removeCallbacks(it) }
        val openManageDeviceRunnable = Runnable { openManageDevice() }
        pendingRunnable = openManageDeviceRunnable
        pendingHandler.postDelayed(openManageDeviceRunnable, 2000)
    }

    /**
     * Resets the ride mode only; the screen is left as it is.
     */
    override fun onNetworkError(connectionError: ConnectionError, message: String) {
        Log.d("SsidScanActivity", "onNetworkError")
        REApplication.getInstance().setRideMode(REApplication.RideMode.NONE)
    }

    /**
     * Replaces spaces with underscores, then accepts only 14-character values that start with
     * "RE_" and contain only A–Z, 0–9 and "_". Anything else leaves the field untouched.
     */
    override fun onText(result: String) {
        var value = result
        value = value.replace(" ", "_")
        val charPool = Regex("[A-Z0-9_]*")
        if (value.length == 14) {
            if (value.startsWith("RE_") && charPool.matches(value)) {
                Log.d("SsidScanActivity", "Text: $value")
                // Takes the last six characters, at indices 8 to 13.
                val lastSetString = value.substring(8)
                Log.d("SsidScanActivity", "lastSetString: $lastSetString")
                // When the last six hold no letter, every "O" becomes "0". For example,
                // "RE_ABOCD123456" ends in "123456" and becomes "RE_AB0CD123456". If a letter
                // appears there, the field is reset to "RE_".
                if (!containsLetter(lastSetString)) {
                    val ssId = value.replace("O", "0")
                    binding.ssidInput.setText(ssId)
                    ssid = ssId.uppercase(Locale.ROOT)
                } else {
                    Log.d("SsidScanActivity", "Invalid SSID")
                    binding.ssidInput.setText("RE_")
                }
            }
        }
    }


    /**
     * Returns true at the first character that Character.isLetter accepts, and false for an empty
     * string.
     */
    private fun containsLetter(ssid: String): Boolean {
        var containsLetter = false
        for (element in ssid) {
            if (Character.isLetter(element)) {
                containsLetter = true
                break
            }
        }
        return containsLetter
    }

    private lateinit var binding: SsidScanBinding


    /**
     * Does nothing while the button is disabled. The Editable is the field's live text, so OK
     * submits whatever the field holds when it is tapped.
     */
    fun onClickConnect(v: View) {
        if (binding.connectButton.isEnabled) {
            val editable = binding.ssidInput.text
            val msg = getString(R.string.alert_ssid_check, editable)
            showCustomAlert(this, msg, object : AppUtils.DialogCallback {
                override fun onCancelClick() {
                    Log.d("SsidScanActivity", "onCancelClick")
                    // Clears the field and then puts the "RE_" prefix back.
                    binding.ssidInput.text.clear()
                    binding.ssidInput.setText("RE_")
                }

                override fun onOkCLick() {
                    submitSsid(editable.toString())
                }
            })
        }
    }

    /**
     * Compares the SSID exactly and case-sensitively against each cluster's non-null SSID in the
     * stored Firestore cluster response. A match shows the "already added" alert. Otherwise it
     * clears payment info, stores the field's text in SsidStore and opens ManageDeviceActivity
     * without finishing this screen.
     */
    private fun submitSsid(editable: String) {
        var status = false
        val rideResponse = RideResponseStore.getInstance().getClusterDetailResponseFirestore()
        if (rideResponse != null) {
            val clusterInfoList = rideResponse.getClusterInfoList()
            if (!clusterInfoList.isNullOrEmpty()) {
                clusterInfoList.forEach { clusterInfo ->
                    if (clusterInfo.getSsid() != null && clusterInfo.getSsid() == editable) {
                        status = true
                    }
                }
            }
        }
        if (status) {
            AppUtils.showAlertDialog(
                this,
                getString(R.string.cluster_already_added),
                null
            )
        } else {
            REApplication.getInstance().setPaymentInfo(null)
            val intent = Intent(applicationContext, ManageDeviceActivity::class.java)
            SsidStore.setSsid(binding.ssidInput.getText().toString())
            startActivity(intent)
            overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
        }
    }

    /**
     * The listener runs on the main executor once the provider is ready. KEEP_ONLY_LATEST hands
     * the analyzer only the newest frame when it falls behind. unbindAll runs before binding, so
     * repeated calls after several permission results do not stack use cases. Bind failures are
     * only logged.
     */
    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({ // Used to bind the lifecycle of cameras to the lifecycle owner
            val cameraProvider = cameraProviderFuture.get()

            // Preview
            val preview = Preview.Builder().build().also {
                it.setSurfaceProvider(binding.previewView.getSurfaceProvider())
            }
            imageAnalysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()

            Log.d("SsidScanActivity", "imageAnalysis initialized")
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(this), qrAnalyzer)
            val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
            try {
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalysis
                )
            } catch (exc: java.lang.Exception) {
                Log.d("SsidScanActivity", "Exception: $exc")
            }
        }, ContextCompat.getMainExecutor(this))
    }

}
