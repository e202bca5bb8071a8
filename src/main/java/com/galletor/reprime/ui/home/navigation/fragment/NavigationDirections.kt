/*
 * Builds the navigation actions that lead away from a point-of-interest detail screen, one to a
 * home screen and one to a route screen, each carrying its arguments in a Bundle. Callers go
 * through the companion factory, which fills in defaults and returns only the NavDirections
 * interface, so the two private action classes stay hidden. When a navigation controller is given
 * one of these actions, it reads the action id and asks for the arguments. getArguments then packs
 * each constructor value into a fresh Bundle under a fixed string key. No state is shared between
 * calls: each action holds only the values it was built with.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable
import java.util.Arrays
import androidx.navigation.NavDirections

/**
 * Serves only as a holder for the private action types and the factory; nothing in the shown code
 * creates an instance of it.
 */
class NavigationDirections {
    /**
     * Action to the home screen; all eight values default to null, false or the empty string, so a
     * caller sets only the ones that apply.
     */
    private data class ActionRePoiDetailToNavigationHome(
        val place: Place? = null,
        val location: Location? = null,
        val isFromCategoryFragment: Boolean = false,
        val isFromREPOIDetailFragment: Boolean = false,
        val viewName: String = "",
        val isFromRouteFragment: Boolean = false,
        val isFromNavigationFragment: Boolean = false,
        val isFromSearchFragment: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_RePOIDetailFragment_to_NavigationHomeFragment

        /**
         * Builds a new Bundle on every call, so edits to a returned Bundle never reach this
         * action. For example, toNavigationHome(viewName = "map") yields place and location as
         * null entries, viewName "map" and all five flags false: eight keys in all, given that
         * Place and Location pass the type checks below.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The checks look at the declared classes, not the value, so a null place still goes
            // in under "place" as a null entry; Parcelable is tried first and wins if Place
            // implements both, and if it implemented neither the key would be left out.
            if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                result.putParcelable("place", this.place as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                result.putSerializable("place", this.place as Serializable?)
            }
            // Same choice for location, again preferring Parcelable over Serializable.
            if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                result.putParcelable("location", this.location as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                result.putSerializable("location", this.location as Serializable?)
            }
            // Bundle keys are exact, case-sensitive strings; this action writes
            // "isFromREPOIDetailFragment" while the route action writes
            // "isFromREPOiDetailFragment", so a reader must use the spelling of the action it came
            // from.
            result.putBoolean("isFromCategoryFragment", this.isFromCategoryFragment)
            result.putBoolean("isFromREPOIDetailFragment", this.isFromREPOIDetailFragment)
            // viewName can't be null here, so the key always holds a string, the empty one by
            // default.
            result.putString("viewName", this.viewName)
            result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
            result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
            result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
            return result
        }

        // Reports the navigation action's name rather than this class's name
        override fun toString(): String =
            "ActionRePOIDetailFragmentToNavigationHomeFragment(place=" + place + ", location=" + location +
                ", isFromCategoryFragment=" + isFromCategoryFragment +
                ", isFromREPOIDetailFragment=" + isFromREPOIDetailFragment + ", viewName=" + viewName +
                ", isFromRouteFragment=" + isFromRouteFragment +
                ", isFromNavigationFragment=" + isFromNavigationFragment +
                ", isFromSearchFragment=" + isFromSearchFragment + ")"
    }

    /**
     * Action to the route screen with sixteen values: thirteen flags, a single place, an optional
     * array of places and a location, all defaulting to false or null.
     */
    private data class ActionRePoiDetailToRoute(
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
    ) : NavDirections {
        /**
         * Fixed resource id for the detail-to-route action, the same for every instance.
         */
        override fun getActionId(): Int = R.id.action_RePOIDetailFragment_to_RouteFragment

        /**
         * Writes the keys in constructor order; for example, toRoute(isWaypoint = true) gives
         * isWaypoint true, the other twelve flags false, and null entries for place, places and
         * location.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
            if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                result.putParcelable("place", this.place as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                result.putSerializable("place", this.place as Serializable?)
            }
            // The places array goes in without the Parcelable-or-Serializable check used for
            // place; a null array is stored as a null entry under "places".
            result.putParcelableArray("places", this.places)
            result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
            result.putBoolean("isTbtShare", this.isTbtShare)
            result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
            result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
            result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
            result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
            result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
            // Location is checked the same way as in the home action, so both actions store it
            // under the same key and in the same form.
            if (Parcelable::class.java.isAssignableFrom(Location::class.java)
            ) {
                result.putParcelable("location", this.location as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                result.putSerializable("location", this.location as Serializable?)
            }
            result.putBoolean("isFromREPoiFragment", this.isFromREPoiFragment)
            result.putBoolean(
                "isFromCategorySavedLocationFragment",
                this.isFromCategorySavedLocationFragment
            )
            result.putBoolean("isWaypoint", this.isWaypoint)
            result.putBoolean("isWelnoVel", this.isWelnoVel)
            result.putBoolean("isBackPressFromSearch", this.isBackPressFromSearch)
            return result
        }

        // Reports the navigation action's name rather than this class's name
        override fun toString(): String =
            "ActionRePOIDetailFragmentToRouteFragment(isAddWaypointFromNavigation=" + isAddWaypointFromNavigation +
                ", place=" + place + ", places=" + Arrays.toString(places) +
                ", isFromRouteSettings=" + isFromRouteSettings + ", isTbtShare=" + isTbtShare +
                ", isWaypointUpdate=" + isWaypointUpdate + ", isFromDeviceManagement=" + isFromDeviceManagement +
                ", isFromSearchFragment=" + isFromSearchFragment +
                ", isFromREPOiDetailFragment=" + isFromREPOiDetailFragment +
                ", isPoiAddedAsWaypoint=" + isPoiAddedAsWaypoint + ", location=" + location +
                ", isFromREPoiFragment=" + isFromREPoiFragment +
                ", isFromCategorySavedLocationFragment=" + isFromCategorySavedLocationFragment +
                ", isWaypoint=" + isWaypoint + ", isWelnoVel=" + isWelnoVel +
                ", isBackPressFromSearch=" + isBackPressFromSearch + ")"
    }

    /**
     * Named companion that is the only way to obtain these actions; each call returns a new
     * instance typed as NavDirections, so callers cannot reach the concrete fields.
     */
    companion object DirectionsFactory {
        /**
         * Passes its arguments through in order to the home action; the defaults mirror the
         * constructor's, so leaving out a parameter here gives the same result as leaving it out
         * there.
         */
        fun toNavigationHome(
            place: Place? = null,
            location: Location? = null,
            isFromCategoryFragment: Boolean = false,
            isFromREPOIDetailFragment: Boolean = false,
            viewName: String = "",
            isFromRouteFragment: Boolean = false,
            isFromNavigationFragment: Boolean = false,
            isFromSearchFragment: Boolean = false
        ): NavDirections =
            ActionRePoiDetailToNavigationHome(
                place,
                location,
                isFromCategoryFragment,
                isFromREPOIDetailFragment,
                viewName,
                isFromRouteFragment,
                isFromNavigationFragment,
                isFromSearchFragment
            )

        /**
         * Passes all sixteen arguments by position, so this parameter order must stay matched to
         * the constructor's; swapping two adjacent Boolean parameters would still compile but send
         * each flag under the other's key.
         */
        fun toRoute(
            isAddWaypointFromNavigation: Boolean = false,
            place: Place? = null,
            places: Array<Place>? = null,
            isFromRouteSettings: Boolean = false,
            isTbtShare: Boolean = false,
            isWaypointUpdate: Boolean = false,
            isFromDeviceManagement: Boolean = false,
            isFromSearchFragment: Boolean = false,
            isFromREPOiDetailFragment: Boolean = false,
            isPoiAddedAsWaypoint: Boolean = false,
            location: Location? = null,
            isFromREPoiFragment: Boolean = false,
            isFromCategorySavedLocationFragment: Boolean = false,
            isWaypoint: Boolean = false,
            isWelnoVel: Boolean = false,
            isBackPressFromSearch: Boolean = false
        ): NavDirections =
            ActionRePoiDetailToRoute(
                isAddWaypointFromNavigation,
                place,
                places,
                isFromRouteSettings,
                isTbtShare,
                isWaypointUpdate,
                isFromDeviceManagement,
                isFromSearchFragment,
                isFromREPOiDetailFragment,
                isPoiAddedAsWaypoint,
                location,
                isFromREPoiFragment,
                isFromCategorySavedLocationFragment,
                isWaypoint,
                isWelnoVel,
                isBackPressFromSearch
            )
    }
}
