/*
 * Builds navigation requests for two destinations: an action with no arguments toward the routes
 * list, and an action toward the navigation home screen that carries eight arguments. Callers
 * obtain both only through the companion's factory functions, because the outer constructor and
 * the action class are private. The argument-carrying action keeps its values immutable and turns
 * them into a Bundle only when getArguments() is called, so a navigator reads the fixed id and
 * that bundle from the returned NavDirections. equals and hashCode use all eight values, so two
 * requests built with the same arguments compare equal.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import com.galletor.reprime.places.dummydata.Location
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable

/**
 * Holds no state; its private constructor means it is never instantiated and serves only as a
 * namespace for the companion's factories.
 */
public class NavigateToNavigationHomeDirections private constructor() {
  public companion object {
    /**
     * Carries no arguments, since ActionOnlyNavDirections supplies only the action id and an empty
     * bundle.
     */
    public fun navigateToMyRoutes(): NavDirections =
        ActionOnlyNavDirections(R.id.navigate_to_MyRoutesFragment)

    /**
     * Every parameter has a default, so callers name only what differs; e.g.
     * navigateToNavigationHome(isFromSearchFragment = true) yields an action whose other five
     * flags are false and whose place and location are null.
     */
    public fun navigateToNavigationHome(
      place: Place? = null,
      location: Location? = null,
      isFromCategoryFragment: Boolean = false,
      isFromREPOIDetailFragment: Boolean = false,
      viewName: String = "",
      isFromRouteFragment: Boolean = false,
      isFromNavigationFragment: Boolean = false,
      isFromSearchFragment: Boolean = false,
    ): NavDirections = NavigateToNavigationHomeAction(place, location, isFromCategoryFragment,
        isFromREPOIDetailFragment, viewName, isFromRouteFragment, isFromNavigationFragment,
        isFromSearchFragment)
  }

  private class NavigateToNavigationHomeAction(
    private val place: Place? = null,
    private val location: Location? = null,
    private val isFromCategoryFragment: Boolean = false,
    private val isFromREPOIDetailFragment: Boolean = false,
    private val viewName: String = "",
    private val isFromRouteFragment: Boolean = false,
    private val isFromNavigationFragment: Boolean = false,
    private val isFromSearchFragment: Boolean = false,
  ) : NavDirections {
    private val actionId: Int = R.id.navigate_to_NavigationHomeFragment

    public override fun getActionId(): Int = actionId

    /**
     * Builds a new Bundle on every call; the string keys are what a reader has to use to get each
     * value back, so a key renamed here alone breaks the hand-off without any compile error.
     */
    public override fun getArguments(): Bundle {
      val result = Bundle()
      // Chooses the Bundle method at runtime from Place's class: Parcelable is tried before
      // Serializable, and if Place is neither, no "place" entry is written at all; a null place is
      // still stored under the key in either branch.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      // Same choice for Location; the cast targets a nullable type, so a null location is stored
      // as null instead of throwing.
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
     * Folds the fields in constructor order with multiplier 31, counting booleans as 1 or 0 and
     * null objects as 0; e.g. with place and location null and only isFromCategoryFragment true,
     * result runs 0, 0, 1, then 31 before viewName's hash is added.
     */
    public override fun hashCode(): Int {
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
     * Compares the same fields hashCode folds, so equal actions hash alike; any other
     * NavDirections type is unequal even with the same id and bundle.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is NavigateToNavigationHomeAction) return false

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

    /**
     * Prints every argument under a label naming the destination rather than this class.
     */
    public override fun toString(): String =
        """NavigateToNavigationHomeFragment(place=$place, location=$location, isFromCategoryFragment=$isFromCategoryFragment, isFromREPOIDetailFragment=$isFromREPOIDetailFragment, viewName=$viewName, isFromRouteFragment=$isFromRouteFragment, isFromNavigationFragment=$isFromNavigationFragment, isFromSearchFragment=$isFromSearchFragment)"""
  }
}
