/*
 * Resolves CreationExtras for a lazily supplied ViewModel owner, trying an explicit producer, then
 * the owner's default extras, then none.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class OwnerCreationExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // ownerLazy.value is read only when no producer was passed, so the owner may stay
        // uninitialized.
        return extrasProducer?.invoke()
            ?: ownerLazy.value.let { owner ->
                if (owner is HasDefaultViewModelProviderFactory) {
                    owner.defaultViewModelCreationExtras
                } else {
                    // An owner without a default factory has no default extras, so ViewModel
                    // creation gets an empty set.
                    CreationExtras.Empty
                }
            }
    }
}
