/*
 * Shows four radio buttons for picking a fuel consumption unit and checks the one matching the
 * unit code stored in SettingsViewModel. When the user taps one, it stores that unit plus a
 * matching speed/distance unit, mirrors the distance unit into FeatureFlags, and syncs preferences
 * with the cluster. onCreate logs a screen-open event, reads the title extra and then calls
 * setupViews, which binds the views and listeners. refresh re-checks the stored unit on the UI
 * thread and sends preferences. The activity registers itself as the application's tracking info
 * on create and clears that on destroy only if it is still the registered one.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import listeners.LoadingCallback
import cluster.ClusterMessageHandler
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import preferences.PreferenceHelper
import app.remote.ProtocolFields
import settingsui.SettingsViewModel
import flags.FeatureFlags
import app.ui.AppUtils

class FuelConsumptionActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    View.OnClickListener, LoadingCallback {
    private lateinit var kmRadioButton: RadioButton
    private lateinit var literRadioButton: RadioButton
    private lateinit var mpgUkRadioButton: RadioButton
    private lateinit var mpgUsRadioButton: RadioButton
    /**
     * Title bar text, filled by readTitleFromIntent before setupViews hands it to the title bar.
     */
    private var title: String = ""
    /**
     * Activity-scoped view model; fuelConsumption2 is the stored unit code that both setupViews
     * and restoreRadioSelection map onto a button.
     */
    private val    viewModel: SettingsViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fuel_consumption)
        // onDestroy clears this registration, but only while it still points at this instance.
        REApplication.getInstance().setTrackingInfo(this)
        val bundle = Bundle()
        bundle.putString(
            "screenname",
            "Sub App Settings 2 screen"
        )
        bundle.putString("header_title", "Fuel Consumption")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("openScreen", bundle)
        // Must run before setupViews, which passes title to the title bar.
        readTitleFromIntent()
        setupViews()
    }

    private fun readTitleFromIntent() {
        if (intent != null) title = intent.getStringExtra("title").toString()
    }

    /**
     * Sets up the views and selects the saved fuel consumption unit
     */
    private fun setupViews() {
        // The !! assertions throw at startup if the layout lacks any of these ids.
        val titleBarView = findViewById<TitleBarView>(R.id.titleBarView_screen_type)!!
        titleBarView.setup(this, R.drawable.ic_up, title)
        kmRadioButton = findViewById(R.id.rbKm)!!
        literRadioButton = findViewById(R.id.rbl)!!
        mpgUkRadioButton = findViewById(R.id.rbmpg)!!
        mpgUsRadioButton = findViewById(R.id.rbmpgus)!!
        // All four are cleared first so at most one ends up checked; if the stored code matches no
        // branch, none is checked and eventlLabel stays null.
        kmRadioButton.isChecked = false
        literRadioButton.isChecked = false
        mpgUkRadioButton.isChecked = false
        mpgUsRadioButton.isChecked = false
        var eventlLabel: String? = null
        // Example: a stored "MPG_UK" checks the UK button, writes "MPG_UK" back through
        // setFuelConsumption, and labels the event "mpg(UK)".
        when (viewModel.fuelConsumption2) {
            "KM_LTR" -> {
                kmRadioButton.isChecked = true
                viewModel.setFuelConsumption("KM_LTR")
                eventlLabel = "Km/L"
            }
            "MPG_UK" -> {
                mpgUkRadioButton.isChecked = true
                viewModel.setFuelConsumption("MPG_UK")
                eventlLabel = "mpg(UK)"
            }
            "MPG_US" -> {
                mpgUsRadioButton.isChecked = true
                viewModel.setFuelConsumption("MPG_US")
                eventlLabel = "mpg(US)"
            }
            "LTR_100KM" -> {
                literRadioButton.isChecked = true
                viewModel.setFuelConsumption("LTR_100KM")
                eventlLabel = "L/100km"
            }
        }
        // Logged on every setup, even when no branch matched and the label is null.
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Fuel Consumption")
        bundle.putString("eventLabel", eventlLabel)
        bundle.putString("header_title", "General")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings", bundle)
        // All four buttons route to onClick, which tells them apart by view id.
        literRadioButton.setOnClickListener(this)
        kmRadioButton.setOnClickListener(this)
        mpgUkRadioButton.setOnClickListener(this)
        mpgUsRadioButton.setOnClickListener(this)
    }

    /**
     * Re-derives the checked button from the view model, like setupViews, but writes nothing back
     * and logs no event; an unrecognised code leaves every button unchecked.
     */
    private fun restoreRadioSelection(activity: FuelConsumptionActivity) {
        // Uncheck all radio buttons
        activity.kmRadioButton.isChecked = false
        activity.literRadioButton.isChecked = false
        activity.mpgUkRadioButton.isChecked = false
        activity.mpgUsRadioButton.isChecked = false

        when (activity.viewModel.fuelConsumption2) {
            "KM_LTR" -> activity.kmRadioButton.isChecked = true
            "MPG_UK" -> activity.mpgUkRadioButton.isChecked = true
            "MPG_US" -> activity.mpgUsRadioButton.isChecked = true
            "LTR_100KM" -> activity.literRadioButton.isChecked = true
        }
    }
    /**
     * runOnUiThread runs the restore at once when already on the main thread; otherwise it is
     * queued, and sendPreferences can run before the buttons update.
     */
    override fun refresh() {
        println("Testing = Fuel Consumption Activity")
        runOnUiThread {
            restoreRadioSelection(this)
        }
        ProtocolFields.sendPreferences(this, PreferenceHelper.getInstance(this))
    }

    /**
     * Closes the screen and returns the result
     */
    override fun onBackClicked() {
        sendBackEvent()
        // Result code 900000099 with an empty Intent is the same code that onBackPressed returns,
        // so the caller sees both exits alike.
        setResult(900000099, Intent())
        finish()
        // Called after finish so the exit animation replaces the default transition.
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * The logged label is the display text such as "Km/L", not the stored unit code.
     */
    fun trackFuelSelection(value:String){
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Fuel Consumption")
        bundle.putString("eventLabel", value)
        bundle.putString("header_title", "Fuel Consumption")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent(
            "Setting_Options_Selection", bundle
        )
    }
    /**
     * handle click events
     */
    override fun onClick(v: View?) {
        // The !! throws on a null view; ids other than the four buttons fall through and do
        // nothing.
        when (v!!.id) {
            // Every branch follows the same order: log, check only the tapped button, store the
            // fuel unit, store the paired distance unit, mirror it under "speeddistance", then
            // sync. Km/L and L/100km pair with KILOMETER.
            R.id.rbKm -> {
                trackFuelSelection("Km/L")
                literRadioButton.isChecked = false
                kmRadioButton.isChecked = true
                mpgUkRadioButton.isChecked = false
                mpgUsRadioButton.isChecked = false
                viewModel.setFuelConsumption("KM_LTR")
                viewModel.setSpeedDistance("KILOMETER")
                FeatureFlags.getInstance(this).putString(this,
                    "speeddistance",
                    "KILOMETER"
                )
                // The sync comes last, after both units and the flag have been written.
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }

            R.id.rbl -> {
                trackFuelSelection("L/100km")
                literRadioButton.isChecked = true
                kmRadioButton.isChecked = false
                mpgUkRadioButton.isChecked = false
                mpgUsRadioButton.isChecked = false
                viewModel.setFuelConsumption("LTR_100KM")
                viewModel.setSpeedDistance("KILOMETER")
                FeatureFlags.getInstance(this).putString(this,
                    "speeddistance",
                    "KILOMETER"
                )
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }

            // Both mpg choices pair with MILES rather than KILOMETER.
            R.id.rbmpg -> {
                trackFuelSelection("mpg(UK)")
                literRadioButton.isChecked = false
                kmRadioButton.isChecked = false
                mpgUkRadioButton.isChecked = true
                mpgUsRadioButton.isChecked = false
                viewModel.setFuelConsumption("MPG_UK")
                viewModel.setSpeedDistance("MILES")
                FeatureFlags.getInstance(this).putString(this,
                    "speeddistance",
                    "MILES"
                )
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }

            R.id.rbmpgus -> {
                trackFuelSelection("mpg(US)")
                literRadioButton.isChecked = false
                kmRadioButton.isChecked = false
                mpgUkRadioButton.isChecked = false
                mpgUsRadioButton.isChecked = true
                viewModel.setFuelConsumption("MPG_US")
                viewModel.setSpeedDistance("MILES")
                FeatureFlags.getInstance(this).putString(this,
                    "speeddistance",
                    "MILES"
                )
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
        }
    }

    /**
     * Tracks back navigation
     */
    private fun sendBackEvent() {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Back Clicked")
        bundle.putString("header_title", "Fuel Consumption")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent(
            "Setting_Options_Selection", bundle
        )
    }

    /**
     * Handles the back button
     */
    override fun onBackPressed() {
        // Unlike onBackClicked, the result is set before super.onBackPressed and the back event is
        // logged after it.
        setResult(900000099, Intent())
        super.onBackPressed()
        sendBackEvent()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onDestroy() {
        // The identity check leaves the registration alone if another screen has already
        // registered itself.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
