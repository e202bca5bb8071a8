/*
 * Renders a list of POI groups. Each row shows a localized heading with an icon and hosts its own
 * PoiSelectionAdapter over that group's locations. onCreateViewHolder inflates the row binding.
 * onBindViewHolder turns the group's fixed English title into a string resource and a drawable,
 * then builds the child adapter from the heading text it just set. The click listener given to
 * this adapter is passed unchanged to every child adapter, so item taps surface through the same
 * ItemActionListener.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois

import app.databinding.QuickAccessParentBinding

class CategoryAdapter(
    private val list:  List<RePois>,
    private val ctx: Context,
    private var onItemClickListener: ItemActionListener<Location>?
   ) :
    RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * Reassigned on every bind, so it refers to the child adapter of whichever row was bound most
     * recently, not to any particular row.
     */
    lateinit var adapter : PoiSelectionAdapter

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {

            // Titles are matched as exact strings, and both the singular and plural spellings of
            // the saved heading map to one resource. A title that matches none of these branches
            // leaves the text from this holder's previous binding in place.
            if (list[position].title == "Saved Locations" || list[position].title == "Saved Location"){
                holder.viewDataBinding.titleText.text = ctx.getString(R.string.saved_location)
            }
            else if (list[position].title == "Re Curated"){
                holder.viewDataBinding.titleText.text = ctx.getString(R.string.re_curated)
            }
            else if (list[position].title == "Food And Drink"){
                holder.viewDataBinding.titleText.text = ctx.getString(R.string.food_and_drink)
            }
            else if (list[position].title == "Things To Do"){
                holder.viewDataBinding.titleText.text = ctx.getString(R.string.things_to_do)
            }

            // The icon is set as the left compound drawable; the three zeroes clear the top, right
            // and bottom slots.
            if (list[position].title == "Saved Locations" || list[position].title == "Saved Location"){
                holder.viewDataBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_save_location,0,0,0)
            }
            else if (list[position].title == "Re Curated"){
                holder.viewDataBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_re_curated,0,0,0)
            }
            else if (list[position].title == "Food And Drink"){
                holder.viewDataBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_food_drink,0,0,0)
            }
            else if (list[position].title == "Things To Do"){
                holder.viewDataBinding.titleText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_things_todo,0,0,0)
            }

        // This must run after the heading is set, because the child adapter receives the localized
        // text read back from titleText rather than the raw title.
        adapter =  PoiSelectionAdapter(
            list[position].locations,
            ctx,
            onItemClickListener,
            holder.viewDataBinding.titleText.text.toString()
        )
        holder.viewDataBinding.recyclerView.adapter = adapter

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding =
            QuickAccessParentBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun getItemCount(): Int =
        list.size

    inner class CategoryViewHolder(val viewDataBinding: QuickAccessParentBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)
}
