/*
 * Lets the user pick kilometres or miles for speed and distance, then asks for a matching
 * fuel-consumption unit in a bottom sheet. On start it reads the stored choice from
 * SettingsViewModel.speedDistance2, checks the matching radio button and logs analytics events
 * through AppUtils. A click stores the new unit in the view model and in FeatureFlags under
 * "speeddistance", opens the kilometre or miles fuel sheet, and calls
 * ClusterMessageHandler.syncWithCluster. Each fuel option then stores its own value and syncs
 * again. The activity registers itself as the application's tracking info so that refresh() can
 * re-check the buttons, and it drops that registration in onDestroy.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import cluster.ClusterMessageHandler
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.databinding.FuelConsumptionKmsBinding
import app.databinding.FuelConsumptionMilesBinding
import app.databinding.RadioOptionsBinding
import flags.FeatureFlags
import listeners.LoadingCallback
import preferences.PreferenceHelper
import app.remote.ProtocolFields
import app.ui.AppUtils
import settingsui.SettingsViewModel

class SpeedDistanceActivity : REBaseActivity(),TitleBarView.TitleBarListener, View.OnClickListener,
    LoadingCallback {

    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var binding: RadioOptionsBinding
    private lateinit var milesRadioButton: RadioButton
    private lateinit var kmRadioButton: RadioButton
    /**
     * Stays empty until readTitleFromIntent runs and is passed to the title bar in setupViews.
     */
    private var title: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_speed_distance)
        binding.lifecycleOwner = this
        // onDestroy undoes this registration, but only if this activity is still the registered
        // one.
        REApplication.getInstance().setTrackingInfo(this)
        val params = Bundle()
        params.putString("screenname", "Sub App Settings 2 screen")
        params.putString("header_title", "Distance")
        params.putString("previous_screen_type", "General")

        AppUtils.logEvent("openScreen", params)

        // Must run before setupViews, because setupViews hands the title to the title bar.
        readTitleFromIntent()
        setupViews()

    }

    private fun readTitleFromIntent() {
        if (intent != null) {
            // A missing extra gives null, and Kotlin's toString() on null yields the text "null",
            // which would then show as the title.
            title = intent.getStringExtra("title").toString()
        }
    }

    private fun setupViews() {
        val titleBarView: TitleBarView = findViewById(R.id.titleBar)!!
        titleBarView.setup(
            this,
            R.drawable.ic_back_arrow_white,
            title
        )
        kmRadioButton = findViewById(R.id.firstRadioButton)!!
        milesRadioButton = findViewById(R.id.secondRadioButton)!!
        // Both buttons start unchecked, so a stored value other than "KILOMETER" or "MILES" leaves
        // neither selected.
        kmRadioButton.isChecked = false
        milesRadioButton.isChecked = false
        // Holds the analytics label for the event below. It stays null when neither case matches,
        // so eventLabel is then put as null.
        var temperature : String? = null
        when(viewModel.speedDistance2) {
            "KILOMETER" -> {
                kmRadioButton.isChecked = true
                // Writes back the same value that was just read from speedDistance2.
                viewModel.setSpeedDistance("KILOMETER")
                temperature = "Kilometers"
            }
            "MILES" -> {
                milesRadioButton.isChecked = true
                viewModel.setSpeedDistance("MILES")
                temperature = "Miles"
            }
        }
        val params1 = Bundle()
        params1.putString("eventCategory", "Sub_Settings")
        params1.putString("eventAction", "Distance")
        params1.putString("eventLabel", temperature)
        params1.putString("header_title", "General")
        params1.putString("previous_screen_type", "Settings Screen")

        AppUtils.logEvent("Sub_Settings", params1)
        milesRadioButton.setOnClickListener(this)
        kmRadioButton.setOnClickListener(this)
    }

    /**
     * Repeats the reset-then-check step of setupViews, without logging or writing to the view
     * model; refresh uses it to match the buttons to the stored value.
     */
    private fun syncSelection() {
        kmRadioButton.isChecked = false
        milesRadioButton.isChecked = false
        when(viewModel.speedDistance2) {
            "KILOMETER" -> kmRadioButton.isChecked = true
            "MILES" -> milesRadioButton.isChecked = true
        }
    }

    override fun onBackClicked() {
        val params = Bundle()
        params.putString("eventCategory", "Setting_Options_Selection")
        params.putString("eventAction", "Back Clicked")
        params.putString("header_title", "Distance")
        params.putString("previous_screen_type", "General")

        AppUtils.logEvent("Setting_Options_Selection", params)
        // SystemActivity refreshes its list when this result code comes back for its request code
        // 900000099.
        setResult(900000099, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onBackPressed() {
        // Set before super.onBackPressed, because that call finishes the activity and a later
        // result would not be delivered.
        setResult(900000099, Intent())
        super.onBackPressed()

        val params = Bundle()
        params.putString("eventCategory", "Setting_Options_Selection")
        params.putString("eventAction", "Back Clicked")
        params.putString("header_title", "Distance")
        params.putString("previous_screen_type", "General")

        AppUtils.logEvent("Setting_Options_Selection", params)
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onClick(view: View?) {
        // The `!!` throws if a null view arrives. Only the two radio buttons are registered here,
        // and each branch sets both check states itself.
        when (view!!.id) {
            R.id.firstRadioButton -> {
                milesRadioButton.isChecked = false
                kmRadioButton.isChecked = true
                val params = Bundle()
                params.putString("eventCategory", "Setting_Options_Selection")
                params.putString("eventAction", "Distance")
                params.putString("eventLabel", "Kilometer")
                params.putString("header_title", "Distance")
                params.putString("previous_screen_type", "General")

                AppUtils.logEvent("Setting_Options_Selection", params)
                viewModel.setSpeedDistance("KILOMETER")
                // The sheet does not block, so the FeatureFlags write and cluster sync below run
                // before any fuel option is picked. The chosen option then syncs a second time.
                showKmFuelDialog()
                FeatureFlags.getInstance(REApplication.getAppContext())
                    .putString(REApplication.getAppContext(),"speeddistance","KILOMETER")
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
            R.id.secondRadioButton -> {
                milesRadioButton.isChecked = true
                kmRadioButton.isChecked = false
                val params = Bundle()
                params.putString("eventCategory", "Setting_Options_Selection")
                params.putString("eventAction", "Distance")
                params.putString("eventLabel", "Miles")
                params.putString("header_title", "Distance")
                params.putString("previous_screen_type", "General")

                AppUtils.logEvent("Setting_Options_Selection", params)
                viewModel.setSpeedDistance("MILES")
                showMilesFuelDialog()
                FeatureFlags.getInstance(REApplication.getAppContext())
                    .putString(REApplication.getAppContext(),"speeddistance","MILES")
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            }
        }
    }

    /**
     * Used by the options in both fuel sheets; the label joins the distance unit and the fuel
     * unit, e.g. "Kilometer_Km/l".
     */
    fun trackFuelConsumptionSelection(value: String) {
        val params = Bundle()
        params.putString("eventCategory", "Setting_Options_Selection")
        params.putString("eventAction", "Fuel Consumption")
        params.putString("eventLabel", value)
        params.putString("header_title", "Distance")
        params.putString("previous_screen_type", "General")

        AppUtils.logEvent("Setting_Options_Selection", params)
    }

    private fun showKmFuelDialog() {

        val dialog = BottomSheetDialog(this)
        // Inflated with no parent; the sheet attaches it through setContentView.
        val bindingKm: FuelConsumptionKmsBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_dialog_fuel_consumption_kms, null, false)
        dialog.setContentView(bindingKm.root)

        bindingKm.optionKmPerLitre.setOnClickListener {
            trackFuelConsumptionSelection("Kilometer_Km/l")
            viewModel.setFuelConsumption("KM_LTR")

            ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            dialog.dismiss()
        }

        bindingKm.optionLitrePer100Km.setOnClickListener {
            trackFuelConsumptionSelection("Kilometer_l/100km")
            viewModel.setFuelConsumption("LTR_100KM")

            ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            dialog.dismiss()
        }
        // With cancel turned off, back presses and outside touches do not close the sheet. It
        // closes only through one of its two options, and each of them saves a fuel unit.
        dialog.setCancelable(false)
        dialog.show()

    }

    private fun showMilesFuelDialog() {
        val dialog = BottomSheetDialog(this)
        // Same pattern as showKmFuelDialog, with the two mpg variants as options.
        val bindingMi: FuelConsumptionMilesBinding = DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_dialog_fuel_consumption_miles, null, false)
        dialog.setContentView(bindingMi.root)

        bindingMi.optionMpgUk.setOnClickListener {
            trackFuelConsumptionSelection("miles_mpg(UK)")
            viewModel.setFuelConsumption("MPG_UK")

            ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            dialog.dismiss()
        }
        bindingMi.optionMpgUs.setOnClickListener {
            trackFuelConsumptionSelection("miles_mpg(US)")
            viewModel.setFuelConsumption("MPG_US")

            ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
            dialog.dismiss()
        }
        dialog.setCancelable(false)
        dialog.show()
    }

    /**
     * LoadingCallback hook. The button updates are posted with runOnUiThread, which runs them at
     * once when already on the main thread. sendPreferences runs on the calling thread and may
     * finish before syncSelection does.
     */
    override fun refresh() {
        println("Testing = SpeedDistanceActivity")
        runOnUiThread {
            syncSelection()
        }
        ProtocolFields.sendPreferences(this, PreferenceHelper.getInstance(this))
    }

    override fun onDestroy() {
        // The identity check keeps a newer registration, made by another activity, from being
        // cleared.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
