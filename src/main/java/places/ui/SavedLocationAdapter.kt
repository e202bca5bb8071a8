/*
 * Lists the user's saved locations with title and address, reporting row taps to an
 * ItemActionListener and logging an analytics event for each tap. Outside the waypoint-add flow,
 * each row also shows an options button and a cluster toggle. The toggle's icon reflects the
 * location's isActive flag and the number of saved locations read from WelnoVelLocations. Its
 * clicks call onFavoriteAdded or onFavoriteRemoved on the option listener. In the waypoint-add
 * flow both extra controls are hidden.
 */
package places.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SavedLocationItemBinding
import app.welnovel.WelnoVelLocations
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location

class SavedLocationAdapter(private var locationList: List<Location>, private var onItemClickListener: ItemActionListener<Location>?, private var onOptionItemClickListener: SavedLocationOptionListener?, private val ctx: Context, private val isWayPointAddFlow:Boolean?) :
     RecyclerView.Adapter<SavedLocationAdapter.SavedLocationViewHolder>() {



      class SavedLocationViewHolder(binding: SavedLocationItemBinding) :
        BindingViewHolder<SavedLocationItemBinding>(binding)

     override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SavedLocationViewHolder {
        val binding = SavedLocationItemBinding.inflate(LayoutInflater.from(parent.context))
        return SavedLocationViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SavedLocationViewHolder, position: Int) {
        holder.binding.nameText.text = locationList[position].title
        holder.binding.addressText.text = locationList[position].address

        holder.binding.root.setOnClickListener {
            // The item listener runs before the analytics bundle is built, and the event is logged
            // even when no listener is set.
            onItemClickListener?.onItemAction(position,locationList[position])
            val bundle = Bundle()
            bundle.putString(
                "screenname",
                "K Dash Quick Access Location Screen"
            )
            bundle.putString(
                "eventCategory",
                "k_dash_navigation"
            )
            bundle.putString(
                "eventAction", "location_add_interaction"
            )
            bundle.putString("eventLabel", locationList[position].title)
            bundle.putString("header_title", "NA")
            bundle.putString(
                    "click_type",
                    "Saved Locations"
            )
            bundle.putString(
                    "quick_access_type",
                    "NA"
            )
            // Every event field is a fixed string except eventLabel, which carries the tapped
            // location's title.
            AppUtils.logEvent("k_dash_navigation", bundle)
        }
        holder.binding.imgOptions.run {


            // Only an explicit false counts as outside the waypoint flow; true and null both hide
            // the options button and the cluster toggle.
            if(isWayPointAddFlow == false) {
                visibility =View.VISIBLE
                setOnClickListener{
                    onOptionItemClickListener?.onLocationSelected(locationList[position])
                }
            }else{
                visibility =View.GONE
                holder.binding.savedLocForClusterImg.visibility=View.GONE

            }

        }

        holder.binding.savedLocForClusterImg.run {


            // Inactive icons depend on the total saved count: with 4 saved locations the white
            // icon appears, and with 5 or more the plain one does.
            if( locationList[position].isActive){
                setImageDrawable(ctx.getDrawable(R.drawable.ic_cluster_bike_selected_saved_location))
            }else{
                if(WelnoVelLocations.getSavedLocationCount(ctx)<5)   setImageDrawable(ctx.getDrawable(R.drawable.ic_cluter_bike_saved_location_white))
                else                               setImageDrawable(ctx.getDrawable(R.drawable.ic_cluster_bike_saved_location))
            }

            setOnClickListener{
                // For an inactive location, the icon turns selected only while fewer than 5
                // locations are saved, but onFavoriteAdded is called either way. For an active
                // one, onFavoriteRemoved runs first and the icon is then reset directly on the
                // view, without a rebind.
                if(locationList[position].isActive==false){
                    val savedLocCount=WelnoVelLocations.getSavedLocationCount(ctx)
                    if(savedLocCount<5){
                        setImageDrawable(ctx.getDrawable(R.drawable.ic_cluster_bike_selected_saved_location))
                    }
                    onOptionItemClickListener?.onFavoriteAdded(position, locationList[position])

                }else{
                    onOptionItemClickListener?.onFavoriteRemoved(position, locationList[position])
                    setImageDrawable(ctx.getDrawable(R.drawable.ic_cluster_bike_saved_location))
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return locationList.size
    }
}
