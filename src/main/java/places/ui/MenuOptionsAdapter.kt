/*
 * Shows a list of option labels, one row each, and reports a tapped row to the listener along with
 * the location given at construction. Rows are inflated through data binding, and each bind sets
 * the label and a click listener for that position.
 */
package places.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.IconLabelBinding
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location

class MenuOptionsAdapter(private val selectedLocation: Location ,
    private var optionList: List<String>,
    private var onItemClickListener: MenuOptionListener<String>?) :
    RecyclerView.Adapter<MenuOptionsAdapter.MenuOptionViewHolder>() {

    override fun onBindViewHolder(holder: MenuOptionViewHolder, position: Int) {
        holder.binding.labelText.text = optionList[position]
        // The position is captured at bind time, so the listener receives the index and label the
        // row had when it was bound.
        holder.binding.root.setOnClickListener { onOptionClick(position,it) }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuOptionViewHolder {

        val binding: IconLabelBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.menu_options_items, parent, false
        )
        return MenuOptionViewHolder(binding)
    }

    override fun getItemCount() = optionList.size

    private fun onOptionClick(position: Int ,view: View){

        // A null listener makes taps a no-op.
        onItemClickListener?.onMoreOptionSelected(position,optionList[position],selectedLocation)
    }
    class MenuOptionViewHolder(binding: IconLabelBinding) :
        BindingViewHolder<IconLabelBinding>(binding)

}
