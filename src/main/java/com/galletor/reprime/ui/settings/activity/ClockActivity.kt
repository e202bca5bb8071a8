/*
 * Shows one switch for the 24-hour clock format, backed by the shared settings view model. On
 * create it logs the screen opening, reads the title from the intent, writes the stored format
 * back and shows it, and only then listens for toggles. Each toggle logs the choice, stores it and
 * syncs with the cluster. The activity registers itself as the application's tracking info, and
 * refresh, its loading callback, reloads the stored format into the switch and sends the
 * preferences on. onDestroy clears the registration only if it still points to this instance.
 */
package com.galletor.reprime.ui.settings.activity

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton

import androidx.activity.viewModels
import androidx.appcompat.widget.SwitchCompat

import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView

import app.ui.AppUtils
import app.remote.ProtocolFields
import cluster.ClusterMessageHandler
import preferences.PreferenceHelper
import listeners.LoadingCallback
import settingsui.SettingsViewModel

class ClockActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener, LoadingCallback {
    private var title: String = ""
    private lateinit var formatSwitch: SwitchCompat
    private val viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_clock)
        REApplication.getInstance().setTrackingInfo(this)

        val mBundle = Bundle()
        mBundle.putString("screenname", "Sub App Settings 2 screen")
        mBundle.putString("header_title", "Clock Settings")
        mBundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("openScreen", mBundle)
        // The title must be read before setupViews, which passes it to the title bar.
        readTitleFromIntent()
        setupViews()
    }

    override fun onBackClicked() {
        trackBackClick()
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * Unlike onBackClicked, the base back handling runs first and the event is logged after it,
     * and no exit animation is set here.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        trackBackClick()
    }

    override fun onClick(view: View) {
    }

    private fun readTitleFromIntent() {
        // A missing extra gives null, and toString turns it into the text "null", so title is
        // never a Kotlin null.
        if (intent != null) title = intent.getStringExtra("title").toString()
    }

    private fun setupViews() {
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_clock)!!
        titleBar.setup(this, R.drawable.ic_back_home, title)

        formatSwitch = findViewById(R.id.scFormat)!!
        // The stored format value is written back at start, so it holds the shown state even if the
        // switch is never touched.
        viewModel.setFormat(viewModel.format2)
        formatSwitch.isChecked = viewModel.format2
        // Logs the state at opening, enable when the stored format is on and disable otherwise.
        trackSettingsOptionSelectionForClock()
        // The listener is attached only after isChecked is set, so setting the starting state does
        // not fire onFormatChanged.
        formatSwitch.setOnCheckedChangeListener { button, isChecked -> onFormatChanged(button, isChecked) }
    }

    /**
     * Logs the choice, stores it, then syncs, so the sync always runs after the new
     * value is written.
     */
    private fun  onFormatChanged(button: CompoundButton, isChecked: Boolean) {
        trackSettingsOptionValueForClock(isChecked)
        viewModel.setFormat(isChecked)
        val database = PreferenceHelper.getInstance(this)
        ClusterMessageHandler.syncWithCluster(this, database)
    }

    private fun trackBackClick() {
        val mBundle8 = Bundle()
        mBundle8.putString("eventCategory", "Setting_Options_Selection")
        mBundle8.putString("eventAction", "Back Clicked")
        mBundle8.putString("header_title", "Clock Settings")
        mBundle8.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", mBundle8)
    }

    private fun trackSettingsOptionSelectionForClock(){
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Use 24-hour format")
        if(viewModel.format2){
            bundle.putString("eventLabel", "enable")
        }else{
            bundle.putString("eventLabel", "disable")
        }

        bundle.putString("header_title", "General")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings", bundle)
    }

    private fun trackSettingsOptionValueForClock(isChecked :Boolean){
        val hashMap = Bundle()
        hashMap.putString("eventCategory", "Setting_Options_Selection")
        hashMap.putString("eventAction", "Clock")
        if(isChecked){
        hashMap.putString("eventLabel", "24 Hrs")
        }else{
            hashMap.putString("eventLabel", "12 Hrs")
        }
        hashMap.putString("header_title", "Clock")
        hashMap.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", hashMap)
    }

    private fun syncFormatSwitch() {
        // The listener is removed while the value is loaded from the view model, so a refresh does
        // not count as a user toggle, which would log, store and sync again. It is then put back.
        formatSwitch.setOnCheckedChangeListener(null)
        formatSwitch.isChecked = viewModel.format2
        formatSwitch.setOnCheckedChangeListener { button, isChecked -> onFormatChanged(button, isChecked) }
    }

    override fun refresh() {
        println("Testing = ClockActivity")
        // The switch update is posted to the UI thread, while sendPreferences below runs at once
        // on the calling thread, so the send is not ordered after the switch change.
        runOnUiThread {
            syncFormatSwitch()
        }

        val database = PreferenceHelper.getInstance(this)
        ProtocolFields.sendPreferences(this, database)
    }

    override fun onDestroy() {
        // An identity check, so a registration that another instance has since replaced is left in
        // place.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
