/*
 * Holds the screen state for a cluster connection as LiveData flags and fields, and runs the
 * Firestore reads, dialogs and geocoding that go with it. Firestore results, geocoding results and
 * dialog choices go back through listener or callback objects passed in by the caller, not through
 * the LiveData. Only one snapshot listener is kept in firestoreListener: each listenClusterDevices
 * call replaces it, and removeDeviceListFirestoreListener detaches it when the caller is done. The
 * sync dialog and the custom alert are each kept in their own field, so a new sync dialog replaces
 * the old one while a new alert is skipped while one is live.
 */
package app.viewmodel

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.location.Location
import android.os.Build
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cluster.ClusterDetailResponse
import flags.FeatureFlags
import com.google.android.gms.maps.model.LatLng
import com.google.gson.reflect.TypeToken
import clusterdetails.ClusterDetailsListener
import listeners.DeviceListListener
import listeners.FragmentCallback
import app.more.RouteTracker
import preferences.PreferenceHelper
import devices.DeviceListResponse
import devices.ProjectIssue
import app.welnovel.ProjectionParams
import app.remote.ProtocolFields
import trip.Trip
import app.trip.GpsPoint
import app.ui.AppLog
import app.ui.AppUtils
import cluster.ClusterMessageHandler
import com.google.android.libraries.navigation.Waypoint
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.firestore.MetadataChanges
import com.google.gson.Gson
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.places.dummydata.RePois
import nearby.search.SearchMode
import java.util.Locale

class ClusterViewModel : ViewModel() {
    val clusterNameLive: MutableLiveData<String> = MutableLiveData()
    /**
     * Because this and most LiveData fields here are var, assigning a new instance leaves
     * observers registered on the old object without further updates.
     */
    var connectedLive = MutableLiveData(false)
    val startNavLive = MutableLiveData(false)
    val syncLive = MutableLiveData(false)
    val updateLive = MutableLiveData(false)

    /**
     * Created once per ViewModel and never reassigned.
     */
    val repository = RouteTracker()
    var isActive = false
    var currentRoute: RouteTracker.Summary? = null
    var currentLocation = MutableLiveData<Location>()
    var lastLocation = MutableLiveData<Location>()
    var clusterInfoLive = MutableLiveData<Trip>()

    /**
     * Starts empty and is typed as a read-only List, so changing it means assigning a new list.
     */
    var items: List<GpsPoint> = ArrayList()

    var progressLive = MutableLiveData(false)
    var loadingLive = MutableLiveData(false)
    var errorLive = MutableLiveData(false)
    var warningLive = MutableLiveData(false)
    var successLive = MutableLiveData(false)
    var retryLive = MutableLiveData(false)
    private var visibleLive = MutableLiveData(false)
    var enabledLive = MutableLiveData(false)
    var refreshLive = MutableLiveData(false)
    var offlineLive = MutableLiveData(false)

    var placeLive = MutableLiveData<Place?>()


    /**
     * Integer division makes the first value 5 (21 / 4), and the third value is 409600 (800 *
     * 512).
     */
    var syncSettings = MutableLiveData<ProjectionParams?>(
        ProjectionParams(
            21 / 4, 1, 800 * 512,
            200
        )
    )
    /**
     * Here 21 / 8 gives 2 and 100 * 1024 gives 102400.
     */
    var fastSyncSettings = MutableLiveData<ProjectionParams?>(
        ProjectionParams(
            21 / 8, 1, 100 * 1024,
            500
        )
    )
    /**
     * Starts at -1, which is outside any list index.
     */
    var selectedIndex = -1
    var zoomLevel: Float = 10F

    private var waypointGroups: List<List<Waypoint?>?>? = emptyList()

    var connectingLive = MutableLiveData(false)
    var stateLive = MutableLiveData(false)
    /**
     * Kept so that the next listen call and removeDeviceListFirestoreListener can detach the
     * current document listener.
     */
    private var firestoreListener: ListenerRegistration? = null
    /**
     * Shared by showSyncDialog and dismissDialog.
     */
    private var dialog: Dialog? = null
    /**
     * Used only by showCustomAlert, which also uses it to decide whether a new alert may be shown.
     */
    private var alertDialog: AlertDialog? = null
    var userId = ""
    var countryName = ""

    /**
     * showSyncDialog has a parameter with the same name that shadows this field, so the dialog's
     * buttons use the passed value, not this one.
     */
    var clusterName = ""

    var pendingLive: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    var dirtyLive: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    var savedLive: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    var doneLive: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>(false)
    private var finishedLive = MutableLiveData(false)


