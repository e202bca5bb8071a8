package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/** Provides [androidx.lifecycle.ViewModelStore] from the hosting activity. */
class ActivityViewModelStoreSupplier(private val fragment: Fragment) : Function0<ViewModelStore> {
	/**
	 * Uses the activity's store, so view models kept here outlive this fragment.
	 */
	override fun invoke(): ViewModelStore {
		val viewModelStore = fragment.requireActivity().viewModelStore
		return viewModelStore
	}
}
