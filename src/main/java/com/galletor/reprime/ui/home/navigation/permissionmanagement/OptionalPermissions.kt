/*
 * Shows the three optional permissions (storage, camera, microphone) as rows in a list and
 * decides, for each permission, whether to ask the system again or show an alert instead.
 * onViewCreated binds the view, fills the list and stores the RecyclerView in the companion field,
 * where the static nested dialog callbacks and onResume reach it to redraw the rows. Each request
 * method keeps its own string counter in FeatureFlags under its own key. The counter moves up by
 * one per system request and, once it reaches its last value, only the alert dialog is shown. On
 * the non-Tiramisu paths the system request can be made twice; on the Tiramisu paths it can be
 * made once.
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
import app.databinding.FragmentOptionalPermissionsBinding
import app.ui.AppLog
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import permissions.adapter.OptionalPermissionAdapter
import permissions.adapter.OptionalPermissionsDataClass
import flags.FeatureFlags

class OptionalPermissions : Fragment(R.layout.fragment_optional_permissions),
    LifecycleObserver {
    private lateinit var adapter: OptionalPermissionAdapter
    private var items: List<OptionalPermissionsDataClass>
    private lateinit var layoutManager: LinearLayoutManager
    /**
     * Holds the counter value read by whichever method ran last; each request method overwrites
     * it, and it is used only for logging and for that method's first "0" check.
     */
    private var permissionState: String = ""
    companion object {
        /**
         * Kept in the companion so the nested callback classes, which have no reference to a
         * fragment, can refresh the list; it must be assigned in onViewCreated before any callback
         * or onResume reads it.
         */
        lateinit var recyclerView: RecyclerView
    }

    private var binding: FragmentOptionalPermissionsBinding? = null
    /**
     * The non-null assertion holds only between onViewCreated assigning binding and the end of the
     * view's life.
     */
    private fun getBinding(): FragmentOptionalPermissionsBinding {
        return binding!!
    }

    init {
        items = emptyList()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentOptionalPermissionsBinding.bind(view)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        recyclerView = getBinding().optionalRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        // The cast cannot fail because the manager was set to a LinearLayoutManager on the line
        // above.
        layoutManager = recyclerView.layoutManager as LinearLayoutManager
        // The order of this list is the order of the rows: storage first, then camera, then
        // microphone.
        val optionalPermissionDataList = mutableListOf<OptionalPermissionsDataClass>(
            OptionalPermissionsDataClass(
                R.drawable.permission_storage,
                getString(R.string.storage),
                getString(R.string.description_storage)
            ),
            OptionalPermissionsDataClass(
                R.drawable.permission_camera,
                getString(R.string.camera),
                getString(R.string.description_camera)
            ),
            OptionalPermissionsDataClass(
                R.drawable.permission_microphone,
                getString(R.string.microphone),
                getString(R.string.description_microphone)
            )
        )
        items = optionalPermissionDataList
        adapter = OptionalPermissionAdapter(requireActivity(), items)
        recyclerView.adapter = adapter

        //Stored state of the storage permission
        val value = FeatureFlags.getInstance(context).getString(context, "storage", "1")
        // This value is only logged here; no branch in this class reads the "storage" key, and
        // each request method replaces permissionState with its own key's value.
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
    }


    /**
     * Counter states under "nonTirumisuCamera": "0" (the default when nothing is stored) asks and
     * stores "1", "1" asks again and stores "2", and "2" shows the alert without changing the
     * value, so every later call shows the alert. Any other stored value does nothing. Example:
     * three calls in a row go request, request, dialog.
     */
    fun requestNonTiramisuCamera(activity: Activity, cameraPermission: String, RequestCode: Int, timerDelay: Int) {
        val value = FeatureFlags.getInstance(context).getString(context, "nonTirumisuCamera", "0")
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
        if (permissionState.equals("0")) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(cameraPermission),
                RequestCode
            )

            // requestPermissions returns at once and its result goes to the activity later, so the
            // counter moves on whether the user grants or denies.
            FeatureFlags.getInstance(context).putString(context, "nonTirumisuCamera", "1")
            AppLog.logInfo("permission++", "Asking for first time and shared becomes 1")
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "nonTirumisuCamera", null) == "1"
        ) {

            ActivityCompat.requestPermissions(activity,
                arrayOf(cameraPermission),
                RequestCode
            )

            FeatureFlags.getInstance(context)
                .putString(context, "nonTirumisuCamera", "2")
            AppLog.logInfo(
                "permission++",
                "Asking for first time and shared becomes 2"
            )
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "nonTirumisuCamera", null) == "2"
        ) {
            // The counter stays at "2" here, which makes this branch the end state for this key.
            val message = activity.getString(R.string.permission_alert)
            AppUtils.showAlertDialog(activity, message, CameraAlertCallback())
        }
    }

    /**
     * Only one system request is made under "tirumisuCamera": "0" asks and stores "1", and from
     * then on every call shows the alert. Example: two calls go request, then dialog.
     */
    fun requestTiramisuCamera(activity: Activity, cameraPermission: String, RequestCode: Int, timerDelay: Int) {
        val value = FeatureFlags.getInstance(context).getString(context, "tirumisuCamera", "0")
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
        if (permissionState.equals("0")) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(cameraPermission),
                RequestCode
            )

            FeatureFlags.getInstance(context).putString(context, "tirumisuCamera", "1")
            AppLog.logInfo("permission++", "Asking for first time and shared becomes 1")
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "tirumisuCamera", null) == "1"
        ) {
            val message = activity.getString(R.string.permission_alert)
            AppUtils.showAlertDialog(activity, message, TiramisuCameraAlertCallback())
        }
    }

    /**
     * All six callback classes in this file behave the same way: OK does nothing, and Cancel makes
     * the shared list rebind every row so each row is drawn again from current state.
     */
    class CameraAlertCallback: AppUtils.DialogCallback{
        override fun onOkCLick() {

        }

        override fun onCancelClick() {
            // The safe call makes this a no-op when the shared field holds the detached
            // RecyclerView set in onDestroyView, which has no adapter.
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    class TiramisuCameraAlertCallback: AppUtils.DialogCallback{
        override fun onOkCLick() {

        }

        override fun onCancelClick() {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * The same three-state counter as requestNonTiramisuCamera, kept under
     * "nonTirumisuMicrophone", so the microphone and camera counts move independently.
     */
    fun requestNonTiramisuMicrophone(activity: Activity, microphonePermission: String, RequestCode: Int, timerDelay: Int) {
        val value = FeatureFlags.getInstance(context).getString(context, "nonTirumisuMicrophone", "0")
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
        if (permissionState.equals("0")) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(microphonePermission),
                RequestCode
            )

            FeatureFlags.getInstance(context).putString(context, "nonTirumisuMicrophone", "1")
            AppLog.logInfo("permission++", "Asking for first time and shared becomes 1")
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "nonTirumisuMicrophone", null) == "1"
        ) {

            ActivityCompat.requestPermissions(activity,
                arrayOf(microphonePermission),
                RequestCode
            )

            FeatureFlags.getInstance(context)
                .putString(context, "nonTirumisuMicrophone", "2")
            AppLog.logInfo(
                "permission++",
                "Asking for first time and shared becomes 2"
            )
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "nonTirumisuMicrophone", null) == "2"
        ) {
            val message = activity.getString(R.string.permission_alert)
            AppUtils.showAlertDialog(activity, message, MicrophoneAlertCallback())
        }
    }

    /**
     * Same two-step counter as requestTiramisuCamera, under "tirumisuMicrophone".
     */
    fun requestTiramisuMicrophone(activity: Activity, microphonePermission: String, RequestCode: Int, timerDelay: Int) {
        val value = FeatureFlags.getInstance(context).getString(context, "tirumisuMicrophone", "0")
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
        if (permissionState.equals("0")) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(microphonePermission),
                RequestCode
            )

            FeatureFlags.getInstance(context).putString(context, "tirumisuMicrophone", "1")
            AppLog.logInfo("permission++", "Asking for first time and shared becomes 1")
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "tirumisuMicrophone", null) == "1"
        ) {
            // Reached on every call once the counter is "1"; the value is not changed, so the
            // alert repeats.
            val message = activity.getString(R.string.permission_alert)
            AppUtils.showAlertDialog(activity, message, TiramisuMicrophoneAlertCallback())
        }
    }

    class MicrophoneAlertCallback: AppUtils.DialogCallback{
        override fun onOkCLick() {

        }

        override fun onCancelClick() {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    class TiramisuMicrophoneAlertCallback: AppUtils.DialogCallback{
        override fun onOkCLick() {

        }

        override fun onCancelClick() {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Read and write access are requested together, and one counter under "nonTirumisuStorage"
     * covers both, so a single call uses up one of the two allowed requests for the pair.
     */
    fun requestNonTiramisuStorage(activity: Activity, readExternalPermission: String, writeExternalPermission: String, RequestCode: Int, timerDelay: Int) {
        val value = FeatureFlags.getInstance(context).getString(context, "nonTirumisuStorage", "0")
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
        if (permissionState.equals("0")) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(
                    readExternalPermission,
                    writeExternalPermission
                ), RequestCode)

            FeatureFlags.getInstance(context).putString(context, "nonTirumisuStorage", "1")
            AppLog.logInfo("permission++", "Asking for first time and shared becomes 1")
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "nonTirumisuStorage", null) == "1"
        ) {

            ActivityCompat.requestPermissions(activity,
                arrayOf(
                    readExternalPermission,
                    writeExternalPermission
                ), RequestCode)

            FeatureFlags.getInstance(context)
                .putString(context, "nonTirumisuStorage", "2")
            AppLog.logInfo(
                "permission++",
                "Asking for first time and shared becomes 2"
            )
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "nonTirumisuStorage", null) == "2"
        ) {
            val message = activity.getString(R.string.permission_alert)
            AppUtils.showAlertDialog(activity, message, StorageAlertCallback())
        }
    }

    /**
     * All three media permissions share the single counter under "tirumisuStorage": one combined
     * request, then only the alert.
     */
    fun requestTiramisuStorage(activity: Activity, imagePermission: String, vedioPermission: String, audioPermission: String, RequestCode: Int, timerDelay: Int) {
        val value = FeatureFlags.getInstance(context).getString(context, "tirumisuStorage", "0")
        permissionState = value;
        AppLog.logInfo("permission++", permissionState)
        if (permissionState.equals("0")) {
            ActivityCompat.requestPermissions(activity,
                arrayOf(
                    imagePermission,
                    vedioPermission,
                    audioPermission
                ),RequestCode)

            FeatureFlags.getInstance(context).putString(context, "tirumisuStorage", "1")
            AppLog.logInfo("permission++", "Asking for first time and shared becomes 1")
        } else if (FeatureFlags.getInstance(context)
                .getString(context, "tirumisuStorage", null) == "1"
        ) {
            val message = activity.getString(R.string.permission_alert)
            AppUtils.showAlertDialog(activity, message, TiramisuStorageAlertCallback())
        }
    }

    class StorageAlertCallback: AppUtils.DialogCallback{
        override fun onOkCLick() {

        }

        override fun onCancelClick() {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    class TiramisuStorageAlertCallback: AppUtils.DialogCallback{
        override fun onOkCLick() {

        }

        override fun onCancelClick() {
            recyclerView.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * Sends one analytics event whose name also fills eventCategory; the caller supplies the
     * action and label, while the header and previous screen values are fixed.
     */
    fun trackOptionSelection(optionName: String, optionLabel: String) {
        val event = "Setting_Options_Selection"

        //Set up the parameters
        val params = Bundle()
        params.putString("eventCategory", event)
        params.putString("eventAction", optionName)
        params.putString("eventLabel", optionLabel)
        params.putString("header_title", "Permission Management")
        params.putString("previous_screen_type", "Settings")
        //Log event
        AppUtils.logEvent(event, params)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the process-lifecycle registration added in onViewCreated; this happens when the
        // fragment is destroyed, not when its view is.
        ProcessLifecycleOwner.get().lifecycle.removeObserver(this)
    }

    override fun onResume() {
        super.onResume()
        // Redraws the rows each time the fragment resumes, for example after returning from the
        // system permission prompt, so they match the permissions as they now stand.
        recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // As in MandatoryPermissions, the shared field stops holding the destroyed view.
        if (recyclerView.adapter === adapter) {
            recyclerView = RecyclerView(requireContext().applicationContext)
        }
    }
}
