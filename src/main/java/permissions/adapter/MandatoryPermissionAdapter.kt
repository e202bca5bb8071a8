/*
 * Fills a RecyclerView with one row per mandatory permission group and shows each row's enable
 * button only while that group's key permission is not granted. Row position, not row data, picks
 * the group: 0 location, 1 call phone, 2 SMS, 3 Bluetooth, 4 contacts, 5 call log, so the list
 * passed in must follow that order. On bind, the view holder fills the text and image, the context
 * field is refreshed from the row's view, and the grant check sets the button's visibility. A tap
 * logs the choice through trackOptionSelection and then asks this adapter's MandatoryPermissions
 * instance to request the group, using either the Android 13 (TIRAMISU) or the older request
 * method.
 */
package permissions.adapter

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import com.galletor.reprime.ui.home.navigation.permissionmanagement.MandatoryPermissions

/**
 * activity is passed to every request call, while permissionList only supplies each row's text and
 * image; its size sets the row count.
 */
class MandatoryPermissionAdapter(private val activity: Activity, private val permissionList : List<MandatoryPermissionDataClass>) : RecyclerView.Adapter<MandatoryPermissionViewHolder>(){
    /**
     * Taken from the most recently bound row's view and read by isPermissionGranted; it stays null
     * until the first bind, and until then every check reports not granted.
     */
    private var context: Context? = null
    /**
     * A fresh instance made by this adapter, separate from the one the pager creates; every tap
     * sends its tracking and request through it.
     */
    private val mandatoryPermissions = MandatoryPermissions()
    /**
     * Only the first entry of each array decides a row's visibility, except the Bluetooth row on
     * Android 12 and later, which is decided by BLUETOOTH_CONNECT. The whole array goes to the
     * request call when the row's button is tapped.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )
    private val callPhonePermissions = arrayOf(
        Manifest.permission.CALL_PHONE
    )
    /**
     * Only READ_SMS decides visibility, so the row's button hides once it is granted even if
     * RECEIVE_SMS is not.
     */
    private val smsPermissions = arrayOf(
        Manifest.permission.READ_SMS,
        Manifest.permission.RECEIVE_SMS
    )
    private val bluetoothPermissions = arrayOf(
        Manifest.permission.BLUETOOTH,
        Manifest.permission.BLUETOOTH_CONNECT,
        Manifest.permission.BLUETOOTH_ADMIN
    )
    private val contactsPermissions = arrayOf(
        Manifest.permission.READ_CONTACTS
    )
    private val callLogPermissions = arrayOf(
        Manifest.permission.READ_CALL_LOG
    )
    /**
     * The row is inflated unattached because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MandatoryPermissionViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val cellForRow = layoutInflater.inflate(R.layout.mandatory_permission_items, parent, false)
        return MandatoryPermissionViewHolder(cellForRow)
    }

    override fun getItemCount(): Int {
        return permissionList.size
    }
    override fun onBindViewHolder(holder: MandatoryPermissionViewHolder, position: Int) {
        val permissions = permissionList[position]
        // bind fills the heading, description and image; the grant state and click handling below
        // depend on position alone.
        holder.bind(permissions)
        // The !! makes binding throw if the row layout has no enable_tv view.
        val permissionSwitchBtn :TextView = holder.itemView.findViewById<TextView>(R.id.enable_tv)!!
        // Must be set before updateVisibility runs, since isPermissionGranted reads it; it is
        // overwritten on every bind.
        context = holder.itemView.context
        // Shows the "enable" button only while the row's permission is not granted
        fun updateVisibility(i:Int, view: TextView){
            // The branches are separate ifs and at most one matches; for example, position 2 with
            // READ_SMS granted sets GONE, and any position above 5 matches none, leaving a
            // recycled button's visibility as it was.
            if (i == 0)
            {
                val isLocationApproved = isPermissionGranted(locationPermissions[0])
                if (!isLocationApproved)
                {
                    view.visibility = View.VISIBLE
                }
                else
                {
                    view.visibility = View.GONE
                }
            }
            if (i == 1)
            {
                val isCallPhoneApproved = isPermissionGranted(callPhonePermissions[0])
                if (!isCallPhoneApproved)
                {
                    view.visibility = View.VISIBLE
                }
                else
                {
                    view.visibility = View.GONE
                }
            }
            if (i == 2)
            {
                val isSMSApproved = isPermissionGranted(smsPermissions[0])
                if (!isSMSApproved)
                {
                    view.visibility = View.VISIBLE
                }
                else
                {
                    view.visibility = View.GONE
                }
            }
            if (i == 3)
            {
                // The Bluetooth row is judged by BLUETOOTH_CONNECT on Android 12 and later, and by
                // BLUETOOTH, the first entry of its group, below that.
                val isBluetoothApproved = isPermissionGranted(
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) bluetoothPermissions[1] else bluetoothPermissions[0]
                )
                if (!isBluetoothApproved)
                {
                    view.visibility = View.VISIBLE
                }
                else
                {
                    view.visibility = View.GONE
                }
            }
            if (i == 4)
            {
                val isContactsApproved = isPermissionGranted(contactsPermissions[0])
                if (!isContactsApproved)
                {
                    view.visibility = View.VISIBLE
                }
                else
                {
                    view.visibility = View.GONE
                }
            }
            if (i == 5)
            {
                val isCallLogsApproved = isPermissionGranted(callLogPermissions[0])
                if (!isCallLogsApproved)
                {
                    view.visibility = View.VISIBLE
                }
                else
                {
                    view.visibility = View.GONE
                }
            }
        }
        // Visibility is worked out only here, so after a request the button changes only when the
        // row is bound again.
        updateVisibility(position,permissionSwitchBtn)
        // setOnClickListener replaces the listener left by an earlier bind of this recycled view,
        // so one tap makes one request.
        permissionSwitchBtn.setOnClickListener {

                // The position is read at tap time, not captured at bind, so a moved row requests
                // its current group; NO_POSITION (-1) matches no branch and the tap does nothing.
                when (holder.adapterPosition) {
                    0 -> {
                        mandatoryPermissions.trackOptionSelection(permissionSwitchBtn.text.toString(), "Enable")
                        // Android 13 (API 33) and later use the Tiramisu request methods; each
                        // receives the activity, the group's first permission and the whole array.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mandatoryPermissions.requestTiramisuLocationPermission(activity,locationPermissions[0],locationPermissions)
                        }
                        else
                        {
                            mandatoryPermissions.requestLocationPermission(activity,locationPermissions[0],locationPermissions)
                        }

                    }

                    1 -> {
                        mandatoryPermissions.trackOptionSelection(permissionSwitchBtn.text.toString(), "Enable")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mandatoryPermissions.requestTiramisuPhonePermission(activity,callPhonePermissions[0],callPhonePermissions)
                        }
                        else
                        {
                            mandatoryPermissions.requestPhonePermission(activity,callPhonePermissions[0],callPhonePermissions)
                        }
                    }

                    2 -> {
                        mandatoryPermissions.trackOptionSelection(permissionSwitchBtn.text.toString(), "Enable")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mandatoryPermissions.requestTiramisuSmsPermission(activity,smsPermissions[0],smsPermissions)
                        }
                        else
                        {
                            mandatoryPermissions.requestSmsPermission(activity,smsPermissions[0],smsPermissions)
                        }
                    }

                    3 -> {
                        mandatoryPermissions.trackOptionSelection(permissionSwitchBtn.text.toString(), "Enable")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // The visibility check switches at Android 12, but this request branch
                            // switches at Android 13; both branches pass BLUETOOTH as the lead
                            // permission along with the full array.
                            mandatoryPermissions.requestTiramisuBluetoothPermission(activity,bluetoothPermissions[0],bluetoothPermissions)
                        }
                        else
                        {
                            mandatoryPermissions.requestBluetoothPermission(activity,bluetoothPermissions[0],bluetoothPermissions)
                        }
                    }

                    4 -> {
                        mandatoryPermissions.trackOptionSelection(permissionSwitchBtn.text.toString(), "Enable")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mandatoryPermissions.requestTiramisuContactPermission(activity,contactsPermissions[0],contactsPermissions)
                        }
                        else
                        {
                            mandatoryPermissions.requestContactPermission(activity,contactsPermissions[0],contactsPermissions)
                        }
                    }

                    5 -> {
                        mandatoryPermissions.trackOptionSelection(permissionSwitchBtn.text.toString(), "Enable")
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            mandatoryPermissions.requestTiramisuCallLogPermission(activity,callLogPermissions[0],callLogPermissions)
                        }
                        else
                        {
                            mandatoryPermissions.requestCallLogPermission(activity,callLogPermissions[0],callLogPermissions)
                        }
                    }
                }

        }
    }
    /**
     * A null context makes let yield null, which never equals PERMISSION_GRANTED, so the
     * permission counts as not granted; otherwise checkSelfPermission decides.
     */
    private fun isPermissionGranted(permission: String): Boolean {
        return context?.let {
            ContextCompat.checkSelfPermission(
                it,
                permission
            )
        } == PackageManager.PERMISSION_GRANTED
    }
}
