/*
 * Keeps a SavedStateRegistry tied to an owner's lifecycle. attachObserver must run while the
 * lifecycle is still INITIALIZED. performRestore attaches on demand and must run before the owner
 * is STARTED. performSave writes the registry's state into a bundle.
 */
package app.savedstate.restore

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

class Restarter private constructor(
    private val owner: RestarterOwner
) {
    /**
     * Set by attachObserver once the registry is attached, so performRestore attaches only when
     * that has not happened yet.
     */
    private var restored = false

    val savedStateRegistry = SavedStateRegistry()

    fun attachObserver() {
        val lifecycle = owner.lifecycle
        // check throws IllegalStateException once the lifecycle has moved past INITIALIZED, so
        // attaching is allowed only during creation.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.performAttach(lifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        if (!restored) {
            attachObserver()
        }
        val lifecycle = owner.lifecycle
        // Throws while the owner is STARTED or RESUMED; CREATED still passes.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }

        savedStateRegistry.performRestore(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.performSave(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: RestarterOwner): Restarter {
            return Restarter(owner)
        }
    }
}
