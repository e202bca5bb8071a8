/*
 * Wraps a fragment so its activity's default ViewModel factory can be obtained later through a
 * plain function call.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class FactoryProvider(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
