/*
 * Shows nearby place search results as cards in a RecyclerView, each card bound from a
 * GooglePoiSearchResult. On each bind, onBindViewHolder checks whether the place id matches a
 * saved location and logs analytics. It then fills the title and second button from that saved
 * state, shows distance, open status, rating, type and the first photo, and sets three click
 * handlers. Card taps, the first button and the second button are forwarded to the item-selected,
 * button-click and save listeners. The two button paths also log a navigation event. The adapter
 * holds only its constructor data and a photo URL prefix that the companion builds once.
 */
package places.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RouteCardBinding
import app.nav.util.NavigationUtils
import app.welnovel.WelnoVelLocations
import app.welnovel.RouteLocation
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import nearby.search.GooglePoiSearchResult
import nearby.search.Photo
import nearby.search.SearchResult
import listeners.PoiButtonClickListener
import listeners.PoiItemSelectedListener
import listeners.PoiSaveListener
import util.StringUtils
import curated.CuratedPoi
import java.util.Locale

/**
 * Every element of poiResults must be a GooglePoiSearchResult, because onBindViewHolder casts it.
 * ctx serves string lookup, the saved-location read and image loading.
 */
class PoiHorizontalAdapter(
    private var poiType: String?,
    private var poiResults: List<SearchResult>,
    private val ctx: Context,
    private var currentLocation: RouteLocation?,
    private val onPoiItemSelectedListener: PoiItemSelectedListener<GooglePoiSearchResult, CuratedPoi>,
    private val buttonClickListener: PoiButtonClickListener<GooglePoiSearchResult, CuratedPoi>,
    private val saveLocBtnListener: PoiSaveListener<GooglePoiSearchResult, CuratedPoi>,
) : RecyclerView.Adapter<PoiHorizontalAdapter.PoiViewHolder>() {

    /**
     * The prefix below is built once, when the companion is first used, from the app config's
     * tbtURL; later config changes do not alter it.
     */
    companion object {
        private val TAG = PoiHorizontalAdapter::class.java.simpleName
        // Base URL of a place photo; the photo reference is appended to it
        private val TBT_PHOTO_URL_PREFIX =
            AppUtils.getAppConfig().tbtURL + "tbt/place/photo?maxwidth=400&photoreference="
    }

    /** The ViewHolder class manages views for each place item. */
    class PoiViewHolder(binding: RouteCardBinding) :
        BindingViewHolder<RouteCardBinding>(binding)



    /**
     * Returns whether placeId matches a saved location with a non-null address, and that address.
     * A null placeId gives (false, ""). The loop does not stop at a match, so with two matching
     * entries the later address wins. Entries with a null address are skipped even when their id
     * matches.
     */
    private fun findSavedLocation(placeId: String?): Pair<Boolean, String> {
        val savedLocations = WelnoVelLocations.getSavedLocationList(ctx)
        var isSaved = false
        var savedLoc = ""
        placeId?.let {
            savedLocations.forEach {
                if (placeId == it.placeId && it.address != null) {
                    isSaved = true
                    savedLoc = it.address!!
                }
            }
        }
        return Pair(isSaved, savedLoc)
    }

    /** Binds a POI item to a view holder. */
    private fun bindPoiDetails(searchResult: GooglePoiSearchResult, holder: PoiViewHolder) {
        searchResult.let {
            // show distance
            searchResult.distance?.let {
                // Inside the let, distance is smart-cast to non-null; meters is converted to Int
                // before formatting.
                holder.binding.distanceText.text =
                    NavigationUtils.formatDistance(searchResult.distance.meters.toInt())
            }
            // Show Open and Rating
            // Only an open place shows the open label. False or null clear it.
            holder.binding.statusText.text = if (searchResult.openingHrs == true) ctx.getString(R.string.open) else ""
            searchResult.rating?.let {
                holder.binding.ratingBar.rating = searchResult.rating.toFloat()
                holder.binding.ratingText.text = searchResult.rating.toString()
            }
            // For example, 120 user ratings shows "(120)". INVISIBLE rather than GONE keeps the
            // text's space in the layout.
            searchResult.userRatings?.let {
                holder.binding.reviewText.text = "(" + searchResult.userRatings?.toString() + ")"
                holder.binding.reviewText.visibility = View.VISIBLE
            } ?: run {
                //Hide Rating Count Text if Rating Count is Null
                holder.binding.reviewText.visibility = View.INVISIBLE
            }

        }

    }

    /**
     * Logs three events on every bind, including rebinds while scrolling. A null distance is
     * logged as "NA".
     */
    private fun logScreenAnalytics(searchResult: GooglePoiSearchResult) {
        // The first event is "openScreen"; connection_status comes from REApplication's
        // isRefreshing flag. Only the active case adds connected-device details, and the inactive
        // case stores "NA" as deviceName.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Quick Access Popup Screen")
        val refreshState = REApplication.getInstance().isRefreshing
        if(refreshState){
            bundle.putString("connection_status","active")
            AppUtils.addConnectedDeviceDetails(bundle)
        }else{
            bundle.putString("connection_status","inactive")
            bundle.putString("deviceName","NA")
        }
        // String concatenation of nullable values turns a null currentLocation into "null,null"
        // rather than failing.
        bundle.putString("source", currentLocation?.name + "," + currentLocation?.address)
        bundle.putString("Journey_time", "NA")
        val distance =
            searchResult.distance?.meters?.let { NavigationUtils.formatDistance(it.toInt()) } ?: "NA"
        bundle.putString("Journey_kms", distance)
        // A null poiType is logged as "NA"; otherwise the type passes through StringUtils.format.
        if (poiType != null) {
            bundle.putString("quick_access_type", poiType?.let { StringUtils.format(it) })
        } else {
            bundle.putString("quick_access_type", "NA")
        }
        bundle.putString("destination", searchResult.poiName)
        AppUtils.logEvent("openScreen", bundle)


        // The second event, "screen_view", repeats the first bundle's keys and adds screen_name
        // and screen_class. It reads isRefreshing again instead of reusing refreshState.
        val bundle2 = Bundle()
        bundle2.putString(
            "screen_name", "K Dash Quick Access Popup Screen"
        )
        bundle2.putString(
            "screen_class", PoiHorizontalAdapter::class.simpleName
        )
        val refreshState2 = REApplication.getInstance().isRefreshing
        if(refreshState2){
            bundle2.putString("connection_status","active")
            AppUtils.addConnectedDeviceDetails(bundle2)
        }else{
            bundle2.putString("connection_status","inactive")
            bundle2.putString("deviceName","NA")
        }
        bundle2.putString("source", currentLocation?.name + "," + currentLocation?.address)
        bundle2.putString("Journey_time", "NA")
        val distance2 =
            searchResult.distance?.meters?.let { NavigationUtils.formatDistance(it.toInt()) } ?: "NA"
        bundle2.putString("Journey_kms", distance2)

        if (poiType != null) {
            bundle2.putString("quick_access_type", poiType?.let { StringUtils.format(it) })
        } else {
            bundle2.putString("quick_access_type", "NA")
        }
        bundle2.putString("destination", searchResult.poiName)
        bundle2.putString("screenname", "K Dash Quick Access Popup Screen")
        AppUtils.logEvent("screen_view", bundle2)

        // The third event is "k_dash_navigation" with a different screenname and event category
        // fields. Unlike the first two, it adds no device details and no deviceName.
        val bundle3 = Bundle()
        bundle3.putString(
            "screenname", "K Dash Navigation Menu Screen"
        )
        bundle3.putString("eventCategory", "k_dash_navigation")
        bundle3.putString("eventAction", "bottom_quick_access_clicked")
        // With a null poiType, both eventLabel here and quick_access_type below are stored as
        // null, not "NA".
        bundle3.putString(
            "eventLabel",
            poiType?.let { StringUtils.format(it) }
        )
        if(REApplication.getInstance().isRefreshing){
            bundle3.putString("connection_status","active")
        }else if(!REApplication.getInstance().isRefreshing){
            bundle3.putString("connection_status","inactive")
        }
        bundle3.putString(
            "quick_access_type",
            poiType?.let { StringUtils.format(it) }
        )
        AppUtils.logEvent("k_dash_navigation", bundle3)
    }

    private fun onItemClicked(position: Int, searchResult: GooglePoiSearchResult, view: View) {
        // Forwards the tap with false as the flag and null as the last argument; the clicked view
        // is not used.
        onPoiItemSelectedListener?.onItemSelected(false, position, searchResult,null)
    }

    private fun onDirectionsClicked(searchResult: GooglePoiSearchResult, view: View) {
        // The listener is notified first and the analytics event is logged afterwards, with "Get
        // Direction" as its label.
        buttonClickListener.onPlaceSelected(searchResult,null)

        val bundle3 = Bundle()
        bundle3.putString(
            "screenname", "K Dash Quick Access Location Screen"
        )
        bundle3.putString("eventCategory", "k_dash_navigation")
        bundle3.putString("eventAction", "navigation_location_interaction")
        bundle3.putString(
            "eventLabel",
            "Get Direction"
        )

        if(REApplication.getInstance().isRefreshing){
            bundle3.putString("connection_status","active")
        }else if(!REApplication.getInstance().isRefreshing){
            bundle3.putString("connection_status","inactive")
        }

        if (poiType != null) {
            bundle3.putString("quick_access_type", poiType?.let { StringUtils.format(it) })
        } else {
            bundle3.putString("quick_access_type", "NA")
        }
        bundle3.putString("location_type","quick_access")
        bundle3.putString("destination",searchResult.poiName)
        AppUtils.logEvent("k_dash_navigation", bundle3)
    }

    /**
     * isSaved is the value captured at bind time, so the label is "Rename" or "Save Location"
     * according to the saved state at the last bind. The event is logged before saveLocBtnListener
     * is called.
     */
    private fun onSaveClicked(isSaved: Boolean, searchResult: GooglePoiSearchResult , view: View) {
        val bundle3 = Bundle()
        bundle3.putString(
            "screenname", "K Dash Quick Access Location Screen"
        )
        bundle3.putString("eventCategory", "k_dash_navigation")
        bundle3.putString("eventAction", "navigation_location_interaction")
        if (isSaved) {
            bundle3.putString(
                "eventLabel",
                "Rename"
            )
        } else {
            bundle3.putString(
                "eventLabel",
                "Save Location"
            )
        }
        if(REApplication.getInstance().isRefreshing){
            bundle3.putString("connection_status","active")
        }else if(!REApplication.getInstance().isRefreshing){
            bundle3.putString("connection_status","inactive")
        }

        if (poiType != null) {
            bundle3.putString("quick_access_type", poiType?.let { StringUtils.format(it) })
        } else {
            bundle3.putString("quick_access_type", "NA")
        }
        bundle3.putString("location_type","quick_access")
        bundle3.putString("destination",searchResult.poiName)
        AppUtils.logEvent("k_dash_navigation", bundle3)

        saveLocBtnListener?.onRouteItemClick(searchResult,null)
    }

    /**
     * A saved place shows its saved address as the title and a rename label on the second button.
     * Otherwise the POI name and a save label are shown. uppercase() without a locale argument
     * uses the root locale.
     */
    private fun bindActionButton(
        holder: PoiViewHolder,
        isSaved: Boolean,
        searchResult: GooglePoiSearchResult,
        savedLoc: String
    ) {
        if (isSaved) {
            holder.binding.buttonSecond.text = ctx.getString(R.string.rename_Location).uppercase()
            holder.binding.nameText.text = savedLoc
        } else {
            holder.binding.buttonSecond.text = ctx.getString(R.string.Save_Location).uppercase()
            holder.binding.nameText.text = searchResult.poiName
        }
    }

    /** Returns an integer representing the number of POIs in the POI list. */
    override fun getItemCount(): Int = poiResults.size

    /** Fills in a view holder with the POI at the given position in the POI list. */
    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        val searchResult = poiResults[position]
        // The cast throws ClassCastException for any element that is not a GooglePoiSearchResult.
        // The saved-location list is read again on every bind.
        val (isSaved, savedLoc) = findSavedLocation((searchResult as GooglePoiSearchResult).placeId)
        // Analytics run on each bind, including rebinding of recycled holders during scrolling.
        logScreenAnalytics(searchResult)
        bindActionButton(holder, isSaved , searchResult as GooglePoiSearchResult, savedLoc)
        this@PoiHorizontalAdapter.bindPoiDetails(searchResult, holder)

        /** Load the first place photo into the view */
        holder.binding.thumbnail.setImageResource(R.drawable.ph_picture)
        // When the list is empty, the placeholder set just above stays. Otherwise only the first
        // photo is loaded.
        val photos: List<Photo> = ArrayList(searchResult.photos)
        if (photos.size > 0) {
            val firstPhoto: Photo = photos[0]
            // The URL is the prefix, then the first photo's reference, then a key query parameter.
            val firstPhotoReference = "${TBT_PHOTO_URL_PREFIX}${firstPhoto.photoReference}&key=${""}"
            AppUtils.loadImage(ctx, firstPhotoReference, holder.binding.thumbnail)
        }
        // typeText is set only when AppUtils.checkPoiTypeSize(poiType) returns true; otherwise it
        // keeps its previous text.
        var j = AppUtils.checkPoiTypeSize(poiType)
        if(j){
            // The first character is uppercased and the rest lowercased with the root locale
            // before localization. For example, "RESTAURANT" becomes "Restaurant" and
            // "gas_station" becomes "Gas_station".
            holder.binding.typeText.text = AppUtils.getLocalizedPoiType(poiType!![0].toString().uppercase(Locale.ROOT) + poiType!!.substring(1).lowercase(Locale.ROOT) ,ctx)
        }

        /** Set onClickListeners */
        holder.binding.root.setOnClickListener {
            // Each bind replaces all three listeners, so a recycled holder fires for its current
            // item. The position and isSaved used are the values from this bind.
            onItemClicked(position, searchResult, it)
        }
        holder.binding.buttonFirst.setOnClickListener {
            onDirectionsClicked(searchResult, it)
        }
        holder.binding.buttonSecond.setOnClickListener {
            onSaveClicked(isSaved, searchResult, it)
        }

    }

    /**
     * Creates a ViewHolder for POI items in the list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = DataBindingUtil.inflate<RouteCardBinding>(
            LayoutInflater.from(parent.context),
            R.layout.poi_horizontal_list_item,
            parent,
            false
        )
        // The !! throws if DataBindingUtil returns no binding for the inflated layout.
        return PoiViewHolder(binding!!)
    }


}
