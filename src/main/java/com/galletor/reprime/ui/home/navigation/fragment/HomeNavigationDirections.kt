/*
 * Builds the navigation actions that leave the home navigation screen, each pairing a destination
 * action ID with a Bundle of arguments for that destination. Callers go through the ActionFactory
 * companion, whose functions repeat the defaults of the private data classes and return only the
 * NavDirections interface. When a NavController navigates with one of these objects, it asks for
 * getActionId and getArguments, and every getArguments call builds a fresh Bundle from the stored
 * values. No state is shared between actions.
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
 * The constructor is private and the class has no instance members, so it only serves as a
 * namespace for the action classes and the companion factory.
 */
class HomeNavigationDirections private constructor() {
  /**
   * Carries a Location and three origin flags for the categories-and-saved-locations destination;
   * every field has a default, so a no-argument instance yields three false flags and, if Location
   * is Parcelable or Serializable, a null location entry.
   */
  private data class ActionNavigationHomeFragmentToCategoriesAndSavedLocationFragment(
    val location: Location? = null,
    val isFromSearchFragment: Boolean = false,
    val isAddWaypointFlow: Boolean = false,
    val isFromRouteFragment: Boolean = false
  ) : NavDirections {
    /**
     * NavController picks the action by this ID, so the ID and the argument keys below must match
     * what the navigation graph declares.
     */
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_CategoriesAndSavedLocationFragment

    /**
     * The key strings are what the receiving destination reads, so renaming a key here without
     * changing the reader drops that value on the other side.
     */
    override fun getArguments(): Bundle {
      val result = Bundle()
      // Chooses the Bundle writer at run time from Location's class, trying Parcelable first and
      // then Serializable; if Location implements neither, no location key is written at all. For
      // example, with location = null and a Parcelable Location, the Bundle maps the key location
      // to null.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        // The nullable cast succeeds for null, so a missing location is stored as an explicit null
        // entry rather than omitted.
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      }
      // Booleans are always written, so the reader sees false rather than a missing key when a
      // flag was left at its default.
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      result.putBoolean("isAddWaypointFlow", this.isAddWaypointFlow)
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      return result
    }
  }

  /**
   * This is the only action here without defaults: a trip ID and the share flag must both be
   * supplied.
   */
  private data class ActionNavigationHomeFragmentToMyRouteDetailFragment(
    val tripId: String,
    val isFromShareFlow: Boolean
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_MyRouteDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // tripId is non-null by type, so this key always holds a real string, possibly an empty one.
      result.putString("tripId", this.tripId)
      result.putBoolean("isFromShareFlow", this.isFromShareFlow)
      return result
    }
  }

  /**
   * Holds both an array of places and a single place, plus recording and waypoint flags, for the
   * navigation destination.
   */
  private data class ActionNavigationHomeFragmentToNavigationFragment(
    val places: Array<Place>? = null,
    val isRecordedRoute: Boolean = false,
    val isRecordingEnabled: Boolean = false,
    val place: Place? = null,
    val isWaypointFromActiveNavigation: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_NavigationFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // With places = null the key maps to null, so readers must handle a null array and not only
      // an empty one.
      result.putParcelableArray("places", this.places)
      result.putBoolean("isRecordedRoute", this.isRecordedRoute)
      result.putBoolean("isRecordingEnabled", this.isRecordingEnabled)
      // This is the same Parcelable-then-Serializable choice used for Location, applied to Place;
      // a Place that implements neither leaves the place key out.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      result.putBoolean("isWaypointFromActiveNavigation", this.isWaypointFromActiveNavigation)
      return result
    }
  }

  /**
   * Passes one optional Place and the route-fragment origin flag to the POI destination.
   */
  private data class ActionNavigationHomeFragmentToPOIFragment(
    val place: Place? = null,
    val isFromRouteFragment: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_POIFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      return result
    }
  }

  /**
   * Identifies the detail target by placeId and/or Location; updatePosition defaults to -1 and
   * isUpdate to false.
   */
  private data class ActionNavigationHomeFragmentToREPOIDetailFragment(
    val placeId: String? = null,
    val location: Location? = null,
    val isFromRouteFragment: Boolean = false,
    val updatePosition: Int = -1,
    val isUpdate: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_REPOIDetailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // A null placeId is stored as a null string entry, not skipped.
      result.putString("placeId", this.placeId)
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      }
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      // The -1 default is written like any other int, so actionToREPoiDetail(placeId = "x") gives
      // the reader updatePosition -1 and isUpdate false.
      result.putInt("updatePosition", this.updatePosition)
      result.putBoolean("isUpdate", this.isUpdate)
      return result
    }
  }

  /**
   * The widest action has sixteen fields, all defaulted: a Place, a Place array, a Location and
   * thirteen flags. Nothing stops several flags from being true together, so the receiving screen
   * decides how combinations are read.
   */
  private data class ActionNavigationHomeFragmentToRouteFragment(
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
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_RouteFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      // Place and Location each go through their own Parcelable-or-Serializable check, so either
      // key can be absent independently of the other.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      result.putParcelableArray("places", this.places)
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
  }

  /**
   * Carries an optional message and one flag for the save-breadcrumb-trail destination; when no
   * message is given, it is written as a null string.
   */
  private data class ActionNavigationHomeFragmentToSaveBreadcrumbTrailFragment(
    val message: String? = null,
    val isGpxUploadOrUnsavedTrip: Boolean = false
  ) : NavDirections {
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_SaveBreadcrumbTrailFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putString("message", this.message)
      result.putBoolean("isGpxUploadOrUnsavedTrip", this.isGpxUploadOrUnsavedTrip)
      return result
    }
  }

  /**
   * query defaults to an empty string rather than null, so the query key always holds a non-null
   * String.
   */
  private data class ActionNavigationHomeFragmentToSearchFragment(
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
    override fun getActionId(): Int = R.id.action_NavigationHomeFragment_to_SearchFragment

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
      result.putParcelableArray("places", this.places)
      // updatePosition uses the same -1 default as the detail action and is written unchanged when
      // the caller gives none.
      result.putInt("updatePosition", this.updatePosition)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isRecordCase", this.isRecordCase)
      result.putBoolean("isAddLocationFlow", this.isAddLocationFlow)
      result.putBoolean("isEditLocationFlow", this.isEditLocationFlow)
      return result
    }
  }

  // Factory methods for the navigation actions that start at the home navigation screen.
  companion object ActionFactory {
    /**
     * The default values repeat those of the data class, so a call with named arguments only sets
     * what differs. For example, actionToCategoriesAndSavedLocation(isAddWaypointFlow = true)
     * leaves location null and the other two flags false.
     */
    fun actionToCategoriesAndSavedLocation(
      location: Location? = null,
      isFromSearchFragment: Boolean = false,
      isAddWaypointFlow: Boolean = false,
      isFromRouteFragment: Boolean = false
    ): NavDirections = ActionNavigationHomeFragmentToCategoriesAndSavedLocationFragment(location, isFromSearchFragment, isAddWaypointFlow, isFromRouteFragment)

    /**
     * Both arguments are required here, matching the data class, which has no defaults.
     */
    fun actionToMyRouteDetail(tripId: String, isFromShareFlow: Boolean):
        NavDirections = ActionNavigationHomeFragmentToMyRouteDetailFragment(tripId, isFromShareFlow)

    /**
     * Returning the interface type keeps callers away from the private data class and its copy and
     * component functions.
     */
    fun actionToNavigation(
      places: Array<Place>? = null,
      isRecordedRoute: Boolean = false,
      isRecordingEnabled: Boolean = false,
      place: Place? = null,
      isWaypointFromActiveNavigation: Boolean = false
    ): NavDirections = ActionNavigationHomeFragmentToNavigationFragment(places, isRecordedRoute, isRecordingEnabled, place, isWaypointFromActiveNavigation)

    fun actionToPoi(place: Place? = null, isFromRouteFragment: Boolean = false):
        NavDirections = ActionNavigationHomeFragmentToPOIFragment(place, isFromRouteFragment)

    /**
     * The arguments are forwarded positionally in constructor order, so swapping
     * isFromRouteFragment and isUpdate here but not in the data class would still compile and
     * would silently exchange the two flags.
     */
    fun actionToREPoiDetail(
      placeId: String? = null,
      location: Location? = null,
      isFromRouteFragment: Boolean = false,
      updatePosition: Int = -1,
      isUpdate: Boolean = false
    ): NavDirections = ActionNavigationHomeFragmentToREPOIDetailFragment(placeId, location, isFromRouteFragment, updatePosition,
            isUpdate)

    /**
     * Sixteen arguments are forwarded positionally. With this many Booleans in a row, the order
     * here must stay in step with ActionNavigationHomeFragmentToRouteFragment, or flags land under
     * the wrong Bundle keys without any compile error.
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
    ): NavDirections = ActionNavigationHomeFragmentToRouteFragment(isAddWaypointFromNavigation, place, places, isFromRouteSettings,
            isTbtShare, isWaypointUpdate, isFromDeviceManagement, isFromSearchFragment,
            isFromREPOiDetailFragment, isPoiAddedAsWaypoint, location, isFromREPoiFragment,
            isFromCategorySavedLocationFragment, isWaypoint, isWelnoVel, isBackPressFromSearch)

    /**
     * Calling this with no arguments gives a null message and false for the flag.
     */
    fun actionToSaveBreadcrumbTrail(message: String? = null, isGpxUploadOrUnsavedTrip: Boolean = false):
        NavDirections = ActionNavigationHomeFragmentToSaveBreadcrumbTrailFragment(message, isGpxUploadOrUnsavedTrip)

    /**
     * Forwards ten arguments positionally to the search action; query and updatePosition keep
     * their empty-string and -1 defaults when omitted.
     */
    fun actionToSearch(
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
    ): NavDirections = ActionNavigationHomeFragmentToSearchFragment(location, isWaypoint, query, isWaypointFromNavigation, places,
            updatePosition, isWaypointUpdate, isRecordCase, isAddLocationFlow, isEditLocationFlow)
  }
}
