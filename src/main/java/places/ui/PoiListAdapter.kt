/*
 * Lists curated points of interest, one row per CuratedPoi, showing the name, distance, rating,
 * open state, photo and an optional type label. Before a row is filled, its place id is matched
 * against the locally saved locations, so a saved place shows its saved title instead of its own
 * name. Row taps and save icon taps go to the PoiItemSelectedListener with the row position and
 * the CuratedPoi, with null in the search-result slot.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PoiListItemBinding
import app.nav.util.NavigationUtils
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import curated.CuratedPoi
import listeners.PoiItemSelectedListener
import nearby.search.GooglePoiSearchResult

class PoiListAdapter(
    private var poiType: String?,
    private var poiResults: List<CuratedPoi>,
    private val ctx: Context,
    private val onPoiItemSelectedListener:
    PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>
) :
    RecyclerView.Adapter<PoiListAdapter.PoiViewHolder>() {

    /**
     * Reads the whole saved list on every call and scans it to the end. If several saved entries
     * share the place id, the last one with a non-null title wins. A null id or no match returns
     * false with an empty name.
     */
    private fun findSavedLocationName(placeId: String?): Pair<Boolean, String> {
        var isPoiSaved = false
        var poiName = ""
        val locations = WelnoVelLocations.getSavedLocationList(ctx)
        if (placeId != null) {
            for (location in locations) {
                val locName = location.title
                if (placeId == location.placeId && locName != null) {
                    poiName = locName
                    isPoiSaved = true
                }
            }
        }
        return Pair(isPoiSaved, poiName)
    }

    class PoiViewHolder(binding: PoiListItemBinding) :
        BindingViewHolder<PoiListItemBinding>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        val binding: PoiListItemBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.poi_list_item,
            parent,
            false
        )
        return PoiViewHolder(binding)
    }

    override fun getItemCount(): Int = poiResults.size

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        val poiResponse = poiResults[position]
        val (isSaved, name) = findSavedLocationName(poiResponse.placeId)
        if (isSaved) {
            holder.binding.nameText.text = name
        } else {
            holder.binding.nameText.text = poiResponse.name
        }
        val utils = NavigationUtils
        // The distance is scaled by 1000 and truncated to an Int before formatting, e.g. 1.2345
        // becomes 1234.
        holder.binding.distanceText.text = utils.formatDistance((poiResponse.distance * 1000).toInt())
        val rating = poiResponse.rating
        holder.binding.ratingBar.rating = rating.toFloat();
        holder.binding.ratingText.text = poiResponse.rating.toString();
        // The comparison ignores case, and any other value, null included, shows the closed text.
        if (poiResponse.openingHrs.equals("OPEN", ignoreCase = true)) {
            holder.binding.openText.text = ctx.getText(R.string.open)
        } else {
            holder.binding.openText.text = ctx.getText(R.string.close)
        }
        holder.binding.openDot.visibility = View.INVISIBLE
        val url = "https://devcdn.example" + poiResponse.photoPath
        AppUtils.loadImage(ctx, url, holder.binding.poiImage)
        // The type label is written only when AppUtils.checkPoiTypeSize accepts poiType; otherwise
        // the view keeps its current text. When accepted, the first letter is upper-cased and the
        // rest lower-cased before localizing, e.g. "CAFE" becomes "Cafe".
        if (AppUtils.checkPoiTypeSize(poiType)) {
            holder.binding.typeText.text =
                AppUtils.getLocalizedPoiType(
                    poiType!![0].toString().uppercase() + poiType!!.substring(1).lowercase(),
                    ctx
                )
        }
        // A tap on the row calls onItemSelected with true as the first argument, while a tap on
        // the save icon calls onRouteAction instead.
        holder.binding.root.setOnClickListener {
            onPoiItemSelectedListener.onItemSelected(true, position, null, poiResponse)
        }
        holder.binding.icSaveImg.setOnClickListener {
            onPoiItemSelectedListener.onRouteAction(position, null, poiResponse)
        }

    }

    companion object {
        private val TAG = PoiListAdapter::class.java.simpleName
    }
}
