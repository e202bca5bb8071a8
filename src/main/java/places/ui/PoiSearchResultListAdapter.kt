/*
 * Binds Google place search results into poi_list_item rows and reports taps to a
 * PoiItemSelectedListener. For each row it looks up the app's saved locations by place id, so a
 * saved title replaces the place name. It then fills distance, open state, rating and review
 * count, and loads the first photo through a URL built from the app config. Row taps go to
 * onItemSelected and the save icon goes to onRouteAction, both with the Google result and a null
 * curated place.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.PoiListItemBinding
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import nearby.search.GooglePoiSearchResult
import nearby.search.SearchResult
import curated.CuratedPoi
import listeners.PoiItemSelectedListener
import java.util.Locale

/**
 * Every element of poiResults must be a GooglePoiSearchResult, because onBindViewHolder casts each one.
 */
class PoiSearchResultListAdapter(private var poiType: String?, private var poiResults: List<SearchResult>, private val ctx: Context, private val onPoiItemSelectedListener: PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>) :
    RecyclerView.Adapter<PoiSearchResultListAdapter.PoiViewHolder>() {

    class PoiViewHolder(binding: PoiListItemBinding) : BindingViewHolder<PoiListItemBinding>(binding)
    private companion object {
        private val TAG: String = PoiSearchResultListAdapter::class.java.simpleName
        /**
         * Built once, when the companion is first used, from the app config's tbtURL; each row
         * appends its own photo reference.
         */
        private val photoUrlPrefix: String = AppUtils.getAppConfig().tbtURL+"tbt/place/photo?maxwidth=400"+"&photoreference="
    }

    /**
     * Returns (true, title) when a saved location has the same placeId and a non-null title,
     * otherwise (false, ""). A null placeId returns before any scan. The loop does not stop at a
     * match, so if several saved entries share the id, the last titled one wins.
     */
    private fun findSavedLocation(placeId: String?):Pair<Boolean,String> {
        // The saved list is read from WelnoVelLocations on every call, so each bind sees the
        // current saved data.
        val list= WelnoVelLocations.getSavedLocationList(ctx)
        var pair =Pair<Boolean,String> (false,"")
        if (placeId == null) {
            return pair
        }
        for (i in list) {
            if (placeId == i.placeId) {
                if(i.title!=null){
                    pair =Pair<Boolean,String> (true,i.title as String)
                }
            }
        }
        return pair
    }

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        val poi = poiResults[position] as GooglePoiSearchResult
        val pair=findSavedLocation(placeId = poi.placeId)
        if(pair.first) {
            holder.binding.nameText.text = pair.second
        }else{
            holder.binding.nameText.text = poi.poiName
        }
        if (poi.distance!=null){
            // The result's distance.meters value is handed to AppUtils.formatDistance for the
            // display text.
            holder.binding.distanceText.text = AppUtils.formatDistance(poi.distance.meters)
        }
        // Only true sets the open label. false or null clear it.
        if (poi.openingHrs == true) {
            holder.binding.openText.text = "Open"
        } else {
            holder.binding.openText.text = ""
        }
        if(poi.rating!=null) {
            holder.binding.ratingBar.rating = poi.rating.toFloat()
            holder.binding.ratingText.text = poi.rating.toString()
        }
        if(poi.userRatings!=null){
            // A count of 12 shows as "(12)". INVISIBLE rather than GONE keeps the space reserved
            // when the count is missing.
            holder.binding.userRatingsText.text="("+poi.userRatings?.toString()+")"
            holder.binding.userRatingsText.visibility=View.VISIBLE
        }else{
            holder.binding.userRatingsText.visibility=View.INVISIBLE
        }

        // Only the first photo is used; when the list is empty the no_image_found placeholder is
        // shown instead.
        val photos = ArrayList((poiResults[position] as GooglePoiSearchResult).photos)
        if (photos.size > 0) {
            val url = photoUrlPrefix + photos[0].photoReference + "&key=" + String()
            AppUtils.loadImage(ctx,url,holder.binding.poiImage)
        } else {
            holder.binding.poiImage.setImageDrawable(AppCompatResources.getDrawable(ctx,R.drawable.no_image_found))
        }

        // When AppUtils.checkPoiTypeSize accepts the type, it gets a leading capital before
        // localisation, so "cafe" or "CAFE" becomes "Cafe".
        if (AppUtils.checkPoiTypeSize(poiType)) {
             holder.binding.typeText.text=AppUtils.getLocalizedPoiType(poiType!![0].toString().uppercase(Locale.ROOT)+
                     poiType!!.substring(1).lowercase(Locale.ROOT),ctx)
        }
        holder.binding.root.setOnClickListener {
            // The true flag and the null curated argument mark this as a Google search result;
            // PoiWaypointAdapter passes false together with a curated place.
            onPoiItemSelectedListener.onItemSelected(true,position, poi,null)
        }
        holder.binding.icSaveImg.setOnClickListener {
            onPoiItemSelectedListener.onRouteAction(position, poi,null)

        }
    }

    override fun getItemCount(): Int {
        return poiResults.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        val binding:PoiListItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.context),
            R.layout.poi_list_item,parent,false)

        return PoiViewHolder(binding)
    }

}
