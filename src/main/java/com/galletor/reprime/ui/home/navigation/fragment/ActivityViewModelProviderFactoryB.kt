/*
 * Returns the hosting activity's default ViewModel factory on every call, so view models share the
 * activity's creation setup.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactoryB(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity is looked up at call time, and requireActivity throws if the fragment is
        // detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
