/*
 * Rebuilds the route screen's arguments from a Bundle through fromBundle, which reads each key
 * separately and uses the constructor default when a key is missing. An empty Bundle therefore
 * gives all flags false and place, places and location null. Boolean flags are read with
 * getBoolean, place and location are read as generic values and cast, and places is copied out of
 * a Parcelable array. No argument is required, so the only failures come from values of the wrong
 * type or from a class that cannot travel in a Bundle.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable

/**
 * As a data class with an array property, equals and hashCode compare places by reference, so two
 * instances holding equal Place contents in separate arrays are not equal.
 */
data class RouteFragmentArgs(
    val isAddWaypointFromNavigation: Boolean = false,
    val place: Place? = null,
    val places: Array<Place>? = null,
    val isFromRouteSettings: Boolean = false,
    val isTbtShare: Boolean = false,
    val isWaypointUpdate: Boolean = false,
    val isFromDeviceManagement: Boolean = false,
    val isFromSearchFragment: Boolean = false,
    val isFromREPOiDetailFragment: Boolean = false,
    val isPoiAddedAsWaypoint: Boolean = false,
    val location: Location? = null,
    val isFromREPoiFragment: Boolean = false,
    val isFromCategorySavedLocationFragment: Boolean = false,
    val isWaypoint: Boolean = false,
    val isWelnoVel: Boolean = false,
    val isBackPressFromSearch: Boolean = false
) : NavArgs {
    /**
     * Silences the cast warning raised by the generic as conversions below.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteFragmentArgs {
            bundle.classLoader = RouteFragmentArgs::class.java.classLoader
            val __isAddWaypointFromNavigation : Boolean
            // This pattern of mapping an absent key to false repeats for every flag below;
            // getBoolean also returns false if the key holds another type.
            if (bundle.containsKey("isAddWaypointFromNavigation")) {
                __isAddWaypointFromNavigation = bundle.getBoolean("isAddWaypointFromNavigation")
            } else {
                __isAddWaypointFromNavigation = false
            }
            val __place : Place?
            if (bundle.containsKey("place")) {
                // The check looks only at the Place class, not at the stored value, so it gives
                // the same answer on every call and decides whether any present place key can be
                // read at all.
                if (Parcelable::class.java.isAssignableFrom(Place::class.java) ||
                        Serializable::class.java.isAssignableFrom(Place::class.java)) {
                    // A stored null passes through as null, while a value of another type throws
                    // ClassCastException.
                    __place = bundle.get("place") as Place?
                } else {
                    throw UnsupportedOperationException(Place::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __place = null
            }
            val __places : Array<Place>?
            if (bundle.containsKey("places")) {
                // The Parcelable array cannot be cast to Array<Place> as a whole, so each element
                // is cast and copied into a new array. For a stored array of two Places the result
                // has two entries; a null value or a value that is not a Parcelable array gives
                // null, and any non-Place element throws ClassCastException.
                __places = bundle.getParcelableArray("places")?.map { it as Place }?.toTypedArray()
            } else {
                __places = null
            }
            val __isFromRouteSettings : Boolean
            if (bundle.containsKey("isFromRouteSettings")) {
                __isFromRouteSettings = bundle.getBoolean("isFromRouteSettings")
            } else {
                __isFromRouteSettings = false
            }
            val __isTbtShare : Boolean
            if (bundle.containsKey("isTbtShare")) {
                __isTbtShare = bundle.getBoolean("isTbtShare")
            } else {
                __isTbtShare = false
            }
            val __isWaypointUpdate : Boolean
            if (bundle.containsKey("isWaypointUpdate")) {
                __isWaypointUpdate = bundle.getBoolean("isWaypointUpdate")
            } else {
                __isWaypointUpdate = false
            }
            val __isFromDeviceManagement : Boolean
            if (bundle.containsKey("isFromDeviceManagement")) {
                __isFromDeviceManagement = bundle.getBoolean("isFromDeviceManagement")
            } else {
                __isFromDeviceManagement = false
            }
            val __isFromSearchFragment : Boolean
            if (bundle.containsKey("isFromSearchFragment")) {
                __isFromSearchFragment = bundle.getBoolean("isFromSearchFragment")
            } else {
                __isFromSearchFragment = false
            }
            val __isFromREPOiDetailFragment : Boolean
            if (bundle.containsKey("isFromREPOiDetailFragment")) {
                __isFromREPOiDetailFragment = bundle.getBoolean("isFromREPOiDetailFragment")
            } else {
                __isFromREPOiDetailFragment = false
            }
            val __isPoiAddedAsWaypoint : Boolean
            if (bundle.containsKey("isPoiAddedAsWaypoint")) {
                __isPoiAddedAsWaypoint = bundle.getBoolean("isPoiAddedAsWaypoint")
            } else {
                __isPoiAddedAsWaypoint = false
            }
            val __location : Location?
            if (bundle.containsKey("location")) {
                // Same class-level check and nullable cast as for place, applied to Location.
                if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
                        Serializable::class.java.isAssignableFrom(Location::class.java)) {
                    __location = bundle.get("location") as Location?
                } else {
                    throw UnsupportedOperationException(Location::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __location = null
            }
            val __isFromREPoiFragment : Boolean
            if (bundle.containsKey("isFromREPoiFragment")) {
                __isFromREPoiFragment = bundle.getBoolean("isFromREPoiFragment")
            } else {
                __isFromREPoiFragment = false
            }
            val __isFromCategorySavedLocationFragment : Boolean
            if (bundle.containsKey("isFromCategorySavedLocationFragment")) {
                __isFromCategorySavedLocationFragment =
                        bundle.getBoolean("isFromCategorySavedLocationFragment")
            } else {
                __isFromCategorySavedLocationFragment = false
            }
            val __isWaypoint : Boolean
            if (bundle.containsKey("isWaypoint")) {
                __isWaypoint = bundle.getBoolean("isWaypoint")
            } else {
                __isWaypoint = false
            }
            val __isWelnoVel : Boolean
            if (bundle.containsKey("isWelnoVel")) {
                __isWelnoVel = bundle.getBoolean("isWelnoVel")
            } else {
                __isWelnoVel = false
            }
            val __isBackPressFromSearch : Boolean
            if (bundle.containsKey("isBackPressFromSearch")) {
                __isBackPressFromSearch = bundle.getBoolean("isBackPressFromSearch")
            } else {
                __isBackPressFromSearch = false
            }
            // Arguments are positional and must follow the constructor order; many neighbours are
            // Booleans, so swapping two of them would still compile and silently mix up the flags.
            return RouteFragmentArgs(__isAddWaypointFromNavigation, __place,
                    __places, __isFromRouteSettings, __isTbtShare,
                    __isWaypointUpdate, __isFromDeviceManagement, __isFromSearchFragment,
                    __isFromREPOiDetailFragment, __isPoiAddedAsWaypoint, __location,
                    __isFromREPoiFragment, __isFromCategorySavedLocationFragment, __isWaypoint,
                    __isWelnoVel, __isBackPressFromSearch)
        }
    }
}
