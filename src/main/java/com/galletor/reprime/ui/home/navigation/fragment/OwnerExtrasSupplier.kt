/*
 * The lazy owner is read only when no producer was given, so passing a producer leaves the owner
 * unresolved.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/** Resolves view-model [CreationExtras] from a producer, the lazily resolved owner, or empty extras. */
class OwnerExtrasSupplier(
	private val extrasProducer: (() -> CreationExtras)?,
	private val lazy: Lazy<ViewModelStoreOwner>,
) : Function0<CreationExtras> {

	override fun invoke(): CreationExtras {
		return extrasProducer?.invoke() ?: run {
			val owner = lazy.value
			// Owners that do not implement HasDefaultViewModelProviderFactory offer no default
			// extras, so CreationExtras.Empty is returned for them.
			if (owner is HasDefaultViewModelProviderFactory)
				owner.defaultViewModelCreationExtras
			else
				CreationExtras.Empty
		}
	}
}
