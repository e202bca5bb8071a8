/*
 * Shows a vertical list of place categories, each row holding a nested horizontal list of that
 * category's locations. Binding a row sets a localized title for four known category titles and
 * then attaches a new CategoryPoiAdapter to the row's inner RecyclerView. The same item and bike
 * listeners go to every row's inner adapter, along with that row's title text.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CategoryItemBinding
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import com.galletor.reprime.places.dummydata.RePois

class PoiCategoryAdapter(
    private val categories: List<RePois>,
    private val context: Context,
    private var itemClickListener: ItemActionListener<Location>?,
    private var categoryBikeClickListener: ItemPositionListener<Location>?
) : RecyclerView.Adapter<PoiCategoryAdapter.CategoryViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = CategoryItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        // Titles are compared exactly, case included. A title matching none of the four leaves the
        // title view's current text untouched, so a recycled row keeps whatever text it last
        // showed.
        if (categories[position].title == "Saved Locations")
            holder.binding.categoryTitle.text = context.getString(R.string.saved_location)
        else if (categories[position].title == "Re Curated")
            holder.binding.categoryTitle.text = context.getString(R.string.re_curated)
        else if (categories[position].title == "Food And Drink")
            holder.binding.categoryTitle.text = context.getString(R.string.food_and_drink)
        else if (categories[position].title == "Things To Do")
            holder.binding.categoryTitle.text = context.getString(R.string.things_to_do)

        // The inner adapter gets the displayed title as a string, or "NA" when the title view's
        // text is null. A new inner adapter is built on every bind, so the nested list is rebuilt
        // each time a row is bound.
        holder.binding.categoryTitle.text?.let {
            holder.binding.poiRecycler.adapter = CategoryPoiAdapter(
                categories[position].locations,
                context, itemClickListener,
                categoryBikeClickListener, holder.binding.categoryTitle.text.toString()
            )
        } ?: run {
            holder.binding.poiRecycler.adapter = CategoryPoiAdapter(
                categories[position].locations,
                context, itemClickListener,
                categoryBikeClickListener, "NA"
            )
        }

    }

    override fun getItemCount(): Int {
        return categories.size
    }

    /**
     * Keeps the row binding so onBindViewHolder can reach the title and the nested list.
     */
    inner class CategoryViewHolder(val binding: CategoryItemBinding) :
        RecyclerView.ViewHolder(binding.root)

}
