package app.callbacks2

import com.google.android.libraries.navigation.NavInfo

/**
 * Delivers one NavInfo per onValue call.
 */
interface NavInfoCallback {
    fun onValue(step : NavInfo)
}
