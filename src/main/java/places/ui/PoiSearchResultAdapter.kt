/*
 * Binds place search results to horizontal cards showing name, distance, open state, rating, photo
 * and type, plus two action buttons. Each bind checks the saved-location list to choose between
 * the saved title with a rename label and the result's own name with a save label. Taps on the
 * card, the action button and the save button go to three separate listeners with the bound
 * result. isUpdate decides whether the action button reads as get-direction or add-waypoint.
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
import curated.CuratedPoi
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import nearby.search.GooglePoiSearchResult
import nearby.search.SearchResult

class PoiSearchResultAdapter(
    private val isUpdate : Boolean,
    private val poiType : String,
    private val poiResults: List<SearchResult>,
    private val context: Context,
    private val onPoiItemSelectedListener: PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    private val buttonClickListener: PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    private val saveLocBtnListener: PoiSaveListener<GooglePoiSearchResult, CuratedPoi>
) :
    RecyclerView.Adapter<PoiSearchResultAdapter.PoiViewHolder>() {

    companion object {
        private val TAG = PoiSearchResultAdapter::class.java.simpleName
        /**
         * Built once, when the companion is initialised, from the app config value at that moment;
         * each photo URL appends a photo reference and a key to it.
         */
        private val TBT_PHOTO_URL = AppUtils.getAppConfig().tbtURL + "tbt/place/photo?maxwidth=400&" + "photoreference="

    }

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        // Every element must be a GooglePoiSearchResult; any other SearchResult subtype makes this
        // cast throw.
        val poiSearchResult = poiResults[position] as GooglePoiSearchResult
        // Both the label and the end-side icon of the action button follow isUpdate; the listener
        // called on tap is the same either way.
        when (isUpdate){
            true ->{
                holder.binding.getDirectionButton.text = context.getString(R.string.get_direction)
                holder.binding.getDirectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,context.getDrawable(R.drawable.ic_get_direction),null)
            }
            false ->{
                holder.binding.getDirectionButton.text = context.getString(R.string.add_waypoint)
                holder.binding.getDirectionButton.setCompoundDrawablesRelativeWithIntrinsicBounds(null,null,context.getDrawable(R.drawable.ic_addwaypoint),null)
            }

        }
       // Reads the saved-location list on every bind; a saved match takes precedence over the
       // search result's name.
       val locationPair = findSavedLocation(poiSearchResult. placeId)
        val isSavedlocation = locationPair.first
        val locatioName = locationPair.second
        if (isSavedlocation){
            // uppercase() without a locale argument uses the invariant locale, not the device
            // locale.
            holder.binding.saveLocationButton.text = context.getString(R.string.rename_Location).uppercase()
            holder.binding.nameText.text = locatioName
        }else{
            holder.binding.saveLocationButton.text = context.getString(R.string.Save_Location).uppercase()
            holder.binding.nameText.text = poiSearchResult.poiName
        }
       if(poiSearchResult.distance != null){
           holder.binding.distanceText.text =NavigationUtils.formatDistance(
               poiSearchResult.distance!!.value.toInt()
           )
       }
        // Only an explicit true shows "Open"; false and null both clear the text.
        if(poiSearchResult.openingHrs == true){
            holder.binding.openStatusText.text ="Open"
        } else {
            holder.binding.openStatusText.text = ""
        }
        poiSearchResult.rating?.let {
            holder.binding.ratingBar.rating = it.toFloat()
            holder.binding.ratingText.text = it.toString()
        }
        poiSearchResult.userRatings?.let{
            holder.binding.userRatingsText.visibility = View.VISIBLE
            holder.binding.userRatingsText.text = "(${it.toString()})"
        } ?: run{
            holder.binding.userRatingsText.visibility = View.INVISIBLE
        }

        // The placeholder is set first, so a recycled card for a result without photos doesn't
        // keep a previous result's picture.
        holder.binding.poiImage.setImageResource(R.drawable.ph_picture)
          val image =  ArrayList(poiSearchResult.photos)
        // Only the first photo is used.
        if(image.size>0) {
            val apiKey = ""
            val  URL = TBT_PHOTO_URL + image[0].photoReference + "&key=" + apiKey
            AppUtils.loadImage(context, URL, holder.binding.poiImage)

        }
        if (poiType != null && poiType.isNotEmpty()){
            // Capitalises the first letter and lowercases the rest before localising, so
            // "RESTAURANT" or "restaurant" both become "Restaurant".
            holder.binding.typeText.text = AppUtils.getLocalizedPoiType(poiType[0].toString().uppercase() + poiType.substring(1).lowercase(),context)
        }

        // Each listener gets the result captured in this bind; the card tap also gets the
        // position.
        holder.binding.root.setOnClickListener { view -> onItemClick(position,poiSearchResult,view) }
        holder.binding.getDirectionButton.setOnClickListener {view-> onActionButtonClick(poiSearchResult,view) }
        holder.binding.saveLocationButton.setOnClickListener {view -> onSaveButtonClick(poiSearchResult,view)  }

    }

    override fun getItemCount() = poiResults.size
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {

            val binding: PoiHorizontalListItemWaypointBinding = DataBindingUtil.inflate(
				LayoutInflater.from(parent.context),
				R.layout.poi_horizontal_list_item_waypoint, parent, false
			)
			return PoiViewHolder(binding)
    }

    class PoiViewHolder(binding: PoiHorizontalListItemWaypointBinding) :
        BindingViewHolder<PoiHorizontalListItemWaypointBinding>(binding)

    /**
     * Item click listener implementation.
     *
     * @param searchResult
     * @param view
     */
    private fun onItemClick(index: Int, searchResult: GooglePoiSearchResult, view: View){
        /**
         * Reports the tap with false as the first argument and null as the last, along with the
         * position and the result.
         */
        onPoiItemSelectedListener?.onItemSelected(false,index,searchResult,null)
    }
    /**
     * Returns whether placeId matches a saved location with a non-null title, together with that
     * title. With several matches the last one wins, and a null placeId always yields (false, "").
     */
    private fun findSavedLocation(placeId:String?): Pair<Boolean,String> {
        val savedLocationList = WelnoVelLocations.getSavedLocationList(context)
        var isSaved = false
        var locName = ""
        for (savedLoc in savedLocationList){
            if (placeId != null && placeId == savedLoc.placeId && savedLoc.title != null){
                    isSaved = true
                locName = savedLoc.title!!

            }
        }
        return Pair(isSaved,locName)
    }

    /**
     * Action button click listener.
     *
     * @param searchResult
     * @param view
     */
    private fun onActionButtonClick(searchResult: GooglePoiSearchResult, view: View){
        // The second argument is always null here.
        buttonClickListener?.onPlaceSelected(searchResult,null)

    }

    /**
     * Save location button click listener
     *
     * @param searchResult
     * @param view
     */
    private fun onSaveButtonClick(searchResult: GooglePoiSearchResult, view: View){
        // As with the action button, only the search result is passed and the second argument is
        // null.
        saveLocBtnListener?.onRouteItemClick(searchResult,null)

    }

}
