/*
 * A RecyclerView adapter that shows each ManagedDevice as a row with an image, a name and a status
 * text, drawn in a connected, intermediate or disconnected look. onCreateViewHolder inflates
 * layout_infotainment_device into a DeviceItemBinding, and onBindViewHolder hands the row to
 * DeviceViewHolder.bind. bind picks the look from isConnected and, for connected infotainment
 * devices, from REApplication's bikeStatus, connectedSsid and debugFlag. Taps on the status, name
 * or image send the position and the whole list to deviceListener, and the options button sends
 * the position to positionListener. updateDevices swaps the list and redraws every row.
 */
package places.ui

import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import callback.IntLiveData
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import app.databinding.DeviceItemBinding
import device.ManagedDevice

class ManageDeviceAdapter(private val context: Context, myDevices: List<ManagedDevice>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Every row reads from this list, and deviceListener receives it whole; updateDevices replaces
     * it.
     */
    private var devices: List<ManagedDevice> = myDevices
    /**
     * Both listeners may stay null, in which case taps on a row do nothing.
     */
    var deviceListener: ItemActionListener<List<ManagedDevice>>? = null
    var positionListener: IntLiveData<Int>? = null


    inner class DeviceViewHolder(view: DeviceItemBinding) : RecyclerView.ViewHolder(view.root) {
        private val binding: DeviceItemBinding

        init {
            binding = view
        }

        /**
         * Listeners are set again on every bind, so each lambda captures the position of the row
         * now being bound rather than one from an earlier use of the recycled holder.
         */
        fun bind(position: Int) {
            binding.statusText.setOnClickListener {
                deviceListener?.onItemAction(position, devices)
            }
            binding.nameText.setOnClickListener {
                deviceListener?.onItemAction(position, devices)
            }
            binding.deviceImage.setOnClickListener {
                deviceListener?.onItemAction(position, devices)
            }

            binding.optionsButton.setOnClickListener {
                positionListener?.onOptionsClicked(position)
            }
            val currentDevice = devices[position]
            Log.d("TestConnection", "MyDevices: $currentDevice")
            // A device with isConnected false always gets the disconnected look, whatever its type
            // or SSID.
            if (currentDevice.isConnected) showConnectedState(currentDevice, binding) else showDisconnectedState(currentDevice, binding)
            val mDevice = devices[position]
            // A non-null SSID takes precedence over the device name.
            if (mDevice.ssid != null) {
                binding.nameText.text = mDevice.ssid
            } else {
                binding.nameText.text = mDevice.name
            }
        }
    }

    /**
     * Worked case: a connected TRIPPER device fails the first test, which needs INFOTAINMENT, so
     * it gets the green tripper icon, the connected text and the indicator dot. A connected
     * infotainment device whose SSID matches neither bikeStatus nor connectedSsid gets the green
     * infotainment icon.
     */
    private fun showConnectedState(connectedDevice: ManagedDevice, binding: DeviceItemBinding) {
        Log.d("ManageDeviceAdapter", "tripperDashAuthSuccess: "+ REApplication.getInstance().debugFlag)
        Log.d("ManageDeviceAdapter", "unsavedDevice: "+REApplication.getInstance().bikeStatus)

        // Only an infotainment device whose SSID matches bikeStatus's SSID, or matches connectedSsid
        // while debugFlag is false, enters this branch. This branch never applies the green connected look.
        if (
            connectedDevice.type == REApplication.RideMode.INFOTAINMENT.toString()
            && (REApplication.getInstance().bikeStatus != null && connectedDevice.ssid == REApplication.getInstance().bikeStatus?.ssid
                || REApplication.getInstance().debugFlag == false && connectedDevice.ssid == REApplication.getInstance().connectedSsid)) {
          // An infotainment device whose SSID matches bikeStatus's SSID shows as intermediate.
          if (REApplication.getInstance().bikeStatus != null && connectedDevice.type == REApplication.RideMode.INFOTAINMENT.toString()
              && connectedDevice.ssid == REApplication.getInstance().bikeStatus?.ssid){
              showIntermediateState(binding)
          }else{
              // Otherwise, with debugFlag false, an infotainment device whose SSID equals
              // connectedSsid also shows as intermediate.
              if ((REApplication.getInstance()
                      .debugFlag == false) && (connectedDevice.type == REApplication.RideMode.INFOTAINMENT.toString()) && (connectedDevice.ssid == REApplication.getInstance().connectedSsid))
                  showIntermediateState(binding)
          }
        } else {

            if (connectedDevice.type == REApplication.RideMode.INFOTAINMENT.toString()) {
                binding.deviceImage.setImageResource(R.drawable.ic_infotainment_connected)
            }else if (connectedDevice.type == REApplication.RideMode.TRIPPER.toString()){

                binding.deviceImage.setImageResource(R.drawable.ic_tripper_pot_item_green)
            }
            binding.statusText.text = context.getString(R.string.text_connected)
            binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.connected_text))
            // The indicator is placed on the left of the status text; the other three sides get no
            // drawable.
            binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
                AppCompatResources.getDrawable(context, R.drawable.ic_connection_indication), null, null, null
            )
        }
    }

    /**
     * Resets every view that the connected and intermediate looks change, so a recycled row that
     * was connected shows no leftover colour or icon.
     */
    private fun showDisconnectedState(connectedDevice: ManagedDevice, binding: DeviceItemBinding) {

        if (connectedDevice.type == REApplication.RideMode.INFOTAINMENT.toString()) {
            binding.deviceImage.setImageResource(R.drawable.ic_infotainment_disconnected)

        }else if (connectedDevice.type == REApplication.RideMode.TRIPPER.toString()){

            binding.deviceImage.setImageResource(R.drawable.ic_tripper_pot_item)
        }

        binding.statusText.text = context.getString(R.string.connect_text)
        binding.nameText.setTextColor(
            ContextCompat.getColor(
                context,
                R.color.nav_text_title_color
            )
        )
        // Clearing the drawable removes the connected or intermediate dot a recycled row may still
        // carry.
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
    }

    /**
     * Always sets the infotainment intermediate icon, which suits its only callers, which are
     * reached only for infotainment devices.
     */
    private fun showIntermediateState(binding: DeviceItemBinding) {
        binding.deviceImage.setImageResource(R.drawable.ic_infotainment_connected_intermediate)
        binding.statusText.text = context.getString(R.string.text_connected)
        binding.nameText.setTextColor(ContextCompat.getColor(context, R.color.connection_intermediate))
        binding.statusText.setCompoundDrawablesWithIntrinsicBounds(
            AppCompatResources.getDrawable(
                context,
                R.drawable.ic_connection_intermediate_state
            ), null, null, null
        )
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    /**
     * notifyDataSetChanged rebinds every visible row, because the new list is not compared with
     * the old one.
     */
    fun updateDevices(devices: List<ManagedDevice>) {
        this.devices = devices
        Log.d("TestConnection", "updateConnectionStatus: $devices")
        notifyDataSetChanged()
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates DeviceViewHolder instances.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as DeviceViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToParent is false because RecyclerView adds the row view to the parent itself.
        val binding: DeviceItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_infotainment_device, parent, false
        )
        return DeviceViewHolder(binding)
    }


}
