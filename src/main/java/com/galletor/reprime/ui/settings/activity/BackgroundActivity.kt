/*
 * Shows two check boxes that act as one exclusive choice between an AUTO and a DARK background,
 * backed by the string in SettingsViewModel.background2. onCreate logs a screen-open event,
 * registers the activity as the application's tracking target, reads the title extra and then
 * builds the views from the stored value. A click writes the new choice through setBackground and
 * calls ClusterMessageHandler.syncWithCluster. refresh, the LoadingCallback hook, redraws the
 * boxes from the view model and sends preferences through ProtocolFields, and onDestroy drops the
 * tracking registration.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.activity.viewModels
import app.remote.ProtocolFields
import app.ui.AppUtils
import cluster.ClusterMessageHandler
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import preferences.PreferenceHelper
import listeners.LoadingCallback
import settingsui.SettingsViewModel

class BackgroundActivity: REBaseActivity(),TitleBarView.TitleBarListener, View.OnClickListener,LoadingCallback {
    private var title: String = ""
    private lateinit var autoCheckBox: CheckBox
    private lateinit var darkCheckBox: CheckBox
    private val settingsViewModel by viewModels<SettingsViewModel>()
    /**
     * Result code passed to setResult with an empty Intent on both back paths; BrightnessActivity
     * passes the same literal.
     */
    private val resultCode = 9009999
    private fun loadTitle(){
        intent?.let {
            // getStringExtra returns null when the extra is absent, and toString on that nullable
            // yields the text "null", so title is never null.
            title = it.getStringExtra("title").toString()
        }

    }
    private fun getViewModel(): SettingsViewModel {
        return settingsViewModel
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_background)

        val bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings 2 screen")
        bundle.putString("header_title", "Background")
        bundle.putString("previous_screen_type", "Navigation")
        AppUtils.logEvent("openScreen", bundle)
        // onDestroy undoes this registration, but only if this instance is still the one stored.
        REApplication.getInstance().setTrackingInfo(this)
        loadTitle()
        setupViews()
    }
    private fun setupViews(){
        val titleBarView = findViewById<TitleBarView>(R.id.titleBarView_background)!!
        titleBarView.setup(this, R.drawable.settings, title)
        autoCheckBox = findViewById(R.id.cbAuto)!!
        darkCheckBox = findViewById(R.id.cbDark)!!
        autoCheckBox.setOnClickListener(this)
        darkCheckBox.setOnClickListener(this)
        // Both boxes are cleared first, so at most one ends up checked by the when below.
        autoCheckBox.isChecked = false
        darkCheckBox.isChecked = false
        // Stays null when background2 matches neither case, which leaves both boxes unchecked and
        // logs a null eventLabel.
        var label: String? = null
        when(getViewModel().background2){
            "AUTO" -> {
            autoCheckBox.isChecked = true
                // Writes the value just read back through setBackground, so the stored setting
                // matches the checked box.
                getViewModel().setBackground("AUTO")
                label = "Auto"
            }
            "DARK" -> {
                darkCheckBox.isChecked = true
                getViewModel().setBackground("DARK")
                label = "Dark Theme"
            }
        }
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Background")
        bundle.putString("eventLabel", label)
        bundle.putString("header_title", "Navigation")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings", bundle)
    }

    private fun logSelection(labelValue: String) {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Background")
        bundle.putString("eventLabel", labelValue)
        bundle.putString("header_title", "Background")
        bundle.putString("previous_screen_type", "Navigation")
        AppUtils.logEvent("Setting_Options_Selection", bundle)
    }

    override fun refresh() {
        // The view changes go through runOnUiThread so refresh can be invoked off the main thread;
        // the preference send after the block runs on the caller's thread.
        runOnUiThread {
            autoCheckBox.isChecked = false
            darkCheckBox.isChecked = false
            when (getViewModel().background2) {
                "AUTO" -> autoCheckBox.isChecked = true
                "DARK" -> darkCheckBox.isChecked = true
            }
        }
        ProtocolFields.sendPreferences(this,PreferenceHelper.getInstance(this))
    }
    override fun onBackClicked() {
        val data = Intent()
        setResult(resultCode, data)
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onBackPressed() {
        val data = Intent()
        setResult(resultCode, data)
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onClick(v: View?) {
        // A CheckBox flips its own state before onClick runs, so each branch sets both boxes
        // explicitly; clicking the box that is already checked leaves it checked rather than
        // clearing it.
        when (v!!.id) {
            R.id.cbAuto -> {
                logSelection("Auto")
                autoCheckBox.isChecked = true
                darkCheckBox.isChecked = false
                getViewModel().setBackground("AUTO")
                // Runs after setBackground on every click, even when the choice has not changed.
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
            R.id.cbDark -> {
                logSelection("Dark Theme")
                autoCheckBox.isChecked = false
                darkCheckBox.isChecked = true
                getViewModel().setBackground("DARK")
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
        }
    }

    override fun onDestroy() {
        // The identity check keeps a newer activity that has since registered itself from being
        // cleared.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
