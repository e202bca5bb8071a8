package com.galletor.reprime.ui.home.navigation.fragment

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Provides the [ViewModelStore] of the lazily resolved [ViewModelStoreOwner]. */
class OwnerViewModelStoreSupplier(private val lazy: Lazy<ViewModelStoreOwner>) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		// The first read resolves the owner, and later calls reuse that same instance.
		val owner = lazy.value
		return owner.viewModelStore
	}
}