    fun removeDeviceListFirestoreListener() {
        Log.d("CrashTest", "removeDeviceListFirestoreListener")
        // This only detaches; the field still holds the registration until listenClusterDevices
        // replaces it.
        firestoreListener?.remove()
    }

    /**
     * Hides the sync dialog if it is showing but keeps the reference; the next showSyncDialog
     * dismisses it again if needed and replaces it.
     */
    fun dismissDialog(){
        if (dialog != null) {
            if (dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    fun listenClusterDevices(listener: DeviceListListener) {
        val ref =
            REApplication.firestore.collection("RE_PROJECTION").document("canvasInfo")
        // Removing the previous registration first means repeated calls leave just one active
        // listener on the document.
        firestoreListener?.remove()
        // With metadata changes included, the callback also fires when only the snapshot metadata
        // changes, so the listener can receive the same content more than once.
        firestoreListener = ref.addSnapshotListener(
            MetadataChanges.INCLUDE
        ) { snapshot: DocumentSnapshot?, error: FirebaseFirestoreException? ->
            if (error != null || snapshot == null) {
                listener.onDeviceListLoaded(null)
                return@addSnapshotListener
            }

            if (snapshot.exists()) {
                // The Firestore map is serialized to JSON and parsed back, which maps its keys
                // onto DeviceListResponse fields by name.
                val gson = Gson()
                val data = gson.fromJson(
                    gson.toJson(snapshot.data),
                    DeviceListResponse::class.java
                )
                listener.onDeviceListLoaded(data)
            } else {
                listener.onDeviceListLoaded(null)
            }
        }
    }


    fun fetchClusterInfo(listener: ClusterDetailsListener) {
        val userData = REApplication.getInstance().getUserData()
        val details =
            userData?.getData()

        if (details != null) {
            // The collection is named after the signed-in user's id, so each user reads their own
            // ClusterInfo document.
            val reference =
                REApplication.firestore.collection(details.getUser().getUserId())
                    .document("ClusterInfo")

            // One-shot read with no live updates: success with a document gives the parsed model,
            // while a missing document or a failure gives null.
            reference.get()
                .addOnSuccessListener { vmTask: DocumentSnapshot? ->
                    if (vmTask != null && vmTask.exists()) {
                        val gson = Gson()
                        val checkModel = gson.fromJson(
                            gson.toJson(vmTask.data),
                            ClusterDetailResponse::class.java
                        )
                        listener.onDetailsLoaded(checkModel)
                    } else {
                        listener.onDetailsLoaded(null)
                    }
                }
                .addOnFailureListener { e: Exception -> listener.onDetailsLoaded(null) }
        } else {
            listener.onDetailsLoaded(null)
        }
    }

    fun showSyncDialog(
        context: Context,
        clusterName: String?,
        lastSyncedAt: Int,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        // A dialog still on screen is dismissed and dropped before the new one is built.
        if (dialog != null && dialog!!.isShowing()) {
            dialog!!.dismiss()
            dialog = null
        }

        dialog = Dialog(context, R.style.blurTheme)

        dialog!!.requestWindowFeature(1)

        dialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.getWindow()!!.setLayout(-1, -1)

        // Not cancelable, so only the two buttons close it.
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.layout_alert_dialog)
        // Blur whatever lies behind the dialog
        dialog!!.getWindow()!!.setFlags(4, 4)
        val message: TextView? = dialog!!.findViewById(R.id.message)
        val title: TextView? = dialog!!.findViewById(R.id.title)

        val button1: Button? = dialog!!.findViewById(R.id.yes)
        button1?.setText(context.getString(R.string.sync_setting))
        button1?.setTextSize(12f)
        val button2: Button? = dialog!!.findViewById(R.id.no)
        button2?.setText(context.getString(R.string.app_sync_setting))
        button2?.setTextSize(12f)

        message?.setText(context.getString(R.string.cluster_setting))
        title?.setText(context.getString(R.string.sync_setting_title))

        // Pushes the app's settings to the cluster. clusterName must be non-null when this button
        // is tapped, or the !! throws.
        button1?.setOnClickListener {
            Log.d("ClusterDialog", "1: $dialog")
            dialog?.dismiss()
            println("Sync to Tripper dash")
            REApplication.getInstance().setOfflineFlag(false)

            // When the application reports blocked, the work goes through ClusterMessageHandler's
            // language change dialog instead of sending frames directly.
            if (REApplication.getInstance().isBlocked()) {
                ClusterMessageHandler.showLanguageChangeDialog(
                    clusterName!!,
                    lastSyncedAt,
                    context,
                    navigationSettingPrefManager
                )
            } else {
                ClusterMessageHandler.processFrames(
                    clusterName!!,
                    lastSyncedAt,
                    context,
                    navigationSettingPrefManager
                )
                // Preferences are sent only after processFrames, on the unblocked path.
                ProtocolFields.sendPreferences(context, navigationSettingPrefManager)
            }
            println("Testing = sent all updated settings to cluster as ACK")
        }

        // Takes the cluster's settings into the app: clears the offline, pending-sync and debug
        // flags, then starts syncWithCluster.
        button2?.setOnClickListener {
            Log.d("ClusterDialog", "2: $dialog")
            dialog?.dismiss()
            println("Sync to App")
            REApplication.getInstance().setOfflineFlag(false)
            REApplication.getInstance().syncPending = false
            REApplication.getInstance().debugMode = false
            ClusterMessageHandler.syncWithCluster(context, navigationSettingPrefManager)
        }

        dialog!!.show()
    }


    fun reverseGeocode(
        context: Context,
        location: Location?,
        listener: FragmentCallback
    ) {
        // A null location skips the geocoder and reports failure straight away.
        val loc = if (location != null)
            LatLng(location.latitude, location.longitude)
        else null

        if (loc != null) {
            val geocoder = Geocoder(context, Locale.getDefault())
            try {
                // Only exceptions thrown during this call are caught here, such as from the
                // blocking lookup used before API 33.
                geocodeLocation(context, geocoder, loc, listener)
            } catch (e: Exception) {
                listener.onCountryCodeFailure(context.getString(R.string.error))
                app.ui.AppLog.logException(e)
            }
        } else {
            listener.onCountryCodeFailure(context.getString(R.string.error))
        }
    }


    private fun geocodeLocation(
        context: Context,
        geocoder: Geocoder,
        loc: LatLng,
        listener: FragmentCallback
    ) {
        var countryCode: String? = null
        // From API 33 the lookup is asynchronous, and the listener is called later from the
        // geocoder's callback rather than before this method returns.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(
                loc.latitude, loc.longitude, 1
            ) { locations ->
                if (locations.size > 0) {
                    // maxResults is 1, so only the first address is read, and its country code can
                    // be null yet still goes to onCountryCodeSuccess.
                    countryCode = locations[0].countryCode
                    listener.onCountryCodeSuccess(countryCode)
                } else {
                    listener.onCountryCodeFailure(context.getString(R.string.error))
                }
            }
        } else {
            // Before API 33 the deprecated call blocks the calling thread until the lookup
            // returns.
            @Suppress("DEPRECATION")
            val locations = geocoder.getFromLocation(loc.latitude, loc.longitude, 1)
            if (locations != null && locations.size > 0) {
                countryCode = locations[0].countryCode
                listener.onCountryCodeSuccess(countryCode)
            } else {
                listener.onCountryCodeFailure(context.getString(R.string.error))
            }
        }
    }

