/*
 * Binds a list of Location items to toggleable POI chips, taking each chip's text from the title
 * and its background from isActive. A tap goes to onPoiToggled, which reads the stored selection
 * count from WelnoVelLocations, flips isActive on the Location object itself and repaints the chip
 * in place without notifying the adapter. Each toggle that goes through logs an analytics bundle
 * via AppUtils.logEvent and then reports the item to the listener. When a selection is blocked,
 * the listener's onRefresh is called instead. The Location objects are the caller's own, so
 * isActive changes made here are seen by anyone holding them.
 */
package places.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PoiItemBinding2
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import util.StringUtils

/**
 * section is used only as the header_title value of the analytics events. A null listener still
 * lets taps toggle and log, but nothing is reported.
 */
class PoiSelectionAdapter(
    private val items: MutableList<Location>,
    private val context: Context,
    private var listener: ItemActionListener<Location>?,
    private val section : String
) :
    RecyclerView.Adapter<PoiSelectionAdapter.PoiViewHolder>() {
    /**
     * Keeps the binding in a property so that both onBindViewHolder and onPoiToggled can reach
     * poiItem.
     */
    inner class PoiViewHolder(viewDataBinding : PoiItemBinding2) : RecyclerView.ViewHolder(viewDataBinding.root) {
        val binding = viewDataBinding
    }

    private companion object {
        private val TAG = PoiSelectionAdapter::class.java.simpleName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        // Inflates against the parent with attachToRoot false, so the root gets the RecyclerView's
        // layout params while RecyclerView does the attaching itself.
        return PoiViewHolder(PoiItemBinding2.inflate(LayoutInflater.from(parent.context),parent,false))
    }

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        val location = items[position]
        // LOCALITY-typed entries show their raw title; every other type goes through
        // AppUtils.formatPoiName with the adapter's context.
        if(StringUtils.startsWith(location.type,"LOCALITY")) {
            holder.binding.poiItem.text = location.title
        } else {
            holder.binding.poiItem.text =
                AppUtils.formatPoiName(
                    location.title,
                    context
                )
        }

        // The background is set on every bind in both branches because holders are recycled.
        // Setting only one branch would leave a reused chip showing the previous item's state.
        if(location.isActive)
            holder.binding.poiItem.setBackgroundResource(R.drawable.poi_selected_bg)
        else
            holder.binding.poiItem.setBackgroundResource(R.drawable.poi_unselected_bg)

        // The lambda captures location, holder and the bind-time position, and these exact values
        // reach onPoiToggled, the analytics bundle and the listener.
        holder.binding.poiItem.setOnClickListener{onPoiToggled(location,holder,position,it)}
    }

    override fun getItemCount() = items.size

    private fun onPoiToggled(location: Location,holder: PoiViewHolder,position: Int,view:View) {
        // The limit is checked against the stored selection count from WelnoVelLocations, not
        // against the isSelected flags in items.
        val numSelected = WelnoVelLocations.getSelectedPoiCount(context)
        // Below five selections any item may be toggled; at the limit only deselection is allowed
        if (numSelected < 5) {
            if(location.isActive) {
                // The chip is repainted directly rather than through notifyItemChanged, so the
                // view and the isActive flag change together in the same call.
                holder.binding.poiItem.setBackgroundResource(R.drawable.poi_unselected_bg)
                location.isActive = false
                val firebaseBundle = Bundle()
                firebaseBundle.putString("screenname", "K Dash Quick Access Location Screen")
                firebaseBundle.putString("eventCategory", "k_dash_navigation")
                firebaseBundle.putString("eventAction", "quick_access_location_interaction")
                // A null title makes the let return null, and Kotlin's nullable string plus then
                // yields the label "null_remove". Otherwise the label is the formatted title
                // followed by _remove.
                firebaseBundle.putString("eventLabel", location.title?.let { StringUtils.format(it) } + "_remove")
                firebaseBundle.putString("position", position.toString())
                firebaseBundle.putString("header_title", section)
                firebaseBundle.putString("quick_access_type", location.title?.let { StringUtils.format(it) })
                AppUtils.logEvent("k_dash_navigation",firebaseBundle)

            } else {
                holder.binding.poiItem.setBackgroundResource(R.drawable.poi_selected_bg)
                location.isActive = true
                val firebaseBundle = Bundle()
                firebaseBundle.putString("screenname", "K Dash Quick Access Location Screen")
                firebaseBundle.putString("eventCategory", "k_dash_navigation")
                firebaseBundle.putString("eventAction", "quick_access_location_interaction")
                firebaseBundle.putString("eventLabel", location.title?.let { StringUtils.format(it) } + "_add")
                firebaseBundle.putString("position", position.toString())
                firebaseBundle.putString("header_title", section)
                firebaseBundle.putString("quick_access_type", location.title?.let { StringUtils.format(it) })
                AppUtils.logEvent("k_dash_navigation",firebaseBundle)

            }

            // The listener is called after the flag flip and the logging, so it receives the
            // Location already carrying its new isActive value.
            listener?.onItemAction(position,location)
        }
        else
        {
            // At the limit, deselecting an active item still goes through and is reported to the
            // listener. This path logs no analytics event.
            if(location.isActive) {
                holder.binding.poiItem.setBackgroundResource(R.drawable.poi_unselected_bg)
                location.isActive = false
                listener?.onItemAction(position,location)
            }
            else
            {
                // An inactive item tapped at the limit is left unselected and its chip is not
                // repainted. Only onRefresh is signalled.
                listener?.onRefresh()

            }
        }
    }
}
