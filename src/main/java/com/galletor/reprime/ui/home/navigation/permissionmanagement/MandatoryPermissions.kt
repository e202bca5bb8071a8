/*
 * Shows six permission cards (location, phone, SMS, Bluetooth, contacts, call logs) and asks the
 * system for each permission, using a counter string per permission that is kept in FeatureFlags.
 * onViewCreated builds the card list, gives it to MandatoryPermissionAdapter and stores the
 * RecyclerView in a companion field. The alert dialogs of every request method read that field, so
 * the view must exist before a dialog can be cancelled. Each request method reads its counter,
 * calls ActivityCompat.requestPermissions while the counter is under its limit and then advances
 * it. At the limit it shows an alert instead. Methods keyed "nonTirumisu..." allow two requests
 * and those keyed "tirumisu..." allow one.
 */
package com.galletor.reprime.ui.home.navigation.permissionmanagement

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import app.ui.AppLog
import app.ui.AppUtils
import flags.FeatureFlags
import permissions.adapter.MandatoryPermissionAdapter
import permissions.adapter.MandatoryPermissionDataClass

/**
 * The fragment holds no per-permission state in memory beyond the last counter read. Every counter
 * lives in FeatureFlags, so it survives this fragment and applies to later instances too. It is a
 * LifecycleObserver so that it can be added to the process lifecycle in onViewCreated.
 */
class MandatoryPermissions : Fragment(R.layout.fragment_mandatory_permissions), LifecycleObserver {
    /**
     * Assigned only in onViewCreated. onDestroyView compares it by identity with the shared
     * RecyclerView's adapter to tell whether that view still belongs to this instance. Reading it
     * before onViewCreated throws, because it is lateinit.
     */
    private lateinit var adapter: MandatoryPermissionAdapter
    /**
     * Holds the counter value last read by whichever request method ran most recently. All twelve
     * methods share this field, so it means something only inside the method that has just set it.
     * It starts as an empty string, which no branch tests for.
     */
    private var permissionState: String = ""
    /**
     * Keeps the six cards built in onViewCreated, in display order. It is the same list instance
     * that the adapter was given.
     */
    private var permissionList: List<MandatoryPermissionDataClass> = emptyList()

    /**
     * Builds an analytics bundle with five string entries and logs it under the event name
     * "Setting_Options_Selection". The category, header title and previous screen are fixed here,
     * and only the action and the label come from the caller. For example, ("Location", "Allow")
     * is logged with eventAction "Location" and eventLabel "Allow".
     */
    fun trackOptionSelection(optionName: String, optionLabel: String) {
        val bundle = Bundle()
        bundle.putString("eventCategory", "Setting_Options_Selection")
        bundle.putString("eventAction", optionName)
        bundle.putString("eventLabel", optionLabel)
        bundle.putString("header_title", "Permission Management")
        bundle.putString("previous_screen_type", "Settings")
        AppUtils.logEvent("Setting_Options_Selection", bundle)
    }

