/*
 * Routes the navigation-settings screen's switch changes into the shared configuration preferences
 * and reports most of them as analytics events. onSwitchChanged picks a branch by the switch's
 * view id, writes the matching preference first and then, for five of the switches, builds an
 * event Bundle. Each event carries the same screen name, category and action, a label ending in
 * _enable or _disable, and a connection status taken from REApplication's isRefreshing flag. The
 * getters and setters read and write the same ConfigurationPrefManager instance that settings
 * exposes, so changes made here and through settings are the same state.
 */
package app.viewmodel

import android.app.Application
import android.os.Bundle
import android.util.Log
import android.widget.CompoundButton
import androidx.lifecycle.AndroidViewModel
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import preferences.ConfigurationPrefManager

class NavigationSettingsViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Obtained once from the application context; every read and write in this class goes through
     * this one object.
     */
    private val prefs = ConfigurationPrefManager.getInstance(application.applicationContext)
    /**
     * Public flags that nothing in this class reads or sets; their meaning belongs to the callers.
     */
    var isReady = false
    var isActive = false

    val settings: ConfigurationPrefManager get() = prefs
    /**
     * Compares case-sensitively, so "high" or any other value makes this false.
     */
    val isQualityHigh: Boolean get() = prefs.projectionQuality == "HIGH"
    /**
     * True for any non-zero value, negatives included; only zero counts as no pending change.
     */
    fun hasPendingChanges(): Boolean = prefs.clusterValue != 0

    /**
     * Stores the string as given without checking it, so only the exact value "HIGH" later makes
     * isQualityHigh true.
     */
    fun setProjectionQuality(quality: String) {
        Log.d("setProjectionQuality", "Quality: $quality")
        prefs.projectionQuality = quality
    }

    /**
     * Any Int is stored; passing 0 makes hasPendingChanges false again.
     */
    fun setClusterValue(value: Int) { prefs.clusterValue = value }

    /**
     * The signature matches CompoundButton.OnCheckedChangeListener, so it can serve as several
     * switches' listener; ids not listed reach the empty else branch and change nothing.
     */
    fun onSwitchChanged(switch: CompoundButton, isChecked: Boolean) {
        when (switch.id) {
            // The ETA branch builds its event inline rather than through a helper, but the event
            // has the same shape as the helpers' events; the preference is saved before the event
            // is logged.
            R.id.enable_eta -> {
                prefs.setEta(isChecked)
                val eventData = Bundle()
                eventData.putString("screenname", "K Dash Route Setting Screen")
                eventData.putString("eventCategory", "k_dash_navigation")
                eventData.putString("eventAction", "route_settings_changed")
                // For example, unchecking the ETA switch gives the label "ETA_disable".
                if (isChecked) eventData.putString("eventLabel", "ETA_enable")
                else if (!isChecked) eventData.putString("eventLabel", "ETA_disable")
                // While refreshing, the event is marked active and AppUtils adds the connected
                // device's details; otherwise it is marked inactive with deviceName "NA".
                if (REApplication.getInstance().isRefreshing) {
                    eventData.putString("connection_status", "active")
                    AppUtils.addConnectedDeviceDetails(eventData)
                } else if (!REApplication.getInstance().isRefreshing) {
                    eventData.putString("connection_status", "inactive")
                    eventData.putString("deviceName", "NA")
                }
                // Every event in this class is logged under the name "k_dash_navigation".
                AppUtils.logEvent("k_dash_navigation", eventData)
            }
            // Tolls, highways, ferries and night mode also set REApplication's open flag before
            // saving; simulation and the last three switches do not.
            R.id.tolls     -> { REApplication.getInstance().setOpenFlag(true); prefs.setTolls(isChecked); trackTollsToggle(isChecked) }
            R.id.highways  -> { REApplication.getInstance().setOpenFlag(true); prefs.setHighways(isChecked); trackHighwayToggle(isChecked) }
            R.id.ferries   -> { REApplication.getInstance().setOpenFlag(true); prefs.setFerries(isChecked); trackFerriesToggle(isChecked) }
            R.id.nightmode -> { REApplication.getInstance().setOpenFlag(true); prefs.setNightMode(isChecked); trackNightModeToggle(isChecked) }
            R.id.simulation -> { prefs.setSimulation(isChecked); trackSimulationToggle(isChecked) }
            // These three switches only save their preference and log no event.
            R.id.log_maneuver      -> prefs.setLogManeuver(isChecked)
            R.id.send_hex_message  -> prefs.setSendHexMessage(isChecked)
            R.id.text_hex_message  -> prefs.setTextHexMessage(isChecked)
            else -> {}
        }
    }

    /**
     * Differs from the other tracking helpers only in its label, e.g. false gives "Avoid
     * Tolls_disable".
     */
    private fun trackTollsToggle(isChecked: Boolean) {
        val eventData = Bundle()
        eventData.putString("screenname", "K Dash Route Setting Screen")
        eventData.putString("eventCategory", "k_dash_navigation")
        eventData.putString("eventAction", "route_settings_changed")
        if (isChecked) eventData.putString("eventLabel", "Avoid Tolls_enable")
        else if (!isChecked) eventData.putString("eventLabel", "Avoid Tolls_disable")
        // The connection status is chosen from isRefreshing the same way as in the ETA branch.
        if (REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(eventData)
        } else if (!REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "inactive")
            eventData.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", eventData)
    }

    /**
     * Labels the event "Avoid Highway_enable" or "Avoid Highway_disable".
     */
    private fun trackHighwayToggle(isChecked: Boolean) {
        val eventData = Bundle()
        eventData.putString("screenname", "K Dash Route Setting Screen")
        eventData.putString("eventCategory", "k_dash_navigation")
        eventData.putString("eventAction", "route_settings_changed")
        if (isChecked) eventData.putString("eventLabel", "Avoid Highway_enable")
        else if (!isChecked) eventData.putString("eventLabel", "Avoid Highway_disable")
        if (REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(eventData)
        } else if (!REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "inactive")
            eventData.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", eventData)
    }

    /**
     * Labels the event "Avoid Ferries_enable" or "Avoid Ferries_disable".
     */
    private fun trackFerriesToggle(isChecked: Boolean) {
        val eventData = Bundle()
        eventData.putString("screenname", "K Dash Route Setting Screen")
        eventData.putString("eventCategory", "k_dash_navigation")
        eventData.putString("eventAction", "route_settings_changed")
        if (isChecked) eventData.putString("eventLabel", "Avoid Ferries_enable")
        else if (!isChecked) eventData.putString("eventLabel", "Avoid Ferries_disable")
        if (REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(eventData)
        } else if (!REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "inactive")
            eventData.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", eventData)
    }

    /**
     * Labels the event "Night Mode_enable" or "Night Mode_disable".
     */
    private fun trackNightModeToggle(isChecked: Boolean) {
        val eventData = Bundle()
        eventData.putString("screenname", "K Dash Route Setting Screen")
        eventData.putString("eventCategory", "k_dash_navigation")
        eventData.putString("eventAction", "route_settings_changed")
        if (isChecked) eventData.putString("eventLabel", "Night Mode_enable")
        else if (!isChecked) eventData.putString("eventLabel", "Night Mode_disable")
        if (REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(eventData)
        } else if (!REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "inactive")
            eventData.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", eventData)
    }

    /**
     * Labels the event "Simulation_enable" or "Simulation_disable"; the simulation branch calls it
     * without setting the open flag.
     */
    private fun trackSimulationToggle(isChecked: Boolean) {
        val eventData = Bundle()
        eventData.putString("screenname", "K Dash Route Setting Screen")
        eventData.putString("eventCategory", "k_dash_navigation")
        eventData.putString("eventAction", "route_settings_changed")
        if (isChecked) eventData.putString("eventLabel", "Simulation_enable")
        else if (!isChecked) eventData.putString("eventLabel", "Simulation_disable")
        if (REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "active")
            AppUtils.addConnectedDeviceDetails(eventData)
        } else if (!REApplication.getInstance().isRefreshing) {
            eventData.putString("connection_status", "inactive")
            eventData.putString("deviceName", "NA")
        }
        AppUtils.logEvent("k_dash_navigation", eventData)
    }
}
