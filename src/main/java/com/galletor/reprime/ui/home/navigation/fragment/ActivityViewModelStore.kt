/*
 * Returns the hosting activity's ViewModelStore when invoked, so view models are scoped to the
 * activity rather than the fragment.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(
    private val fragment: Fragment
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        // requireActivity throws if the fragment has no activity at call time.
        return fragment.requireActivity().viewModelStore
    }
}
