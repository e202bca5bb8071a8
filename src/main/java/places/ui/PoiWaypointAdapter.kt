/*
 * Binds curated places into horizontal waypoint rows, each with a direction or waypoint button, a
 * save or rename button and a tap target on the whole row. isUpdate picks the first button's label
 * and icon. A lookup in WelnoVelLocations decides whether the row shows a saved title with a
 * rename action, or the place address with a save action. Each action goes to its own listener
 * with a null Google result and the curated place.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PoiHorizontalListItemWaypointBinding
import app.nav.util.NavigationUtils
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import nearby.search.GooglePoiSearchResult
import curated.CuratedPoi
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import java.util.Locale

/**
 * The Adapter class for curated places offered as waypoints
 */
class PoiWaypointAdapter(
    private var isUpdate: Boolean,
    private var poiType: String,
    private var poiResults: List<CuratedPoi>,
    private val ctx: Context,
    private val onPoiItemSelectedListener: PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    private val buttonClickListener:PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    private val saveLocBtnListener:PoiSaveListener<GooglePoiSearchResult, CuratedPoi>
) :
    RecyclerView.Adapter<PoiWaypointAdapter.WaypointViewHolder>() {
    class WaypointViewHolder(binding: PoiHorizontalListItemWaypointBinding) :
        BindingViewHolder<PoiHorizontalListItemWaypointBinding>(binding)

    private companion object {
        private val TAG: String = PoiWaypointAdapter::class.java.simpleName
    }


    /**
     * Same lookup as in PoiSearchResultListAdapter. A saved entry with a matching placeId and a
     * non-null title yields (true, title), and the last such match wins. Anything else yields
     * (false, "").
     */
    private fun findSavedLocation(placeId: String?): Pair<Boolean, String> {
        val list = WelnoVelLocations.getSavedLocationList(ctx)
        var pair = Pair<Boolean,String> (false,"")
        if (placeId == null) {
            return pair
        }
        for (loc in list) {
            if (placeId == loc.placeId) {

                if (loc.title != null) {
                    pair = Pair<Boolean,String> (true,loc.title as String)
                }
            }
        }
        return pair
    }

    /**
     * Binds data at each index recycler in the recycler view
     *
     * @param holder
     * @param position
     */
    override fun onBindViewHolder(holder: WaypointViewHolder, position: Int) {
        val curatedPoi = poiResults[position]
        val placeId=curatedPoi.placeId
        // Direction or waypoint button
        if (isUpdate) {
            holder.binding.getDirectionButton.text = ctx.getString(R.string.get_direction)
            holder.binding.getDirectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ctx.getDrawable(R.drawable.ic_get_direction), null
            )
        } else {
            holder.binding.getDirectionButton.text = ctx.getString(R.string.add_waypoint)
            holder.binding.getDirectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(
                null, null,
                ctx.getDrawable(R.drawable.ic_addwaypoint), null
            )
        }
        //Save location
        val pair=findSavedLocation(placeId = placeId)
        // Saved places show the saved title and a rename label; unsaved ones show the address and
        // a save label. Labels are uppercased with Locale.ROOT so the result does not change with
        // the device locale.
        if(pair.first) {
            holder.binding.saveLocationButton.text=ctx.getString(R.string.rename_Location).uppercase(Locale.ROOT)
            holder.binding.nameText.text = pair.second
        }else{
            holder.binding.saveLocationButton.text=ctx.getString(R.string.Save_Location).uppercase(Locale.ROOT)
            holder.binding.nameText.text =curatedPoi.address
        }

        // The curated distance is multiplied by 1000 and truncated to Int, so 2.345 becomes 2345
        // before NavigationUtils.formatDistance formats it.
        var poiDistance = (curatedPoi.distance * 1000).toInt()
        holder.binding.distanceText.text = NavigationUtils.formatDistance(poiDistance)
        var rating: Double =  curatedPoi.rating

        holder.binding.ratingBar.rating = curatedPoi.rating.toFloat()
        holder.binding.ratingText.text = curatedPoi.rating.toString()


        // This is a case-insensitive substring test. "Open now" or "OPEN" shows the open string;
        // anything else, including an empty value, shows closed.
        if (curatedPoi.openingHrs.contains("OPEN", true)) {
            holder.binding.openStatusText.text = ctx.getString(R.string.open)
        } else {
            holder.binding.openStatusText.text = ctx.getString(R.string.closed)
        }

        // The separator is hidden but still keeps its space in the row.
        holder.binding.separatorView.visibility = View.INVISIBLE

        // The curated place's photoPath is appended to a fixed host and the image is loaded
        // through AppUtils.loadImage.
        val url = "https://devcdn.example" + curatedPoi.photoPath
        AppUtils.loadImage(ctx, url, holder.binding.poiImage)

        // An empty poiType leaves typeText as it is. Otherwise the type is capitalised before
        // localisation, so "fuel" becomes "Fuel".
        if (poiType?.isNotEmpty() == true ) {
            holder.binding.typeText.text = AppUtils.getLocalizedPoiType(
                (poiType[0].toString().uppercase(Locale.ROOT)+
                        poiType.substring(1).lowercase(Locale.ROOT)),ctx
                )
        }

        holder.binding.root.setOnClickListener{
            // false with a null Google result marks this as a curated selection for the shared
            // listener.
            onPoiItemSelectedListener.onItemSelected(false, position, null, curatedPoi)
        }
        holder.binding.getDirectionButton.setOnClickListener {
            buttonClickListener.onPlaceSelected(null,curatedPoi)
        }
        holder.binding.saveLocationButton.setOnClickListener {
            saveLocBtnListener.onRouteItemClick(null,curatedPoi)
        }

    }

    /**
     * Returns the total count of items in the list
     *
     * @return
     */
    override fun getItemCount(): Int {
        return poiResults.size
    }

    /**
     * Inflates the item views which is designed in xml layout file
     *
     * @param parent
     * @param viewType
     * @return
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WaypointViewHolder {
        val binding: PoiHorizontalListItemWaypointBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.poi_horizontal_list_item_waypoint,
            parent, false
        )

        return WaypointViewHolder(binding)
    }

}
