/*
 * Shows a list of ListItem models in a RecyclerView, inflating the one layout given as layoutId
 * for every row through data binding. setItems replaces the whole list and redraws it. At each
 * bind, onBindViewHolder writes the row's position, the list size and the click listener onto the
 * model before the holder binds it to the layout. Call setListener before rows are bound, or
 * already bound models keep whatever listener they had.
 */
package app.recycler

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class BindingAdapter2<T : ListItem>(private val layoutId: Int) :
    RecyclerView.Adapter<BindingAdapter2.BindingViewHolder<T>>() {

    private val idSet: HashSet<Int> by lazy {
        HashSet()
    }

    private val items: MutableList<T> by lazy {
        ArrayList()
    }

    private var inflater: LayoutInflater? = null

    private var listener: OnItemClickListener? = null

    /**
     * The new items are copied into the internal list, so later changes to newItems do not reach
     * the adapter until setItems is called again. notifyDataSetChanged rebinds every row.
     */
    fun setItems(newItems: List<T>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: BindingViewHolder<T>, position: Int) {
        val item = items[position]
        // Position and itemCount are written onto the shared model at each bind, so they reflect
        // the latest bind, not a fixed value.
        item.position = position
        item.itemCount = itemCount
        // When no listener is set, the model's existing listener is left in place rather than
        // cleared.
        if (listener != null) {
            item.listener = listener
        }
        holder.bind(item)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<T> {
        val inflater = inflater?:LayoutInflater.from(parent.context)
        // attachToParent is false because RecyclerView attaches the row view itself.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, layoutId, parent, false)
        return BindingViewHolder(binding)
    }

    fun setListener(onItemClickListener: OnItemClickListener?) {
        this.listener = onItemClickListener
    }

    class BindingViewHolder<T>(private val binding: ViewDataBinding) :
        RecyclerView.ViewHolder(binding.root) where T : ListItem {
        fun bind(model: T) {
            // 7 is the data-binding variable id for the item model
            binding.setVariable(7, model)
            // This applies the binding at once, so a recycled row does not show the previous
            // item's values until the next frame.
            binding.executePendingBindings()
        }
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, position: Int, text:String)
    }
}
