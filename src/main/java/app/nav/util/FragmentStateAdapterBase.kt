package app.nav.util

import androidx.fragment.app.FragmentActivity

/**
 * Base of the screen callbacks (HomeStateCallbacks, RouteFragmentCallbacks) bound to the hosting
 * activity: a screen calls the session hooks from its lifecycle and the action hooks from its
 * dialogs. The base does nothing; subclasses override the hooks they act on.
 */
open class FragmentStateAdapterBase(protected val activity: FragmentActivity) {
    open fun onSessionStarted() {}
    open fun onSessionPaused() {}
    open fun onSessionResumed() {}
    open fun onPositiveAction() {}
    open fun onNegativeAction() {}
    open fun onNeutralAction() {}
}
