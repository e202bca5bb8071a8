/*
 * Shows a fixed array of notification settings with the same row layout and holder as
 * MyVehicleAdapter2, displaying each name while matching rows to selectedList by id.
 */
package app.settings.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import listeners.NotificationSettingListener
import model.VehicleSettingItem

/**
 * A checkbox row per notification setting; a row starts checked when its id is in selectedList.
 * Every toggle reports the item.
 */
class NotificationAdapter(
    private val itemList: Array<VehicleSettingItem>,
    private val listener: NotificationSettingListener,
    private val selectedList: ArrayList<String>,
    private val mContext: Context
) : RecyclerView.Adapter<MyVehicleAdapter2.ItemViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MyVehicleAdapter2.ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_vehicle, parent, false))

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: MyVehicleAdapter2.ItemViewHolder, position: Int) {
        val item = itemList[position]
        holder.nameText.text = item.name
        // Detached first, so that restoring the checked state of a recycled row does not fire the
        // listener of the row shown there before.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedList.contains(item.id)
        // Passes the whole item rather than its id, and leaves selectedList unchanged, so the
        // listener must update it for rebinds to reflect the toggle.
        holder.checkBox.setOnCheckedChangeListener { _, _ -> listener.onNotificationToggled(item) }
    }
}
