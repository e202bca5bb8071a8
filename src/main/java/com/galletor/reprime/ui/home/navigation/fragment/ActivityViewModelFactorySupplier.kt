/*
 * Wraps the activity factory lookup in a function, so it is read only when invoked.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/** Provides the default [ViewModelProvider.Factory] for the hosting activity. */
class ActivityViewModelFactorySupplier(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// requireActivity throws IllegalStateException when the fragment is not attached to an
		// activity.
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
