/*
 * Defers fetching the activity's view-model store until invoked, so view models kept there are
 * scoped to the activity, not the fragment.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Provides [androidx.lifecycle.ViewModelStore] from the hosting activity. */
class FragmentViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		// Fails with IllegalStateException when the fragment is detached.
		return fragment.requireActivity().viewModelStore
	}
}
