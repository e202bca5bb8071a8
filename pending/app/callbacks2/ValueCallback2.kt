package app.callbacks2

import app.navigation.NavigationStep

/**
 * Delivers one NavigationStep per onValue call.
 */
interface ValueCallback2 {
    fun onValue(step : NavigationStep)
}
