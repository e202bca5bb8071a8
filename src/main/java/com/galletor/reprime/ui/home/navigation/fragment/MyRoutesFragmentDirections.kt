/*
 * Builds the navigation requests that leave the my-routes screen, each pairing a fixed action id
 * from R.id with a Bundle of arguments. Callers use only the companion factory methods, which wrap
 * their inputs in private data classes implementing NavDirections. The Navigation component then
 * calls getActionId and getArguments on the returned object. The bundle keys are string literals,
 * so a key renamed here must also be renamed wherever the destination reads it.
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
 * The private constructor means no instance of the outer class is ever created; it serves only as
 * a namespace for the companion factories and the nested action types.
 */
class MyRoutesFragmentDirections private constructor() {
  /**
   * Holds what the navigation home screen receives: an optional place and location, a view name,
   * and flags marking which screen the user came from.
   */
  private data class ActionToNavigationHome(
    private val place: Place? = null,
    private val location: Location? = null,
    private val isFromCategoryFragment: Boolean = false,
    private val isFromREPOIDetailFragment: Boolean = false,
    private val viewName: String = "",
    private val isFromRouteFragment: Boolean = false,
    private val isFromNavigationFragment: Boolean = false,
    private val isFromSearchFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MyRoutesFragment_to_NavigationHomeFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The check is made on the declared class, not on the value, so it picks the same branch
      // every time. If Place implements neither Parcelable nor Serializable, no "place" key is
      // written. A null place passes the cast and is stored under the key as null.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }

      // Same branch choice as for place, applied to the app's Location class.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      }

      result.putBoolean("isFromCategoryFragment", this.isFromCategoryFragment)
      result.putBoolean("isFromREPOIDetailFragment", this.isFromREPOIDetailFragment)
      // viewName defaults to an empty string in the constructor, but actionToNavigationHome always
      // supplies it, so the default only applies to direct construction.
      result.putString("viewName", this.viewName)
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      return result
    }

