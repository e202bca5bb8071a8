/*
 * Rebuilds the arguments for the breadcrumb-trail save screen from a Bundle. It reads an optional
 * message and one flag, defaulting to null and false when the keys are absent.
 */
package app.nav

import android.os.Bundle
import androidx.navigation.NavArgs

data class SaveBreadcrumbTrailFragmentArgs(
    val message: String? = null , val isGpxUploadOrUnsavedTrip : Boolean = false) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SaveBreadcrumbTrailFragmentArgs {
            bundle.setClassLoader(SaveBreadcrumbTrailFragmentArgs::class.java.getClassLoader())
            val messageString : String?
            if (bundle.containsKey("message"))
            {
                // Unlike viewName in the home arguments, a stored null or a non-String value is
                // accepted here and becomes a null message.
                messageString = bundle.getString("message")
            }
            else
            {
                messageString = null
            }

            val isGpxUploadOrUnsavedTrip:Boolean
            if (bundle.containsKey("isGpxUploadOrUnsavedTrip")) {
                // A missing key and a non-boolean value both give false.
                isGpxUploadOrUnsavedTrip = bundle.getBoolean("isGpxUploadOrUnsavedTrip")
            } else {
                isGpxUploadOrUnsavedTrip = false
            }

            return SaveBreadcrumbTrailFragmentArgs(messageString,isGpxUploadOrUnsavedTrip)
        }
    }
}
