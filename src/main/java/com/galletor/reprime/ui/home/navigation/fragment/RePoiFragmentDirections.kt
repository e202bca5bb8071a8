/*
 * Builds the navigation requests that leave this fragment for the route screen or the navigation
 * home screen. Each request carries a destination id and a Bundle of arguments. Callers reach them
 * only through the two companion factories, which fill a private data class implementing
 * NavDirections, using false or null defaults for anything not given. When navigating, the
 * navigation component asks that object for getActionId and getArguments. No state is shared
 * between calls, and every factory call returns a new object.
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
 * The private constructor allows no instances, so the companion object is the only entry point.
 */
class RePoiFragmentDirections private constructor() {
  /**
   * Holds sixteen arguments for the route action. Because the class is private, callers see it
   * only as NavDirections and can read its values back only through the Bundle.
   */
  private data class ActionRePOIFragmentToRouteFragment(
    public val isAddWaypointFromNavigation: Boolean = false,
    public val place: Place? = null,
    public val places: Array<Place>? = null,
    public val isFromRouteSettings: Boolean = false,
    public val isTbtShare: Boolean = false,
    public val isWaypointUpdate: Boolean = false,
    public val isFromDeviceManagement: Boolean = false,
    public val isFromSearchFragment: Boolean = false,
    public val isFromREPOiDetailFragment: Boolean = false,
    public val isPoiAddedAsWaypoint: Boolean = false,
    public val location: Location? = null,
    public val isFromREPoiFragment: Boolean = false,
    public val isFromCategorySavedLocationFragment: Boolean = false,
    public val isWaypoint: Boolean = false,
    public val isWelnoVel: Boolean = false,
    public val isBackPressFromSearch: Boolean = false,
  ) : NavDirections {
    /**
     * This id must name an action reachable from the current destination when navigate is called
     * with this object.
     */
    override fun getActionId(): Int = R.id.action_RePOIFragment_to_RouteFragment

    /**
     * Builds a new Bundle on every call, so edits to the returned Bundle do not change this
     * object. Each key must match an argument name the receiving fragment reads.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      // Picks the Bundle method from the interfaces that Place's class implements at run time,
      // with Parcelable checked first. If neither applies, no "place" key is written at all. When
      // a branch is taken, a null place is still stored as null under the key.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }

      // A null array is stored as null under "places" rather than being left out of the Bundle.
      result.putParcelableArray("places", this.places)
      result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
      result.putBoolean("isTbtShare", this.isTbtShare)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
      result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
      // Same choice as for place: Parcelable first, then Serializable, and otherwise the
      // "location" key is absent.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      }

      result.putBoolean("isFromREPoiFragment", this.isFromREPoiFragment)
      result.putBoolean("isFromCategorySavedLocationFragment",
          this.isFromCategorySavedLocationFragment)
      result.putBoolean("isWaypoint", this.isWaypoint)
      result.putBoolean("isWelnoVel", this.isWelnoVel)
      result.putBoolean("isBackPressFromSearch", this.isBackPressFromSearch)
      return result
    }

    /**
     * Folds the fields in declaration order with multiplier 31, counting true as 1 and false or
     * null as 0, and Int overflow wraps silently. For example, with only isWelnoVel true, every
     * earlier step yields 0, that step yields 1, and the last step gives 31 * 1 + 0 = 31.
     */
    override fun hashCode(): Int {
      var result = if (isAddWaypointFromNavigation) 1 else 0
      result = 31 * result + (place?.hashCode() ?: 0)
      // contentHashCode hashes the elements, so two distinct arrays holding equal places give the
      // same value here.
      result = 31 * result + (places?.contentHashCode() ?: 0)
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
     * Compares field by field in the same order that hashCode uses, and returns false at the first
     * mismatch.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      // Only another route action can be equal, so a home action holding the same place and
      // location never matches this one.
      if (other == null || other !is ActionRePOIFragmentToRouteFragment) return false
      if (this.isAddWaypointFromNavigation != other.isAddWaypointFromNavigation) return false
      if (this.place != other.place) return false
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
  }

  /**
   * Holds eight arguments for the home action. viewName is the only non-null object field among
   * them.
   */
  private data class ActionRePOIFragmentToNavigationHomeFragment(
    public val place: Place? = null,
    public val location: Location? = null,
    public val isFromCategoryFragment: Boolean = false,
    public val isFromREPOIDetailFragment: Boolean = false,
    public val viewName: String = "",
    public val isFromRouteFragment: Boolean = false,
    public val isFromNavigationFragment: Boolean = false,
    public val isFromSearchFragment: Boolean = false,
  ) : NavDirections {
    /**
     * This id must likewise name an action leaving the current destination, or the navigate call
     * with this object cannot resolve it.
     */
    override fun getActionId(): Int =
        R.id.action_RePOIFragment_to_NavigationHomeFragment

    /**
     * Handles place and location the same way as the route action. viewName is always written, so
     * its key is present even when the caller keeps the default.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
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
      result.putString("viewName", this.viewName)
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      return result
    }

    /**
     * Seeds the result from place's hash instead of a flag, then applies the same 31-based folding
     * to the other seven fields. viewName contributes its String hash.
     */
    override fun hashCode(): Int {
      var result = place?.hashCode() ?: 0
      result = 31 * result + (location?.hashCode() ?: 0)
      result = 31 * result + (if (isFromCategoryFragment) 1 else 0)
      result = 31 * result + (if (isFromREPOIDetailFragment) 1 else 0)
      result = 31 * result + viewName.hashCode()
      result = 31 * result + (if (isFromRouteFragment) 1 else 0)
      result = 31 * result + (if (isFromNavigationFragment) 1 else 0)
      result = 31 * result + (if (isFromSearchFragment) 1 else 0)
      return result
    }

    /**
     * Two home actions are equal only when all eight fields match, with viewName compared by
     * string content.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is ActionRePOIFragmentToNavigationHomeFragment) return false
      if (this.place != other.place) return false
      if (this.location != other.location) return false
      if (this.isFromCategoryFragment != other.isFromCategoryFragment) return false
      if (this.isFromREPOIDetailFragment != other.isFromREPOIDetailFragment) return false
      if (this.viewName != other.viewName) return false
      if (this.isFromRouteFragment != other.isFromRouteFragment) return false
      if (this.isFromNavigationFragment != other.isFromNavigationFragment) return false
      if (this.isFromSearchFragment != other.isFromSearchFragment) return false
      return true
    }
  }

  /**
   * These are the public ways to build either action. Every parameter has a default, so callers
   * name only the arguments they set.
   */
  public companion object {
    /**
     * Passes each argument through unchanged by name. The places array is kept by reference, so if
     * the caller later changes its elements, getArguments sees the new values.
     */
    public fun actionRePoiToRoute(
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
    ): NavDirections = ActionRePOIFragmentToRouteFragment(
      isAddWaypointFromNavigation = isAddWaypointFromNavigation,
      place = place,
      places = places,
      isFromRouteSettings = isFromRouteSettings,
      isTbtShare = isTbtShare,
      isWaypointUpdate = isWaypointUpdate,
      isFromDeviceManagement = isFromDeviceManagement,
      isFromSearchFragment = isFromSearchFragment,
      isFromREPOiDetailFragment = isFromREPOiDetailFragment,
      isPoiAddedAsWaypoint = isPoiAddedAsWaypoint,
      location = location,
      isFromREPoiFragment = isFromREPoiFragment,
      isFromCategorySavedLocationFragment = isFromCategorySavedLocationFragment,
      isWaypoint = isWaypoint,
      isWelnoVel = isWelnoVel,
      isBackPressFromSearch = isBackPressFromSearch
    )

    /**
     * Returns the home action typed as NavDirections. Called with no arguments, it gives null
     * place and location, every flag false and the default viewName.
     */
    public fun actionRePoiToNavigationHome(
      place: Place? = null,
      location: Location? = null,
      isFromCategoryFragment: Boolean = false,
      isFromREPOIDetailFragment: Boolean = false,
      viewName: String = "",
      isFromRouteFragment: Boolean = false,
      isFromNavigationFragment: Boolean = false,
      isFromSearchFragment: Boolean = false,
    ): NavDirections = ActionRePOIFragmentToNavigationHomeFragment(
      place = place,
      location = location,
      isFromCategoryFragment = isFromCategoryFragment,
      isFromREPOIDetailFragment = isFromREPOIDetailFragment,
      viewName = viewName,
      isFromRouteFragment = isFromRouteFragment,
      isFromNavigationFragment = isFromNavigationFragment,
      isFromSearchFragment = isFromSearchFragment
    )
  }
}
