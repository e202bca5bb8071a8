/*
 * Holds the arguments for a place screen and rebuilds them from a Bundle. A missing key falls back
 * to the constructor default: null for place and false for isFromRouteFragment.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import com.google.android.libraries.places.api.model.Place
import java.io.Serializable
import androidx.navigation.NavArgs

data class PoiFragmentArgs(
  val place: Place? = null,
  val isFromRouteFragment: Boolean = false,
) : NavArgs {
  override fun toString(): String =
      "RePoiFragmentArgs(place=$place, isFromRouteFragment=$isFromRouteFragment)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PoiFragmentArgs {
      // The class loader is set first so that the Place parcelable from the Places library can be
      // unmarshalled.
      bundle.classLoader = PoiFragmentArgs::class.java.classLoader
      val __place : Place?
      if (bundle.containsKey("place")) {
        // The type is checked at class level, so the outcome is the same for every bundle that
        // holds the key.
        if (Parcelable::class.java.isAssignableFrom(Place::class.java) ||
            Serializable::class.java.isAssignableFrom(Place::class.java)) {
          __place = bundle.get("place") as Place?
        } else {
          throw UnsupportedOperationException(Place::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __place = null
      }
      val __isFromRouteFragment : Boolean
      if (bundle.containsKey("isFromRouteFragment")) {
        __isFromRouteFragment = bundle.getBoolean("isFromRouteFragment")
      } else {
        __isFromRouteFragment = false
      }
      return PoiFragmentArgs(__place, __isFromRouteFragment)
    }
  }
}
