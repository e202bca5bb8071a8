/*
 * Binds a flat list of locations to rows that show a formatted name. For four service categories,
 * a row also shows a cluster image that reflects the location's isActive flag. Tapping the name
 * notifies the item listener and then logs an analytics event tagged with the section label given
 * at construction. Tapping the image only notifies the bike listener. Both listeners are nullable
 * and are called through safe calls, so a null listener is skipped while the analytics event is
 * still sent.
 */
package places.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location

import app.databinding.ItemPoiBinding
import app.ui.AppUtils
import util.StringUtils

class CategoryPoiAdapter(
    private val list: List<Location>,
    private val ctx: Context,
    private var onItemClickListener: ItemActionListener<Location>?,
    private var onCategoryBikeClickListener: ItemPositionListener<Location>?,
    private val section : String
) :
    RecyclerView.Adapter<CategoryPoiAdapter.CategoryPoiViewHolder>() {


    private fun onPoiItemClick(position: Int, poiName: Location, it: View){
        onItemClickListener?.onItemAction(position, poiName)

        // The screen name, category, action and click type are fixed; only eventLabel,
        // header_title and quick_access_type vary per tap. quick_access_type is null when the
        // location has no title, because the let block is skipped.
        val bundle = Bundle()

        bundle.putString("screenname", "K Dash Quick Access Location Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "location_add_interaction")
        bundle.putString("eventLabel", poiName.title)
        bundle.putString("header_title", section)
        bundle.putString("click_type", "Categories")
        bundle.putString("quick_access_type",poiName.title?.let { StringUtils.format(it) })

        AppUtils.logEvent("k_dash_navigation",bundle)
    }

    private fun onClusterImageClick(position: Int, poiName: Location, it: View){
        onCategoryBikeClickListener?.onItemSelected(position, poiName)
    }

    override fun onBindViewHolder(holder: CategoryPoiViewHolder, position: Int) {

        val poiName = list[position]

        // Only these four exact titles get the cluster image; any other title, including null,
        // falls to the else branch.
        if (poiName.title == "Service Center" ||
            poiName.title == "Restaurants" ||
            poiName.title == "Gas Station" ||
            poiName.title == "Parking"
        ) {
            holder.viewDataBinding.categoryForClusterImg.visibility = View.VISIBLE
            holder.viewDataBinding.categoryForClusterImg.visibility = View.VISIBLE

            // isActive only picks between the selected and white drawables; it does not affect
            // whether the image is shown.
            if (poiName.isActive) {
                holder.viewDataBinding.categoryForClusterImg.setImageDrawable(ctx.getDrawable(R.drawable.ic_cluster_bike_selected_saved_location))
            } else {
                holder.viewDataBinding.categoryForClusterImg.setImageDrawable(ctx.getDrawable(R.drawable.ic_cluter_bike_saved_location_white))
            }
        } else {
            // INVISIBLE keeps the image's space in the layout, and it resets a recycled holder
            // that showed the image for an earlier row.
            holder.viewDataBinding.categoryForClusterImg.visibility = View.INVISIBLE
        }
        holder.viewDataBinding.categoryPoiItemName.text = AppUtils.formatPoiName(poiName.title,ctx)
        // The lambda captures the position from bind time and passes it unchanged to the listener.
        holder.viewDataBinding.categoryPoiItemName.setOnClickListener {
            onPoiItemClick(position, poiName,it)
        }

        holder.viewDataBinding.categoryForClusterImg.setOnClickListener {
            onClusterImageClick(position, poiName,it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryPoiViewHolder {
        val binding =
            ItemPoiBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryPoiViewHolder(binding)
    }

    override fun getItemCount(): Int =
        list.size

    inner class CategoryPoiViewHolder(val viewDataBinding: ItemPoiBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)
}
