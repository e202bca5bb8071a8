/*
 * A lifecycle owner that also exposes a saved-state registry.
 */
package app.savedstate.restore

import androidx.lifecycle.LifecycleOwner

interface RestarterOwner : LifecycleOwner {
    val savedStateRegistry: androidx.savedstate.SavedStateRegistry
}
