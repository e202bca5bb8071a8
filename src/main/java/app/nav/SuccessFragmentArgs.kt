/*
 * Rebuilds the success screen's arguments from a Bundle, where message defaults to the empty
 * string when its key is absent.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class SuccessFragmentArgs(
    val message: String = ""
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessFragmentArgs {
            bundle.classLoader = SuccessFragmentArgs::class.java.classLoader
            val __message : String
            // A message key that is present with a null value throws IllegalArgumentException
            // instead of falling back to the empty string.
            if (bundle.containsKey("message")) {
                  __message = bundle.getString("message") ?:
                          throw IllegalArgumentException("Argument \"message\" is marked as non-null but was passed a null value.")
            } else {
                __message = ""
            }
            return SuccessFragmentArgs(__message)
        }
    }
}
