/*
 * Turns a navigation Bundle back into the typed argument holder for the breadcrumb-trail edit
 * screen. Its fromBundle method is the only entry, and it throws IllegalArgumentException unless
 * tripId is present and non-null.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditBreadcrumbTrailFragmentArgs(
    val tripId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditBreadcrumbTrailFragmentArgs {
            // Set before any read so that values of app-defined classes can be unparcelled.
            bundle.classLoader = EditBreadcrumbTrailFragmentArgs::class.java.classLoader
            val __tripId : String?
            if (bundle.containsKey("tripId")) {
                __tripId = bundle.getString("tripId")
                if (__tripId == null) {
                    throw IllegalArgumentException("Argument \"tripId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"tripId\" is missing and does not have an android:defaultValue")
            }
            return EditBreadcrumbTrailFragmentArgs(__tripId)
        }
    }
}
