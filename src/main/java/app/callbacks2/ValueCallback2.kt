package app.callbacks2

import com.google.android.libraries.navigation.NavInfo as NavigationStep

/**
 * Delivers one NavigationStep per onValue call.
 */
interface ValueCallback2 {
    fun onValue(step : NavigationStep)
}
