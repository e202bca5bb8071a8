package app.callbacks2

import com.google.android.libraries.navigation.StepInfo as NavigationStep2

/**
 * The error payload is a NavigationStep2, not an exception.
 */
interface ErrorCallback {
    fun onError(error : NavigationStep2)
}
