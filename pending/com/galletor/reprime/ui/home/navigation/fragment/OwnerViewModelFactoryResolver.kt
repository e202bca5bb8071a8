package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/** Provides the default [ViewModelProvider.Factory], preferring the one of the lazily resolved owner. */
class OwnerViewModelFactoryResolver(
	private val fragment: Fragment,
	private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<ViewModelProvider.Factory> {

	override fun invoke(): ViewModelProvider.Factory {
		val owner = lazy.value
		// Uses the owner's factory when it has one. Otherwise it falls back to this fragment's own
		// default factory, not the activity's.
		return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
			?: fragment.getDefaultViewModelProviderFactory()
	}
}
