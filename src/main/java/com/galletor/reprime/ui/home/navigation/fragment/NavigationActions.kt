/*
 * Builds NavDirections objects that pair a fixed action id with a Bundle of arguments for four
 * destinations. Callers use only the functions in the Factory companion, which pass their
 * parameters unchanged into private data classes, so nothing outside this file sees those classes,
 * only the NavDirections interface. When the navigation library reads getArguments, each data
 * class writes every field into a new Bundle under a key spelled exactly like the field, so the
 * receiving side must read the same string keys. Object fields are stored as Parcelable or
 * Serializable depending on which interface their class implements, checked at the moment the
 * Bundle is built.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable
import androidx.navigation.NavDirections

/**
 * Holds no state; every entry point is in the companion, so callers write
 * NavigationActions.navigateToRouteFragment(...) without creating an instance.
 */
class NavigationActions {
    companion object Factory {
        /**
         * Every parameter has a default, so a call with no arguments yields a null location and
         * three false flags, and all four are still written to the Bundle.
         */
        fun navigateToCategoriesAndSavedLocationFragment(
            location: Location? = null,
            isFromSearchFragment: Boolean = false,
            isAddWaypointFlow: Boolean = false,
            isFromRouteFragment: Boolean = false
        ): NavDirections = NavigateToCategoriesAndSavedLocationFragment(location, isFromSearchFragment, isAddWaypointFlow, isFromRouteFragment)
        /**
         * Unlike the other factories, no parameter here has a default, so each call must supply
         * all five values, including explicit nulls for places or place.
         */
        fun navigateToNavigationFragment(
            places: Array<Place>?,
            isRecordedRoute: Boolean,
            isRecordingEnabled: Boolean,
            place: Place?,
            isWaypointFromActiveNavigation: Boolean
        ): NavDirections = NavigateToNavigationFragment(places, isRecordedRoute, isRecordingEnabled, place, isWaypointFromActiveNavigation)
        /**
         * viewName defaults to a non-null String, so the Bundle always gets a String under
         * "viewName" and never a null.
         */
        fun navigateToNavigationHomeFragment(
            place: Place? = null,
            location: Location? = null,
            isFromCategoryFragment: Boolean = false,
            isFromREPOIDetailFragment: Boolean = false,
            viewName: String = "",
            isFromRouteFragment: Boolean = false,
            isFromNavigationFragment: Boolean = false,
            isFromSearchFragment: Boolean = false
        ): NavDirections = NavigateToNavigationHomeFragment(
            place, location, isFromCategoryFragment, isFromREPOIDetailFragment, viewName, isFromRouteFragment, isFromNavigationFragment, isFromSearchFragment
                                                           )
        /**
         * Sixteen parameters, thirteen of them Booleans, all defaulted; passing them by name keeps
         * a flag from landing in the wrong slot, e.g. navigateToRouteFragment(isWaypoint = true)
         * makes only the "isWaypoint" key true and writes the other twelve flags as false.
         */
        fun navigateToRouteFragment(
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
        ): NavDirections = NavigateToRouteFragment(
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
    /**
     * Private, so only the factory can create it; as a data class its equals and hashCode compare
     * the four constructor values, and actionId, declared in the body, takes no part in them.
     */
    private data class NavigateToCategoriesAndSavedLocationFragment(
        val location: Location? = null,
        val isFromSearchFragment: Boolean = false,
        val isAddWaypointFlow: Boolean = false,
        val isFromRouteFragment: Boolean = false
                                                                   ) : NavDirections {
        /**
         * The id is fixed per class. getActionId() returns it whatever arguments were set.
         */
        private val actionId: Int = R.id.navigate_to_CategoriesAndSavedLocationFragment
        override fun getActionId(): Int = actionId
        /**
         * Creates a fresh Bundle on each call, so two readers never share one Bundle instance.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The check runs on the declared class, not on the value, so the branch is the
                // same even when location is null, and a null is then stored under the key. If
                // Location implements neither interface, no "location" key is written at all.
                if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putParcelable("location", this.location as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                    // The cast is needed because putSerializable takes a Serializable while the
                    // field is declared as Location?.
                    result.putSerializable("location", this.location as Serializable?)
                }
                // Booleans are always written, so a reader finds false rather than a missing key
                // when the caller kept the default.
                result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
                result.putBoolean("isAddWaypointFlow", this.isAddWaypointFlow)
                result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
                return result
            }
    }
    /**
     * Same shape as the class above, for five values; places holds several Place objects as an
     * array and place holds a single one.
     */
    private data class NavigateToNavigationFragment(
        val places: Array<Place>? = null,
        val isRecordedRoute: Boolean = false,
        val isRecordingEnabled: Boolean = false,
        val place: Place? = null,
        val isWaypointFromActiveNavigation: Boolean = false
                                                   ) : NavDirections {
        private val actionId: Int = R.id.navigate_to_NavigationFragment
        override fun getActionId(): Int = actionId
        override fun getArguments(): Bundle {
                val result = Bundle()
                // The array is handed to putParcelableArray through a cast with no per-element
                // conversion; a null array stores null under "places".
                result.putParcelableArray("places", this.places as Array<Parcelable>?)
                result.putBoolean("isRecordedRoute", this.isRecordedRoute)
                result.putBoolean("isRecordingEnabled", this.isRecordingEnabled)
                // place is passed to putParcelable without a cast, which compiles only because
                // Place is itself a Parcelable type, so this branch is the one taken.
                if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                    result.putParcelable("place", this.place)
                } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                    result.putSerializable("place", this.place as Serializable?)
                }
                result.putBoolean("isWaypointFromActiveNavigation", this.isWaypointFromActiveNavigation)
                return result
            }
    }
    /**
     * Eight values; its key "isFromREPOIDetailFragment" differs in case from
     * "isFromREPOiDetailFragment" written by NavigateToRouteFragment, and Bundle keys are
     * case-sensitive, so each reader must match the spelling of the class that built the Bundle.
     */
    private data class NavigateToNavigationHomeFragment(
        val place: Place? = null,
        val location: Location? = null,
        val isFromCategoryFragment: Boolean = false,
        val isFromREPOIDetailFragment: Boolean = false,
        val viewName: String = "",
        val isFromRouteFragment: Boolean = false,
        val isFromNavigationFragment: Boolean = false,
        val isFromSearchFragment: Boolean = false
                                                       ) : NavDirections {
        private val actionId: Int = R.id.navigate_to_NavigationHomeFragment
        override fun getActionId(): Int = actionId
        override fun getArguments(): Bundle {
                val result = Bundle()
                // Place and Location are written under separate keys, so one Bundle can carry both
                // a Place and a Location at once.
                if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                    result.putParcelable("place", this.place)
                } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                    result.putSerializable("place", this.place as Serializable?)
                }
                if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putParcelable("location", this.location as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putSerializable("location", this.location as Serializable?)
                }
                result.putBoolean("isFromCategoryFragment", this.isFromCategoryFragment)
                result.putBoolean("isFromREPOIDetailFragment", this.isFromREPOIDetailFragment)
                // Stored with putString, so it must be read back with getString under the same
                // key.
                result.putString("viewName", this.viewName)
                result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
                result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
                result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
                return result
            }
    }
    /**
     * The largest set, sixteen values: the Bundle gets 15 entries when Location implements neither
     * Parcelable nor Serializable and 16 when it implements one of them, since "place" is always
     * written.
     */
    private data class NavigateToRouteFragment(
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
         * Every one of the argument combinations maps to this one action id, so the destination
         * can tell the calling flows apart only by the flags in the Bundle.
         */
        private val actionId: Int = R.id.navigate_to_RouteFragment
        override fun getActionId(): Int = actionId
        /**
         * Keys are written in constructor order; Bundle lookups don't depend on that order, only
         * on the exact string keys.
         */
        override fun getArguments(): Bundle {
                val result = Bundle()
                result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
                if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                    result.putParcelable("place", this.place)
                } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                    result.putSerializable("place", this.place as Serializable?)
                }
                // As with NavigateToNavigationFragment, a null array is stored as null under
                // "places" rather than omitted.
                result.putParcelableArray("places", this.places as Array<Parcelable>?)
                result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
                result.putBoolean("isTbtShare", this.isTbtShare)
                result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
                result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
                result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
                result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
                result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
                // Location gets the same class-level check as in the other classes, so the
                // presence of "location" depends on the Location type, not on whether the caller
                // passed a value.
                if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putParcelable("location", this.location as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                    result.putSerializable("location", this.location as Serializable?)
                }
                result.putBoolean("isFromREPoiFragment", this.isFromREPoiFragment)
                // The key string matches the field name exactly even though the call is split over
                // two lines.
                result.putBoolean("isFromCategorySavedLocationFragment",
                                  this.isFromCategorySavedLocationFragment)
                result.putBoolean("isWaypoint", this.isWaypoint)
                result.putBoolean("isWelnoVel", this.isWelnoVel)
                result.putBoolean("isBackPressFromSearch", this.isBackPressFromSearch)
                return result
            }
    }
}
