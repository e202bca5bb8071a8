/*
 * Builds the navigation requests for the three actions leaving MyRouteDetailFragment, each pairing
 * a generated action id from R with a Bundle of arguments. Callers use the companion factory
 * functions, which return private data classes typed as NavDirections. The navigation library then
 * reads getActionId and getArguments to move to the destination. Argument keys are literal strings
 * that must match the names the destination reads.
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
 * The private constructor and private nested classes leave the companion factories as the only way
 * to obtain these directions.
 */
class MyRouteDetailFragmentDirections private constructor() {
  /**
   * All sixteen arguments default to false or null, so a caller names only the flags that apply to
   * its case.
   */
  private data class ActionMyRouteDetailFragmentToRouteFragment(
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
    override fun getActionId(): Int = R.id.action_MyRouteDetailFragment_to_RouteFragment

    /**
     * The casts below cannot be proven by the compiler, so the warning is silenced; the
     * isAssignableFrom guard ensures only the matching cast runs.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      // Chooses parcelable or serializable storage by checking at runtime which interface Place
      // implements; if it implemented neither, no "place" key would be written.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      // Passing Array<Place> here compiles only because Place is Parcelable; a null array is
      // stored as a null value under "places".
      result.putParcelableArray("places", this.places)
      result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
      result.putBoolean("isTbtShare", this.isTbtShare)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
      result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
      // Same runtime check as for place, applied to Location; a null location is still written
      // under "location" as a null entry.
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

  /**
   * The default empty message is never reached through the factory, which requires a message
   * argument.
   */
  private data class ActionMyRouteDetailFragmentToSuccessFragment(
    val message: String = ""
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MyRouteDetailFragment_to_SuccessFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("message", this.message)
      return result
    }
  }

  /**
   * tripId has no default, so every edit navigation carries an explicit trip id string.
   */
  private data class NavigateToEditBCT(
    val tripId: String
  ) : NavDirections {
    override fun getActionId(): Int = R.id.navigate_to_editBCT

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("tripId", this.tripId)
      return result
    }
  }

  companion object {
    /**
     * Arguments are forwarded by position in the same order as the data class fields; reordering
     * one side without the other would silently swap same-typed booleans.
     */
    fun actionMyRouteDetailFragmentToRouteFragment(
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
    ): NavDirections = ActionMyRouteDetailFragmentToRouteFragment(isAddWaypointFromNavigation,
        place, places, isFromRouteSettings, isTbtShare, isWaypointUpdate,
        isFromDeviceManagement, isFromSearchFragment, isFromREPOiDetailFragment,
        isPoiAddedAsWaypoint, location, isFromREPoiFragment,
        isFromCategorySavedLocationFragment, isWaypoint, isWelnoVel,
        isBackPressFromSearch)

    fun actionMyRouteDetailFragmentToSuccessFragment(message: String): NavDirections =
        ActionMyRouteDetailFragmentToSuccessFragment(message)

    /**
     * Wraps the given trip id for the navigate_to_editBCT action.
     */
    fun navigateToEditBCT(tripId: String): NavDirections = NavigateToEditBCT(tripId)
  }
}
