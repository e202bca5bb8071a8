/*
 * Fills a RecyclerView with optional-permission rows, each with a switch that mirrors whether the
 * row's permission is granted. Row position picks the permission: 0 storage, 1 camera, 2
 * microphone. On Android 13 (TIRAMISU) and later, storage is judged by READ_MEDIA_IMAGES instead
 * of READ_EXTERNAL_STORAGE. Turning a switch on logs the choice and asks this adapter's
 * OptionalPermissions instance to request the permission with a per-kind request code and the
 * row's position. Turning it off logs the choice and opens the app's system settings page.
 */
package permissions.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionalPermissionItemBinding
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.home.navigation.permissionmanagement.OptionalPermissions

class OptionalPermissionAdapter(private val activity: Activity, private val permissionList : List<OptionalPermissionsDataClass>) : RecyclerView.Adapter<OptionalPermissionViewHolder>(){
    /**
     * Storage uses 100, camera 101 and microphone 102, passed to every request of that kind; as
     * companion fields they are shared by all instances of this adapter.
     */
    companion object{
        private var storageRequestCode = 100
        private var cameraRequestCode = 101
        private var microphoneRequestCode = 102
    }

    /**
     * Refreshed from each bound row's view and unwrapped with !! right after, so it is never read
     * here while null.
     */
    private var context: Context? = null
    /**
     * A fresh instance owned by this adapter; every toggle's tracking and request goes through it.
     */
    private val optionalPermissions = OptionalPermissions()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionalPermissionViewHolder {
        val binding = OptionalPermissionItemBinding.inflate(LayoutInflater.from(parent.context),parent,false)
        return OptionalPermissionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return permissionList.size
    }
    private fun isPermissionGranted(context: Context, permission: String): Boolean {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
    /**
     * Row n reads permissions[n], so the array order must match the row order; for example, on
     * Android 13 and later row 1 checks CAMERA, and its switch is checked exactly when CAMERA is
     * granted.
     */
    private fun updateSwitchState(position: Int, context: Context, permissions: Array<String>, switchbtn : SwitchCompat) {
        if (position == 0) {
            switchbtn.isChecked = isPermissionGranted(context,permissions[0])
        }
        if (position == 1) {
            switchbtn.isChecked = isPermissionGranted(context,permissions[1])
        }
        if (position == 2) {
            switchbtn.isChecked = isPermissionGranted(context,permissions[2])
        }
        if (position == 3) {
            switchbtn.isChecked = isPermissionGranted(context,permissions[3])
        }
    }
    override fun onBindViewHolder(holder: OptionalPermissionViewHolder, position: Int) {
        val permissions = permissionList[position]
        holder.bind(permissions)
        // The switch state comes from tiramisuPermissions or nonTiramisuPermissions, but storage
        // requests use these separate storage arrays.
        val tiramisuStoragePermissions = arrayOf(

            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_AUDIO

        )
        val nonTiramisuStoragePermissions = arrayOf(

            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        // These arrays are local, so they are rebuilt on every bind, and the listener below
        // captures the ones from the bind that set it.
        val tiramisuPermissions = arrayOf(
            Manifest.permission.READ_MEDIA_IMAGES,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        val nonTiramisuPermissions = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
        val cameraPermissions = arrayOf(
            Manifest.permission.CAMERA
        )
        val microphonePermissions = arrayOf(
            Manifest.permission.RECORD_AUDIO
        )
        context = holder.itemView.context
        // Binding throws if the row layout has no permission_switch_btn.
        val permissionSwitchBtn :SwitchCompat = holder.itemView.findViewById(R.id.permission_switch_btn)!!
        // Android 13 (API 33) and later judge the storage row by READ_MEDIA_IMAGES; older versions
        // judge it by READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            updateSwitchState(position,context!!,tiramisuPermissions,permissionSwitchBtn)
        }
        else {
            updateSwitchState(position,context!!,nonTiramisuPermissions,permissionSwitchBtn)
        }
        // Replaces any listener from an earlier bind of this recycled view; btnView is the switch
        // itself, and its text is what gets logged.
        permissionSwitchBtn.setOnCheckedChangeListener { btnView, isChecked ->
            // React only to user toggles, not to the state set while binding
            if(permissionSwitchBtn.isPressed)
            {

                if (isChecked)
                {
                    // The position is read at tap time; NO_POSITION (-1) or any position above 2
                    // matches no branch, so nothing is logged or requested although the switch
                    // stays on.
                    when(holder.adapterPosition)
                    {
                        0->
                        {
                            optionalPermissions.trackOptionSelection(btnView.text.toString(),"Enable")
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                // On Android 13 and later, the three media permissions are passed
                                // as separate arguments, followed by the storage code and the
                                // current row position.
                                optionalPermissions.requestTiramisuStorage(activity,tiramisuStoragePermissions[0],tiramisuStoragePermissions[1],tiramisuStoragePermissions[2], storageRequestCode,holder.adapterPosition)
                            }
                            else {
                                optionalPermissions.requestNonTiramisuStorage(activity,nonTiramisuStoragePermissions[0],nonTiramisuStoragePermissions[1], storageRequestCode,holder.adapterPosition)
                            }
                        }

                        1->
                        {
                            optionalPermissions.trackOptionSelection(btnView.text.toString(),"Enable")
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                optionalPermissions.requestTiramisuCamera(activity,cameraPermissions[0],cameraRequestCode,holder.adapterPosition)
                            }
                            else {
                                optionalPermissions.requestNonTiramisuCamera(activity,cameraPermissions[0],cameraRequestCode,holder.adapterPosition)
                            }
                        }

                        2->
                        {
                            optionalPermissions.trackOptionSelection(btnView.text.toString(),"Enable")
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                                optionalPermissions.requestTiramisuMicrophone(activity,microphonePermissions[0], microphoneRequestCode,holder.adapterPosition)
                            }
                            else {
                                optionalPermissions.requestNonTiramisuMicrophone(activity,microphonePermissions[0], microphoneRequestCode,holder.adapterPosition)
                            }
                        }
                    }
                }
                else
                {
                    // Nothing is revoked here: the app's details page in system settings is opened
                    // through a package: URI built from the app's package name, and the switch
                    // stays off until the row is rebound.
                    val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    settingsIntent.data = Uri.fromParts("package", btnView.context.packageName, null)
                    btnView.context.startActivity(settingsIntent)
                    // "Disable" is logged after the settings screen is launched; positions outside
                    // 0 to 2 open settings without logging.
                    when(holder.adapterPosition)
                    {
                        0->
                        {
                            optionalPermissions.trackOptionSelection(btnView.text.toString(),"Disable")
                        }

                        1->
                        {
                            optionalPermissions.trackOptionSelection(btnView.text.toString(),"Disable")
                        }

                        2->
                        {
                            optionalPermissions.trackOptionSelection(btnView.text.toString(),"Disable")
                        }
                    }
                }
            }
        }
    }
}
