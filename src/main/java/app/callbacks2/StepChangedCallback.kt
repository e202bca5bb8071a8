package app.callbacks2

import com.google.android.libraries.navigation.StepInfo

/**
 * Told the new step each time guidance moves on to one.
 */
interface StepChangedCallback {
    fun onStepChanged(step : StepInfo)
}
