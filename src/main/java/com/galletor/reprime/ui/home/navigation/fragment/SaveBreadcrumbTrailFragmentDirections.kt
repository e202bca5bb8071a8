/*
 * Builds the two navigation actions out of the save-trail screen. One goes to the navigation home
 * screen with a place, a saved location, a view name and five source flags; the other goes to My
 * routes with no arguments. The constructor is private, so the companion factories are the only
 * way in.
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

class SaveBreadcrumbTrailFragmentDirections private constructor() {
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
    override fun getActionId(): Int = R.id.action_SaveBreadcrumbTrailFragment_to_NavigationHomeFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      // The type is checked at run time so the value goes in through whichever Bundle method its
      // class supports; if Place were neither Parcelable nor Serializable, no place key would be
      // written at all.
      if (Parcelable::class.java.isAssignableFrom(Place::class.java)) {
        result.putParcelable("place", this.place as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Place::class.java)) {
        result.putSerializable("place", this.place as Serializable?)
      }
      // The same choice is made for the saved location. The home screen reads it back with
      // isFromCategoryFragment, and either shows it as the selected place or opens the route
      // screen for it.
      if (Parcelable::class.java.isAssignableFrom(Location::class.java)) {
        result.putParcelable("location", this.location as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(Location::class.java)) {
        result.putSerializable("location", this.location as Serializable?)
      }
      // Each flag is written even when false, so the key is always present in the bundle.
      result.putBoolean("isFromCategoryFragment", this.isFromCategoryFragment)
      result.putBoolean("isFromREPOIDetailFragment", this.isFromREPOIDetailFragment)
      result.putString("viewName", this.viewName)
      result.putBoolean("isFromRouteFragment", this.isFromRouteFragment)
      result.putBoolean("isFromNavigationFragment", this.isFromNavigationFragment)
      result.putBoolean("isFromSearchFragment", this.isFromSearchFragment)
      return result
    }
  }

  companion object {
    fun actionToNavigationHome(
      place: Place? = null,
      location: Location? = null,
      isFromCategoryFragment: Boolean = false,
      isFromREPOIDetailFragment: Boolean = false,
      viewName: String = "",
      isFromRouteFragment: Boolean = false,
      isFromNavigationFragment: Boolean = false,
      isFromSearchFragment: Boolean = false
    ): NavDirections = ActionToNavigationHome(place, location, isFromCategoryFragment,
        isFromREPOIDetailFragment, viewName, isFromRouteFragment, isFromNavigationFragment,
        isFromSearchFragment)

    /**
     * ActionOnlyNavDirections carries just the action id, and its arguments are an empty Bundle.
     */
    fun actionToMyRoutes(): NavDirections =
        ActionOnlyNavDirections(R.id.action_SaveBreadcrumbTrailFragment_to_MyRoutesFragment)
  }
}
