/*
 * Shows the notification categories as a toggle list and keeps two id lists, selected and
 * non-selected, in step with each other. On create it registers itself as the application's
 * trackingInfo, reads the title and builds the rows by merging stored preferences with the
 * app-wide notification settings. Each toggle moves one id between the lists, then saves both
 * through the view model and syncs with the cluster. Leaving saves once more and sets a result
 * code. When refresh is called back, the selected list is refilled in place from the view model
 * and preferences are sent out.
 */
package com.galletor.reprime.ui.settings.activity

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.remote.ProtocolFields
import app.settings.adapter.NotificationAdapter
import app.ui.AppUtils
import cluster.ClusterMessageHandler
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.userdatavalidation.popup.models.NotificationSettings
import preferences.PreferenceHelper
import listeners.LoadingCallback
import listeners.NotificationSettingListener
import model.VehicleSettingItem
import settingsui.SettingsViewModel

class NotificationActivity : REBaseActivity(), TitleBarView.TitleBarListener,
    NotificationSettingListener, LoadingCallback {
    private lateinit var notificationRecyclerView: RecyclerView
    private var title: String = ""
    private val viewModel: SettingsViewModel by viewModels()
    private lateinit var myVehicleAdapter: NotificationAdapter
    /**
     * The adapter receives this exact list object, so once the adapter exists this list must be
     * changed in place and not reassigned, or the rows stop reflecting it.
     */
    private var selectedNotifications = arrayListOf<String>()
    private var nonSelectedNotifications = arrayListOf<String>()
    private val settingsPrefs = PreferenceHelper.getInstance(this)

    /**
     * Shared by both back paths and runs before their save, so the event is logged whether or not
     * the save succeeds.
     */
    private fun sendBackEvent(){
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", "Back Clicked")
        bundle.putString("header_title", "Notification")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("Setting_Options_Selection", bundle)
    }
    /**
     * When the extra is missing, getStringExtra returns null and toString turns it into the text
     * "null".
     */
    private fun readTitleFromIntent() {
        if (intent != null) {
            title = intent.getStringExtra("title").toString()
        }
    }

    /**
     * Must run after readTitleFromIntent so the title bar gets the title. The recycler view is
     * looked up before loadNotificationSettings because that method attaches the adapter to it.
     */
    private fun initViews() {
        findViewById<TitleBarView>(R.id.titleBarView_my_vehicle)!!.setup(this,
            R.drawable.ic_back_arrow, title)
        notificationRecyclerView = findViewById(R.id.rv_vehicle_list)!!
        findViewById<TextView>(R.id.tvVehicleDesc)!!.text = getString(R.string.info_notification_desc)
        loadNotificationSettings()
    }

    /**
     * Refills the activity's selected list in place from the view model, so the adapter and later
     * toggles keep working on the same list.
     */
    private fun refreshAdapter(activity: NotificationActivity) {
        // The view model's list is copied first, so clearing selectedNotifications cannot empty
        // the source if both are the same list.
        val fresh = ArrayList(activity.viewModel.notifications2)
        activity.selectedNotifications.clear()
        activity.selectedNotifications.addAll(fresh)
        // Keeps an id out of both lists at once. Example: selected [A], non-selected [B, C], fresh
        // [B] gives selected [B] and non-selected [C], and A ends up in neither list.
        activity.nonSelectedNotifications.removeAll(fresh)
        activity.myVehicleAdapter.notifyDataSetChanged()
    }

    /**
     * Starts from the stored lists, adds defaults for visible settings not yet stored, and drops
     * hidden settings from both lists. It then logs an analytics event and attaches a new adapter
     * over the visible rows.
     */
    private fun loadNotificationSettings() {
        selectedNotifications = settingsPrefs.getNotifications()
        nonSelectedNotifications= settingsPrefs.getNonSelectedNotifications()
        Log.e("shdjcbfvfd", selectedNotifications.toString())
        val list = ArrayList<VehicleSettingItem>()
        val notificationSettingsList =
            REApplication.getInstance().settingData.generalSettings.notificationSettingsList as ArrayList<NotificationSettings>
        notificationSettingsList.forEach { notification ->
            if (notification.isIsVisible) {
                // Settings not stored yet take their default selection
                if (!selectedNotifications.contains(notification.textId) && !nonSelectedNotifications.contains(notification.textId)) {
                    if (notification.isIsSelected) {
                        selectedNotifications.add(notification.textId)
                    } else {
                        nonSelectedNotifications.add(notification.textId)
                    }
                }
                // Only these five ids produce a row. A visible setting with any other id still
                // gets its default stored but is not shown.
                when (notification.textId) {
                    "VEHICLE_ALERTS" ->
                        list.add(
                            VehicleSettingItem(
                                getString(R.string.vehicle_check_alert),
                                "VEHICLE_ALERTS"
                            )
                        )
                    "CONTEXT_ALERTS" ->
                        list.add(
                            VehicleSettingItem(
                                getString(R.string.contextual_alerts),
                                "CONTEXT_ALERTS"
                            )
                        )
                    "WEATHER_ALERTS" ->
                        list.add(
                            VehicleSettingItem(
                                getString(R.string.weather_alerts),
                                "WEATHER_ALERTS"
                            )
                        )
                    "INCOMING_CALL" ->
                        list.add(VehicleSettingItem(getString(R.string.incoming_call), "INCOMING_CALL"))
                    "MESSAGES" ->
                        list.add(VehicleSettingItem(getString(R.string.messages), "MESSAGES"))
                }
            } else {
                // A hidden setting is removed from both lists, so the next save stores it as
                // neither selected nor non-selected.
                selectedNotifications.remove(notification.textId)
                nonSelectedNotifications.remove(notification.textId)
            }
        }

        // Analytics event
        val bundle = Bundle()
        bundle.putString("eventCategory", "Sub_Settings")
        bundle.putString("eventAction", "Notification")
        bundle.putString("eventLabel", "NA")
        bundle.putString("header_title", "General")
        bundle.putString("previous_screen_type", "Settings Screen")
        AppUtils.logEvent("Sub_Settings", bundle)

        // The adapter is given selectedNotifications itself, which is why refreshAdapter and
        // onNotificationToggled change that list in place.
        myVehicleAdapter = NotificationAdapter(list.toTypedArray(), this, selectedNotifications,this)
        val layoutManager = LinearLayoutManager(this)
        notificationRecyclerView.layoutManager = layoutManager
        notificationRecyclerView.adapter = myVehicleAdapter

    }

    override fun onBackClicked() {
        sendBackEvent()
        viewModel.saveNotificationSettings(selectedNotifications,nonSelectedNotifications)
        ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
        val intent = Intent()
        // The literal 9000_9999 is the integer 90009999; the underscore is only a digit separator.
        setResult(9000_9999, intent)
        finish()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    /**
     * The adapter update is posted to the UI thread because this callback may arrive on another
     * thread. sendPreferences runs at once on the calling thread and does not wait for that
     * update.
     */
    override fun refresh() {
        runOnUiThread {
            refreshAdapter(this)
        }
        ProtocolFields.sendPreferences(this, PreferenceHelper.getInstance(this))
    }

    /**
     * Example: if "MESSAGES" is in the selected list, it moves to the non-selected list, and the
     * next toggle moves it back. Saving and syncing after every toggle keeps the stored state
     * current even if the screen is never left normally.
     */
    override fun onNotificationToggled(listName: VehicleSettingItem) {
        // Clears the application's trackingInfo, which onCreate set to this activity, before the
        // lists change.
        REApplication.getInstance().trackingInfo =null
        if(selectedNotifications.contains(listName.id)){
            nonSelectedNotifications.add(listName.id)
            selectedNotifications.remove(listName.id)
        }else{
            selectedNotifications.add(listName.id)
            nonSelectedNotifications.remove(listName.id)
        }

        viewModel.saveNotificationSettings(selectedNotifications, nonSelectedNotifications)
        ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
    }

    /**
     * Does the same as onBackClicked but ends through super.onBackPressed. The result is set
     * before that call so it is delivered with the finish.
     */
    override fun onBackPressed() {
        sendBackEvent()
        viewModel.saveNotificationSettings(selectedNotifications,nonSelectedNotifications)
        ClusterMessageHandler.syncWithCluster(this, PreferenceHelper.getInstance(this))
        val intent = Intent()
        setResult(9000_9999, intent)
        super.onBackPressed()
        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_myvehicle)

        // Analytics event
        val bundle = Bundle()
        bundle.putString("screenname", "Sub App Settings 2 screen")
        bundle.putString("header_title", "Notification")
        bundle.putString("previous_screen_type", "General")
        AppUtils.logEvent("openScreen", bundle)


        // Registers this activity as the application's trackingInfo. onDestroy clears that
        // reference only if it still points here.
        REApplication.getInstance().trackingInfo =this
        readTitleFromIntent()
        initViews()
    }

    override fun onDestroy() {
        // The identity check ensures that a different instance registered later is not
        // unregistered by this one.
        if (REApplication.getInstance().trackingInfo === this) {
            REApplication.getInstance().trackingInfo = null
        }
        super.onDestroy()
    }

}
