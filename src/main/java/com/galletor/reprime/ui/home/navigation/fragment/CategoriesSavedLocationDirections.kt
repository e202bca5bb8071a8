/*
 * Builds the navigation requests that leave the categories-and-saved-locations screen for four
 * destinations: search, route, a POI screen and navigation home. A caller picks a companion
 * factory, passes only the values it needs, and gets back a NavDirections whose action id and
 * argument Bundle the navigation library reads when navigating. Each private action is an
 * immutable data class whose getArguments writes every property under a key equal to the
 * property's name, so the destination has to read those exact keys. Actions share no state, and
 * nothing is built until a factory is called.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import androidx.navigation.NavDirections

/**
 * Holds only factories in the companion; the private constructor means no instance of this class
 * is ever made. Each factory hides its concrete action type and returns only the NavDirections interface.
 */
class CategoriesSavedLocationDirections private constructor() {
  /**
   * Argument set for the search destination, with the same defaults as toSearch. Because places is
   * an array, data-class equality compares it by reference, so two actions holding equal but
   * separate arrays are unequal.
   */
  private data class ToSearchAction(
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
     * The navigation controller resolves the destination from this action id, so the id has to
     * exist in the graph that hosts the calling fragment.
     */
    public override fun getActionId(): Int =
        R.id.action_CategoriesAndSavedLocationFragment_to_SearchFragment

    /**
     * The casts below go from a concrete class to Parcelable or Serializable, which the checker
     * can flag as impossible. The isAssignableFrom tests decide at run time which cast is taken,
     * so the annotation only silences that warning.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      // A new Bundle is made on every call, so a caller that changes the returned arguments does
      // not affect later calls.
      val result = Bundle()
      // Storage for location depends on what Location implements at run time. Parcelable wins if
      // both apply, Serializable is the fallback, and if it implements neither, the "location" key
      // is never written. A null location is still written, as a null value under the key.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (java.io.Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as java.io.Serializable?)
      }
      // Primitive and String values are put unconditionally, so the destination always finds these
      // keys, even when the caller kept the defaults.
      result.putBoolean("isWaypoint", this.isWaypoint)
      result.putString("query", this.query)
      result.putBoolean("isWaypointFromNavigation", this.isWaypointFromNavigation)
      // places is stored as a Parcelable array, which works because the Places SDK's Place is
      // Parcelable. A null places stays null under the key.
      result.putParcelableArray("places", this.places as Array<Parcelable>?)
      // The default of -1 passes through unchanged: toSearch() with no arguments yields
      // updatePosition -1, query "" and every flag false.
      result.putInt("updatePosition", this.updatePosition)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isRecordCase", this.isRecordCase)
      result.putBoolean("isAddLocationFlow", this.isAddLocationFlow)
      result.putBoolean("isEditLocationFlow", this.isEditLocationFlow)
      return result
    }

    /**
     * Prints a fixed label rather than the class name. It renders places with contentToString, so
     * the elements appear instead of an array reference, and a null places prints "null".
     */
    public override fun toString(): String =
        "ActionCategoriesAndSavedLocationFragmentToSearchFragment(location=" + location +
            ", isWaypoint=" + isWaypoint + ", query=" + query +
            ", isWaypointFromNavigation=" + isWaypointFromNavigation +
            ", places=" + places.contentToString() + ", updatePosition=" + updatePosition +
            ", isWaypointUpdate=" + isWaypointUpdate + ", isRecordCase=" + isRecordCase +
            ", isAddLocationFlow=" + isAddLocationFlow +
            ", isEditLocationFlow=" + isEditLocationFlow + ")"
  }

