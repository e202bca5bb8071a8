package app.nav.util

import androidx.fragment.app.FragmentActivity

/**
 * Base of the per-screen callback holders (RouteFragmentCallbacks): one hook per dialog action,
 * each doing nothing unless a subclass adds to it.
 */
open class FragmentStateAdapterBase(protected val activity: FragmentActivity) {
    open fun onPositiveAction() {}
    open fun onNegativeAction() {}
    open fun onNeutralAction() {}
}
