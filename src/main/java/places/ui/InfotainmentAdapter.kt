/*
 * Shows a single device row for the infotainment connection screen, inflated from
 * layout_infotainment_device through DeviceItemBinding. The row's look depends on two inputs:
 * connectionType, fixed at construction, and connected, which callers update and which redraws the
 * row through its setter. The connected look appears only when both say infotainment, and every
 * other pairing shows the connect prompt. Taps on the status text reach listener only in
 * infotainment mode.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DeviceItemBinding
import app.nav.util.DeviceStore
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication

class InfotainmentAdapter(
    private val context: Context,
    private val connectionType: REApplication.RideMode
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var listener: ItemActionListener<String>? = null

    /**
     * Starts from REApplication's isRefreshing at construction. Later changes must go through this
     * property, because its setter is what calls notifyDataSetChanged to rebind the row.
     */
    var connected = REApplication.getInstance().isRefreshing
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int {
        // Fixed at one row no matter how many devices are stored; the row's content is read from
        // DeviceStore at bind time.
        return 1
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates InfotainmentViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InfotainmentViewHolder).bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding: DeviceItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_infotainment_device,
            parent,
            false
        )
        return InfotainmentViewHolder(binding)
    }

    inner class InfotainmentViewHolder(private val binding: DeviceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(position: Int) {
            // The row names the cluster last connected from My devices, by its SSID as My devices does.
            val device = DeviceStore.getLastConnectedDevice(context)
            // With no SSID the device name is used instead; with no stored device both are null
            // and the text is cleared.
            binding.nameText.text = device?.ssid ?: device?.name
            // Nothing here takes the shared row's options (My devices' panel is not on this screen).
            binding.optionsButton.visibility = View.GONE
            // The connected cluster's status text takes taps. The listener gets the row position.
            if (connectionType == REApplication.RideMode.INFOTAINMENT) {
                binding.statusText.setOnClickListener {
                    // The action payload is an empty string, so only the position carries
                    // information, and with a single row that is always 0.
                    listener?.onItemAction(position, "")
                }
            }
            when {
                (connected && connectionType == REApplication.RideMode.INFOTAINMENT) -> {
                    binding.deviceImage.setImageResource(R.drawable.ic_infotainment_connected)
                    binding.statusText.text = context.getString(R.string.text_connected)
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.connected_text
                        )
                    )
                }
                else -> {
                    binding.deviceImage.setImageResource(R.drawable.ic_infotainment_disconnected)
                    binding.statusText.text = context.getString(R.string.connect_text)
                    binding.statusText.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.nav_text_title_color
                        )
                    )
                }
            }
        }
    }

}