    /**
     * Runs a three-state counter stored under "nonTirumisuLocation". Trace: with no stored value,
     * the default "0" is read, the system dialog is shown and "1" is written. On the next call "1"
     * matches the second branch, the dialog is shown again and "2" is written. From then on "2"
     * shows the app's alert on every call. Only the location array is passed to the system. If any
     * other value is stored, no branch matches and the call does nothing.
     */
    fun requestLocationPermission(
        activity: Activity,
        locationPermission: String,
        location: Array<String>
    ) {
        // The default "0" makes a key that was never written count as "never asked". This is the
        // only read that turns a missing key into a value.
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "nonTirumisuLocation",
                        "0"
                )
        AppLog.logInfo(
                "Sharedpermission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            // Only this branch uses the cached value. The later branches read the store again with
            // a null default, so a missing key can match nothing but this branch.
            permissionState == "0" -> {
                // requestPermissions returns at once and the user's answer arrives later. The
                // counter below is therefore advanced as soon as the request is issued, whether
                // the user grants or denies it.
                ActivityCompat.requestPermissions(activity, location, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuLocation",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // This reads the same key again instead of using permissionState. It gives the same
            // answer unless the store changed in between, and a missing key yields null, which
            // fails the check.
            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuLocation",
                    null
            ) == "1" -> {
                // This is the second and last system request for location in this scheme. After it
                // the counter reaches "2", so it no longer goes back to the system.
                ActivityCompat.requestPermissions(activity, location, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuLocation",
                        "2"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 2"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuLocation",
                    null
            ) == "2" -> {

                // The counter is left unchanged, so every later call lands here again. No code in
                // this class sets it back to "0". The alert text comes from
                // R.string.permission_alert, which is resolved through the activity that was
                // passed in.
                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Cancelling rebinds every row through the companion RecyclerView,
                                // so the adapter can redraw the cards. onViewCreated must already
                                // have assigned that field, or this access throws.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    /**
     * Follows the same three-state scheme as requestLocationPermission, under the key
     * "nonTirumisuPhone". The phone array is handed to the system unchanged, and the counter is
     * independent of the other five permission kinds.
     */
    fun requestPhonePermission(
        activity: Activity,
        phonePermissions: String,
        phone: Array<String>
    ) {
        // A missing key reads as "0", so a first install or cleared data starts the phone scheme
        // from the first system request.
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "nonTirumisuPhone",
                        "0"
                )
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // The same requestCode is used here as for every other permission kind. A later
                // result can be told apart only by the permission names it carries.
                ActivityCompat.requestPermissions(activity, phone, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuPhone",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // It matches only when the store holds exactly "1". Because this read has a null
            // default, an absent key cannot reach this branch.
            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuPhone",
                    null
            ) == "1" -> {
                ActivityCompat.requestPermissions(activity, phone, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuPhone",
                        "2"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 2"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuPhone",
                    null
            ) == "2" -> {

                // Once "2" is reached, phone requests always end in this alert. OK leaves
                // everything unchanged, and only Cancel refreshes the list.
                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Refreshes the shared list rather than just the phone card, so
                                // every row is rebound.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    /**
     * Applies the three-state scheme to the SMS array under "nonTirumisuSms". It allows two system
     * requests, and the alert follows on the third call and every call after it.
     */
    fun requestSmsPermission(
        activity: Activity,
        smsPermission: String,
        sms: Array<String>
    ) {
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "nonTirumisuSms",
                        "0"
                )
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // The counter goes from "0" to "1" here, right after the request, whatever the
                // user then chooses.
                ActivityCompat.requestPermissions(activity, sms, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuSms",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuSms",
                    null
            ) == "1" -> {
                // Second request: the counter moves from "1" to "2", which sends every later SMS
                // call to the alert branch.
                ActivityCompat.requestPermissions(activity, sms, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuSms",
                        "2"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 2"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuSms",
                    null
            ) == "2" -> {

                // This branch reads the store a third time. A value other than "0", "1" or "2"
                // makes the whole when do nothing.
                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    /**
     * Applies the three-state scheme to the Bluetooth array under "nonTirumisuBluetooth". Trace:
     * calls one and two each request the permissions and write "1" and then "2", and call three
     * shows the alert.
     */
    fun requestBluetoothPermission(
        activity: Activity,
        bluetoothPermissions: String,
        bluetooth: Array<String>
    ) {
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "nonTirumisuBluetooth",
                        "0"
                )
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // The whole bluetooth array goes in one request, so the counter advances once per
                // call, however many permission names the array holds.
                ActivityCompat.requestPermissions(activity, bluetooth, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuBluetooth",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuBluetooth",
                    null
            ) == "1" -> {
                // After this write, Bluetooth calls stop reaching the system.
                ActivityCompat.requestPermissions(activity, bluetooth, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuBluetooth",
                        "2"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 2"
                )
            }

            // This read also uses a null default, so only a stored "2" leads to the alert.
            FeatureFlags.getInstance(context)?.getString(
                    context,
                    "nonTirumisuBluetooth",
                    null
            ) == "2" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // It needs the companion RecyclerView to be set. If it was swapped
                                // out in onDestroyView, this refreshes that empty replacement
                                // instead.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    /**
     * Applies the three-state scheme to the contacts array under "nonTirumisuContact". It works
     * the same way as the location method: two system requests, then the alert on every later
     * call.
     */
    fun requestContactPermission(
        activity: Activity,
        contactPermissions: String,
        contacts: Array<String>
    ) {
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "nonTirumisuContact",
                        "0"
                )
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // First contacts request. Writing "1" right after it means a second call moves to
                // the next branch, even if the user has not answered yet.
                ActivityCompat.requestPermissions(activity, contacts, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuContact",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuContact",
                    null
            ) == "1" -> {
                // Second contacts request. After "2" is stored, the system is not asked again from
                // this method.
                ActivityCompat.requestPermissions(activity, contacts, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuContact",
                        "2"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 2"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuContact",
                    null
            ) == "2" -> {

                // The alert shown here is the same one that every other permission kind uses.
                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Rebinds all six cards so the adapter can show the current state
                                // of each.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    /**
     * Applies the three-state scheme to the call log array under the key "nonTirumisuLog". That
     * name does not contain "Call", so any other code that reads this counter must use exactly
     * that spelling.
     */
    fun requestCallLogPermission(
        activity: Activity,
        calllogsPermission: String,
        callLogs: Array<String>
    ) {
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "nonTirumisuLog",
                        "0"
                )
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // First call log request, followed at once by a counter value of "1".
                ActivityCompat.requestPermissions(activity, callLogs, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuLog",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuLog",
                    null
            ) == "1" -> {
                // Second request. The counter becomes "2", and the alert takes over from here.
                ActivityCompat.requestPermissions(activity, callLogs, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "nonTirumisuLog",
                        "2"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 2"
                )
            }

            FeatureFlags.getInstance(context).getString(
                    context,
                    "nonTirumisuLog",
                    null
            ) == "2" -> {

                // It is reached on the third call and on every call after it. The counter is not
                // changed here.
                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    /**
     * Requests Tiramisu specific permissions.
     */
    fun requestTiramisuLocationPermission(
        activity: Activity,
        locationPermission: String,
        location: Array<String>
    ) {
        // This counter is stored under "tirumisuLocation", separate from "nonTirumisuLocation".
        // Asking through one location method never changes the other method's count. Trace: the
        // first call reads the default "0", requests and stores "1". Every later call shows the
        // alert.
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "tirumisuLocation",
                        "0"
                )
        // Logs the counter that has just been read under the tag "Sharedpermission++", the same
        // tag the other location method uses.
        AppLog.logInfo(
                "Sharedpermission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // This is the only system request this method ever makes, because "1" already
                // leads to the alert.
                ActivityCompat.requestPermissions(activity, location, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "tirumisuLocation",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // Unlike the nonTirumisu methods, "1" is the final state here. It leads straight to
            // the dialog and never to a second request.
            FeatureFlags.getInstance(context).getString(
                    context,
                    "tirumisuLocation",
                    null
            ) == "1" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Cancelling refreshes the shared list, as in every other request
                                // method.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    fun requestTiramisuPhonePermission(
        activity: Activity,
        phonePermissions: String,
        phone: Array<String>
    ) {
        // Same two-step scheme as requestTiramisuLocationPermission, counted under
        // "tirumisuPhone".
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "tirumisuPhone",
                        "0"
                )
        // Logs the phone counter value that was just read from "tirumisuPhone".
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            // One system request for the phone array, then the counter is set to "1" for good.
            permissionState == "0" -> {
                ActivityCompat.requestPermissions(activity, phone, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "tirumisuPhone",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // A stored "1" sends this call and every later phone call to the alert. No code here
            // moves it to "2".
            FeatureFlags.getInstance(context).getString(
                    context,
                    "tirumisuPhone",
                    null
            ) == "1" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Requires the companion RecyclerView to have been set by
                                // onViewCreated.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    fun requestTiramisuSmsPermission(
        activity: Activity,
        smsPermission: String,
        sms: Array<String>
    ) {
        // Same two-step scheme as requestTiramisuLocationPermission, counted under "tirumisuSms".
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "tirumisuSms",
                        "0"
                )
        // Logs the SMS counter read from "tirumisuSms".
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            // The only SMS request in this variant. The counter is written right after the call,
            // before any answer arrives.
            permissionState == "0" -> {
                ActivityCompat.requestPermissions(activity, sms, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "tirumisuSms",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // Every call after the first lands here, since nothing changes "1".
            FeatureFlags.getInstance(context).getString(
                    context,
                    "tirumisuSms",
                    null
            ) == "1" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Rebinds every card, not only the SMS one.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    fun requestTiramisuBluetoothPermission(
        activity: Activity,
        bluetoothPermissions: String,
        bluetooth: Array<String>
    ) {
        // Same two-step scheme as requestTiramisuLocationPermission, counted under
        // "tirumisuBluetooth".
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "tirumisuBluetooth",
                        "0"
                )
        // Logs the Bluetooth counter read from "tirumisuBluetooth".
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // All Bluetooth permission names go in this one request, which is made at most
                // once while the counter stays in place.
                ActivityCompat.requestPermissions(activity, bluetooth, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "tirumisuBluetooth",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // From the second call on, the alert is shown instead of another request.
            FeatureFlags.getInstance(context).getString(
                    context,
                    "tirumisuBluetooth",
                    null
            ) == "1" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Refreshes the list through the shared companion field.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    fun requestTiramisuContactPermission(
        activity: Activity,
        contactPermissions: String,
        contacts: Array<String>
    ) {
        // Same two-step scheme as requestTiramisuLocationPermission, counted under
        // "tirumisuContact".
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "tirumisuContact",
                        "0"
                )
        // Logs the contacts counter read from "tirumisuContact".
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // A single request for the contacts array. Then "1" is stored, which ends requests
                // from this method.
                ActivityCompat.requestPermissions(activity, contacts, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "tirumisuContact",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // A stored "1" shows the alert. Any other unexpected value does nothing at all.
            FeatureFlags.getInstance(context).getString(
                    context,
                    "tirumisuContact",
                    null
            ) == "1" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Rebinds all rows through the companion RecyclerView.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    fun requestTiramisuCallLogPermission(
        activity: Activity,
        calllogsPermission: String,
        callLogs: Array<String>
    ) {
        // Same two-step scheme as requestTiramisuLocationPermission, counted under "tirumisuLog".
        permissionState =
                FeatureFlags.getInstance(context).getString(
                        context,
                        "tirumisuLog",
                        "0"
                )
        // Logs the call log counter read from "tirumisuLog".
        AppLog.logInfo(
                "permission++",
                permissionState.toString()
        )
        // The stored value counts how often the permission has been requested.
        when {
            permissionState == "0" -> {
                // The only call log request made in this variant, followed at once by writing "1".
                ActivityCompat.requestPermissions(activity, callLogs, requestCode)
                FeatureFlags.getInstance(context).putString(
                        context,
                        "tirumisuLog",
                        "1"
                )
                AppLog.logInfo(
                        "permission++",
                        "Asking for first time and shared becomes 1"
                )
            }

            // From the second call on, only the alert is shown.
            FeatureFlags.getInstance(context).getString(
                    context,
                    "tirumisuLog",
                    null
            ) == "1" -> {

                AppUtils.showAlertDialog(
                        activity,
                        activity.getString(R.string.permission_alert),
                        object :
                                AppUtils.DialogCallback {
                            override fun onOkCLick() {
                                // Nothing to do on OK
                            }

                            override fun onCancelClick() {
                                // Refreshes the shared list, which needs onViewCreated to have run
                                // first.
                                recyclerView.adapter?.notifyDataSetChanged()
                            }
                        }
                )
            }
        }
    }

    override fun onDestroyView() {
        // requireContext() below is still valid here, because the fragment stays attached until
        // onDetach, which comes after onDestroyView.
        super.onDestroyView()
        // The shared field is pointed at an empty list with no adapter, so it no longer holds the
        // destroyed view or its Activity. Another instance's list is left untouched.
        if (recyclerView.adapter === adapter) {
            recyclerView = RecyclerView(requireContext().applicationContext)
        }
    }

    /**
     * Undoes the addObserver made in onViewCreated. It runs once per fragment instance, not once
     * per view.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs every time the fragment resumes, including the return from the system permission
        // dialog shown by requestPermissions. All rows are rebound so the adapter can draw them
        // again with what it reads at that point.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Builds the card list and attaches it each time a view is created. It also fills the
     * companion field that every request method's dialog callbacks rely on.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The non-null assertion throws if the layout has no mandatory_recyclerView. Assigning the
        // companion field means the most recently created view wins across all instances.
        recyclerView = view.findViewById<RecyclerView>(R.id.mandatory_recyclerView)!!
        // The layout manager is attached before the adapter, so the list is laid out vertically
        // from the first bind.
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        val list: MutableList<MandatoryPermissionDataClass> =
                ArrayList()

        // Registered on the process lifecycle, not on this fragment's lifecycle. It stays
        // registered until onDestroy removes it.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this@MandatoryPermissions)

        // Each card is built from an icon drawable, a title string and a description string, in
        // that argument order.
        val firstCardDescription = getString(R.string.location_pm)
        val permissionDescription6 = getString(R.string.desc_location_permission)
        val first_permission = MandatoryPermissionDataClass(
                R.drawable.permission_location,
                firstCardDescription,
                permissionDescription6
        )

        // Phone card: the phone icon, with its title and description strings.
        val secondCardDescription = getString(R.string.phone_pm)
        val permissionDescription8 = getString(R.string.desc_phone_permission)
        val second_permission = MandatoryPermissionDataClass(
                R.drawable.permission_phone,
                secondCardDescription,
                permissionDescription8
        )

        // SMS card: the SMS icon, with its title and description strings.
        val thirdCardDescription = getString(R.string.sms_pm)
        val permissionDescription7 = getString(R.string.desc_sms_permission)
        val third_permission = MandatoryPermissionDataClass(
                R.drawable.permission_sms,
                thirdCardDescription,
                permissionDescription7
        )

        // Bluetooth card: the Bluetooth icon, with its title and description strings.
        val fourthCardDescription = getString(R.string.bluetooth_pm)
        val permissionDescription = getString(R.string.desc_bluetooth_permission)
        val fourth_permission = MandatoryPermissionDataClass(
                R.drawable.permission_bluetooth,
                fourthCardDescription,
                permissionDescription
        )

        // Contacts card: the contacts icon, with its title and description strings.
        val fifthCardDescription = getString(R.string.contacts_pm)
        val permissionDescription2 = getString(R.string.desc_contact_permission)
        val fifth_permission = MandatoryPermissionDataClass(
                R.drawable.permission_contacts,
                fifthCardDescription,
                permissionDescription2
        )

        // Call log card: the call log icon, with its title and description strings.
        val sixthCardDescription = getString(R.string.call_log_pm)
        val permissionDescription3 = getString(R.string.desc_calllogs_permission)
        val sixth_permission = MandatoryPermissionDataClass(
                R.drawable.permission_call_logs,
                sixthCardDescription,
                permissionDescription3
        )


        // The order of insertion sets the row positions: location 0, phone 1, SMS 2, Bluetooth 3,
        // contacts 4 and call logs 5. Reordering these lines moves the cards.
        list.add(first_permission)

        list.add(second_permission)

        list.add(third_permission)

        list.add(fourth_permission)

        list.add(fifth_permission)

        list.add(sixth_permission)

        // permissionList holds the same list that the adapter receives, not a copy.
        permissionList = list
        // The adapter is given the hosting activity rather than the fragment's view context. This
        // is the instance that onDestroyView later compares by identity.
        adapter = MandatoryPermissionAdapter(requireActivity(), permissionList)
        recyclerView.adapter = adapter
    }

    /**
     * Both fields are shared by every instance of this fragment, not owned by one.
     */
    companion object {
        /**
         * It is lateinit and first set in onViewCreated, and the dialog Cancel handlers and
         * onResume read it. onDestroyView may replace it with an empty RecyclerView that has no
         * adapter.
         */
        lateinit var recyclerView: RecyclerView
        /**
         * Every permission request made by this class passes this one value, 1.
         */
        private var requestCode = 1
    }
}
