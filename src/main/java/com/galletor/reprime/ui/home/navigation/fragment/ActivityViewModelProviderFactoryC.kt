/*
 * Returns the hosting activity's default ViewModel factory whenever invoked, so view models are
 * created as the activity would create them.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactoryC(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity is resolved at call time, and requireActivity throws when the fragment is
        // detached.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
