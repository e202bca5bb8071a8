/*
 * Builds navigation directions to the route screen, carrying sixteen optional arguments. The
 * companion factory passes its parameters into a private data class that implements NavDirections.
 * The navigation library reads getActionId to pick the action and getArguments to get the Bundle
 * it hands to the destination. Every argument defaults to false or null, so callers set only the
 * flags they need.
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
 * The private constructor leaves the companion factory as the only way to obtain directions.
 */
class NavigateToRouteFragmentDirections private constructor() {
  companion object {
    /**
     * Arguments are passed by position, so this order must match the data class constructor below.
     * Reordering one list without the other would silently swap values of the same type, such as
     * two Booleans.
     */
    fun navigateToRouteAction(
      isAddWaypointFromNavigation: Boolean = false,
      place: Place? = null,
      places: kotlin.Array<Place>? = null,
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
    ): NavDirections = NavigateToRouteFragment(isAddWaypointFromNavigation, place, places,
        isFromRouteSettings, isTbtShare, isWaypointUpdate, isFromDeviceManagement,
        isFromSearchFragment, isFromREPOiDetailFragment, isPoiAddedAsWaypoint, location,
        isFromREPoiFragment, isFromCategorySavedLocationFragment, isWaypoint, isWelnoVel,
        isBackPressFromSearch)
  }

  /**
   * As a data class, two instances with equal arguments compare equal, but the places property is
   * compared by array identity, not by its contents.
   */
  private data class NavigateToRouteFragment(
    public val isAddWaypointFromNavigation: Boolean = false,
    public val place: Place? = null,
    public val places: kotlin.Array<Place>? = null,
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
    public val isBackPressFromSearch: Boolean = false
  ) : NavDirections {
    /**
     * This action ID must exist in the navigation graph of the NavController that navigates;
     * otherwise navigate throws at runtime.
     */
    override fun getActionId(): Int = R.id.navigate_to_RouteFragment

    /**
     * Every key is written even when its value is false or null, so the destination sees each
     * argument. The key strings must match the argument names the destination reads.
     */
    override fun getArguments(): Bundle {
        val result = Bundle()
        result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
        // The type is checked at runtime, Parcelable first and then Serializable; if Place were
        // neither, the place key would be left out of the Bundle.
        if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
          result.putParcelable("place", this.place as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
          result.putSerializable("place", this.place as Serializable?)
        }
        // The cast has no runtime element check and assumes Place is Parcelable; a null array is
        // stored as null under the key.
        result.putParcelableArray("places", this.places as kotlin.Array<out Parcelable?>?)
        result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
        result.putBoolean("isTbtShare", this.isTbtShare)
        result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
        result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
        result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
        result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
        result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
        // Location goes through the same Parcelable-then-Serializable choice as place.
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
  }
}
