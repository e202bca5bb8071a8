package app.callbacks2

import app.navigation.NavigationStep2

/**
 * The error payload is a NavigationStep2, not an exception.
 */
interface ErrorCallback {
    fun onError(error : NavigationStep2)
}
