/*
 * Builds the one navigation action from the route settings screen to the navigation home screen.
 * The constructor is private, so the companion factory is the only entry; it returns a private
 * NavDirections that names the graph action and packs four values into a Bundle.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.os.Bundle
import com.google.android.libraries.places.api.model.Place
import com.rena.galletor.reprime.R
import androidx.navigation.NavDirections

class RouteSettingsFragmentDirections private constructor() {
  /**
   * Carries the leading route arguments (as NavigateToRouteFragmentDirections names them); the
   * route settings screen passes isFromRouteSettings.
   */
  private data class ActionRouteSettingsFragmentToNavigationHome(
    private val isAddWaypointFromNavigation: Boolean = false,
    private val place: Place? = null,
    private val places: Array<Place>? = null,
    private val isFromRouteSettings: Boolean = false
  ) : NavDirections {
    /**
     * Must match an action declared in the navigation graph for the current destination, or
     * navigating with these directions throws.
     */
    override fun getActionId(): Int = R.id.action_RouteSettingsFragment_to_NavigationHomeFragment

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putBoolean("isAddWaypointFromNavigation", this.isAddWaypointFromNavigation)
      // A null place or places is still written, so the key is present with a null value rather
      // than missing.
      result.putParcelable("place", this.place)
      result.putParcelableArray("places", this.places)
      result.putBoolean("isFromRouteSettings", this.isFromRouteSettings)
      return result
    }
  }

  companion object {
    /**
     * Every parameter has a default, so a call with none gives both flags false and no place or
     * places.
     */
    fun actionRouteSettingsFragmentToNavigationHome(
      isAddWaypointFromNavigation: Boolean = false,
      place: Place? = null,
      places: Array<Place>? = null,
      isFromRouteSettings: Boolean = false
    ): NavDirections = ActionRouteSettingsFragmentToNavigationHome(isAddWaypointFromNavigation,
        place, places, isFromRouteSettings)
  }
}
