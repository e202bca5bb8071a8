/*
 * Builds the NavDirections objects that move the app from the route screen to eight destinations,
 * each pairing an action id with a Bundle of arguments. Callers reach it only through the
 * companion's factory functions. Six private data classes carry arguments and build a fresh Bundle
 * on every getArguments call. The two argument-free destinations reuse ActionOnlyNavDirections.
 * The Bundle keys written here must match the argument names each destination reads back.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * The private constructor means the class is never instantiated; it only groups the private action
 * classes and the companion factories.
 */
class RouteFragmentDirections private constructor() {
  /**
   * Arguments for the search screen. The default updatePosition of -1 and the false flags are what
   * a caller gets by omitting them. As a data class, its equality and hashCode compare the places
   * array by reference, not by content.
   */
  private data class ActionRouteFragmentToSearchFragment(
    public val location: Location? = null,
    public val isWaypoint: Boolean = false,
    public val query: String = "",
    public val isWaypointFromNavigation: Boolean = false,
    public val places: Array<Place>? = null,
    public val updatePosition: Int = -1,
    public val isWaypointUpdate: Boolean = false,
    public val isRecordCase: Boolean = false,
    public val isAddLocationFlow: Boolean = false,
    public val isEditLocationFlow: Boolean = false,
  ) : NavDirections {
    /**
     * The navigation controller resolves this id against the current destination, so the action
     * must be declared on the route destination in the graph.
     */
    override public fun getActionId(): Int = R.id.action_RouteFragment_to_SearchFragment

      @Suppress("CAST_NEVER_SUCCEEDS")
      override public fun getArguments(): Bundle {
        val result = Bundle()
        // A runtime type check picks how location is stored. If Location is neither Parcelable nor
        // Serializable, no "location" key is written at all. A null location is cast to null and
        // stored as a null entry under the key.
        if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        }
        result.putBoolean("isWaypoint", this.isWaypoint)
        // The query is always written, so an omitted query arrives as an empty string rather than
        // a missing key.
        result.putString("query", this.query)
        result.putBoolean("isWaypointFromNavigation", this.isWaypointFromNavigation)
        // A null places array is still stored under the key, as a null value.
        result.putParcelableArray("places", this.places)
        // The -1 default is passed through unchanged; for example, toSearch() with no
        // updatePosition writes -1 under "updatePosition".
        result.putInt("updatePosition", this.updatePosition)
        result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
        result.putBoolean("isRecordCase", this.isRecordCase)
        result.putBoolean("isAddLocationFlow", this.isAddLocationFlow)
        result.putBoolean("isEditLocationFlow", this.isEditLocationFlow)
        return result
      }
  }

  /**
   * Arguments for the navigation screen: an optional list of places, a single optional place, and
   * three flags.
   */
  private data class ActionRouteFragmentToNavigationFragment(
    public val places: Array<Place>? = null,
    public val isRecordedRoute: Boolean = false,
    public val isRecordingEnabled: Boolean = false,
    public val place: Place? = null,
    public val isWaypointFromActiveNavigation: Boolean = false,
  ) : NavDirections {
    override public fun getActionId(): Int =
        R.id.action_RouteFragment_to_NavigationFragment

    /**
     * Place gets the same Parcelable-then-Serializable selection as Location, so "place" is
     * omitted only if Place is neither type.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
      override public fun getArguments(): Bundle {
        val result = Bundle()
        result.putParcelableArray("places", this.places)
        result.putBoolean("isRecordedRoute", this.isRecordedRoute)
        result.putBoolean("isRecordingEnabled", this.isRecordingEnabled)
        if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
          result.putParcelable("place", this.place as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
          result.putSerializable("place", this.place as Serializable?)
        }
        result.putBoolean("isWaypointFromActiveNavigation",
            this.isWaypointFromActiveNavigation)
        return result
      }
  }

  /**
   * Arguments for the navigation home screen. place and location are stored independently, so
   * either, both or neither may be null.
   */
  private data class ActionRouteFragmentToNavigationHomeFragment(
    public val place: Place? = null,
    public val location: Location? = null,
    public val isFromCategoryFragment: Boolean = false,
    public val isFromREPOIDetailFragment: Boolean = false,
    public val viewName: String = "",
    public val isFromRouteFragment: Boolean = false,
    public val isFromNavigationFragment: Boolean = false,
    public val isFromSearchFragment: Boolean = false,
  ) : NavDirections {
    override public fun getActionId(): Int =
        R.id.action_RouteFragment_to_NavigationHomeFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
      override public fun getArguments(): Bundle {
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
        // viewName defaults to an empty string and is always written.
        result.putString("viewName", this.viewName)
        result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
        result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
        result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
        return result
      }
  }

  /**
   * Arguments for the category and saved location screen: an optional location and three source or
   * flow flags.
   */
  private data class ActionRouteFragmentToCategoryAndSavedLocationFragment(
    public val location: Location? = null,
    public val isFromSearchFragment: Boolean = false,
    public val isAddWaypointFlow: Boolean = false,
    public val isFromRouteFragment: Boolean = false,
  ) : NavDirections {
    override public fun getActionId(): Int =
        R.id.action_RouteFragment_to_CategoryAndSavedLocationFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
      override public fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        }
        result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
        result.putBoolean("isAddWaypointFlow", this.isAddWaypointFlow)
        result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
        return result
      }
  }

  /**
   * Arguments for the point-of-interest detail screen, identified by an optional place id string.
   */
  private data class ActionRouteFragmentToRePoiDetailFragment(
    public val placeId: String? = null,
    public val location: Location? = null,
    public val isFromRouteFragment: Boolean = false,
    public val updatePosition: Int = -1,
    public val isUpdate: Boolean = false,
  ) : NavDirections {
    override public fun getActionId(): Int = R.id.action_RouteFragment_to_RePoiDetailFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
      override public fun getArguments(): Bundle {
        val result = Bundle()
        // A null placeId is written as a null string under "placeId" rather than being left out.
        result.putString("placeId", this.placeId)
        if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
          result.putParcelable("location", this.location as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
          result.putSerializable("location", this.location as Serializable?)
        }
        result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
        // Like the search action, -1 is the default updatePosition and is always written, together
        // with the isUpdate flag.
        result.putInt("updatePosition", this.updatePosition)
        result.putBoolean("isUpdate", this.isUpdate)
        return result
      }
  }

  /**
   * Arguments for the POI screen: an optional place and whether the request came from the route
   * screen.
   */
  private data class ActionRouteFragmentToPOIFragment(
    public val place: Place? = null,
    public val isFromRouteFragment: Boolean = false,
  ) : NavDirections {
    override public fun getActionId(): Int = R.id.action_RouteFragment_to_POIFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
      override public fun getArguments(): Bundle {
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
   * The companion holds the only public entry points. Each function returns the NavDirections
   * interface, so the concrete private classes never leak to callers.
   */
  public companion object {
    /**
     * The arguments are passed to the constructor by position, so their order must stay identical
     * to the constructor's. Reordering the adjacent Boolean parameters in only one of the two
     * places would silently swap flags without a compile error.
     */
    public fun toSearch(
      location: Location? = null,
      isWaypoint: Boolean = false,
      query: String = "",
      isWaypointFromNavigation: Boolean = false,
      places: Array<Place>? = null,
      updatePosition: Int = -1,
      isWaypointUpdate: Boolean = false,
      isRecordCase: Boolean = false,
      isAddLocationFlow: Boolean = false,
      isEditLocationFlow: Boolean = false,
    ): NavDirections = ActionRouteFragmentToSearchFragment(location,
        isWaypoint, query, isWaypointFromNavigation, places, updatePosition, isWaypointUpdate,
        isRecordCase, isAddLocationFlow, isEditLocationFlow)

    /**
     * This destination takes no arguments, so a plain action-only direction with an empty argument
     * Bundle is enough.
     */
    public fun toMyRoutes(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RouteFragment_to_MyRoutesFragment)

    /**
     * The defaults match the constructor's, so toNavigation() yields a null places array, a null
     * place and all flags false.
     */
    public fun toNavigation(
      places: Array<Place>? = null,
      isRecordedRoute: Boolean = false,
      isRecordingEnabled: Boolean = false,
      place: Place? = null,
      isWaypointFromActiveNavigation: Boolean = false,
    ): NavDirections = ActionRouteFragmentToNavigationFragment(places, isRecordedRoute,
        isRecordingEnabled, place, isWaypointFromActiveNavigation)

    /**
     * All eight values are forwarded by position. viewName sits among the Booleans, so the order
     * must match the constructor exactly.
     */
    public fun toNavigationHome(
      place: Place? = null,
      location: Location? = null,
      isFromCategoryFragment: Boolean = false,
      isFromREPOIDetailFragment: Boolean = false,
      viewName: String = "",
      isFromRouteFragment: Boolean = false,
      isFromNavigationFragment: Boolean = false,
      isFromSearchFragment: Boolean = false,
    ): NavDirections = ActionRouteFragmentToNavigationHomeFragment(place, location,
        isFromCategoryFragment, isFromREPOIDetailFragment, viewName, isFromRouteFragment,
        isFromNavigationFragment, isFromSearchFragment)

    /**
     * This destination takes no arguments, so the route settings screen is reached through a plain
     * action-only direction.
     */
    public fun toRouteSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.action_RouteFragment_to_RouteSettingsFragment)

    /**
     * The defaults produce a null location and all three flags false.
     */
    public fun toCategoryAndSavedLocation(
      location: Location? = null,
      isFromSearchFragment: Boolean = false,
      isAddWaypointFlow: Boolean = false,
      isFromRouteFragment: Boolean = false,
    ): NavDirections = ActionRouteFragmentToCategoryAndSavedLocationFragment(location,
        isFromSearchFragment, isAddWaypointFlow, isFromRouteFragment)

    /**
     * toRePoiDetail() with no arguments gives a null placeId, a null location, updatePosition -1
     * and isUpdate false.
     */
    public fun toRePoiDetail(
      placeId: String? = null,
      location: Location? = null,
      isFromRouteFragment: Boolean = false,
      updatePosition: Int = -1,
      isUpdate: Boolean = false,
    ): NavDirections = ActionRouteFragmentToRePoiDetailFragment(placeId, location,
        isFromRouteFragment, updatePosition, isUpdate)

    /**
     * Unlike the other factories, this one has no default values. Callers must pass both arguments
     * explicitly, though place may still be null.
     */
    public fun toPoi(place: Place?, isFromRouteFragment: Boolean): NavDirections =
        ActionRouteFragmentToPOIFragment(place, isFromRouteFragment)
  }
}
