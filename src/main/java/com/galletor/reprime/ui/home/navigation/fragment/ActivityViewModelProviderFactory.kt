/*
 * Returns the hosting activity's default ViewModel factory each time it is invoked, so view models
 * built with it match the activity's own.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelProviderFactory(
    private val fragment: Fragment
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        // The activity is read at call time, and requireActivity throws if the fragment is not
        // attached then.
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
