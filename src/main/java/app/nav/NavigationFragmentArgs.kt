/*
 * Rebuilds the arguments for the navigation screen from a Bundle. fromBundle reads an array of
 * places, a single place and three flags, each one only when its key is present. Missing keys fall
 * back to null or false, as the constructor defaults do.
 */
package app.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.google.android.libraries.places.api.model.Place
import java.io.Serializable

/**
 * Because places is an array, the generated equals and hashCode compare it by reference. Two
 * instances holding arrays with the same contents are therefore not equal.
 */
data class NavigationFragmentArgs(
    val places: Array<Place>? = null,
    val isRecordedRoute: Boolean = false,
    val isRecordingEnabled: Boolean = false
    ,val place: Place? = null
    , val isWaypointFromActiveNavigation: Boolean = false
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): NavigationFragmentArgs {
            bundle.setClassLoader(NavigationFragmentArgs::class.java.getClassLoader())
            val places: Array<Place>?
            if (bundle.containsKey("places")) {
                // A stored null array stays null through the safe calls. Otherwise each element is
                // cast to Place, so any non-Place element throws ClassCastException, and the
                // result is a new Place array.
                places =
                    bundle.getParcelableArray("places")?.map { it as Place }?.toTypedArray()
            } else {
                places = null
            }

            var isRecordedRoute:Boolean
            if (bundle.containsKey("isRecordedRoute")) {
                isRecordedRoute = bundle.getBoolean("isRecordedRoute")
            } else {
                isRecordedRoute = false
            }

            var isRecordingEnabled:Boolean
            if (bundle.containsKey("isRecordingEnabled")) {
                isRecordingEnabled = bundle.getBoolean("isRecordingEnabled")
            } else {
                isRecordingEnabled = false
            }

            val place:Place?
            if (bundle.containsKey("place")) {
                // This check tests the Place class itself, so its result never depends on the
                // value stored under the key.
                if (!Parcelable::class.java.isAssignableFrom(Place::class.java) && !Serializable::class.java.isAssignableFrom(
                        Place::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        Place::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }

                // A key that is present but holds null gives null. A value that is not a Place
                // throws ClassCastException.
                place = bundle["place"] as Place?
            } else {
                place = null
            }

            var isWaypointFromActiveNavigation:Boolean
            if (bundle.containsKey("isWaypointFromActiveNavigation")) {
                isWaypointFromActiveNavigation = bundle.getBoolean("isWaypointFromActiveNavigation")
            } else {
                isWaypointFromActiveNavigation = false
            }

            // The arguments are positional and must follow the constructor's parameter order.
            // Swapping two of the Boolean values would still compile.
            return NavigationFragmentArgs(
                places,
                isRecordedRoute,
                isRecordingEnabled,
                place,
                isWaypointFromActiveNavigation
            )
        }
    }
}
