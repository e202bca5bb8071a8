/*
 * Lets the user add a Tripper or Infotainment device, refusing when the ride response store
 * already holds five of that type, and otherwise opening the matching scan screen. Each click logs
 * an analytics event before navigating, and every resume logs the screen view. A local broadcast
 * receiver, registered in onCreate and removed in onDestroy, closes this screen once a device is
 * paired and may then open device management.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.rena.galletor.reprime.R
import com.galletor.bluetooth.BleSearchActivity
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.models.response.common.RideResponseStore
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity
import com.galletor.reprime.ui.home.navigation.activity.SsidScanActivity
import app.databinding.AbstractSelectDeviceBinding
import app.nav.util.DeviceStore
import app.ui.AppUtils

class SelectDeviceActivity : REBaseActivity() {

    private lateinit var binding: AbstractSelectDeviceBinding
    /**
     * Kept as a field so the same instance can be unregistered in onDestroy.
     */
    private val devicePairedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (("devicePaired" == intent.action)) {
                finish()
                val devices = REApplication.getInstance().modelList
                // Device management opens only when nothing is connected and the model list exists
                // with at most one entry; for example, zero connected and one model opens
                // ManageDeviceActivity, while a null list or two models just closes this screen.
                if ((DeviceStore.countConnected(context) == 0 && devices != null && devices.size <= 1)) {
                    startManageDeviceActivity()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_select_device)
        binding.lifecycleOwner = this
        // Exposes this activity to the layout's binding expressions.
        binding.setActivity(this)

        binding.toolbar.titleText.text = getString(R.string.select_device_heading)
        binding.toolbar.backButton.setOnClickListener { finish() }
        // Registered on the application context's local manager, so it must be paired with the
        // unregister in onDestroy.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(
            devicePairedReceiver, IntentFilter(
                "devicePaired"
            )
        )

    }

    override fun onDestroy() {
        // Removes the receiver so broadcasts no longer call finish or startActivity on this
        // destroyed instance.
        LocalBroadcastManager.getInstance(applicationContext)
            .unregisterReceiver(devicePairedReceiver)
        super.onDestroy()
    }

    // Reports the screen view twice: once as "openScreen" and once as "screen_view"
    private fun sendScreenAnalytics() {
        val segmentBundle = Bundle()
        segmentBundle.putString(
            "screenname",
            "K Dash Device Listing Screen"
        )
        // Ride mode maps to connection_type as TRIPPER to "Tripper", INFOTAINMENT to
        // "Infotainment", and any other value to "NA".
        if (REApplication.getInstance().getRideMode() === REApplication.RideMode.TRIPPER) {
            segmentBundle.putString("connection_type", "Tripper")
        } else if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.INFOTAINMENT
        ) {
            segmentBundle.putString(
                "connection_type",
                "Infotainment"
            )
        } else {
            segmentBundle.putString("connection_type", "NA")
        }
        AppUtils.logEvent("openScreen", segmentBundle)

        // The second bundle repeats that mapping and carries the screen name under both
        // "screen_name" and "screenname", plus the class name as screen_class.
        val firebaseBundle = Bundle()
        firebaseBundle.putString(
            "screen_name",
            "K Dash Device Listing Screen"
        )
        firebaseBundle.putString(
            "screen_class",
            SelectDeviceActivity::class.simpleName
        )
        if (REApplication.getInstance().getRideMode() === REApplication.RideMode.TRIPPER) {
            firebaseBundle.putString("connection_type", "Tripper")
        } else if (REApplication.getInstance()
                .getRideMode() === REApplication.RideMode.INFOTAINMENT
        ) {
            firebaseBundle.putString(
                "connection_type",
                "Infotainment"
            )
        } else {
            firebaseBundle.putString("connection_type", "NA")
        }
        firebaseBundle.putString(
            "screenname",
            "K Dash Device Listing Screen"
        )
        AppUtils.logEvent("screen_view", firebaseBundle)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a scan screen logs the view again.
        sendScreenAnalytics()
    }

    // xml
    fun onClickTripper(v: View) {
        val list = RideResponseStore.getInstance().clusterDetailResponseFirestore
        // The check blocks only at a size of exactly 5: with 5 tripper entries the dialog shows
        // and nothing is logged or opened, while with 4, or with no response loaded (a null size
        // read as 0), the flow continues.
        if ((list?.tripperList?.size  != 0 && (list?.tripperList?.size
                ?: 0) == 5)
        ) {
            AppUtils.showAlertDialog(this, getString(R.string.max_device_limit_reached))
            return
        }
        val segmentBundle = Bundle()
        segmentBundle.putString(
            "screenname",
            "K Dash Device Listing Screen"
        )
        segmentBundle.putString(
            "eventCategory",
            "k_dash_navigation"
        )
        segmentBundle.putString("eventAction", "device_connected")
        segmentBundle.putString("connection_type", "tripper")

        // Sends "active" while the application reports it is refreshing, else "inactive".
        if (REApplication.getInstance().isRefreshing()) {
            segmentBundle.putString("connection_status", "active")
        } else {
            segmentBundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", segmentBundle)
        // The event is already logged when startBleSearchActivity checks location, so it is sent
        // even if that check only shows a toast.
        startBleSearchActivity()
    }

    /**
     * Mirrors onClickTripper but counts clusterInfoList and opens the SSID scan screen with no
     * location check.
     */
    fun onClickInfotainment(v: View) {
        val list = RideResponseStore.getInstance().clusterDetailResponseFirestore
        if ((list?.clusterInfoList?.size != 0 && (list?.clusterInfoList?.size ?: 0) == 5)) {
            AppUtils.showAlertDialog(this, getString(R.string.max_device_limit_reached))
            return
        }
        val segmentBundle = Bundle()
        segmentBundle.putString(
            "screenname",
            "K Dash Device Listing Screen"
        )
        segmentBundle.putString(
            "eventCategory",
            "k_dash_navigation"
        )
        segmentBundle.putString("eventAction", "device_connected")
        segmentBundle.putString("connection_type", "infotainment")

        if (REApplication.getInstance().isRefreshing()) {
            segmentBundle.putString("connection_status", "active")
        } else {
            segmentBundle.putString("connection_status", "inactive")
        }
        AppUtils.logEvent("k_dash_navigation", segmentBundle)

        startSsidScanActivity()
    }

    private fun startBleSearchActivity() {
        val isLocationEnabled = AppUtils.isLocationEnabled(applicationContext)
        // With location off, the BLE search screen is not started and a short toast asks the user
        // to enable it.
        if (isLocationEnabled) {
            startActivity(Intent(applicationContext, BleSearchActivity::class.java))
            overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
        } else {
            Toast.makeText(
                applicationContext,
                "Please enable location and try again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun startSsidScanActivity() {
        startActivity(Intent(applicationContext, SsidScanActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
    }

    private fun startManageDeviceActivity() {
        startActivity(Intent(applicationContext, ManageDeviceActivity::class.java))
        overridePendingTransition(R.anim.slide_in_right, R.anim.anim_exit)
    }

    companion object

}