    /**
     * A call while a dialog is still held by a live activity is ignored, and its message is dropped. The field is
     * cleared on either button or on an exception, so that the next call can show again.
     */
    fun showCustomAlert(
        context: Context, isVisibleCancel: Boolean,
        message: String?, okButtonText: String?,
        cancelButtonText: String?, dialogCallback: AppUtils.DialogCallback?
    ) {
        try {
            // A held dialog whose activity was destroyed counts as gone, so a new alert can be
            // built for the new host.
            if (alertDialog == null || isHostDestroyed(alertDialog)) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                @SuppressLint("InflateParams") val v: View =
                    inflater.inflate(R.layout.dialog_customalert, null)
                val txtTitle = v.findViewById<TextView>(R.id.textView_alert_message)!!
                txtTitle.text = message
                val okBtn = v.findViewById<TextView>(R.id.textView_alert_okbutton)!!
                val cancelBtn = v.findViewById<TextView>(R.id.textView_alert_cancel_button)!!
                // When false, the cancel button keeps whatever visibility the layout gives it.
                if (isVisibleCancel) {
                    cancelBtn.visibility = View.VISIBLE
                }
                okBtn.text = okButtonText
                cancelBtn.text = cancelButtonText
                val alert: AlertDialog.Builder = AlertDialog.Builder(
                    context
                )
                alert.setView(v)
                alert.setCancelable(false)
                alertDialog = alert.create()
                alertDialog?.show()
                // The callback runs before the field is cleared, so a showCustomAlert call made
                // from inside the callback finds the old dialog still held and is ignored.
                okBtn.setOnClickListener(View.OnClickListener { v1: View? ->
                    alertDialog?.dismiss()
                    dialogCallback?.onOkCLick()
                    alertDialog = null
                })
                cancelBtn.setOnClickListener(View.OnClickListener { v1: View? ->
                    alertDialog?.dismiss()
                    dialogCallback?.onCancelClick()
                    alertDialog = null
                })
            }
        } catch (e: Exception) {
            // Clearing on failure stops a half-built dialog from blocking later alerts.
            alertDialog = null
            app.ui.AppLog.logException(e)
        }
    }

    private fun isHostDestroyed(dialog: AlertDialog?): Boolean {
        // Walks the wrapper chain. For example, a dialog context that wraps an activity unwraps
        // once and returns that activity's isDestroyed. A chain with no Activity, or a null
        // dialog, gives false.
        var ctx: Context? = dialog?.context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) return ctx.isDestroyed
            ctx = ctx.baseContext
        }
        return false
    }

    fun showLanguageChangeDialog(
        context: Context,
        navigationSettingPrefManager: PreferenceHelper
    ) {
        // Both buttons clear syncPending and debugMode, so either choice ends the pending sync.
        showCustomAlert(
            context,
            true,
            context.getString(R.string.change_lang_str),
            context.getString(R.string.ok),
            context.getString(R.string.cancel), object : AppUtils.DialogCallback {
                override fun onCancelClick() {
                    println(
                        "Alex Cancel  Clicked  in lang pop up in connected mode" + navigationSettingPrefManager
                            .getLanguage()
                    )
                    // Cancel drops the language change: the default language is applied before the
                    // app syncs with the cluster.
                    ClusterMessageHandler.applyDefaultLanguage(navigationSettingPrefManager)
                    REApplication.getInstance().syncPending = false
                    REApplication.getInstance().debugMode = false
                    ClusterMessageHandler.syncWithCluster(context, navigationSettingPrefManager)
                }

                override fun onOkCLick() {
                    println("Alex ok  Clicked  in lang pop up in connected mode")
                    // OK keeps the chosen language: preferences go to the cluster, languageUpdated
                    // is set, and the saved language is applied as the app locale.
                    ProtocolFields.sendPreferences(context, navigationSettingPrefManager)
                    REApplication.getInstance().languageUpdated = true
                    REApplication.getInstance().syncPending = false
                    REApplication.getInstance().debugMode = false
                    val language: String = navigationSettingPrefManager.getLanguage()
                    ClusterMessageHandler.applyLocale(context, language)
                }
            })
    }


    /**
     * Builds a new object on each call with two fixed entries, whose address text comes from a
     * string resource.
     */
    fun buildSamplePois(context: Context): RePois {
        val data = mutableListOf(
            com.galletor.reprime.places.dummydata.Location(
                "Service Center", null, null,
                "ServiceCenter", false, context.getString(R.string.address_sample), null,
                SearchMode.MULTIPLE
            ),
            com.galletor.reprime.places.dummydata.Location(
                "Dealers", null, null,
                "Dealers", false, context.getString(R.string.address_sample), null,
                SearchMode.MULTIPLE
            )
        )
        return RePois("Re Curated", data)
    }

    /**
     * Reads the device issue list stored under "proj_devices_issue_list"; returns null when it cannot be parsed.
     */
    fun loadIssueList(context: Context): List<ProjectIssue>? {
        return try {
            val gson = Gson()
            // A missing key gives null JSON, and Gson then returns null, so an absent entry also
            // ends as null.
            val configJson = FeatureFlags.getInstance(context).getString(
                context,
                "proj_devices_issue_list",
                null
            )
            // The TypeToken keeps the element type, so Gson builds ProjectIssue objects instead of
            // untyped maps.
            val type = object : TypeToken<List<ProjectIssue>>() {}.type
            gson.fromJson(configJson, type)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /** Route screen: the planned route came from a ride (focus on its waypoints). */
    val defaultFocus = MutableLiveData<Boolean?>(false)


    /** The My routes filter last applied (kept with the activity so the list view can restore it). */
    val filterApplied = MutableLiveData(false)
    var terrain: String? = null
    var difficulty: String? = null
    var rideCategory: String? = null

    /** Route screen: whether the planned route is shared with the bike while navigating. */
    val sharingState = MutableLiveData<Boolean?>(false)

    /** Root screen: false once a POI category is picked, so a POI picked then is also sent to the cluster as an alert. */
    val displayLive = MutableLiveData<Boolean?>()
}
