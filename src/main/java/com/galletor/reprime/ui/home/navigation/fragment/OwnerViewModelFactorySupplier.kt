/*
 * Defers the factory lookup until invoked; it reads the hosting activity's factory, not one from a
 * lazily resolved owner.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Provides the default [ViewModelProvider.Factory] for the hosting activity. */
class OwnerViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// Throws IllegalStateException if the fragment is detached.
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
