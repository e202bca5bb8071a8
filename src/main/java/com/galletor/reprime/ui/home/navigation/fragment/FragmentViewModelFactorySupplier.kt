/*
 * Defers the factory lookup until invoked, reading it from the hosting activity rather than from
 * the fragment itself.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Provides the default [ViewModelProvider.Factory] for the hosting activity. */
class FragmentViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// Throws IllegalStateException if the fragment is detached when invoked.
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
