package com.galletor.reprime.ui.home.navigation.fragment

import androidx.fragment.app.u0_2
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import lazy.LazyViewModel

class CreationExtrasProvider(private val extrasProducer: (() -> Any?)?, private val viewModel: LazyViewModel) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Extras from the caller win, and a producer that returns null falls through to the
        // owner's defaults, or to Empty if the owner has no default factory.
        return extrasProducer?.invoke() as CreationExtras? ?: u0_2.a(viewModel).let { owner ->
            if (owner !is HasDefaultViewModelProviderFactory)
                CreationExtras.Empty
            else
                owner.defaultViewModelCreationExtras
        }
    }

}
