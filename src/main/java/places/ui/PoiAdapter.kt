/*
 * Binds a list of curated points of interest to horizontal cards that show name, distance, rating,
 * open status, a thumbnail and a localized type label. On each bind it searches the saved
 * locations for the place id, switching the second button between save and rename and showing the
 * saved address instead of the place name. Taps on the card and on its two buttons go to the three
 * listeners given at construction, each with a null first item and the bound CuratedPoi.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RouteCardBinding
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import app.nav.util.NavigationUtils
import curated.CuratedPoi
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import nearby.search.GooglePoiSearchResult
import java.util.Locale

/**
 *  POI adapter
 */
class PoiAdapter(poiType: String?, poiResults: List<CuratedPoi>, ctx: Context, onPoiItemSelectedListener: PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>, buttonClickListener: PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>, saveLocBtnListener: PoiSaveListener<GooglePoiSearchResult, CuratedPoi>) : RecyclerView.Adapter<PoiAdapter.PoiViewHolder>() {
    private val context: Context
    private var poiResults: List<CuratedPoi>
    private var poiType: String? = null
    private val itemSelectedListener: PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>
    private val buttonClickListener: PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>
    private val saveLocationListener: PoiSaveListener<GooglePoiSearchResult, CuratedPoi>
    /**
     * Handlers set below capture this bind's position and entry and replace those from any earlier
     * bind of the recycled holder.
     */
    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        val googlePlacesEntry = poiResults[position]
        val locationStatusName = findSavedLocation(googlePlacesEntry.placeId)
        if (locationStatusName.first) {
            holder.binding.buttonSecond.setText(context.getString(R.string.rename_Location).uppercase(Locale.ROOT))
            holder.binding.nameText.setText(locationStatusName.second)
        } else {
            holder.binding.buttonSecond.setText(context.getString(R.string.Save_Location).uppercase(Locale.ROOT))
            holder.binding.nameText.setText(googlePlacesEntry.name)
        }
        // Distance is scaled by 1000 and truncated before formatting, e.g. 1.2345 gives 1234.
        holder.binding.distanceText.setText(NavigationUtils.formatDistance((googlePlacesEntry.distance * 1000).toInt()))
        val rating = googlePlacesEntry.rating
        holder.binding.ratingBar.setRating(googlePlacesEntry.rating.toFloat())
        holder.binding.ratingText.setText(googlePlacesEntry.rating.toString())
        // The card shows open only when the hours text starts with OPEN in any letter case, e.g.
        // Open now; any other text shows closed.
        if (googlePlacesEntry.openingHrs.startsWith("OPEN", true)) {
            holder.binding.statusText.setText(context.getString(R.string.open))
        } else {
            holder.binding.statusText.setText(context.getString(R.string.closed))
        }
        holder.binding.iconView.setVisibility(View.INVISIBLE)
        // photoPath is appended to a fixed prefix, so it must be a path rather than a full URL.
        val imageUrl = "https://devcdn.example" + googlePlacesEntry.photoPath
        AppUtils.loadImage(context, imageUrl, holder.binding.thumbnail)
        // The type gets a capital first letter and a lowercase rest before localizing, e.g.
        // RESTAURANT or restaurant becomes Restaurant. When checkPoiTypeSize rejects it, the text
        // is not set, so a recycled card keeps its earlier type text.
        if (AppUtils.checkPoiTypeSize(poiType)) {
            holder.binding.typeText.setText(AppUtils.getLocalizedPoiType(poiType!![0].toString().uppercase(Locale.ROOT) + poiType!!.substring(1).lowercase(Locale.ROOT), context))
        }
        // The card click passes the position captured at bind time, which is only refreshed by a
        // rebind.
        holder.binding.getRoot().setOnClickListener { view: View? ->
            if (itemSelectedListener != null) {
                itemSelectedListener.onItemSelected(false, position, null, googlePlacesEntry)
            }
        }
        holder.binding.buttonFirst.setOnClickListener { view: View? -> buttonClickListener.onPlaceSelected(null, googlePlacesEntry) }
        holder.binding.buttonSecond.setOnClickListener { view: View? -> saveLocationListener.onRouteItemClick(null, googlePlacesEntry) }
    }

    /**
     * Scans every saved location without stopping early and keeps the last one whose place id
     * matches and whose address is set, returning true with that address. A null id or no match
     * returns false with an empty name.
     */
    private fun findSavedLocation(placeId: String?): Pair<Boolean, String> {
        val poiDetailsEntityItems = WelnoVelLocations.getSavedLocationList(context)
        var flag = false
        var Name = ""
        if (placeId != null) {
            for (poiData in poiDetailsEntityItems) {
                if (placeId == poiData.placeId && poiData.address != null) {
                    flag = true
                    Name = poiData.address!!
                }
            }
        }
        return Pair(flag, Name)
    }

    /**
     * Constructor
     */
    init {
        // Stores the constructor arguments; poiResults keeps the caller's list reference, so
        // getItemCount and binding read that list.
        this.poiResults = poiResults
        this.context = ctx
        itemSelectedListener = onPoiItemSelectedListener
        this.buttonClickListener = buttonClickListener
        this.poiType = poiType
        saveLocationListener = saveLocBtnListener
    }

    override fun getItemCount(): Int {
        return poiResults.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        val inflater = LayoutInflater.from(parent.getContext())
        // Every row uses the same card layout, so viewType is ignored.
        val binding: RouteCardBinding = DataBindingUtil.inflate(inflater, R.layout.poi_horizontal_list_item, parent, false)
        return PoiViewHolder(binding)
    }

    class PoiViewHolder(binding: RouteCardBinding) : BindingViewHolder<RouteCardBinding>(binding)
    private companion object {
        private val TAG = PoiAdapter::class.java.simpleName
    }
}
