/*
 * Inflates the layout through data binding without keeping the binding, and puts the device
 * fragment into the frame holder only on a fresh start.
 */
package com.galletor.reprime.ui.home.navigation.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.ManageDevicesBinding2
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.home.navigation.fragment.ManageDevicesFragment
import com.rena.galletor.reprime.R

/**
 * The device management screen: hosts ManageDevicesFragment in the layout's frame holder.
 */
class ManageDeviceActivity : REBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<ManageDevicesBinding2>(this, R.layout.activity_manage_devices)
        // After a recreation the fragment manager restores the fragment on its own; replacing it
        // again would throw away the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.manage_devices_fragment, ManageDevicesFragment())
                .commit()
        }
    }
}