    /**
     * The printed label uses the full action name rather than the class name, so logs match the
     * navigation graph's action naming.
     */
    override fun toString(): String =
        "ActionMyRoutesFragmentToNavigationHomeFragment(place=$place, location=$location, " +
        "isFromCategoryFragment=$isFromCategoryFragment, isFromREPOIDetailFragment=$isFromREPOIDetailFragment, " +
        "viewName=$viewName, isFromRouteFragment=$isFromRouteFragment, " +
        "isFromNavigationFragment=$isFromNavigationFragment, isFromSearchFragment=$isFromSearchFragment)"
  }

  /**
   * Holds the arguments for the save-breadcrumb-trail screen: an optional message and one flag.
   */
  private data class ActionToSaveBreadcrumbTrail(
    private val message: String? = null,
    private val isGpxUploadOrUnsavedTrip: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MyRoutesFragment_to_SaveBreadcrumbTrailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null message is still written, so the destination finds the key present with a null
      // value.
      result.putString("message", this.message)
      result.putBoolean("isGpxUploadOrUnsavedTrip", this.isGpxUploadOrUnsavedTrip)
      return result
    }

    override fun toString(): String =
        "ActionMyRoutesFragmentToSaveBreadcrumbTrailFragment(message=$message, " +
        "isGpxUploadOrUnsavedTrip=$isGpxUploadOrUnsavedTrip)"
  }

  /**
   * Holds the arguments for the route screen. Every field has a default, so a caller can set only
   * the flags that matter for its path.
   */
  private data class ActionToRoute(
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
    private val isBackPressFromSearch: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MyRoutesFragment_to_RouteFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }

      // Unlike the single place, the array is written as Parcelable with no runtime type check,
      // relying on Place elements being Parcelable. A null array is stored as null under "places".
      result.putParcelableArray("places", this.places as Array<Parcelable?>?)
      result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
      result.putBoolean("isTbtShare", this.isTbtShare)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
      result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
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
     * Arrays.toString prints the array's elements, for example "[a, b]", where plain interpolation
     * would print only the array's identity. It returns "null" for a null array.
     */
    override fun toString(): String =
        "ActionMyRoutesFragmentToRouteFragment(isAddWaypointFromNavigation=$isAddWaypointFromNavigation, " +
        "place=$place, places=${Arrays.toString(places)}, isFromRouteSettings=$isFromRouteSettings, " +
        "isTbtShare=$isTbtShare, isWaypointUpdate=$isWaypointUpdate, " +
        "isFromDeviceManagement=$isFromDeviceManagement, isFromSearchFragment=$isFromSearchFragment, " +
        "isFromREPOiDetailFragment=$isFromREPOiDetailFragment, isPoiAddedAsWaypoint=$isPoiAddedAsWaypoint, " +
        "location=$location, isFromREPoiFragment=$isFromREPoiFragment, " +
        "isFromCategorySavedLocationFragment=$isFromCategorySavedLocationFragment, isWaypoint=$isWaypoint, " +
        "isWelnoVel=$isWelnoVel, isBackPressFromSearch=$isBackPressFromSearch)"
  }

  /**
   * Both fields are required and have no defaults, so every detail navigation names a trip and
   * says whether it came from sharing.
   */
  private data class ActionToMyRouteDetail(
    private val tripId: String,
    private val isFromShareFlow: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_MyRoutesFragment_to_MyRouteDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("tripId", this.tripId)
      result.putBoolean("isFromShareFlow", this.isFromShareFlow)
      return result
    }

    override fun toString(): String =
        "ActionMyRoutesFragmentToMyRouteDetailFragment(tripId=$tripId, isFromShareFlow=$isFromShareFlow)"
  }

  companion object {
    /**
     * Every parameter is required here, unlike actionToRoute, so each call must spell out all
     * eight values. The order must match ActionToNavigationHome's constructor because the
     * arguments are passed by position.
     */
    fun actionToNavigationHome(
      place: Place?,
      location: Location?,
      isFromCategoryFragment: Boolean,
      isFromREPOIDetailFragment: Boolean,
      viewName: String,
      isFromRouteFragment: Boolean,
      isFromNavigationFragment: Boolean,
      isFromSearchFragment: Boolean
    ): NavDirections = ActionToNavigationHome(place,
        location, isFromCategoryFragment, isFromREPOIDetailFragment,
        viewName, isFromRouteFragment, isFromNavigationFragment,
        isFromSearchFragment)

    /**
     * A null message is allowed and passes straight through to the bundle.
     */
    fun actionToSaveBreadcrumbTrail(message: String?, isGpxUploadOrUnsavedTrip: Boolean): NavDirections =
        ActionToSaveBreadcrumbTrail(message, isGpxUploadOrUnsavedTrip)

    /**
     * Every parameter defaults to false or null. For example, actionToRoute(isWaypoint = true)
     * yields a bundle with isWaypoint true, every other flag false, and place, places and location
     * null. The positional pass to ActionToRoute below must keep the same order as these
     * parameters.
     */
    fun actionToRoute(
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
    ): NavDirections = ActionToRoute(
        isAddWaypointFromNavigation, place, places,
        isFromRouteSettings, isTbtShare, isWaypointUpdate,
        isFromDeviceManagement, isFromSearchFragment,
        isFromREPOiDetailFragment, isPoiAddedAsWaypoint,
        location, isFromREPoiFragment, isFromCategorySavedLocationFragment,
        isWaypoint, isWelnoVel, isBackPressFromSearch)

    /**
     * tripId is non-null, so the detail screen always receives a trip id string under "tripId".
     */
    fun actionToMyRouteDetail(tripId: String, isFromShareFlow: Boolean): NavDirections =
        ActionToMyRouteDetail(tripId, isFromShareFlow)
  }
}
