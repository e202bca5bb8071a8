package app.savedstate.restore

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator

class Restarter private constructor(
    private val owner: RestarterOwner
) {
    private var restored = false

    val savedStateRegistry = androidx.savedstate.a_2()

    fun attachObserver() {
        val lifecycle = owner.lifecycle
        // Throws IllegalStateException unless the lifecycle is still INITIALIZED.
        check(lifecycle.currentState == Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage"
        }

        lifecycle.addObserver(Recreator(owner))
        savedStateRegistry.e(lifecycle)
        restored = true
    }

    fun performRestore(savedState: Bundle?) {
        // Attaching here means the first restore also needs the INITIALIZED state.
        if (!restored) {
            attachObserver()
        }
        val lifecycle = owner.lifecycle
        // Passes for INITIALIZED, CREATED and DESTROYED; STARTED or RESUMED throws.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is ${lifecycle.currentState}"
        }

        savedStateRegistry.f(savedState)
    }

    fun performSave(outBundle: Bundle) {
        savedStateRegistry.g(outBundle)
    }

    companion object {
        @JvmStatic
        fun create(owner: RestarterOwner): Restarter {
            return Restarter(owner)
        }
    }
}
