/*
 * Shows the phone's manufacturer, model and Android version, taken from the platform Build values
 * and formatted into localized templates. onCreate binds the layout and fills the views, and the
 * close button logs an analytics event before finishing.
 */
package com.galletor.reprime.ui.settings.activity

import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.databinding.TitleBarLayoutBinding
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView

/**
 * The type Mobile info activity.
 */
class MobileInfoActivity: REBaseActivity(), TitleBarView.TitleBarListener{

    /**
     * This is assigned in onCreate before populateDeviceInfo runs, and reading it earlier throws
     * because it is lateinit.
     */
    private lateinit var binding: TitleBarLayoutBinding

    private fun populateDeviceInfo() {
        binding.titleBar.setup(this, R.drawable.ic_back_arrow, resources.getString(R.string.mobile_info).uppercase())
        binding.titleText.text = String.format(resources.getString(R.string.device_manufacturer), Build.MANUFACTURER)
        binding.subtitleText.text = String.format(resources.getString(R.string.device_model_number), Build.MODEL)
        // RELEASE_OR_CODENAME exists only from API 30 (R) onward, where it gives the codename on
        // preview builds; older versions fall back to RELEASE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.actionText.text = String.format(resources.getString(R.string.device_os_version), Build.VERSION.RELEASE_OR_CODENAME)
        } else {
            binding.actionText.text = String.format(resources.getString(R.string.device_os_version), Build.VERSION.RELEASE)

        }
    }


    override fun onBackClicked() {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Settings")
        bundle.putString("eventLabel", "Close Clicked")
        bundle.putString("eventAction", "Mobile Info")
        // The event is logged before finish, under the name "Settings", with category, label and
        // action keys in the bundle.
        AppUtils.logEvent("Settings", bundle)
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_out_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this@MobileInfoActivity,R.layout.activity_mobile_info)
        populateDeviceInfo()
    }
}
