/*
 * Shows place search results in a RecyclerView, with each row bound to a shared
 * SearchIconViewModel. Each row is filled with the result's primary text, secondary text and an
 * optional distance. New results arrive through submitList, which diffs them against the current
 * list with DiffUtil before swapping the backing list and dispatching the changes. A row tap reads
 * the holder's current adapter position and hands it, together with the result bound to that row,
 * to the listener set through setListener.
 */
package places.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SearchResultItemBinding
import app.ui.AppUtils
import app.viewmodel.SearchIconViewModel
import com.rena.galletor.reprime.R
import units.LengthUnit
import measurement.Distance
import places.search.PlaceSearchResult
import java.util.LinkedList

/**
 * dataSet is replaced wholesale by submitList, and it is the only source onBindViewHolder and
 * getItemCount read.
 */
class SearchResultAdapter(private val viewModel: SearchIconViewModel, private var dataSet: LinkedList<PlaceSearchResult>) :
    RecyclerView.Adapter<SearchResultAdapter.SearchResultViewHolder>() {

    class SearchResultViewHolder(binding: SearchResultItemBinding) :
        BindingViewHolder<SearchResultItemBinding>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchResultViewHolder {
        /**
         * Every holder receives the same viewModel once, at creation; it is not set again when the
         * holder is rebound.
         */
        val binding: SearchResultItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.list_item_search_result, parent, false)
        binding.setViewModel(viewModel)
        return SearchResultViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SearchResultViewHolder, position: Int) {

        val location = dataSet[position]
        // The position is read at click time, and NO_POSITION (e.g. once the row's item has been
        // removed) is skipped. The result passed along is still the one captured at bind.
        holder.binding.root.setOnClickListener{ val currentPosition = holder.adapterPosition; if (currentPosition != RecyclerView.NO_POSITION) onItemClicked(currentPosition,location,it) }
        val primaryText = location.primaryText
        val secondaryText = location.secondaryText
        holder.binding.apply {
            titleText.text =primaryText
            subtitleText.text =secondaryText
            val distanceMeters = location.distanceMeters
            // Null or non-positive distances hide the label. For example, 0 gives GONE and 1500
            // shows it. Visibility is set in both branches so recycled rows are reset.
            if(distanceMeters!=null&&distanceMeters>0) {
                distanceText.visibility = View.VISIBLE
                // The boolean from getDistanceUnit picks the formatter. True wraps the meters
                // value in a Distance tagged METERS; false passes it as a Double to the other
                // formatDistance overload.
                if (AppUtils.getDistanceUnit()) {
                    val distance = Distance(distanceMeters, LengthUnit.METERS)
                    distanceText.text = AppUtils.formatDistance(distance)
                }
                else
                {
                    distanceText.text= AppUtils.formatDistance(distanceMeters.toDouble())
                }

            } else {
                distanceText.visibility = View.GONE
            }


        }
    }

    override fun getItemCount() = dataSet.size

    fun setListener(listener: ItemActionListener<PlaceSearchResult>?) {
        this.listener = listener
    }

    fun submitList(newDataSet : List<PlaceSearchResult>)
    {
        // The diff is computed while dataSet still holds the old list, and the true argument turns
        // on move detection, so a result that only shifts position is dispatched as a move.
        val diffResult = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // newLocation is read from the old list and oldLocation from the new one. Rows
                // count as unchanged when their formattedAddress values are equal.
                val newLocation = dataSet[oldItemPosition]
                val oldLocation = newDataSet[newItemPosition]
                return newLocation.formattedAddress ==oldLocation.formattedAddress
            }
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                // Items match only when they are the same instance. An equal but newly built
                // result is treated as a removal plus an insertion.
                return dataSet[oldItemPosition] === newDataSet[newItemPosition]
            }
            override fun getOldListSize() = dataSet.size
            override fun getNewListSize() = newDataSet.size
        },true)
        // The list is swapped before dispatch so that the notifications see the new size. Copying
        // into a fresh LinkedList keeps later edits to the caller's list out of the adapter.
        dataSet= LinkedList(newDataSet)
        diffResult.dispatchUpdatesTo(this)
    }

    private fun onItemClicked(position: Int, searchResult: PlaceSearchResult,view: View) {
        listener?.onItemAction(position,searchResult)
    }

    /**
     * The listener starts null, so taps do nothing until setListener is called.
     */
    private var listener: ItemActionListener<PlaceSearchResult>? = null
}
