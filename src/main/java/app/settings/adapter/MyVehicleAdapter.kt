/*
 * Lists vehicle labels with checkboxes and caps the number checked at maxLimit, keeping the
 * running total in count, which starts from the constructor value and changes only through
 * checkbox events. The checked state on each bind comes from selectedVehicleList, which this
 * adapter only reads; selections and deselections are reported to the AnalogItemListener instead.
 */
package app.settings.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rena.galletor.reprime.R
import listeners.AnalogItemListener

class MyVehicleAdapter(
    private val vehicleList:Array<String>,
    private val onMyVehicleSettingItemListener: AnalogItemListener,
    private val selectedVehicleList:ArrayList<String>,
    private val maxLimit:Int,
    private var count:Int
) : RecyclerView.Adapter<MyVehicleAdapter.VehicleViewHolder>() {

    /**
     * Set while the listener unchecks its own box, so the re-entrant callback returns early and
     * count is not changed twice.
     */
    private var resettingCheck = false

    class VehicleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val nameText: TextView = itemView.findViewById(R.id.tvName)!!
        val checkBox: CheckBox = itemView.findViewById(R.id.cbName)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehicleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_vehicle, parent, false)
        return VehicleViewHolder(view)
    }

    override fun getItemCount(): Int = vehicleList.size

    override fun onBindViewHolder(holder: VehicleViewHolder, position: Int) {

        if (vehicleList.size>position) {
            holder.nameText.text = vehicleList[position]
            // Removing the old listener first keeps the isChecked resets below from firing a
            // recycled holder's callback and changing count.
            holder.checkBox.setOnCheckedChangeListener(null)
            holder.checkBox.isChecked=false
            // A row is checked when its label appears anywhere in selectedVehicleList.
            if(selectedVehicleList.size>0){
                for(i in selectedVehicleList){
                    if(i==vehicleList[position])
                    {
                        holder.checkBox.isChecked=true
                    }
                }
            }

            // Handle checkbox state change
            holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
                if (resettingCheck) return@setOnCheckedChangeListener
                // At the cap a new check is reverted: with maxLimit 3 and count 3, checking a
                // fourth row unchecks it, reports it deselected and then calls
                // onMaxLimitReached(true), leaving count at 3.
                if(count==maxLimit && isChecked){
                    resettingCheck = true
                    holder.checkBox.isChecked=false
                    resettingCheck = false
                    vehicleList[position]?.let { onMyVehicleSettingItemListener.onVehicleDeselected(it) }
                    onMyVehicleSettingItemListener.onMaxLimitReached(true)
                }else{
                    if(isChecked){
                        count++
                        vehicleList[position]?.let { onMyVehicleSettingItemListener.onVehicleSelected(it) }
                        onMyVehicleSettingItemListener.onMaxLimitReached(false)
                    }
                    else if(!isChecked){
                        // Setting isChecked to false again right after this does not re-fire the
                        // listener, because the box is already unchecked.
                        count--
                        holder.checkBox.isChecked=false
                        vehicleList[position]?.let { onMyVehicleSettingItemListener.onVehicleDeselected(it) }
                        onMyVehicleSettingItemListener.onMaxLimitReached(false)
                    }
                }
            }
        }

    }
}
