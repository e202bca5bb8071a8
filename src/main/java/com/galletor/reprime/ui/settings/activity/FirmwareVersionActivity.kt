/*
 * Shows the cluster firmware version read from the application instance, after logging the screen
 * opening. trackScreenView sends two events for the same screen: openScreen with a lower-case
 * connection type, and screen_view with a capitalised one plus the class name. Both are chosen
 * from the current ride mode, with NA for any other mode. The title bar uses the title from the
 * intent, and back closes the screen with the slide-down animation.
 */
package com.galletor.reprime.ui.settings.activity

import android.os.Bundle
import android.widget.TextView

import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView

import app.ui.AppUtils

class FirmwareVersionActivity : REBaseActivity(), TitleBarView.TitleBarListener {

    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_firmware_version)
        trackScreenView()
        readTitleFromIntent()
        setupViews()
    }

    private fun trackScreenView() {
        var eventName = "K Dash Firmware Version Screen"
        val mBundle = Bundle()
        mBundle.putString("screenname", eventName)

            // Ride modes are compared by identity; TRIPPER gives tripper here and Tripper in the
            // second bundle.
            if (REApplication.getInstance().rideMode === REApplication.RideMode.TRIPPER) {
                mBundle.putString("connection_type", "tripper")
            } else if (REApplication.getInstance().rideMode === REApplication.RideMode.INFOTAINMENT) {
                mBundle.putString("connection_type", "infotainment")
            } else {
                mBundle.putString("connection_type", "NA")
            }


        AppUtils.logEvent("openScreen", mBundle)

        val mFirebaseBundle = Bundle()
        mFirebaseBundle.putString(
            "screen_name",
            eventName
        )
        mFirebaseBundle.putString(
            "screen_class",
            FirmwareVersionActivity::class.simpleName
        )
        if (REApplication.getInstance().rideMode === REApplication.RideMode.TRIPPER) {
            mFirebaseBundle.putString(
                "connection_type",
                "Tripper"
            )
        } else if (REApplication.getInstance().rideMode === REApplication.RideMode.INFOTAINMENT) {
            mFirebaseBundle.putString(
                "connection_type",
                "Infotainment"
            )
        } else {
            mFirebaseBundle.putString("connection_type", "NA")
        }
        // The second bundle carries the screen name under both screen_name and screenname.
        mFirebaseBundle.putString(
            "screenname",
            eventName
        )
        AppUtils.logEvent("screen_view", mFirebaseBundle)
    }

    private fun readTitleFromIntent() {
        // A missing extra becomes the text "null" through toString.
        if (intent != null) title = intent.getStringExtra("title").toString()
    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_info_settings)!!
        titleBar.setup(this, R.drawable.ic_back_home, title)

        val vTextView = findViewById<TextView>(R.id.tvFotaVersion)!!
        vTextView.text = "FOTA " + REApplication.getInstance().clusterFirmwareVersion
        val vSatus = findViewById<TextView>(R.id.tvStatus)!!
        // The status repeats the FOTA prefix and the version, followed by a space and the
        // is_updated string.
        vSatus.text = "FOTA " + REApplication.getInstance().clusterFirmwareVersion +" "+applicationContext.getString(R.string.is_updated)
    }

    override fun onBackClicked() {
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }
}
