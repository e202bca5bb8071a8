/*
 * Returns the hosting activity's ViewModelStore on each call, so view models kept there outlive
 * the fragment.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreB(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // The activity is read at call time, and requireActivity throws if the fragment is
        // detached.
        return fragment.requireActivity().viewModelStore
    }
}
