/*
 * Casts whatever the wrapped provider returns to ViewModelStoreOwner each time it is invoked.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreOwnerProvider(
    private val provider: () -> Any?
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        // The provider runs on every call, and a null or non-owner result makes the cast throw.
        return provider() as ViewModelStoreOwner
    }
}
