/*
 * Holds the arguments for a place-detail screen and rebuilds them from a Bundle. fromBundle checks
 * each key before reading it and otherwise uses the same defaults the constructor declares, so a
 * bundle with missing keys still yields a complete object. For example, a bundle with only placeId
 * gives location null, updatePosition -1 and both flags false.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable
import androidx.navigation.NavArgs

data class PoiDetailFragmentArgs(
  val placeId: String? = null,
  val location: Location? = null,
  val isFromRouteFragment: Boolean = false,
  val updatePosition: Int = -1,
  val isUpdate: Boolean = false,
) : NavArgs {
  /**
   * The prefix is a fixed literal, so renaming the class does not change this text.
   */
  override fun toString(): String =
      "REPOIDetailFragmentArgs(placeId=$placeId, location=$location, isFromRouteFragment=$isFromRouteFragment" +
          ", updatePosition=$updatePosition, isUpdate=$isUpdate)"

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PoiDetailFragmentArgs {
      // The app's own class loader must be set before any read, so that the bundle can unmarshal
      // the app's Location class.
      bundle.classLoader = PoiDetailFragmentArgs::class.java.classLoader
      val __placeId : String?
      if (bundle.containsKey("placeId")) {
        __placeId = bundle.getString("placeId")
      } else {
        __placeId = null
      }
      val __location : Location?
      if (bundle.containsKey("location")) {
        // This test is on the declared class, not the stored value, so if Location implements
        // neither interface, any bundle holding the key throws.
        if (Parcelable::class.java.isAssignableFrom(Location::class.java) ||
            Serializable::class.java.isAssignableFrom(Location::class.java)) {
          // A stored null gives null, and a value of another type fails the cast.
          __location = bundle.get("location") as Location?
        } else {
          throw UnsupportedOperationException(Location::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        __location = null
      }
      val __isFromRouteFragment : Boolean
      if (bundle.containsKey("isFromRouteFragment")) {
        __isFromRouteFragment = bundle.getBoolean("isFromRouteFragment")
      } else {
        __isFromRouteFragment = false
      }
      val __updatePosition : Int
      if (bundle.containsKey("updatePosition")) {
        __updatePosition = bundle.getInt("updatePosition")
      } else {
        __updatePosition = -1
      }
      val __isUpdate : Boolean
      if (bundle.containsKey("isUpdate")) {
        __isUpdate = bundle.getBoolean("isUpdate")
      } else {
        __isUpdate = false
      }
      return PoiDetailFragmentArgs(__placeId, __location, __isFromRouteFragment, __updatePosition,
          __isUpdate)
    }
  }
}
