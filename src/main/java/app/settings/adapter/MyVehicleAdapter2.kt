/*
 * Binds a fixed array of labels to checkbox rows and passes each toggle to the listener by label.
 * The adapter never changes selectedList. Its holder class is also the row holder of
 * NotificationAdapter.
 */
package app.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import listeners.OnMyVehicleSettingItemListener

/**
 * A checkbox row per label, with no cap; a row starts checked when its label is in selectedList.
 * Every toggle reports the label.
 */
class MyVehicleAdapter2(
    private val itemList: Array<String>,
    private val listener: OnMyVehicleSettingItemListener,
    private val selectedList: ArrayList<String>
) : RecyclerView.Adapter<MyVehicleAdapter2.ItemViewHolder>() {

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tvName)!!
        val checkBox: CheckBox = itemView.findViewById(R.id.cbName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_vehicle, parent, false))

    override fun getItemCount(): Int = itemList.size

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.nameText.text = itemList[position]
        // A recycled row still carries the listener of the row it showed before; without clearing
        // it, setting isChecked below would report that older label as a toggle.
        holder.checkBox.setOnCheckedChangeListener(null)
        holder.checkBox.isChecked = selectedList.contains(itemList[position])
        // The new checked state is ignored and only the label is reported, so the receiver decides
        // whether the label was added or removed, and must update selectedList for later binds to
        // match.
        holder.checkBox.setOnCheckedChangeListener { _, _ -> listener.onItemToggled(itemList[position]) }
    }
}
