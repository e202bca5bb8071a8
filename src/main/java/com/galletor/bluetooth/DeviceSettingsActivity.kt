package com.galletor.bluetooth

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.galletor.reprime.base.REBaseActivity
import com.rena.galletor.reprime.R

/**
 * A Tripper device's settings, opened from the device list with the extras devicename and
 * connectionstatus: shows the device and whether it is connected.
 */
class DeviceSettingsActivity : REBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        val name = TextView(this)
        name.text = intent.getStringExtra("devicename")
        val status = TextView(this)
        status.setText(if (intent.getBooleanExtra("connectionstatus", false)) R.string.device_status_connected else R.string.device_status_disconnected)
        layout.addView(name)
        layout.addView(status)
        setContentView(layout)
    }
}
