/*
 * Lets the user choose Celsius or Fahrenheit with two radio buttons, keeping them in step with the
 * unit stored in SettingsViewModel. onCreate registers the activity as the application's tracking
 * info, logs the screen, reads the title extra and then runs setupViews, which checks the stored
 * unit's button and broadcasts that unit's protocol code. A click stores the new unit and syncs it
 * with the cluster. refresh re-checks the buttons on the UI thread and sends the preferences, and
 * onDestroy unregisters the activity only if it is still the registered one.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RadioButton
import androidx.activity.viewModels
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import app.ui.AppUtils
import cluster.ClusterMessageHandler
import app.remote.ProtocolFields
import app.nav.util.NavigationUtils
import settingsui.SettingsViewModel
import preferences.PreferenceHelper
import listeners.LoadingCallback

/**
 * Activity to select temperature units
 */
class TemperatureActivity : REBaseActivity(), TitleBarView.TitleBarListener, View.OnClickListener, LoadingCallback {


    private lateinit var fahrenheitButton: RadioButton
    private lateinit var celsiusButton: RadioButton

    private val viewModel: SettingsViewModel by viewModels()

    /**
     * String to display title
     */
    private var title: String = ""

    /**
     * Called when the activity starts.
     * @param savedInstanceState null if first time call, Non-null if activity is restored
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_temperature)
        // The activity is registered here so application code can reach it, for example through
        // the refresh callback; onDestroy undoes this.
        REApplication.getInstance().setTrackingInfo(this)
        val bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings 2 screen")
        bundle.putString("header_title", "Temperature")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("openScreen",bundle)
        readTitleExtra()
        setupViews()
    }

    /** This function is used to read title extra argument */
    private fun readTitleExtra() {
        if (intent != null)
            // A missing extra makes getStringExtra return null, and Kotlin's toString on null
            // gives the text "null", which then becomes the title.
            title = intent.getStringExtra("title").toString()
    }

    /** This method is invoked to setup views */
    private fun setupViews() {
        findViewById<TitleBarView>(R.id.titleBarView_screen_type)!!.setup(this, R.drawable.ic_back_arrow, title)
        celsiusButton = findViewById(R.id.rbCel)!!
        fahrenheitButton = findViewById(R.id.rbFah)!!

        // Both buttons are cleared first, so a stored value other than "CELCIUS" or "FARENHEIT"
        // leaves neither checked.
        celsiusButton.setChecked(false)
        fahrenheitButton.setChecked(false)

        // The stored strings use the spellings "CELCIUS" and "FARENHEIT", and every comparison and
        // write in this class uses exactly those forms.
        val value = viewModel.temperature2

        var eventLabel:String? = null

        // Each time the screen opens, the stored unit is written back and its code is broadcast
        // again. If the value matches neither unit, nothing is sent and eventLabel stays null in
        // the logged bundle.
        if (value.equals("CELCIUS")) {
            celsiusButton.setChecked(true)
            viewModel.setTemperature("CELCIUS")
            // Forward data to cluster
            REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes(ProtocolFields.celsiusCode()))
            eventLabel = "Celcius"
        } else if (value.equals("FARENHEIT")) {
            fahrenheitButton.setChecked(true)
            viewModel.setTemperature("FARENHEIT")
            // Forward data to cluster
            REApplication.getInstance().networkMonitor.sendBroadcast(NavigationUtils.parseHexBytes(ProtocolFields.fahrenheitCode()))
            eventLabel = "Farenheit"
        }



        val bundle = Bundle()

        bundle.putString("eventCategory","Sub_Settings")
        bundle.putString("eventAction","Temperature")
        bundle.putString("eventLabel", eventLabel)
        bundle.putString("header_title", "General")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings",bundle)

        // Listeners are attached only after the initial state is set, so checking the buttons
        // above does not trigger onClick.
        fahrenheitButton.setOnClickListener(this)
        celsiusButton.setOnClickListener(this)
    }
    
    /** Re-checks the radio button matching the stored temperature unit */
    private fun refreshSelection(activity: TemperatureActivity) {
        // The buttons are reached through the passed activity; refresh passes this same instance.
        activity.celsiusButton.setChecked(false)
        activity.fahrenheitButton.setChecked(false)

        val value = activity.viewModel.temperature2

        if (value.equals("CELCIUS")) {
            activity.celsiusButton.setChecked(true)
        } else if (value.equals("FARENHEIT")) {
            activity.fahrenheitButton.setChecked(true)
        }
    }

    override fun refresh() {
        println("Testing = TemperatureActivity")
        // Checking the buttons is posted to the UI thread, whichever thread calls refresh.
        // sendPreferences below runs on the calling thread and may finish before the buttons
        // update.
        runOnUiThread {
            refreshSelection(this@TemperatureActivity)
        }

        ProtocolFields.sendPreferences(this, PreferenceHelper.getInstance(this))
    }

    /**
     * Called when say after click on back arrow.
     */
    override fun onBackClicked() {
        val bundle = Bundle()

        bundle.putString("eventCategory","Setting_Options_Selection")
        bundle.putString("eventAction","Back Clicked")
        bundle.putString("header_title", "Temperature")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection",bundle)
        // The caller receives this result code with an empty Intent; onBackPressed sets the same
        // code.
        setResult(900000099, Intent())
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * Called when say on back pressed.
     */
    override fun onBackPressed() {
        // The result is set before super.onBackPressed, because the default back handling finishes
        // the activity and a result set after finish would not reach the caller.
        setResult(900000099, Intent())
        super.onBackPressed()
        val bundle = Bundle()
        bundle.putString("eventCategory","Setting_Options_Selection")
        bundle.putString("eventAction","Back Clicked")
        bundle.putString("header_title", "Temperature")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection",bundle)
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }
    /**
     * Logs which unit was picked. The labels here are spelled "Celsius" and "Fahrenheit", unlike
     * the stored values.
     */
    fun trackSelection(eventLabel:String){
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Temperature")
        bundle.putString("eventLabel",eventLabel)
        bundle.putString("header_title", "Temperature")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection",bundle)

    }
    /**
     * Handle view click
     * @param view UI component
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.rbCel -> {
                trackSelection("Celsius")
                // Both buttons are set by hand because this code, not a group, keeps the pair
                // mutually exclusive. The view model is updated before syncWithCluster, which is
                // given PreferenceHelper and so is expected to read the newly stored unit.
                fahrenheitButton.setChecked(false)
                celsiusButton.setChecked(true)
                viewModel.setTemperature("CELCIUS")
                // Forward data to cluster
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this@TemperatureActivity))
            }
            R.id.rbFah -> {
                trackSelection("Fahrenheit")
                fahrenheitButton.setChecked(true)
                celsiusButton.setChecked(false)
                viewModel.setTemperature("FARENHEIT")
                // Forward data to cluster
                ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this@TemperatureActivity))
            }
        }
    }

    override fun onDestroy() {
        // The identity check means a newer activity that has already replaced the tracking info is
        // not cleared when this instance is destroyed.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }
}
