/*
 * Rebuilds the search screen's arguments from a Bundle. fromBundle reads every key on its own and
 * falls back to the constructor default when a key is missing, so an empty Bundle gives null
 * location and places, an empty query, an updatePosition of -1 and false flags. Apart from wrong
 * types, only query can fail on its content: a present but null value is rejected.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable

/**
 * As in RouteFragmentArgs, the places array is compared by reference in the data class's equals
 * and hashCode.
 */
data class SearchFragmentArgs(
    val location: Location? = null,
    val isWaypoint: Boolean = false,
    val query: String = "",
    val isWaypointFromNavigation: Boolean = false,
    val places: Array<Place>? = null,
    val updatePosition: Int = -1,
    val isWaypointUpdate: Boolean = false,
    val isRecordCase: Boolean = false,
    val isAddLocationFlow: Boolean = false,
    val isEditLocationFlow: Boolean = false,
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SearchFragmentArgs {
            bundle.classLoader = SearchFragmentArgs::class.java.classLoader
            val __location : Location?
            if (bundle.containsKey("location")) {
                // Decided by the Location class alone, so the outcome is identical on every call.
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
            val __isWaypoint : Boolean
            if (bundle.containsKey("isWaypoint")) {
                __isWaypoint = bundle.getBoolean("isWaypoint")
            } else {
                __isWaypoint = false
            }
            // Unlike location, query is non-null: a key present with a null value throws, while an
            // absent key gives the empty string.
            val __query : String
            if (bundle.containsKey("query")) {
                  __query = bundle.getString("query") ?:
                          throw IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.")
            } else {
                __query = ""
            }
            val __isWaypointFromNavigation : Boolean
            if (bundle.containsKey("isWaypointFromNavigation")) {
                __isWaypointFromNavigation = bundle.getBoolean("isWaypointFromNavigation")
            } else {
                __isWaypointFromNavigation = false
            }
            val __places : Array<Place>?
            if (bundle.containsKey("places")) {
                // Elements are cast one by one into a fresh Array<Place>; a non-Place element
                // throws ClassCastException, and a missing or wrong-typed array yields null.
                __places = bundle.getParcelableArray("places")?.map { it as Place }?.toTypedArray()
            } else {
                __places = null
            }
            val __updatePosition : Int
            // -1 applies only when the key is absent; a key holding a non-int value yields 0 from
            // getInt, not -1, so a caller who stores the Long 5 gets 0.
            if (bundle.containsKey("updatePosition")) {
                __updatePosition = bundle.getInt("updatePosition")
            } else {
                __updatePosition = -1
            }
            val __isWaypointUpdate : Boolean
            if (bundle.containsKey("isWaypointUpdate")) {
                __isWaypointUpdate = bundle.getBoolean("isWaypointUpdate")
            } else {
                __isWaypointUpdate = false
            }
            val __isRecordCase : Boolean
            if (bundle.containsKey("isRecordCase")) {
                __isRecordCase = bundle.getBoolean("isRecordCase")
            } else {
                __isRecordCase = false
            }
            val __isAddLocationFlow : Boolean
            if (bundle.containsKey("isAddLocationFlow")) {
                __isAddLocationFlow = bundle.getBoolean("isAddLocationFlow")
            } else {
                __isAddLocationFlow = false
            }
            val __isEditLocationFlow : Boolean
            if (bundle.containsKey("isEditLocationFlow")) {
                __isEditLocationFlow = bundle.getBoolean("isEditLocationFlow")
            } else {
                __isEditLocationFlow = false
            }
            // Positional order must match the constructor; most of the values are Booleans, so
            // misordered flags would still compile.
            return SearchFragmentArgs(__location, __isWaypoint, __query,
                    __isWaypointFromNavigation, __places, __updatePosition,
                    __isWaypointUpdate, __isRecordCase, __isAddLocationFlow,
                    __isEditLocationFlow)
        }
    }
}