  /**
   * Argument set for the route destination: sixteen values, of which place, places and location
   * are objects and the other thirteen are flags defaulting to false.
   */
  private data class ToRouteAction(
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
     * Action id for the route destination; a wrong or missing id stops navigation before any
     * argument is read.
     */
    public override fun getActionId(): Int =
        R.id.action_CategoriesAndSavedLocationFragment_to_routeFragment

    /**
     * The casts are guarded by run-time type checks, just as in the search action.
     */
    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      // Place gets the same run-time choice as location, and a null place is stored as a null
      // value under "place".
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (java.io.Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as java.io.Serializable?)
      }
      // The single place and the places array are independent keys, so setting one neither clears
      // nor replaces the other.
      result.putParcelableArray("places", this.places as Array<Parcelable>?)
      result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
      result.putBoolean("isTbtShare", this.isTbtShare)
      result.putBoolean("isWaypointUpdate", this.isWaypointUpdate)
      result.putBoolean("isFromDeviceManagement", this.isFromDeviceManagement)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      result.putBoolean("isFromREPOiDetailFragment", this.isFromREPOiDetailFragment)
      result.putBoolean("isPoiAddedAsWaypoint", this.isPoiAddedAsWaypoint)
      // The order of the puts does not matter to the reader, because Bundle lookups go by key.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (java.io.Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as java.io.Serializable?)
      }
      result.putBoolean("isFromREPoiFragment", this.isFromREPoiFragment)
      // The key is spelled exactly as the property. A mismatch on the reading side gives false
      // silently, since getBoolean falls back to false for an absent key.
      result.putBoolean("isFromCategorySavedLocationFragment",
          this.isFromCategorySavedLocationFragment)
      result.putBoolean("isWaypoint", this.isWaypoint)
      result.putBoolean("isWelnoVel", this.isWelnoVel)
      result.putBoolean("isBackPressFromSearch", this.isBackPressFromSearch)
      return result
    }

    /**
     * Like the search action, this prints a fixed label and the contents of places, with the flags
     * in constructor order.
     */
    public override fun toString(): String =
        "ActionCategoriesAndSavedLocationFragmentToRouteFragment(isAddWaypointFromNavigation=" +
            isAddWaypointFromNavigation + ", place=" + place +
            ", places=" + places.contentToString() + ", isFromRouteSettings=" + isFromRouteSettings +
            ", isTbtShare=" + isTbtShare + ", isWaypointUpdate=" + isWaypointUpdate +
            ", isFromDeviceManagement=" + isFromDeviceManagement +
            ", isFromSearchFragment=" + isFromSearchFragment +
            ", isFromREPOiDetailFragment=" + isFromREPOiDetailFragment +
            ", isPoiAddedAsWaypoint=" + isPoiAddedAsWaypoint + ", location=" + location +
            ", isFromREPoiFragment=" + isFromREPoiFragment +
            ", isFromCategorySavedLocationFragment=" + isFromCategorySavedLocationFragment +
            ", isWaypoint=" + isWaypoint + ", isWelnoVel=" + isWelnoVel +
            ", isBackPressFromSearch=" + isBackPressFromSearch + ")"
  }

  /**
   * The smallest action, carrying one optional place and one flag.
   */
  private data class ToRePoiAction(
    public val place: Place? = null,
    public val isFromRouteFragment: Boolean = false,
  ) : NavDirections {
    /**
     * Action id for the POI destination, read by the navigation controller together with
     * getArguments.
     */
    public override fun getActionId(): Int =
        R.id.action_CategoriesAndSavedLocationFragment_to_RePOIFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // place is written by the same run-time type check; a null place still produces the "place"
      // key.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (java.io.Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as java.io.Serializable?)
      }
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      return result
    }

    public override fun toString(): String =
        "ActionCategoriesAndSavedLocationFragmentToRePOIFragment(place=" + place +
            ", isFromRouteFragment=" + isFromRouteFragment + ")"
  }

  /**
   * Argument set for navigation home. It is the only action that carries both a place and a
   * location along with a free-text viewName.
   */
  private data class ToNavigationHomeAction(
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
     * Action id for the navigation home destination.
     */
    public override fun getActionId(): Int =
        R.id.action_CategoriesAndSavedLocationFragment_to_NavigationHomeFragment

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // place and location are written separately by the same type checks, so the destination can
      // receive either, both or neither as non-null.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (java.io.Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as java.io.Serializable?)
      }
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (java.io.Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as java.io.Serializable?)
      }
      result.putBoolean("isFromCategoryFragment", this.isFromCategoryFragment)
      result.putBoolean("isFromREPOIDetailFragment", this.isFromREPOIDetailFragment)
      // viewName defaults to "", so this key always holds a non-null string.
      result.putString("viewName", this.viewName)
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      return result
    }

    /**
     * Prints a fixed label and the properties in constructor order.
     */
    public override fun toString(): String =
        "ActionCategoriesAndSavedLocationFragmentToNavigationHomeFragment(place=" + place +
            ", location=" + location + ", isFromCategoryFragment=" + isFromCategoryFragment +
            ", isFromREPOIDetailFragment=" + isFromREPOIDetailFragment +
            ", viewName=" + viewName + ", isFromRouteFragment=" + isFromRouteFragment +
            ", isFromNavigationFragment=" + isFromNavigationFragment +
            ", isFromSearchFragment=" + isFromSearchFragment + ")"
  }

  /**
   * Public entry points; each call builds a new action object and returns it as the NavDirections
   * interface.
   */
  public companion object {
    /**
     * The arguments reach ToSearchAction positionally, so both parameter lists must stay in the
     * same order. Reordering one alone would silently swap values of the same type, for example
     * isWaypoint and isWaypointFromNavigation.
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
    ): NavDirections = ToSearchAction(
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

    /**
     * The sixteen arguments reach ToRouteAction positionally. Most are Booleans, so a mismatch
     * between this list and the constructor would go unnoticed by the type checker.
     */
    public fun toRoute(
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
    ): NavDirections = ToRouteAction(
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

    /**
     * Example: toRePoi(place) gives an action whose arguments hold that place and
     * isFromRouteFragment false.
     */
    public fun toRePoi(place: Place? = null, isFromRouteFragment: Boolean = false): NavDirections =
        ToRePoiAction(place, isFromRouteFragment)

    /**
     * The arguments reach ToNavigationHomeAction positionally. A swap of place and location would
     * not compile, but a swap between the five flags would.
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
    ): NavDirections = ToNavigationHomeAction(
        place,
        location,
        isFromCategoryFragment,
        isFromREPOIDetailFragment,
        viewName,
        isFromRouteFragment,
        isFromNavigationFragment,
        isFromSearchFragment
    )
  }
}
