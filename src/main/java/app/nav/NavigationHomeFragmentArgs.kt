/*
 * Rebuilds the arguments for the navigation home screen from a Bundle. fromBundle reads each key
 * separately and uses the constructor's default when a key is missing. Place and location are
 * nullable objects, checked only at the class level before they are cast. viewName is a non-null
 * String whose stored null is rejected. The remaining values are Boolean flags that read as false
 * when absent. The values are then passed to the constructor in declaration order.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.libraries.places.api.model.Place
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable

/**
 * viewName is the only non-nullable object property; its default is an empty string rather than
 * null.
 */
data class NavigationHomeFragmentArgs(
    val place: Place? = null,
    val location: com.galletor.reprime.places.dummydata.Location? = null,
    val isFromCategoryFragment: Boolean = false,
    val isFromREPOIDetailFragment: Boolean = false,
    val viewName: String = "",
    val isFromRouteFragment: Boolean = false,
    val isFromNavigationFragment : Boolean=false,
    val isFromSearchFragment : Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationHomeFragmentArgs {
            // The class loader is set first, so the parcelable place and location values can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(NavigationHomeFragmentArgs::class.java.getClassLoader())
            val place:Place?
            if (bundle.containsKey("place")) {
                // The Parcelable or Serializable test runs on the Place class, not on the stored
                // object, so it passes or fails the same way on every call.
                if (!Parcelable::class.java.isAssignableFrom(Place::class.java) && !Serializable::class.java.isAssignableFrom(
                        Place::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        Place::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A present key holding null gives a null place. A value of another type throws
                // ClassCastException.
                place = bundle["place"] as Place?
            } else {
                place = null
            }

            val location: com.galletor.reprime.places.dummydata.Location?
            if (bundle.containsKey("location")) {
                // This is the same class-level check as for place, applied to Location. It runs
                // only when the location key is present.
                if (!Parcelable::class.java.isAssignableFrom(com.galletor.reprime.places.dummydata.Location::class.java) && !Serializable::class.java.isAssignableFrom(
                        com.galletor.reprime.places.dummydata.Location::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        com.galletor.reprime.places.dummydata.Location::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // The cast accepts null, so a stored null location and a missing key both end up
                // as null.
                location =
                    bundle["location"] as com.galletor.reprime.places.dummydata.Location?
            } else {
                location = null
            }

            val isFromCategoryFragment:Boolean
            if (bundle.containsKey("isFromCategoryFragment")) {
                isFromCategoryFragment = bundle.getBoolean("isFromCategoryFragment")
            } else {
                isFromCategoryFragment = false
            }

            val isFromREPOIDetailFragment:Boolean
            if (bundle.containsKey("isFromREPOIDetailFragment")) {
                isFromREPOIDetailFragment = bundle.getBoolean("isFromREPOIDetailFragment")
            } else {
                isFromREPOIDetailFragment = false
            }

            val viewName:String
            if (bundle.containsKey("viewName")) {
                // getString returns null both for a stored null and for a value that is not a
                // String. In either case this throws IllegalArgumentException, while a missing key
                // quietly gives the empty string.
                viewName = bundle.getString("viewName")?:throw IllegalArgumentException("Argument \"viewName\" is marked as non-null but was passed a null value.")
            } else {
                viewName = ""
            }

            var isFromRouteFragment:Boolean
            // A non-boolean value under this key reads as false, because getBoolean returns its
            // default on a type mismatch.
            if (bundle.containsKey("isFromRouteFragment")) {
                isFromRouteFragment = bundle.getBoolean("isFromRouteFragment")
            } else {
                isFromRouteFragment = false
            }

            val isFromNavigationFragment:Boolean
            if (bundle.containsKey("isFromNavigationFragment")) {
                isFromNavigationFragment = bundle.getBoolean("isFromNavigationFragment")
            } else {
                isFromNavigationFragment = false
            }

            val isFromSearchFragment:Boolean
            if (bundle.containsKey("isFromSearchFragment")) {
                isFromSearchFragment = bundle.getBoolean("isFromSearchFragment")
            } else {
                isFromSearchFragment = false
            }

            // The eight values are positional and must follow the constructor's order. Six of them
            // are Boolean, so a swap would not be caught at compile time.
            return NavigationHomeFragmentArgs(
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
}
