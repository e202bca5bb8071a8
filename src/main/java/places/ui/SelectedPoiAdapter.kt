/*
 * Lists chosen locations, each row showing a name and an icon picked from the location's type
 * string, and forwards row taps to an optional listener. onBindViewHolder formats the name unless
 * the type is LOCALITY, then runs an ordered chain of type tests to choose one of four drawables,
 * falling back to the generic location icon. The adapter holds no selection state of its own.
 * onPoiClicked only looks up the item at the position captured during binding and reports it.
 */
package places.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.LocationItemBinding2
import app.ui.AppUtils
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import util.StringUtils

/**
 * items is read by index both when binding and when a row is clicked. Any change to the list
 * therefore needs a matching notify call before rows are rebound or tapped.
 */
class SelectedPoiAdapter(
    private var items: MutableList<Location>,
    private var context: Context,
    private var listener: ItemActionListener<Location>?
) :
    RecyclerView.Adapter<SelectedPoiAdapter.SelectedPoiViewHolder>() {

    /**
     * Reuses BindingViewHolder so rows reach locationName, locationIcon and itemContainer directly
     * through the binding.
     */
    class SelectedPoiViewHolder(binding: LocationItemBinding2) :
        BindingViewHolder<LocationItemBinding2>(binding)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectedPoiViewHolder {
        /**
         * Inflated with no parent passed, unlike PoiSelectionAdapter, so the root view receives no
         * layout params from the RecyclerView at inflation time.
         */
        return SelectedPoiViewHolder(LocationItemBinding2.inflate(LayoutInflater.from(parent.context)))
    }

    override fun onBindViewHolder(holder: SelectedPoiViewHolder, position: Int) {
        // LOCALITY types show the raw title; all others are passed through AppUtils.formatPoiName
        // with the stored context.
        if(StringUtils.startsWith(items[position].type,"LOCALITY")) {
            holder.binding.locationName.text = items[position].title
        } else {
            holder.binding.locationName.text = AppUtils.formatPoiName(
                items[position].title,
                context
            )
        }

        // LOCALITY is tested before any icon list, so a LOCALITY type always gets ic_location
        // whatever else its string contains. This is the same drawable as the final fallback.
        if(StringUtils.startsWith(items[position].type,"LOCALITY"))
        {
            holder.binding.locationIcon.setImageResource(R.drawable.ic_location)
        }
        else
        {
            // The when takes the first branch whose test passes, so the order of the branches
            // decides the icon. A type listed in two branches gets the earlier branch's drawable.
            // When adding a type, put it in exactly one list.
            when {
                // These three are startsWith tests, not whole-value comparisons. A type such as
                // "Dealers" or one beginning with "ServiceCenter" takes ic_re_logo_new before any
                // of the lists below are checked.
                StringUtils.startsWith(items[position].type,"GarageCafe") ||
                        StringUtils.startsWith(items[position].type,"Dealers") ||
                        StringUtils.startsWith(items[position].type,"ServiceCenter")
                ->{
                    holder.binding.locationIcon.setImageResource(R.drawable.ic_re_logo_new)
                }

                // From here on the tests are textEquals calls with the flag true, comparing the
                // whole type string. For example, "bar" or "meal_takeaway" selects ic_food_drink.
                StringUtils.textEquals(items[position].type,"restaurant",true) ||
                        StringUtils.textEquals(items[position].type,"bar",true)||
                        StringUtils.textEquals(items[position].type,"cafe",true) ||
                        StringUtils.textEquals(items[position].type,"meal_delivery",true) ||
                        StringUtils.textEquals(items[position].type,"meal_takeaway",true) ->{
                    holder.binding.locationIcon.setImageResource(R.drawable.ic_food_drink)
                }

                // This list includes "unknown", so an explicit unknown type gets ic_things_todo
                // rather than the fallback. For example, "gas_station", "lodging" and "zoo" all
                // land here. A type named in none of the lists, such as "church", drops through to
                // the else branch.
                StringUtils.textEquals(items[position].type,"gas_station",true) ||
                        StringUtils.textEquals(items[position].type,"store",true) ||
                        StringUtils.textEquals(items[position].type,"establishment",true) ||
                        StringUtils.textEquals(items[position].type,"transit_station",true) ||
                        StringUtils.textEquals(items[position].type,"atm",true) ||
                        StringUtils.textEquals(items[position].type,"airport",true) ||
                        StringUtils.textEquals(items[position].type,"amusement_park",true) ||
                        StringUtils.textEquals(items[position].type,"art_gallery",true) ||
                        StringUtils.textEquals(items[position].type,"bakery",true) ||
                        StringUtils.textEquals(items[position].type,"bank",true) ||
                        StringUtils.textEquals(items[position].type,"beauty_salon",true) ||
                        StringUtils.textEquals(items[position].type,"bicycle_store",true) ||
                        StringUtils.textEquals(items[position].type,"book_store",true) ||
                        StringUtils.textEquals(items[position].type,"bowling_alley",true) ||
                        StringUtils.textEquals(items[position].type,"bus_station",true) ||
                        StringUtils.textEquals(items[position].type,"campground",true) ||
                        StringUtils.textEquals(items[position].type,"clothing_store",true) ||
                        StringUtils.textEquals(items[position].type,"car_dealer",true) ||
                        StringUtils.textEquals(items[position].type,"car_rental",true) ||
                        StringUtils.textEquals(items[position].type,"car_repair",true) ||
                        StringUtils.textEquals(items[position].type,"car_wash",true) ||
                        StringUtils.textEquals(items[position].type,"casino",true) ||
                        StringUtils.textEquals(items[position].type,"convenience_store",true) ||
                        StringUtils.textEquals(items[position].type,"courthouse",true) ||
                        StringUtils.textEquals(items[position].type,"dentist",true) ||
                        StringUtils.textEquals(items[position].type,"department_store",true) ||
                        StringUtils.textEquals(items[position].type,"doctor",true) ||
                        StringUtils.textEquals(items[position].type,"electrician",true) ||
                        StringUtils.textEquals(items[position].type,"electronics_store",true) ||
                        StringUtils.textEquals(items[position].type,"embassy",true) ||
                        StringUtils.textEquals(items[position].type,"fire_department",true) ||
                        StringUtils.textEquals(items[position].type,"florist",true) ||
                        StringUtils.textEquals(items[position].type,"funeral_home",true) ||
                        StringUtils.textEquals(items[position].type,"furniture_store",true) ||
                        StringUtils.textEquals(items[position].type,"gym",true) ||
                        StringUtils.textEquals(items[position].type,"insurance_agency",true) ||
                        StringUtils.textEquals(items[position].type,"hair_care",true) ||
                        StringUtils.textEquals(items[position].type,"hardware_store",true) ||
                        StringUtils.textEquals(items[position].type,"hospital",true) ||
                        StringUtils.textEquals(items[position].type,"jewelery_store",true) ||
                        StringUtils.textEquals(items[position].type,"laundry",true) ||
                        StringUtils.textEquals(items[position].type,"lawyer",true) ||
                        StringUtils.textEquals(items[position].type,"library",true) ||
                        StringUtils.textEquals(items[position].type,"liquor_store",true) ||
                        StringUtils.textEquals(items[position].type,"local_government_office",true) ||
                        StringUtils.textEquals(items[position].type,"locksmith",true) ||
                        StringUtils.textEquals(items[position].type,"lodging",true) ||
                        StringUtils.textEquals(items[position].type,"movie_rental",true) ||
                        StringUtils.textEquals(items[position].type,"movie_theater",true) ||
                        StringUtils.textEquals(items[position].type,"moving_company",true) ||
                        StringUtils.textEquals(items[position].type,"museum",true) ||
                        StringUtils.textEquals(items[position].type,"night_club",true) ||
                        StringUtils.textEquals(items[position].type,"painter",true) ||
                        StringUtils.textEquals(items[position].type,"park",true) ||
                        StringUtils.textEquals(items[position].type,"parking",true) ||
                        StringUtils.textEquals(items[position].type,"pet_store",true) ||
                        StringUtils.textEquals(items[position].type,"pharmacy",true) ||
                        StringUtils.textEquals(items[position].type,"physiotherapist",true) ||
                        StringUtils.textEquals(items[position].type,"plumber",true) ||
                        StringUtils.textEquals(items[position].type,"police",true) ||
                        StringUtils.textEquals(items[position].type,"post_office",true) ||
                        StringUtils.textEquals(items[position].type,"school",true) ||
                        StringUtils.textEquals(items[position].type,"shoe_store",true) ||
                        StringUtils.textEquals(items[position].type,"shopping_mall",true) ||
                        StringUtils.textEquals(items[position].type,"spa",true) ||
                        StringUtils.textEquals(items[position].type,"stadium",true) ||
                        StringUtils.textEquals(items[position].type,"storage",true) ||
                        StringUtils.textEquals(items[position].type,"subway_station",true) ||
                        StringUtils.textEquals(items[position].type,"supermarket",true) ||
                        StringUtils.textEquals(items[position].type,"taxi_stand",true) ||
                        StringUtils.textEquals(items[position].type,"train_station",true) ||
                        StringUtils.textEquals(items[position].type,"travel_agency",true) ||
                        StringUtils.textEquals(items[position].type,"veterinary_care",true) ||
                        StringUtils.textEquals(items[position].type,"zoo",true) ||
                        StringUtils.textEquals(items[position].type,"unknown",true)
                ->{
                    holder.binding.locationIcon.setImageResource(R.drawable.ic_things_todo)
                }

                else ->{
                    // Any type matched by no test above, including one not in the lists, shows the
                    // generic location icon.
                    holder.binding.locationIcon.setImageResource(R.drawable.ic_location)
                }
            }

        }

        // The listener captures the position as it was at bind time. onPoiClicked uses that index,
        // not the holder's current adapter position, to read items.
        holder.binding.itemContainer.setOnClickListener { onPoiClicked(position) }
    }

    private fun onPoiClicked(position: Int) {
        // A null listener makes the click a no-op. Otherwise the listener receives the index
        // together with the Location currently stored there.
        listener?.onItemAction(position,items[position])
    }

    override fun getItemCount() = items.size

}
