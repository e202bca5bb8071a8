/*
 * Rebuilds the route-detail screen's arguments from a Bundle: tripId is mandatory and is rejected
 * when absent or null, while isFromShareFlow falls back to false when its key is missing.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class MyRouteDetailFragmentArgs(
    val tripId: String,
    val isFromShareFlow: Boolean = false
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MyRouteDetailFragmentArgs {
            bundle.classLoader = MyRouteDetailFragmentArgs::class.java.classLoader
            val __tripId : String?
            if (bundle.containsKey("tripId")) {
                __tripId = bundle.getString("tripId")
                if (__tripId == null) {
                    throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            val __isFromShareFlow : Boolean
            // A missing key and a key holding a non-boolean value both yield false, since
            // getBoolean returns false on a type mismatch.
            if (bundle.containsKey("isFromShareFlow")) {
                __isFromShareFlow = bundle.getBoolean("isFromShareFlow")
            } else {
                __isFromShareFlow = false
            }
            return MyRouteDetailFragmentArgs(__tripId, __isFromShareFlow)
        }
    }
}
