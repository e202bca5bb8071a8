/*
 * Describes one navigation request toward the route screen, carrying sixteen values: a place, an
 * array of places, a location and thirteen flags. Callers get it only through navigateToRoute,
 * which forwards its arguments positionally into the private action class; that class keeps them
 * unchanged and writes them into a new Bundle in getArguments(). Because the action id is fixed,
 * only the arguments tell one request from another. equals and hashCode cover all sixteen values,
 * with the array compared by reference in equals but hashed by content.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Holds no state; the private constructor leaves it as a namespace for the companion's factory.
 */
public class NavigateToRouteDirections private constructor() {
  public companion object {
    /**
     * Arguments pass through in declaration order to the positional constructor call below, so
     * adding or reordering a parameter means changing both lists identically; since most
     * neighbours are Booleans, a swap would still compile and silently exchange two flags.
     */
    public fun navigateToRoute(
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
      isBackPressFromSearch: Boolean = false,
    ): NavDirections = NavigateToRouteFragmentAction(isAddWaypointFromNavigation,
        place,
        places, isFromRouteSettings, isTbtShare, isWaypointUpdate, isFromDeviceManagement,
        isFromSearchFragment, isFromREPOiDetailFragment, isPoiAddedAsWaypoint, location,
        isFromREPoiFragment, isFromCategorySavedLocationFragment, isWaypoint, isWelnoVel, isBackPressFromSearch)
  }

