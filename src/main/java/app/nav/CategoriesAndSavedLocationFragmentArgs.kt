/*
 * Rebuilds the arguments for the categories-and-saved-location screen from a Bundle. fromBundle
 * reads each of the four keys on its own and falls back to the constructor default when a key is
 * absent. It then passes the values to the constructor in declaration order.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.galletor.reprime.places.dummydata.Location
import java.io.Serializable

/**
 * The defaults here match the fallbacks in fromBundle, so an empty Bundle gives an instance equal
 * to the no-argument constructor.
 */
data class CategoriesAndSavedLocationFragmentArgs(
    val location: Location? = null,
    val isFromSearchFragment : Boolean = false,
    val isAddWaypointFlow : Boolean = false,
    val isFromRouteFragment : Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CategoriesAndSavedLocationFragmentArgs {
            // The class loader is set before any value is read, so that a stored Location can be
            // unmarshalled with this app's classes.
            bundle.setClassLoader(CategoriesAndSavedLocationFragmentArgs::class.java.getClassLoader())
            val location:com.galletor.reprime.places.dummydata.Location?
            if (bundle.containsKey("location")) {
                // The check is on the Location class, not on the stored value, so it has the same
                // outcome on every call. If it fails, any Bundle that holds the key throws, even
                // when the value is null.
                if (!Parcelable::class.java.isAssignableFrom(com.galletor.reprime.places.dummydata.Location::class.java) && !Serializable::class.java.isAssignableFrom(
                        com.galletor.reprime.places.dummydata.Location::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        com.galletor.reprime.places.dummydata.Location::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A key that is present with a null value gives null, as a missing key does. A
                // value of another type throws ClassCastException at this cast.
                location =
                    bundle["location"] as com.galletor.reprime.places.dummydata.Location?
            } else {
                location = null
            }

            var isFromSearchFragment : Boolean
            // A key that holds a non-boolean value reads as false, because getBoolean returns its
            // default when the type does not match.
            if (bundle.containsKey("isFromSearchFragment")) {
                isFromSearchFragment = bundle.getBoolean("isFromSearchFragment")
            }
            else {
                isFromSearchFragment = false
            }

            var isAddWaypointFlow : Boolean
            if (bundle.containsKey("isAddWaypointFlow")) {
                isAddWaypointFlow = bundle.getBoolean("isAddWaypointFlow")
            }
            else {
                isAddWaypointFlow = false
            }

            var isFromRouteFragment : Boolean
            if (bundle.containsKey("isFromRouteFragment")) {
                isFromRouteFragment = bundle.getBoolean("isFromRouteFragment")
            }
            else {
                isFromRouteFragment = false
            }


            return CategoriesAndSavedLocationFragmentArgs(
                location ,
                isFromSearchFragment,
                isAddWaypointFlow,
                isFromRouteFragment
            )
        }
    }
}
