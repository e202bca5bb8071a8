/*
 * Builds the NavDirections objects that the Navigation component uses to leave this screen for
 * three destinations. Each private data class pairs a fixed action id from R with a set of
 * arguments. It copies those arguments into a fresh Bundle under string keys each time
 * getArguments is called. Callers can only obtain instances through the companion factories, which
 * repeat the constructor defaults, so any argument the caller omits is still written with its
 * default value.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable
import androidx.navigation.NavDirections

class NavigationFragmentDirections {
    /**
     * Being a data class gives it value equality, so two directions built with the same arguments
     * compare equal.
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
        override fun getActionId(): Int = R.id.navigate_to_NavigationHomeFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // The put method is chosen at runtime by asking whether Place's class implements
            // Parcelable, and failing that Serializable. If it implements neither, the "place" key
            // is left out. A null place is stored as null under the key whenever one branch
            // matches.
            if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
                result.putParcelable("place", this.place as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
                result.putSerializable("place", this.place as Serializable?)
            }

            // Location follows the same runtime check. If Location is neither Parcelable nor
            // Serializable, no "location" key is written at all.
            if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                result.putParcelable("location", this.location as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                result.putSerializable("location", this.location as Serializable?)
            }

            result.putBoolean("isFromCategoryFragment", this.isFromCategoryFragment)
            result.putBoolean("isFromREPOIDetailFragment", this.isFromREPOIDetailFragment)
            // Because viewName defaults to an empty string rather than null, this key always holds
            // a non-null String.
            result.putString("viewName", this.viewName)
            result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
            result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
            result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
            return result
        }
    }

    /**
     * The defaults here match the companion factory's parameters, so a direction built with no
     * arguments writes location null, query "", places null, updatePosition -1 and every flag
     * false.
     */
    private data class ActionNavigationFragmentToSearchFragment(
        val location: Location? = null,
        val isWaypoint: Boolean = false,
        val query: String = "",
        val isWaypointFromNavigation: Boolean = false,
        val places: Array<Place>? = null,
        val updatePosition: Int = -1,
        val isWaypointUpdate: Boolean = false,
        val isRecordCase: Boolean = false,
        val isAddLocationFlow: Boolean = false,
        val isEditLocationFlow: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.action_NavigationFragment_to_SearchFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
                result.putParcelable("location", this.location as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
                result.putSerializable("location", this.location as Serializable?)
            }

            result.putBoolean("isWaypoint", this.isWaypoint)
            result.putString("query", this.query)
            result.putBoolean("isWaypointFromNavigation", this.isWaypointFromNavigation)
            // Unlike the single values above, the array gets no runtime type check. It is stored
            // directly as a Parcelable array, and a null array is stored as null.
            result.putParcelableArray("places", this.places as Array<Parcelable?>?)
            // The -1 default is written as is when the caller passes no position.
            result.putInt("updatePosition", this.updatePosition)
            result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
            result.putBoolean("isRecordCase", this.isRecordCase)
            result.putBoolean("isAddLocationFlow", this.isAddLocationFlow)
            result.putBoolean("isEditLocationFlow", this.isEditLocationFlow)
            return result
        }
    }

    private data class NavigateToSaveBreadcrumbTrailFragment(
        val message: String? = null,
        val isGpxUploadOrUnsavedTrip: Boolean = false
    ) : NavDirections {
        override fun getActionId(): Int = R.id.navigate_to_SaveBreadcrumbTrailFragment

        override fun getArguments(): Bundle {
            val result = Bundle()
            // message is nullable and is written even when null, so the key is present in every
            // Bundle built here.
            result.putString("message", this.message)
            result.putBoolean("isGpxUploadOrUnsavedTrip", this.isGpxUploadOrUnsavedTrip)
            return result
        }
    }

    /**
     * These factories are the only way to create the private direction classes. They return the
     * NavDirections interface, so callers see just the action id and the Bundle.
     */
    companion object {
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
            place,
            location,
            isFromCategoryFragment,
            isFromREPOIDetailFragment,
            viewName,
            isFromRouteFragment,
            isFromNavigationFragment,
            isFromSearchFragment
        )

        fun navigateToSaveBreadcrumbTrailFragment(
            message: String? = null, isGpxUploadOrUnsavedTrip: Boolean = false
        ): NavDirections = NavigateToSaveBreadcrumbTrailFragment(message, isGpxUploadOrUnsavedTrip)

        /**
         * For example, actionNavigationFragmentToSearchFragment(query = "cafe") yields a Bundle
         * with query "cafe", updatePosition -1, places null and all six flags false.
         */
        fun actionNavigationFragmentToSearchFragment(
            location: Location? = null,
            isWaypoint: Boolean = false,
            query: String = "",
            isWaypointFromNavigation: Boolean = false,
            places: Array<Place>? = null,
            updatePosition: Int = -1,
            isWaypointUpdate: Boolean = false,
            isRecordCase: Boolean = false,
            isAddLocationFlow: Boolean = false,
            isEditLocationFlow: Boolean = false
        ): NavDirections = ActionNavigationFragmentToSearchFragment(
            location,
            isWaypoint,
            query,
            isWaypointFromNavigation,
            places,
            updatePosition,
            isWaypointUpdate,
            isRecordCase,
            isAddLocationFlow,
            isEditLocationFlow
        )
    }
}