  /**
   * These defaults match navigateToRoute's but are never used, because the factory, the only
   * caller of this private class, always passes all sixteen values.
   */
  private class NavigateToRouteFragmentAction(
    private val isAddWaypointFromNavigation: Boolean = false,
    private val place: Place? = null,
    private val places: Array<Place>? = null,
    private val isFromRouteSettings: Boolean = false,
    private val isTbtShare: Boolean = false,
    private val isWaypointUpdate: Boolean = false,
    private val isFromDeviceManagement: Boolean = false,
    private val isFromSearchFragment: Boolean = false,
    private val isFromREPOiDetailFragment: Boolean = false,
    private val isPoiAddedAsWaypoint: Boolean = false,
    private val location: Location? = null,
    private val isFromREPoiFragment: Boolean = false,
    private val isFromCategorySavedLocationFragment: Boolean = false,
    private val isWaypoint: Boolean = false,
    private val isWelnoVel: Boolean = false,
    private val isBackPressFromSearch: Boolean = false,
  ) : NavDirections {
    /**
     * getActionId() returns this fixed id whatever the arguments are.
     */
    private val actionId: Int = R.id.navigate_to_RouteFragment

    public override fun getActionId(): Int = actionId

    /**
     * Writes one entry per field in constructor order; the bundle is new on every call, so
     * changing it does not alter this action.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      // The runtime type check picks the Bundle method: Parcelable is tried before Serializable,
      // and if Place is neither, no "place" key is written.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      // Unlike place and location, the array is always written with putParcelableArray, with no
      // type check; a null places stores null under the key.
      result.putParcelableArray("places", this.places as Array<Parcelable>?)
      result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
      result.putBoolean("isTbtShare", this.isTbtShare)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
      result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
      // Same runtime choice for Location as for Place above.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      }
      result.putBoolean("isFromREPoiFragment", this.isFromREPoiFragment)
      result.putBoolean("isFromCategorySavedLocationFragment", this.isFromCategorySavedLocationFragment)
      result.putBoolean("isWaypoint", this.isWaypoint)
      result.putBoolean("isWelnoVel", this.isWelnoVel)
      result.putBoolean("isBackPressFromSearch", this.isBackPressFromSearch)
      return result
    }

    /**
     * Folds fields in constructor order with multiplier 31; e.g. with only
     * isAddWaypointFromNavigation true and everything else default, result starts at 1 and is
     * multiplied by 31 fifteen times, giving 31 to the fifteenth power wrapped to Int, because Int
     * multiplication overflows silently.
     */
    public override fun hashCode(): Int {
      var result = if (isAddWaypointFromNavigation) 1 else 0
      result = 31 * result + (place?.hashCode() ?: 0)
      // Hashes the array by content, so two different arrays holding equal places give the same
      // hash although equals calls them unequal; equal actions still share a hash.
      result = 31 * result + (places?.let { java.util.Arrays.hashCode(it) } ?: 0)
      result = 31 * result + (if (isFromRouteSettings) 1 else 0)
      result = 31 * result + (if (isTbtShare) 1 else 0)
      result = 31 * result + (if (isWaypointUpdate) 1 else 0)
      result = 31 * result + (if (isFromDeviceManagement) 1 else 0)
      result = 31 * result + (if (isFromSearchFragment) 1 else 0)
      result = 31 * result + (if (isFromREPOiDetailFragment) 1 else 0)
      result = 31 * result + (if (isPoiAddedAsWaypoint) 1 else 0)
      result = 31 * result + (location?.hashCode() ?: 0)
      result = 31 * result + (if (isFromREPoiFragment) 1 else 0)
      result = 31 * result + (if (isFromCategorySavedLocationFragment) 1 else 0)
      result = 31 * result + (if (isWaypoint) 1 else 0)
      result = 31 * result + (if (isWelnoVel) 1 else 0)
      result = 31 * result + (if (isBackPressFromSearch) 1 else 0)
      return result
    }

    /**
     * Returns false at the first differing field, checked in constructor order; only another
     * NavigateToRouteFragmentAction can be equal.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is NavigateToRouteFragmentAction) return false

      if (this.isAddWaypointFromNavigation != other.isAddWaypointFromNavigation) return false
      if (this.place != other.place) return false
      // Arrays are compared by reference here
      if (this.places != other.places) return false
      if (this.isFromRouteSettings != other.isFromRouteSettings) return false
      if (this.isTbtShare != other.isTbtShare) return false
      if (this.isWaypointUpdate != other.isWaypointUpdate) return false
      if (this.isFromDeviceManagement != other.isFromDeviceManagement) return false
      if (this.isFromSearchFragment != other.isFromSearchFragment) return false
      if (this.isFromREPOiDetailFragment != other.isFromREPOiDetailFragment) return false
      if (this.isPoiAddedAsWaypoint != other.isPoiAddedAsWaypoint) return false
      if (this.location != other.location) return false
      if (this.isFromREPoiFragment != other.isFromREPoiFragment) return false
      if (this.isFromCategorySavedLocationFragment != other.isFromCategorySavedLocationFragment) return false
      if (this.isWaypoint != other.isWaypoint) return false
      if (this.isWelnoVel != other.isWelnoVel) return false
      if (this.isBackPressFromSearch != other.isBackPressFromSearch) return false
      return true
    }

    /**
     * Renders the array through Arrays.toString so its elements appear instead of an array
     * identity string; a null array prints as "null".
     */
    public override fun toString(): String =
        """NavigateToRouteFragment(isAddWaypointFromNavigation=$isAddWaypointFromNavigation, place=$place, places=${java.util.Arrays.toString(places)}, isFromRouteSettings=$isFromRouteSettings, isTbtShare=$isTbtShare, isWaypointUpdate=$isWaypointUpdate, isFromDeviceManagement=$isFromDeviceManagement, isFromSearchFragment=$isFromSearchFragment, isFromREPOiDetailFragment=$isFromREPOiDetailFragment, isPoiAddedAsWaypoint=$isPoiAddedAsWaypoint, location=$location, isFromREPoiFragment=$isFromREPoiFragment, isFromCategorySavedLocationFragment=$isFromCategorySavedLocationFragment, isWaypoint=$isWaypoint, isWelnoVel=$isWelnoVel, isBackPressFromSearch=$isBackPressFromSearch)"""
  }
}
